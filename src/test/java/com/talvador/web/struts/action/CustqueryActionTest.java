/*
 * Tests query templates, query groups and the query page through /custquery.do, and checks that a
 * template set as a duty's HR data permission limits which employee files that duty's user sees.
 * setUp inserts department 901 with sub-department 902, duty 901, the login user 901 and employees
 * 902 to 904 with their files. tearDown logs users 901 and 1 out of OnlineUserManager, then
 * deletes those rows, every template whose name starts with NAME together with its items and
 * orderbys, the group named 其他 and the log rows of both users, and sets page 1's groupString back
 * to '1'. The sql and one helpers each close their Hibernate session when done, so each check goes
 * through a session of its own.
 */
package com.talvador.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drasario.common.onlineuser.OnlineUserManager;
import com.talvador.dao.hibernate.EmployeeFileDAO;
import com.talvador.dao.hibernate.HibernateSessionFactory;
import com.talvador.domain.EmployeeFile;
import com.talvador.web.StrutsTestSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

public class CustqueryActionTest {

	/**
	 * Every template saved by these tests starts with this name, which is what tearDown matches
	 * with LIKE.
	 */
	private static final String NAME = "数据权限测试";

	/** Runs SQL statements in one transaction. */
	static void sql(String... stmts) {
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
		// dept 901 with sub-department 902; duty 901 (HR role 1) held by the login q9user;
		// employees 902 (dept 901), 903 (dept 902) and 904 (dept 1) with employee files.
		sql("INSERT INTO oa_tbl_department (deptId, deptCode, deptName, parentId, useStatus, companyId) VALUES"
				+ " (901, '901', '测试部', 1, 0, 1), (902, '902', '测试组', 901, 0, 1)",
			"INSERT INTO oa_tbl_duty (dutyId, dutyCode, dutyName, parentId, useStatus, deptId, hrRoleId, hrEmployeeDataAuthType, hrEmployeeDataAuthId)"
				+ " VALUES (901, '901', '测试岗', 0, 0, 901, 1, 1, 0)",
			"INSERT INTO oa_tbl_employee (empId, empCode, empName, loginId, password, authorizeKey, sex, useStatus, empStatus, userType, salaryFlag, DeptId, dutyId, inductionDate) VALUES"
				+ " (901, '0901', '授权人', 'q9user', 'MD521232F297A57A5A743894A0E4A801FC3', '', 1, 0, 0, 0, 0, 1, 901, NULL),"
				+ " (902, '0902', '甲', NULL, NULL, '', 2, 0, 0, 4, 0, 901, 901, '2021-03-01'),"
				+ " (903, '0903', '乙', NULL, NULL, '', 1, 0, 0, 4, 0, 902, 901, '2019-05-01'),"
				+ " (904, '0904', '丙', NULL, NULL, '', 2, 0, 0, 4, 0, 1, 901, '2021-03-01')",
			"INSERT INTO hr_tbl_employeefile (id, empId, empNo) VALUES (902, 902, '0902'), (903, 903, '0903'), (904, 904, '0904')");
	}

	@After
	public void tearDown() {
		// Both the q9user login (employee 901) and the default login (id 1) are removed from the
		// online-user list, so the next test's logins start over.
		OnlineUserManager.getInstance().removeUserForLogout("901");
		OnlineUserManager.getInstance().removeUserForLogout("1");
		// Items and orderbys are deleted first because their subqueries find template ids by name;
		// once the templates were gone they would match nothing.
		sql("DELETE FROM hr_tbl_querytemplateitem WHERE templateId IN (SELECT templateId FROM hr_tbl_querytemplate WHERE templateName LIKE '" + NAME + "%')",
			"DELETE FROM hr_tbl_querytemplateorderby WHERE templateId IN (SELECT templateId FROM hr_tbl_querytemplate WHERE templateName LIKE '" + NAME + "%')",
			"DELETE FROM hr_tbl_querytemplate WHERE templateName LIKE '" + NAME + "%'",
			"DELETE FROM hr_tbl_querygroup WHERE groupName='其他'",
			"UPDATE hr_tbl_querypage SET groupString='1' WHERE pageId=1",
			"DELETE FROM hr_tbl_employeefile WHERE id IN (902, 903, 904)",
			"DELETE FROM oa_tbl_employee WHERE empId IN (901, 902, 903, 904)",
			"DELETE FROM oa_tbl_duty WHERE dutyId=901",
			"DELETE FROM oa_tbl_department WHERE deptId IN (901, 902)",
			"DELETE FROM oa_tbl_syslog WHERE logEmpId IN (1, 901)");
	}

