package com.talvador.web;

import com.talvador.dao.hibernate.HibernateSessionFactory;

import javax.servlet.ServletException;

import org.apache.struts.action.ActionServlet;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/**
 * Test helper: Struts' ActionServlet over the real web.xml and struts-config.xml, and requests sent
 * through it as a page would send them.
 */
public class StrutsTestSupport {
	/**
	 * This path is relative to the working directory, so tests must run from the module root.
	 */
	public static final String WEBAPP = "src/main/webapp";
	private static MockServletContext context;
	private static ActionServlet servlet;

	public static synchronized MockServletContext context() {
		if (context == null) {
			// With "file:" and a file-system loader, resource paths resolve inside
			// src/main/webapp.
			context = new MockServletContext("file:" + WEBAPP, new FileSystemResourceLoader());
			context.setContextPath("/hr");
		}
		return context;
	}

	public static synchronized ActionServlet servlet() throws ServletException {
		if (servlet == null) {
			MockServletConfig config = new MockServletConfig(context(), "action");
			config.addInitParameter("config", "/WEB-INF/struts-config.xml");
			ActionServlet s = new ActionServlet();
			s.init(config);
			// The field is set only after init succeeds, so a failed init is tried again on the
			// next call.
			servlet = s;
		}
		return servlet;
	}

	/**
	 * A request for path (e.g. "/login.do") with params given as name, value, name, value...
	 */
	public static MockHttpServletRequest request(String path, MockHttpSession session, String... params) {
		// Every request is a POST. The URI carries the context path, and the servlet path is set
		// apart for Struts' mapping.
		MockHttpServletRequest request = new MockHttpServletRequest(context(), "POST", "/hr" + path);
		request.setContextPath("/hr");
		request.setServletPath(path);
		// UTF-8 is set so that Chinese parameter values decode as sent.
		request.setCharacterEncoding("UTF-8");
		if (session != null) {
			request.setSession(session);
		}
		// Params go in name/value pairs. A trailing name without a value is dropped.
		for (int i = 0; i + 1 < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		return request;
	}

	/**
	 * Sends the request through the ActionServlet and closes the thread's Hibernate session.
	 */
	public static MockHttpServletResponse send(MockHttpServletRequest request) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		response.setCharacterEncoding("UTF-8");
		try {
			servlet().service(request, response);
		} finally {
			// The session is closed even if the action throws, so the next request and SqlRows
			// start with a new session.
			HibernateSessionFactory.closeSession();
		}
		return response;
	}

	public static MockHttpServletResponse send(String path, MockHttpSession session, String... params) throws Exception {
		return send(request(path, session, params));
	}

	/**
	 * A new session logged in as the administrator of data.sql.
	 */
	public static MockHttpSession login() throws Exception {
		return login("admin", "admin");
	}

	/**
	 * The session that login gives the user: a new one, as login renews it.
	 */
	public static MockHttpSession login(String loginId, String password) throws Exception {
		MockHttpServletRequest request = request("/login.do", new MockHttpSession(context()), "LoginId", loginId, "Password", password);
		MockHttpServletResponse response = send(request);
		// Only a forward to /index.jsp counts as a login; anything else fails here.
		if (!"/index.jsp".equals(response.getForwardedUrl())) {
			throw new IllegalStateException("login failed: " + response.getForwardedUrl());
		}
		// The session is read from the request, since login replaces the one passed in.
		return (MockHttpSession) request.getSession();
	}
}
