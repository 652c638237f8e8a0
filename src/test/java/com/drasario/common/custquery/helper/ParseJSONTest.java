/*
 * Tests how ParseJSON turns query-page JSON into HQL conditions, template items, sort entries and
 * an order-by clause. setUp commits three employees, 921-923, with their file rows; tearDown
 * closes the session and then deletes them. Conditions are checked both as text and by running
 * them through matching against those three rows.
 */
package com.drasario.common.custquery.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talvador.dao.hibernate.EmployeeFileDAO;
import com.talvador.dao.hibernate.HibernateSessionFactory;
import com.talvador.domain.EmployeeFile;
import com.talvador.domain.QueryTemplateItem;
import com.talvador.domain.QueryTemplateOrderby;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ParseJSONTest {

	private final ParseJSON parser = new ParseJSON();

	/**
	 * Runs all statements in one transaction, commits them together, then closes the session, so
	 * later DAO queries see the committed rows.
	 */
	private static void sql(String... stmts) {
		Session s = HibernateSessionFactory.getSession();
		Transaction tx = s.beginTransaction();
		for (String q : stmts) {
			s.createSQLQuery(q).executeUpdate();
		}
		tx.commit();
		HibernateSessionFactory.closeSession();
	}

	@Before
	public void setUp() {
		sql("INSERT INTO oa_tbl_employee (empId, empCode, empName, sex, useStatus, empStatus, userType, DeptId, dutyId, inductionDate) VALUES"
				+ " (921, '0921', '甲', 2, 0, 0, 4, 1, 1, '2021-03-01'),"
				+ " (922, '0922', '乙', 1, 0, 0, 4, 1, 1, '2019-05-01'),"
				+ " (923, '0923', 'O''Neil', 2, 0, 0, 4, 1, 1, '2020-06-01')",
			"INSERT INTO hr_tbl_employeefile (id, empId, empNo) VALUES (921, 921, '0921'), (922, 922, '0922'), (923, 923, '0923')");
	}

	@After
	public void tearDown() {
		HibernateSessionFactory.closeSession();
		// Removes the file rows before their employees, the reverse of the insert order.
		sql("DELETE FROM hr_tbl_employeefile WHERE id IN (921, 922, 923)",
			"DELETE FROM oa_tbl_employee WHERE empId IN (921, 922, 923)");
	}

	/**
	 * Builds one item in the page's JSON shape, with no brackets and group 1; the value goes
	 * unescaped between double quotes into both attributeValue and attributeText, so it must not
	 * contain a double quote.
	 */
	private static String item(int logicType, int attributeId, int conditionId, String value) {
		return "{itemNo:1,logicType:" + logicType + ",leftBracket:0,groupId:1,attributeId:" + attributeId
				+ ",conditionId:" + conditionId + ",attributeValue:\"" + value + "\",attributeText:\"" + value + "\",rightBracket:0}";
	}

	/** The employees 921-923 the HQL condition selects, as the employee query applies it. */
	private static String matching(String hql) {
		// The fixed where clause limits the search to files 921-923, so only the test rows can
		// match; the empIds come back sorted, for example [921, 923].
		List<EmployeeFile> files = new EmployeeFileDAO().queryByHQL("select empfile from com.talvador.domain.EmployeeFile as empfile"
				+ " where empfile.id in (921, 922, 923) " + hql);
		List<Integer> ids = new ArrayList<Integer>();
		for (EmployeeFile file : files) {
			ids.add(file.getOaTblEmployee().getEmpId());
		}
		HibernateSessionFactory.closeSession();
		Collections.sort(ids);
		return ids.toString();
	}

	@Test
	public void queryJSONToHQL() {
		// 入职日期 between 2020-01-01 and 2021-12-31: the first "and" is dropped, the whole wrapped in "and (...)"
		String range = parser.parseJsonToHQL("[" + item(1, 2, 5, "2020-01-01") + "," + item(1, 2, 6, "2021-12-31") + "]");
		// Employee 921 (2021-03-01) and employee 923 (2020-06-01) fall inside the range, while 922
		// (2019-05-01) does not.
		assertEquals("and (  empfile.oaTblEmployee.inductionDate >='2020-01-01' "
				+ "and  empfile.oaTblEmployee.inductionDate <='2021-12-31' )", range);
		assertEquals("[921, 923]", matching(range));
		// 姓名 equals, with a quote in the value; "or" joins the next item
		assertEquals("[923]", matching(parser.parseJsonToHQL("[" + item(1, 1, 1, "O'Neil") + "]")));
		// logicType 0 on the second item joins it with or, so the matches grow from [923] to [921,
		// 923].
		assertEquals("[921, 923]", matching(parser.parseJsonToHQL("[" + item(1, 1, 1, "O'Neil") + "," + item(0, 1, 1, "甲") + "]")));
		// the first item's "or" is dropped as its "and" would be
		assertEquals("[921]", matching(parser.parseJsonToHQL("[" + item(0, 1, 1, "甲") + "]")));
		// 性别 not equal to 1
		assertEquals("[921, 923]", matching(parser.parseJsonToHQL("[" + item(1, 4, 10, "1") + "]")));
		// An empty list yields an empty string, but an item missing its fields yields null, so
		// callers must handle both results.
		assertEquals("", parser.parseJsonToHQL("[]"));
		assertNull(parser.parseJsonToHQL("[{itemNo:1}]"));
	}

	@Test
	public void jsonToItemsAndOrderbys() throws Exception {
		// logicType and both brackets come back as Shorts, and the attribute, condition and group
		// ids are resolved to objects, checked below through their script, value and id.
		List<QueryTemplateItem> items = parser.parseJsonToItems("[{itemNo:2,logicType:0,leftBracket:1,groupId:1,attributeId:3,"
				+ "conditionId:8,attributeValue:\"1\",attributeText:\"人力资源部\",rightBracket:2}]");
		assertEquals(1, items.size());
		QueryTemplateItem item = items.get(0);
		assertEquals(Integer.valueOf(2), item.getItemNo());
		assertEquals((short) 0, item.getLogicType().shortValue());
		assertEquals((short) 1, item.getLeftBracket().shortValue());
		assertEquals((short) 2, item.getRightBracket().shortValue());
		assertEquals("empfile.oaTblEmployee.oaTblDepartment.deptId", item.getAttribute().getAttributeScript());
		assertEquals("containssub", item.getCondition().getConditionValue());
		assertEquals(Integer.valueOf(1), item.getGroup().getGroupId());
		assertEquals("1", item.getAttributeValue());
		assertEquals("人力资源部", item.getAttributeText());

		String orderbyJSON = "[{attributeId:1,sortType:1},{attributeId:2,sortType:0}]";
		List<QueryTemplateOrderby> orderbys = parser.parseJsonToOrderbys(orderbyJSON);
		assertEquals(Integer.valueOf(2), orderbys.get(1).getAttributeId());
		assertEquals((short) 0, orderbys.get(1).getSortType().shortValue());
		// sortType 1 becomes asc and 0 becomes desc, kept in list order; attribute 1 maps to
		// empName and attribute 2 to inductionDate.
		assertEquals("empfile.oaTblEmployee.empName asc,empfile.oaTblEmployee.inductionDate desc",
				parser.parseJsonToOrderby(orderbyJSON));
	}
}
