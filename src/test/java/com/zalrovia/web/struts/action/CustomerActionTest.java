/*
 * Drives customer.do's category and customer actions through a logged-in mock session, then checks
 * the rows straight in the tables. A new category is final (isFinal=1); adding a child makes its
 * parent non-final, and deleting that child makes the parent final again. The action replies with
 * "success" or a refusal message as plain text, and the tests compare that text. tearDown deletes
 * every row with a 91 code and logs user 1 out, so each test starts clean.
 */
package com.zalrovia.web.struts.action;

import static com.zalrovia.web.struts.action.ConfigCentreRows.count;
import static com.zalrovia.web.struts.action.ConfigCentreRows.exec;
import static com.zalrovia.web.struts.action.ConfigCentreRows.one;
import static com.zalrovia.web.struts.action.ConfigCentreRows.send;
import static org.junit.Assert.assertEquals;

import com.drasario.common.onlineuser.OnlineUserManager;
import com.talvador.web.StrutsTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class CustomerActionTest {
	private MockHttpSession session;

	@Before
	public void setUp() throws Exception {
		session = StrutsTestSupport.login();
	}

	@After
	public void tearDown() {
		// Removes user 1 from the online-user registry, undoing the login made in setUp.
		OnlineUserManager.getInstance().removeUserForLogout("1");
		exec("delete from oa_tbl_syslog where logEmpId=1");
		// Customers are deleted first because they point at categories through categoryId.
		exec("delete from cc_tbl_customer where code like '91%'");
		exec("delete from cc_tbl_custcategory where code like '91%'");
	}

	/**
	 * An empty id creates a category and an existing id updates it; parentId "0" makes it top
	 * level.
	 */
	private String category(String id, String parentId, String code, String name, String useStatus) throws Exception {
		return send("/customer.do", session, "saveCustCategory", "id", id, "parentId", parentId, "code", code, "name", name,
				"description", "d", "useStatus", useStatus);
	}

	/**
	 * The generated id is read back by code and returned as text so it can be sent as a request
	 * parameter.
	 */
	private String categoryId(String code) {
		return one("select id from cc_tbl_custcategory where code=?", code).toString();
	}

	private String customer(String code, String name, String categoryId) throws Exception {
		return send("/customer.do", session, "saveCustomer", "id", "", "code", code, "name", name, "shortName", "简称",
				"telephone", "010-1", "address", "地址", "postcode", "100000", "useStatus", "0", "categoryId", categoryId,
				"description", "d", "areaId", "0");
	}

	@Test
	public void categoriesAndCustomersAreSaved() throws Exception {
		assertEquals("success", category("", "0", "9101", "测试类别", "0"));
		String a = categoryId("9101");
		// A new top-level category is final and has parentId 0.
		assertEquals(1, count("cc_tbl_custcategory where id=? and isFinal=1 and parentId=0", a));
		assertEquals("success", category("", a, "9102", "测试下级类别", "0"));
		String b = categoryId("9102");
		// Saving 9102 under a turns a non-final.
		assertEquals(1, count("cc_tbl_custcategory where id=? and isFinal=0", a));
		assertEquals(1, count("cc_tbl_custcategory where id=? and isFinal=1 and parentId=?", b, a));

		assertEquals("success", customer("9101", "测试客户", b));
		assertEquals(1, count("cc_tbl_customer where code='9101' and name='测试客户' and categoryId=? and areaId=0 and useStatus=0", b));
		// b is in use by the customer, so the delete is refused and the row stays.
		assertEquals("此类别已使用，不允许删除！", send("/customer.do", session, "delCustCategory", "id", b));
		assertEquals(1, count("cc_tbl_custcategory where id=?", b));
	}

	@Test
	public void categoryRulesAndUniqueCodes() throws Exception {
		// The code "9a" is refused as non-numeric before anything is saved.
		assertEquals("编号应该输入数字！", category("", "0", "9a", "测试类别", "0"));
		assertEquals("success", category("", "0", "9101", "测试类别", "0"));
		String a = categoryId("9101");
		assertEquals("编号不允许重复！", category("", "0", "9101", "另一类别", "0"));
		assertEquals("success", category("", a, "9102", "测试下级类别", "0"));
		String b = categoryId("9102");
		// Stopping a (useStatus 1) is refused while its child b is in use.
		assertEquals("存在在用下级，不允许停用！", category(a, "0", "9101", "测试类别", "1"));
		assertEquals("存在下级类别，不允许删除！", send("/customer.do", session, "delCustCategory", "id", a));

		assertEquals("success", customer("9101", "测试客户", b));
		assertEquals("编号不允许重复！", customer("9101", "另一客户", b));
		// The customer is removed by SQL so that b is unused and can be deleted.
		exec("delete from cc_tbl_customer where code='9101'");

		assertEquals("success", send("/customer.do", session, "delCustCategory", "id", b));
		// With its only child gone, a is final again.
		assertEquals(1, count("cc_tbl_custcategory where id=? and isFinal=1", a));
		assertEquals("success", category(a, "0", "9101", "测试类别", "1"));
		// A stopped parent takes no new children, and the count below confirms that 9103 was not
		// stored.
		assertEquals("上级类别已停用，不允许增加下级！", category("", a, "9103", "停用下级", "0"));
		assertEquals(0, count("cc_tbl_custcategory where code='9103'"));
	}
}