	/**
	 * Binds params to positional slots from 0 in order and returns uniqueResult, so the query must
	 * give at most one row; Hibernate throws when it gives more.
	 */
	private static Object one(String hql, Object... params) {
		org.hibernate.Query q = HibernateSessionFactory.getSession().createQuery(hql);
		for (int i = 0; i < params.length; i++) {
			q.setParameter(i, params[i]);
		}
		Object o = q.uniqueResult();
		HibernateSessionFactory.closeSession();
		return o;
	}

	/**
	 * Saves a template on page 1 with type 5 and one orderby on attribute 1 with sortType 1; as
	 * the tests show, an empty or "null" templateId creates a template and an existing id replaces
	 * that one.
	 */
	private static String save(MockHttpSession session, String templateId, String name, String itemsJSON) throws Exception {
		return StrutsTestSupport.send("/custquery.do", session, "actionmethod", "savetemplate", "templateId", templateId,
				"pageId", "1", "templateType", "5", "templateName", name, "templateDesc", "说明",
				"templateJSON", itemsJSON, "orderbyJSON", "[{\"attributeId\":1,\"sortType\":1}]").getContentAsString();
	}

	/**
	 * Builds one item's JSON with logicType 1, group 1, no brackets and the value used as both
	 * attributeValue and attributeText; item(1, 3, 8, "901") gives itemNo 1, attributeId 3,
	 * conditionId 8 and value "901".
	 */
	private static String item(int itemNo, int attributeId, int conditionId, String value) {
		return "{\"itemNo\":" + itemNo + ",\"logicType\":1,\"leftBracket\":0,\"groupId\":1,\"attributeId\":" + attributeId
				+ ",\"conditionId\":" + conditionId + ",\"attributeValue\":\"" + value + "\",\"attributeText\":\"" + value
				+ "\",\"rightBracket\":0}";
	}

	@Test
	public void templateSavedLoadedUsedAsDataPermissionAndDeleted() throws Exception {
		MockHttpSession admin = StrutsTestSupport.login();
		// 部门 包含下级部门 901
		assertEquals("success", save(admin, "", NAME, "[" + item(1, 3, 8, "901") + "]"));
		// The save answers only "success", so the new id is read back as the largest id carrying
		// this name.
		Integer templateId = (Integer) one("select max(templateId) from QueryTemplate where templateName=?", NAME);

		String loaded = StrutsTestSupport.send("/custquery.do", admin, "actionmethod", "loadtemplate",
				"templateId", templateId.toString()).getContentAsString();
		// loadtemplate answers JSON with items and orderbys arrays that mirror what was saved.
		JSONObject json = new JSONObject(loaded);
		JSONObject loadedItem = json.getJSONArray("items").getJSONObject(0);
		assertEquals(3, loadedItem.getInt("attributeId"));
		assertEquals(8, loadedItem.getInt("conditionId"));
		assertEquals("901", loadedItem.getString("attributeValue"));
		assertEquals(1, json.getJSONArray("orderbys").getJSONObject(0).getInt("attributeId"));

		// the duty's HR data permission: part (2), by this template
		sql("UPDATE oa_tbl_duty SET hrEmployeeDataAuthType=2, hrEmployeeDataAuthId=" + templateId + " WHERE dutyId=901");
		MockHttpSession user = StrutsTestSupport.login("q9user", "admin");
		// The login leaves the permission in the session as an HQL condition, written against the
		// alias empfile.
		String authorizehql = (String) user.getAttribute("authorizehql");
		// the employee query and its export read "select empfile from ... EmployeeFile as empfile where ..."
		List<EmployeeFile> files = new EmployeeFileDAO().queryByHQL("select empfile from com.talvador.domain.EmployeeFile as empfile"
				+ " where empfile.oaTblEmployee.empStatus=0 and " + authorizehql);
		List<Integer> ids = new ArrayList<Integer>();
		for (EmployeeFile file : files) {
			ids.add(file.getOaTblEmployee().getEmpId());
		}
		HibernateSessionFactory.closeSession();
		Collections.sort(ids);
		// 902 sits in department 901 and 903 in its sub-department 902, so both pass the
		// condition; 904 in department 1 does not.
		assertEquals("[902, 903]", ids.toString());

		assertEquals("success", StrutsTestSupport.send("/custquery.do", admin, "actionmethod", "deltemplate",
				"templateId", templateId.toString()).getContentAsString());
		// deltemplate keeps the row and marks it with useStatus 1.
		assertEquals((short) 1, ((Short) one("select useStatus from QueryTemplate where templateId=?", templateId)).shortValue());
	}

