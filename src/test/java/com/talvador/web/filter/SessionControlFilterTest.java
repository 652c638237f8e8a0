/*
 * Runs requests straight into SessionControlFilter, without the servlet, to check where it lets
 * them through and where it redirects. init sets the filter up once for the class. pass builds a
 * GET request under context /hr with an optional session and returns the MockFilterChain, whose
 * getRequest() is non-null only when the filter called the chain. Sessions come from
 * StrutsTestSupport.login, so they carry what the real login action stores.
 */
package com.talvador.web.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.drasario.common.onlineuser.OnlineUserManager;
import com.talvador.dao.hibernate.HibernateSessionFactory;
import com.talvador.web.StrutsTestSupport;

import org.hibernate.Session;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/**
 * The filter as web.xml configures it.
 */
public class SessionControlFilterTest {
	/**
	 * One instance serves all tests; init must run before any doFilter call.
	 */
	private static SessionControlFilter filter = new SessionControlFilter();

	@BeforeClass
	public static void init() throws Exception {
		MockFilterConfig config = new MockFilterConfig(StrutsTestSupport.context(), "SessionControlFilter");
		config.addInitParameter("SessionKey", "empid");
		config.addInitParameter("OtherPage", "/login.jsp");
		// Entries are split by semicolon; the first test shows login.do passing with no session
		// while leave.do does not.
		config.addInitParameter("ExceptionPages", "login.jsp;login.do");
		filter.init(config);
	}

	@After
	public void tearDown() {
		OnlineUserManager.getInstance().removeUserForLogout("1");
	}

	private MockFilterChain pass(String uri, MockHttpSession session, MockHttpServletResponse response) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", uri);
		request.setContextPath("/hr");
		if (session != null) {
			request.setSession(session);
		}
		MockFilterChain chain = new MockFilterChain();
		filter.doFilter(request, response, chain);
		return chain;
	}

	@Test
	public void withoutLoginGoesToLoginPage() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		MockFilterChain chain = pass("/hr/leave.do", null, response);
		assertNull(chain.getRequest());
		assertEquals("/hr/login.jsp", response.getRedirectedUrl());
		response = new MockHttpServletResponse();
		assertNotNull(pass("/hr/login.do", null, response).getRequest());
	}

	@Test
	public void loggedInUserOnlyReachesGrantedPaths() throws Exception {
		MockHttpSession session = StrutsTestSupport.login();
		MockHttpServletResponse response = new MockHttpServletResponse();
		// Opened before the request so the next assert can tell that the filter closed this
		// thread's session after passing the request on.
		Session hibernate = HibernateSessionFactory.getSession();
		assertNotNull(pass("/hr/jsp/hrinfo/employee/list.jsp", session, response).getRequest());
		assertFalse("the request's Hibernate session is closed after it", hibernate.isOpen());
		response = new MockHttpServletResponse();
		// The administrator is not granted this page, so the filter stops the request and
		// redirects to the authorization error page.
		assertNull(pass("/hr/jsp/system/config.jsp", session, response).getRequest());
		assertEquals("/hr/autherror.jsp", response.getRedirectedUrl());
	}

	@Test
	public void olderSessionOfAUserLoggedInElsewhereIsSentToLogin() throws Exception {
		MockHttpSession first = StrutsTestSupport.login();
		// A second login of the same user makes the first session the older one, which the filter
		// then sends back to the login page.
		StrutsTestSupport.login();
		MockHttpServletResponse response = new MockHttpServletResponse();
		assertNull(pass("/hr/index.jsp", first, response).getRequest());
		assertEquals("/hr/login.jsp", response.getRedirectedUrl());
	}
}
