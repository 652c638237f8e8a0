package com.drasario.common.util;

import javax.servlet.http.HttpServletRequest;

/**
 * Request helpers.
 */
public class WebUtil {

	/**
	 * The client's IP: the first address a proxy header names, else the connection's address.
	 */
	public static String getRemoteIP(HttpServletRequest request) {
		String[] headers = { "X-Forwarded-For", "Proxy-Client-IP", "WL-Proxy-Client-IP" };
		for (String header : headers) {
			String ip = request.getHeader(header);
			if (!ValidateUtil.isNull(ip) && !"unknown".equalsIgnoreCase(ip)) {
				// These headers may list several addresses. The first one is kept, so "a, b" gives
				// "a".
				return ip.split(",")[0].trim();
			}
		}
		return request.getRemoteAddr();
	}
}
