package com.drasario.common.util;

import javax.servlet.http.HttpServletRequest;

/**
 * Request helpers.
 */
public class WebUtil {

	/**
	 * The client's IP: the connection's address. Forwarding headers are not read, as any client can
	 * send them; behind a proxy, Tomcat's RemoteIpValve sets this address from the proxy's header.
	 */
	public static String getRemoteIP(HttpServletRequest request) {
		return request.getRemoteAddr();
	}
}
