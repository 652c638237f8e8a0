/*
 * Logs in through the webapp and reads the in-service counter count1000 from the focus page in the
 * main frame. The first read uses duty 1 unrestricted, and the second uses duty 1 with data
 * permission type 2 and id 9601. Id 9601 is used for both the saved template and the department,
 * and only employee 9601 sits in department 9601, which gives the expected count of one. tearDown
 * resets duty 1 and removes the fixtures.
 */
package com.talvador.web;

import static com.talvador.web.SqlRows.sql;
import static com.talvador.web.SqlRows.value;
import static org.junit.Assert.assertEquals;

import com.drasario.common.onlineuser.OnlineUserManager;
import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

/** The desktop focus counters on the page that opens after login, by the login's data permission. */
public class FocusPageTest {

	@ClassRule
	public static final ExternalResource WEBAPP = PageTestSupport.webapp();

	@Before
	public void setUp() {
		// Fixed 96xx ids, so the permission, the template and the tearDown can name the rows
		// directly.
		sql("insert into oa_tbl_department (deptId, deptCode, deptName, parentId, useStatus, companyId) values (9601, '9601', '关注部', 1, 0, 1)");
		sql("insert into oa_tbl_employee (empId, empCode, empName, sex, useStatus, empStatus, userType, salaryFlag, DeptId, dutyId) values"
				+ " (9601, '9601', '甲', 2, 0, 0, 4, 0, 9601, 1), (9602, '9602', '乙', 2, 0, 0, 4, 0, 1, 1)");
		sql("insert into hr_tbl_employeefile (id, empId, empNo) values (9601, 9601, '9601'), (9602, 9602, '9602')");
		// a saved template: department = 9601
		sql("insert into hr_tbl_querytemplate (templateId, templateCode, templateName, templateType, pageId, useStatus) values (9601, '9601', '关注部员工', 1, 1, 0)");
		sql("insert into hr_tbl_querytemplateitem (itemNo, logicType, leftBracket, groupId, attributeId, conditionId, attributeValue, attributeText, rightBracket, templateId)"
				+ " values (1, 1, 0, 1, 3, 7, '9601', '关注部', 0, 9601)");
	}

	@After
	public void tearDown() {
		// Puts duty 1 back to type 1 and id 0, which the first assertion treats as unrestricted.
		sql("update oa_tbl_duty set hrEmployeeDataAuthType=1, hrEmployeeDataAuthId=0 where dutyId=1");
		sql("delete from hr_tbl_querytemplateitem where templateId=9601");
		sql("delete from hr_tbl_querytemplate where templateId=9601");
		sql("delete from hr_tbl_employeefile where id in (9601, 9602)");
		sql("delete from oa_tbl_employee where empId in (9601, 9602)");
		sql("delete from oa_tbl_department where deptId=9601");
		// Ends the login of user 1 even when a case fails before employees() could end it.
		OnlineUserManager.getInstance().removeUserForLogout("1");
	}

	/** The count of the focus page in the main frame of the page after login. */
	private static int employees() throws Exception {
		WebClient browser = PageTestSupport.login();
		// After login the current window holds a frameset; the focus page is the page inside the
		// frame named "main".
		HtmlPage focus = (HtmlPage) ((HtmlPage) browser.getCurrentWindow().getEnclosedPage()).getFrameByName("main").getEnclosedPage();
		int count = Integer.parseInt(focus.getElementById("count1000").getTextContent());
		browser.close();
		// The login of user 1 is ended so the next call logs in anew.
		OnlineUserManager.getInstance().removeUserForLogout("1");
		return count;
	}

	@Test
	public void countsFollowTheDataPermissionOfTheLogin() throws Exception {
		// The unrestricted expectation, counted in SQL: employees with empStatus 0 and userType 4
		// that have a file.
		int all = ((Number) value("select count(*) from oa_tbl_employee e join hr_tbl_employeefile f on f.empId=e.empId where e.empStatus=0 and e.userType=4")).intValue();
		assertEquals(all, employees());
		// Changed between two separate logins, so the second employees() call logs in after the
		// change.
		sql("update oa_tbl_duty set hrEmployeeDataAuthType=2, hrEmployeeDataAuthId=9601 where dutyId=1");
		assertEquals(1, employees());
	}
}
