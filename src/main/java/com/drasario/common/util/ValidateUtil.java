package com.drasario.common.util;

/**
 * Checks on request values.
 */
public class ValidateUtil {

	/**
	 * True for null or the empty string.
	 */
	public static boolean isNull(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * True when str is one or more digits.
	 */
	public static boolean isNumeric(String str) {
		// Leading zeros pass. "", "-1" and "1.5" fail.
		return str != null && str.matches("[0-9]+");
	}

	/**
	 * True when str is a decimal number such as 12, -3.5 or 0.25.
	 */
	public static boolean isDecimal(String str) {
		// "1." and ".5" fail because a dot needs digits on both sides.
		return str != null && str.matches("[-+]?[0-9]+(\\.[0-9]+)?");
	}

	/**
	 * roleLink is one module's part of HRRole.roleLinks, e.g. "1,100,2," or "All"; true when it is
	 * All or lists fieldNo.
	 */
	public static boolean isQueryable(String roleLink, String fieldNo) {
		if (roleLink == null) {
			return false;
		}
		if ("All".equals(roleLink)) {
			return true;
		}
		// Each entry is trimmed before comparing. A null fieldNo never matches.
		for (String no : roleLink.split(",")) {
			if (no.trim().equals(fieldNo)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * ipParas are the entries of the IP list: an address, an address with * parts (192.168.1.*) or
	 * a range (192.168.1.10-192.168.1.99). An empty list restricts nothing.
	 */
	public static boolean isIpAccessable(String[] ipParas, String ip) {
		boolean empty = true;
		for (String para : ipParas) {
			para = para.trim();
			if (para.length() == 0) {
				continue;
			}
			empty = false;
			if (para.indexOf('-') > 0) {
				String[] range = para.split("-");
				long value = ipToLong(ip);
				// value >= 0 rejects a malformed ip, whose -1 would otherwise fit a range whose
				// ends are also malformed.
				if (value >= 0 && value >= ipToLong(range[0].trim()) && value <= ipToLong(range[1].trim())) {
					return true;
				}
			} else if (ip != null && ip.matches(para.replace(".", "\\.").replace("*", "[0-9]+"))) {
				return true;
			}
		}
		return empty;
	}

	private static long ipToLong(String ip) {
		if (ip == null || !ip.matches("[0-9]+(\\.[0-9]+){3}")) {
			return -1;
		}
		long value = 0;
		for (String part : ip.split("\\.")) {
			value = value * 256 + Long.parseLong(part);
		}
		return value;
	}
}
