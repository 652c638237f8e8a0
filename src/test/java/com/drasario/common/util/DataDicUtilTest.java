/*
 * Checks the names DataDicUtil looks up for dictionary item ids and for changed values in
 * ObjChangeLog rows. setUp inserts one dictionary group with two items and one bank, all with id
 * 3901 or 3902, and tearDown deletes them and closes the session. log builds an unsaved
 * ObjChangeLog from an attribute name, a type number and the old and new values; parseLogAttribute
 * turns it into a map with keys name, initvalue and currentvalue.
 */
package com.drasario.common.util;

import static org.junit.Assert.assertEquals;

import com.talvador.dao.hibernate.DataDicItemDAO;
import com.talvador.dao.hibernate.HibernateSessionFactory;
import com.talvador.domain.ObjChangeLog;
import com.talvador.web.SqlRows;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Names DataDicUtil gives the exports and change-log pages for dictionary, bank and department ids. */
public class DataDicUtilTest {

	@Before
	public void setUp() {
		SqlRows.sql("insert into hr_tbl_datadicgroup (groupId, groupName) values (3901,'特长')");
		SqlRows.sql("insert into hr_tbl_datadicitem (itemId, itemName, parentId, useStatus, groupId) values (3901,'英语',0,0,3901),(3902,'驾驶',0,0,3901)");
		SqlRows.sql("insert into hr_tbl_bankinfo (bankId, bankCode, bankName, useStatus) values (3901,'B1','工商银行',0)");
	}

	@After
	public void tearDown() {
		SqlRows.sql("delete from hr_tbl_datadicitem where itemId between 3901 and 3902");
		SqlRows.sql("delete from hr_tbl_datadicgroup where groupId=3901");
		SqlRows.sql("delete from hr_tbl_bankinfo where bankId=3901");
		HibernateSessionFactory.closeSession();
	}

	private static ObjChangeLog log(String attribute, int type, String init, String current) {
		ObjChangeLog log = new ObjChangeLog();
		log.setAttributeName(attribute);
		log.setAttributeType(type);
		log.setInitValue(init);
		log.setCurrentValue(current);
		return log;
	}

	@Test
	public void dictionaryNamesOfItemIds() {
		DataDicItemDAO dao = new DataDicItemDAO();
		assertEquals("驾驶", DataDicUtil.getDicItemName(3902, dao));
		// An id with no dictionary item gives the empty string rather than null.
		assertEquals("", DataDicUtil.getDicItemName(3999, dao));
		// Empty pieces of the comma list are skipped, and every name is followed by the full-width
		// "；", including the last one.
		assertEquals("英语；驾驶；", DataDicUtil.getAdvantages(",3901,,3902", dao));
	}

	@Test
	public void changeLogValuesByName() {
		Map<String, String> bank = new DataDicUtil().parseLogAttribute(log("BankId", 1001, "0", "3901"));
		assertEquals("银行", bank.get("name"));
		// For a bank, initial value 0 is shown as "-" while 3901 is shown as the fixture bank's
		// name.
		assertEquals("-", bank.get("initvalue"));
		assertEquals("工商银行", bank.get("currentvalue"));
		Map<String, String> parent = new DataDicUtil().parseLogAttribute(log("parentId", 2002, "0", "1"));
		assertEquals("上级部门", parent.get("name"));
		// For parentId, 0 shows as 部门信息 and 1 as the name of department 1.
		assertEquals("部门信息", parent.get("initvalue"));
		assertEquals("人力资源部", parent.get("currentvalue"));
		Map<String, String> flag = new DataDicUtil().parseLogAttribute(log("SalaryFlag", 1006, "1", "0"));
		assertEquals("可发", flag.get("initvalue"));
		assertEquals("停发", flag.get("currentvalue"));
	}
}
