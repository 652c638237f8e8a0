/*
 * Checks that /progress.do reports the progress values a running job leaves in the session as one
 * comma-separated line, and that result answers an empty body here. tearDown logs user 1 out and
 * deletes that user's log rows.
 */
package com.talvador.web.struts.action;

import static org.junit.Assert.assertEquals;

import com.drasario.common.onlineuser.OnlineUserManager;
import com.talvador.web.SqlRows;
import com.talvador.web.StrutsTestSupport;

import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class ProgressActionTest {

	@After
	public void tearDown() {
		OnlineUserManager.getInstance().removeUserForLogout("1");
		SqlRows.sql("delete from oa_tbl_syslog where logEmpId=1");
	}

	@Test
	public void statusAnswersTheProgressOfTheRunningJob() throws Exception {
		MockHttpSession session = StrutsTestSupport.login();
		// as SalaryBusiness.importfloat leaves them while checking rows
		session.setAttribute("progress_type", "check");
		session.setAttribute("progress_total", 100);
		session.setAttribute("progress_finish", 40);
		session.setAttribute("progress_begin", 1000L);
		session.setAttribute("progress_now", 2000L);
		// The order is total, finish, begin, now, type, error and one more value, and an attribute
		// that is not set is written as null.
		assertEquals("100,40,1000,2000,check,null,null",
				StrutsTestSupport.send("/progress.do", session, "actionmethod", "status").getContentAsString());
		session.setAttribute("progress_type", "error");
		session.setAttribute("progress_error", "excel数据行数与系统行数不符！");
		assertEquals("100,40,1000,2000,error,excel数据行数与系统行数不符！,null",
				StrutsTestSupport.send("/progress.do", session, "actionmethod", "status").getContentAsString());
		// With only these progress attributes set, result answers an empty body.
		assertEquals("", StrutsTestSupport.send("/progress.do", session, "actionmethod", "result").getContentAsString());
	}
}