	@Test
	public void resaveReplacesItemsAndBadJSONFails() throws Exception {
		MockHttpSession admin = StrutsTestSupport.login();
		// templateId "null" is treated like an empty id and creates a new template with two items.
		assertEquals("success", save(admin, "null", NAME, "[" + item(1, 1, 1, "甲") + "," + item(2, 4, 9, "2") + "]"));
		Integer templateId = (Integer) one("select max(templateId) from QueryTemplate where templateName=?", NAME);
		// Resaving under the id renames the template and replaces its two items with one; the
		// counts below show the old items and the orderby are not kept next to the new ones.
		assertEquals("success", save(admin, templateId.toString(), NAME + "2", "[" + item(1, 2, 5, "2020-01-01") + "]"));
		assertEquals(NAME + "2", one("select templateName from QueryTemplate where templateId=?", templateId));
		assertEquals(1L, one("select count(*) from QueryTemplateItem where template.templateId=?", templateId));
		assertEquals("2020-01-01", one("select attributeValue from QueryTemplateItem where template.templateId=?", templateId));
		assertEquals(1L, one("select count(*) from QueryTemplateOrderby where templateId=?", templateId));

		// an item without its keys: nothing saved
		assertEquals("fail", save(admin, "", NAME + "3", "[{\"itemNo\":1}]"));
		assertEquals(0L, one("select count(*) from QueryTemplate where templateName=?", NAME + "3"));
	}

	@Test
	public void savegroupAndSavepage() throws Exception {
		MockHttpSession admin = StrutsTestSupport.login();
		// An empty groupId creates a group; its id is read back as the largest groupId, which must
		// be above the existing group 1.
		assertEquals("success", StrutsTestSupport.send("/custquery.do", admin, "actionmethod", "savegroup", "groupId", "",
				"groupCode", "02", "groupName", "其他", "groupDesc", "", "useStatus", "0", "groupType", "0",
				"attributeString", "1").getContentAsString());
		Integer groupId = (Integer) one("select max(groupId) from QueryGroup");
		assertTrue(groupId > 1);
		// savepage stores the comma-separated list of group ids exactly as posted.
		assertEquals("success", StrutsTestSupport.send("/custquery.do", admin, "actionmethod", "savepage", "pageId", "1",
				"groupString", "1," + groupId).getContentAsString());
		assertEquals("1," + groupId, one("select groupString from QueryPage where pageId=1"));
		// no useStatus: the group is not saved
		assertEquals("fail", StrutsTestSupport.send("/custquery.do", admin, "actionmethod", "savegroup",
				"groupId", groupId.toString(), "groupName", "改名", "groupType", "0").getContentAsString());
		assertEquals("其他", one("select groupName from QueryGroup where groupId=?", groupId));
	}
}
