/*
 * Drives updatePassword.do with a logged-in session and checks both the response body and employee
 * 1's stored password column. The first test changes the password and then logs in again with the
 * new one. The second expects two refusals and an unchanged column. The @After hook writes back
 * the original "MD5"-prefixed hash so every test starts from the same credentials.
 */
package com.talvador.web.struts.action;

import static org.junit.Assert.assertEquals;

import com.drasario.common.util.MD5;
import com.talvador.web.RecordTestSupport;
import com.talvador.web.StrutsTestSupport;

import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class UpdatePasswordActionTest extends RecordTestSupport {

	@After
	public void restore() {
		// Restores the prefix-plus-hash format the assertions compare against, so login.do accepts
		// the original password again after any test.
		sql("update oa_tbl_employee set password=? where empId=1", "MD5" + new MD5().getMD5ofStr("admin"));
	}

	/**
	 * Only the body is returned; it holds either "success" or the refusal text.
	 */
	private String change(MockHttpSession session, String oldPassword, String newPassword) throws Exception {
		return StrutsTestSupport.send("/updatePassword.do", session, "oldpassword", oldPassword, "newpassword", newPassword)
				.getContentAsString();
	}

	@Test
	public void newPasswordIsStoredAsLoginComparesIt() throws Exception {
		MockHttpSession session = StrutsTestSupport.login();
		assertEquals("success", change(session, "admin", "secret99"));
		assertEquals("MD5" + new MD5().getMD5ofStr("secret99"), value("select password from oa_tbl_employee where empId=1"));
		logout();
		// A fresh session on the same servlet context shows that the new login does not rely on
		// anything left in the first session.
		MockHttpSession next = new MockHttpSession(StrutsTestSupport.context());
		assertEquals("/index.jsp", StrutsTestSupport.send("/login.do", next, "LoginId", "admin", "Password", "secret99").getForwardedUrl());
	}

	@Test
	public void wrongOldPasswordOrAuthorizeKeyIsRefused() throws Exception {
		MockHttpSession session = StrutsTestSupport.login();
		assertEquals("旧密码输入错误！", change(session, "wrong", "secret99"));
		// the administrator's authorizeKey is empty: an empty new password equals it
		assertEquals("密码不允许和认证码相同！", change(session, "admin", ""));
		assertEquals("MD5" + new MD5().getMD5ofStr("admin"), value("select password from oa_tbl_employee where empId=1"));
	}
}
