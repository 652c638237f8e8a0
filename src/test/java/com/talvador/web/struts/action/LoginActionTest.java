/*
 * Logs in through /login.do and checks the session attributes, the online-user list and the
 * system-log rows that a login or a session end writes. tearDown removes user 1 from the online
 * list and deletes its log rows, so each test starts logged out. logs() reads the log type and
 * system code for one HTTP session id, ordered by logId. The tests cover a successful login, the
 * move to a new session, failed logins, a second login in one session and the session-end
 * listener.
 */
package com.talvador.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drasario.common.onlineuser.OnlineUserManager;
import com.talvador.dao.hibernate.HibernateSessionFactory;
import com.talvador.web.StrutsTestSupport;

import java.util.List;

import javax.servlet.http.HttpSessionEvent;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

public class LoginActionTest {

	@After
	public void tearDown() {
		// Without this, user 1 would stay online and the online check in
		// wrongPasswordAndEmptyNameGoBackToLogin would depend on test order.
		OnlineUserManager.getInstance().removeUserForLogout("1");
		Session session = HibernateSessionFactory.getSession();
		Transaction tx = session.beginTransaction();
		session.createQuery("delete from SysLog where logEmpId=1").executeUpdate();
		tx.commit();
		HibernateSessionFactory.closeSession();
	}

	private List<Object[]> logs(String sessionId) {
		// Log rows point to the HTTP session through logRelaId. The Hibernate session is closed
		// after the read, so the next call opens a new one.
		List<Object[]> list = HibernateSessionFactory.getSession()
				.createQuery("select log.logType, log.logSysCode from SysLog as log where log.logRelaId=:id order by log.logId")
				.setParameter("id", sessionId).list();
		HibernateSessionFactory.closeSession();
		return list;
	}

	@Test
	public void loginSetsSessionAndLogs() throws Exception {
		MockHttpSession session = StrutsTestSupport.login();
		assertEquals(1, session.getAttribute("empid"));
		assertEquals("管理员", session.getAttribute("empname"));
		assertEquals("人力资源部", session.getAttribute("deptname"));
		assertEquals("总公司", session.getAttribute("companyname"));
		assertEquals(1, session.getAttribute("roleid"));
		// Role 1 gets the unrestricted filter (1=1) for its HQL queries.
		assertEquals("(1=1)", session.getAttribute("authorizehql"));
		List<String> authlist = (List<String>) session.getAttribute("authlist");
		assertTrue(authlist.contains("/hr/jsp/hrinfo/"));
		// 30 minutes, expressed in seconds.
		assertEquals(30 * 60, session.getMaxInactiveInterval());
		assertTrue(OnlineUserManager.getInstance().isUserOnline("1"));
		List<Object[]> logs = logs(session.getId());
		// A login writes exactly one row, with type 1 and system code 1004.
		assertEquals(1, logs.size());
		assertEquals((short) 1, ((Short) logs.get(0)[0]).shortValue());
		assertEquals("1004", logs.get(0)[1]);
	}

	@Test
	public void loginContinuesInANewSession() throws Exception {
		// The session used before login must end up invalidated; the request then holds a new
		// session carrying the user's attributes.
		MockHttpSession before = new MockHttpSession(StrutsTestSupport.context());
		org.springframework.mock.web.MockHttpServletRequest request = StrutsTestSupport.request("/login.do", before, "LoginId", "admin", "Password", "admin");
		assertEquals("/index.jsp", StrutsTestSupport.send(request).getForwardedUrl());
		assertTrue(before.isInvalid());
		assertEquals(1, request.getSession().getAttribute("empid"));
	}

	@Test
	public void wrongPasswordAndEmptyNameGoBackToLogin() throws Exception {
		MockHttpServletResponse response = StrutsTestSupport.send("/login.do", new MockHttpSession(StrutsTestSupport.context()),
				"LoginId", "admin", "Password", "wrong");
		assertEquals("/login.jsp", response.getForwardedUrl());
		// An empty login name gets the same wrong-name-or-password message as a bad password and
		// sets no empid.
		MockHttpSession empty = new MockHttpSession(StrutsTestSupport.context());
		org.springframework.mock.web.MockHttpServletRequest request = StrutsTestSupport.request("/login.do", empty, "LoginId", "", "Password", "x");
		response = StrutsTestSupport.send(request);
		assertEquals("/login.jsp", response.getForwardedUrl());
		assertEquals("登录名或密码错误，请重试！", request.getAttribute("validuser"));
		assertNull(empty.getAttribute("empid"));
		assertFalse(OnlineUserManager.getInstance().isUserOnline("1"));
	}

	@Test
	public void secondLoginInSameSessionIsRefused() throws Exception {
		MockHttpSession session = StrutsTestSupport.login();
		org.springframework.mock.web.MockHttpServletRequest request = StrutsTestSupport.request("/login.do", session, "LoginId", "admin", "Password", "admin");
		MockHttpServletResponse response = StrutsTestSupport.send(request);
		assertEquals("/login.jsp", response.getForwardedUrl());
		// A session that already holds a user is refused with a message saying this window already
		// has a user logged in.
		assertTrue(((String) request.getAttribute("validuser")).startsWith("当前窗口已登录了一个用户"));
	}

	@Test
	public void sessionEndLogsOutAndLeavesTheOnlineList() throws Exception {
		MockHttpSession session = StrutsTestSupport.login();
		// Calls the listener directly, as the container would at session end. The Hibernate
		// session is closed afterwards so the checks below start a new one.
		new LoginAction().sessionDestroyed(new HttpSessionEvent(session));
		HibernateSessionFactory.closeSession();
		assertFalse(OnlineUserManager.getInstance().isUserOnline("1"));
		List<Object[]> logs = logs(session.getId());
		// Logout adds a second row, with type 2.
		assertEquals(2, logs.size());
		assertEquals((short) 2, ((Short) logs.get(1)[0]).shortValue());
		MockHttpSession next = StrutsTestSupport.login();
		// The next login exposes the previous session's remote IP and a logout time.
		assertEquals(session.getAttribute("remoteip"), next.getAttribute("lastLoginIp"));
		assertTrue(next.getAttribute("lastLogoutTime") != null);
	}
}
