/*
 * Tests that "/role.do" saves each kind of role (CC, OA, contract, BSS online, FM and HR) by
 * reading the stored rows back, and that an HR role saved there decides which paths a fresh login
 * gets in its "authlist" session attribute. setUp saves role 1's roleActions and logs in. tearDown
 * logs employee 1 out, writes back the saved roleActions and the duty's pbRoleId, and deletes
 * every test row, all of which use codes starting "91" or role id 9101. Those codes must therefore
 * be unused in the test database.
 */
package com.zalrovia.web.struts.action;

import static com.zalrovia.web.struts.action.ConfigCentreRows.count;
import static com.zalrovia.web.struts.action.ConfigCentreRows.exec;
import static com.zalrovia.web.struts.action.ConfigCentreRows.id;
import static com.zalrovia.web.struts.action.ConfigCentreRows.one;
import static com.zalrovia.web.struts.action.ConfigCentreRows.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drasario.common.onlineuser.OnlineUserManager;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.talvador.dao.hibernate.HibernateSessionFactory;
import com.talvador.web.StrutsTestSupport;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class RoleActionTest {
	/**
	 * Paths the authlist holds when role 1 carries the configuration actions; the HR test expects
	 * them before it saves and again after it saves "1,10".
	 */
	private static final String[] CONFIG_PATHS = {"/hr/role.do", "/hr/duty.do", "/hr/employee.do", "/hr/customer.do"};
	private MockHttpSession session;
	/**
	 * Role 1's roleActions as they stood before the test, kept because the HR test overwrites them
	 * and tearDown must restore them.
	 */
	private String roleActions;

	@Before
	public void setUp() throws Exception {
		roleActions = (String) one("select roleActions from hr_tbl_hrrole where roleId=1");
		session = StrutsTestSupport.login();
	}

	@After
	public void tearDown() {
		// Drops employee 1 from the online-user list before the database rows are reset.
		OnlineUserManager.getInstance().removeUserForLogout("1");
		// Removes the system log rows for employee 1 written during the test.
		exec("delete from oa_tbl_syslog where logEmpId=1");
		exec("update hr_tbl_hrrole set roleActions=? where roleId=1", roleActions);
		exec("update oa_tbl_duty set pbRoleId=0 where dutyId=1");
		exec("delete from cc_tbl_ccrole where roleCode like '91%'");
		exec("delete from oa_tbl_oarole where roleCode like '91%'");
		exec("delete from cp_tbl_cprole where roleCode like '91%'");
		exec("delete from fm_tbl_fmrole where code like '91%'");
		exec("delete from bss_tbl_role where roleId=9101");
	}

	/**
	 * Unchecked cast of the session's "authlist" attribute; it yields null if the login set no
	 * such attribute.
	 */
	private static List<String> authlist(MockHttpSession session) {
		return (List<String>) session.getAttribute("authlist");
	}

	@Test
	public void eachRoleIsSaved() throws Exception {
		assertEquals("success", send("/role.do", session, "adminsave", "roleCode", "9101", "roleName", "测试CC角色",
				"roleDesc", "说明", "roleActions", "1,2", "useStatus", "0"));
		// adminsave sent no roleLinks, so the new CC row is looked up with roleLinks empty; its id
		// then makes the next save an update of that row.
		int cc = id("select roleId from cc_tbl_ccrole where roleCode='9101' and roleActions='1,2' and roleLinks=''");
		assertEquals("success", send("/role.do", session, "adminsave", "roleId", "" + cc, "roleCode", "9101", "roleName", "测试CC角色改",
				"roleActions", "1", "useStatus", "1"));
		assertEquals("测试CC角色改", one("select roleName from cc_tbl_ccrole where roleId=?", cc));

		assertEquals("success", send("/role.do", session, "oasave", "roleCode", "9102", "roleName", "测试OA角色", "roleActions", "3",
				"roleLinks", "x", "systemLinks", "1,4", "useStatus", "0", "webmailSendable", "true", "isAllowCollaborateAttach", "false",
				"isAllowNoticeAttach", "true"));
		// The string parameters "true" and "false" must be stored as 1 and 0 in the flag columns.
		assertEquals(1, count("oa_tbl_oarole where roleCode='9102' and systemLinks='1,4' and webmailSendable=1"
				+ " and isAllowCollaborateAttach=0 and isAllowNoticeAttach=1"));

		assertEquals("success", send("/role.do", session, "contractsave", "roleCode", "9103", "roleName", "测试合同角色",
				"roleActions", "5", "isContractAdmin", "on", "useStatus", "0"));
		// isContractAdmin "on" is stored as 1, the flags left out as 0, and useStatus 0 as
		// roleStatus 0.
		int cp = id("select roleId from cp_tbl_cprole where roleCode='9103' and roleStatus=0 and isContractAdmin=1 and isPayAdmin=0 and isCashier=0");
		// EmployeeDAO joins the contract role through the duty's pbRoleId
		exec("update oa_tbl_duty set pbRoleId=? where dutyId=1", cp);
		EmployeeDAO empdao = new EmployeeDAO();
		assertTrue(empdao.isContractAdmin(1));
		assertFalse(empdao.isPayAdmin(1));
		// Closes the thread's Hibernate session so later reads do not share it with the DAO calls.
		HibernateSessionFactory.closeSession();

		assertEquals("success", send("/role.do", session, "bssonlinesave", "roleId", "9101", "roleActions", "a,b"));
		assertEquals("success", send("/role.do", session, "bssonlinesave", "roleId", "9101", "roleActions", "c"));
		// Two saves under the same roleId leave the second value, so the second save replaced the
		// first.
		assertEquals("c", one("select roleActions from bss_tbl_role where roleId=9101"));

		assertEquals("success", send("/role.do", session, "fmsave", "roleCode", "9105", "roleName", "测试FM角色", "roleDesc", "d",
				"roleActions", "7", "useStatus", "0"));
		assertEquals(1, count("fm_tbl_fmrole where code='9105' and name='测试FM角色' and description='d' and actions='7' and useStatus=0"));
	}

	@Test
	public void hrRoleSavedHereIsTheOneLoginUses() throws Exception {
		for (String path : CONFIG_PATHS) {
			assertTrue(path, authlist(session).contains(path));
		}
		Object[] role = (Object[]) HibernateSessionFactory.getSession()
				.createSQLQuery("select roleCode, roleName, roleLinks, focusActions from hr_tbl_hrrole where roleId=1").list().get(0);
		HibernateSessionFactory.closeSession();
		// Copies role 1's other fields so that only roleActions, at index 7, changes between the
		// two saves.
		String[] params = {"roleId", "1", "roleCode", (String) role[0], "roleName", (String) role[1], "roleActions", "1",
				"roleLinks", (String) role[2], "foucsActions", (String) role[3], "useStatus", "0"};
		assertEquals("success", send("/role.do", session, "hrsave", params));
		// A fresh login reads the role just saved; with actions "1" it reaches hrinfo pages but
		// not the role screen.
		List<String> auth = authlist(StrutsTestSupport.login());
		assertTrue(auth.contains("/hr/jsp/hrinfo/"));
		assertFalse(auth.contains("/hr/role.do"));

		params[7] = "1,10";
		assertEquals("success", send("/role.do", session, "hrsave", params));
		auth = authlist(StrutsTestSupport.login());
		for (String path : CONFIG_PATHS) {
			assertTrue(path, auth.contains(path));
		}
	}

	@Test
	public void codesAreNumericAndUnique() throws Exception {
		// The checks run in this order: empty code, non-numeric code, duplicate code, duplicate
		// name. Only the one valid save leaves a row, as the final count shows.
		assertEquals("编号不允许为空！", send("/role.do", session, "adminsave", "roleCode", "", "roleName", "x", "useStatus", "0"));
		assertEquals("编号应该输入数字！", send("/role.do", session, "adminsave", "roleCode", "9a", "roleName", "x", "useStatus", "0"));
		assertEquals("success", send("/role.do", session, "adminsave", "roleCode", "9101", "roleName", "测试CC角色", "useStatus", "0"));
		assertEquals("编号不允许重复！", send("/role.do", session, "adminsave", "roleCode", "9101", "roleName", "另一角色", "useStatus", "0"));
		assertEquals("名称不允许重复！", send("/role.do", session, "adminsave", "roleCode", "9106", "roleName", "测试CC角色", "useStatus", "0"));
		assertEquals(1, count("cc_tbl_ccrole where roleCode like '91%'"));
	}
}
