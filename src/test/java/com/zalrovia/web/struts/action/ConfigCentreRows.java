package com.zalrovia.web.struts.action;

import com.talvador.web.SqlRows;
import com.talvador.web.StrutsTestSupport;

import org.springframework.mock.web.MockHttpSession;

/**
 * Plain SQL helpers for the configuration-centre tests (role.do, duty.do, employee.do, customer.do).
 * Test rows use codes starting with 91 and ids from 9101.
 */
public class ConfigCentreRows {

	public static int exec(String sql, Object... params) {
		return SqlRows.sql(sql, params);
	}

	/** First column of the first row, or null. */
	public static Object one(String sql, Object... params) {
		return SqlRows.value(sql, params);
	}

	public static int count(String sql, Object... params) {
		// The caller passes everything after "from": the table and any where clause.
		return ((Number) one("select count(*) from " + sql, params)).intValue();
	}

	/**
	 * Throws NullPointerException when the query returns no row.
	 */
	public static int id(String sql, Object... params) {
		return ((Number) one(sql, params)).intValue();
	}

	/** The response text of path?actionmethod=method with the given name, value pairs. */
	public static String send(String path, MockHttpSession session, String method, String... params) throws Exception {
		// Puts the actionmethod pair first, followed by the caller's name, value pairs.
		String[] all = new String[params.length + 2];
		all[0] = "actionmethod";
		all[1] = method;
		System.arraycopy(params, 0, all, 2, params.length);
		return StrutsTestSupport.send(path, session, all).getContentAsString();
	}

}
