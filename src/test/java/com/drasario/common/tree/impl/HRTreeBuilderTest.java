/*
 * Checks the menu tree HRTreeBuilder builds from the actions granted to a role. tree builds the
 * tree and closes the Hibernate session even if building throws. The first test uses the role id
 * that StrutsTestSupport.login puts into the session; the second inserts its own actions and a
 * role that grants some of them. tearDown removes the inserted actions and role, the online user
 * "1" and the syslog rows of employee 1.
 */
package com.drasario.common.tree.impl;

import static org.junit.Assert.assertEquals;

import com.drasario.common.onlineuser.OnlineUserManager;
import com.talvador.dao.hibernate.HibernateSessionFactory;
import com.talvador.web.SqlRows;
import com.talvador.web.StrutsTestSupport;

import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/** The navigation tree left.jsp prints for the role of the session. */
public class HRTreeBuilderTest {

	@After
	public void tearDown() {
		SqlRows.sql("delete from hr_tbl_hraction where actionId between 3901 and 3906");
		SqlRows.sql("delete from hr_tbl_hrrole where roleId=3901");
		OnlineUserManager.getInstance().removeUserForLogout("1");
		SqlRows.sql("delete from oa_tbl_syslog where logEmpId=1");
	}

	private static String tree(Integer roleId) {
		try {
			// In the expected strings, each \\\" in Java source becomes \" in the generated
			// script.
			return new HRTreeBuilder().buildTree(roleId).toString();
		} finally {
			HibernateSessionFactory.closeSession();
		}
	}

	@Test
	public void leftPageShowsTheMenuOfTheLoggedInRole() throws Exception {
		MockHttpSession session = StrutsTestSupport.login();
		// The logged-in role sees exactly two top-level items, 1 and 10, each linked through
		// selectthis with its URL and two "null" arguments.
		assertEquals("var treeroot = new WebFXTree('人力资源管理系统','javascript:dovoid()','classic');"
				+ "var treenode1 = new WebFXTreeItem('1','员工信息','javascript:selectthis(\\\"1\\\",\\\"员工信息\\\",\\\"jsp/hrinfo/employee/\\\",\\\"null\\\",\\\"null\\\");');"
				+ "   treeroot.add(treenode1);"
				+ "var treenode10 = new WebFXTreeItem('10','配置中心','javascript:selectthis(\\\"10\\\",\\\"配置中心\\\",\\\"role.do\\\",\\\"null\\\",\\\"null\\\");');"
				+ "   treeroot.add(treenode10);", tree((Integer) session.getAttribute("roleid")));
	}

	@Test
	public void grantedActionsInUseByCodeUnderTheirParents() {
		String action = "insert into hr_tbl_hraction (actionId, actionCode, actionName, actionUrl, parentId, useStatus) values (?,?,?,?,?,?)";
		// 3901 is a parent with no URL of its own, 3904 is granted but out of use, and 3905 and
		// 3906 are in use but not granted.
		SqlRows.sql(action, 3901, "92", "系统管理", "javascript:dovoid()", 0, 0);
		SqlRows.sql(action, 3902, "92B", "角色", "jsp/role/", 3901, 0);
		SqlRows.sql(action, 3903, "92A", "用户", "jsp/user/", 3901, 0);
		SqlRows.sql(action, 3904, "920", "停用功能", "jsp/old/", 3901, 1);
		SqlRows.sql(action, 3905, "91", "未授权", "jsp/report/", 0, 0);
		SqlRows.sql(action, 3906, "929", "未授权子功能", "jsp/log/", 3901, 0);
		// the role names the children only: their parent 3901 is shown because of them
		SqlRows.sql("insert into hr_tbl_hrrole (roleId, roleCode, roleName, roleActions, useStatus) values (?,?,?,?,?)", 3901, "39", "系统管理员", "3902,3903,3904", 0);
		// Granted 3903 (code 92A) comes before 3902 (92B) by code, 3904 is dropped as out of use,
		// 3905 and 3906 are dropped as not granted, and parent 3901 keeps its javascript:dovoid()
		// link instead of a selectthis call.
		assertEquals("var treeroot = new WebFXTree('人力资源管理系统','javascript:dovoid()','classic');"
				+ "var treenode3901 = new WebFXTreeItem('3901','系统管理','javascript:dovoid()');"
				+ "var treenode3903 = new WebFXTreeItem('3903','用户','javascript:selectthis(\\\"3903\\\",\\\"用户\\\",\\\"jsp/user/\\\",\\\"null\\\",\\\"null\\\");');"
				+ "   treenode3901.add(treenode3903);"
				+ "var treenode3902 = new WebFXTreeItem('3902','角色','javascript:selectthis(\\\"3902\\\",\\\"角色\\\",\\\"jsp/role/\\\",\\\"null\\\",\\\"null\\\");');"
				+ "   treenode3901.add(treenode3902);"
				+ "   treeroot.add(treenode3901);", tree(3901));
	}
}
