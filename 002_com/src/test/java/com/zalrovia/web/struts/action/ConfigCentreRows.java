package com.zalrovia.web.struts.action;

import com.talvador.dao.hibernate.HibernateSessionFactory;
import com.talvador.web.StrutsTestSupport;

import java.util.List;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.springframework.mock.web.MockHttpSession;

/**
 * Plain SQL helpers for the configuration-centre tests (role.do, duty.do, employee.do, customer.do).
 * Test rows use codes starting with 91 and ids from 9101.
 */
public class ConfigCentreRows {

	public static int exec(String sql, Object... params) {
		Session session = HibernateSessionFactory.getSession();
		Transaction tx = session.beginTransaction();
		int n = bind(session.createSQLQuery(sql), params).executeUpdate();
		tx.commit();
		HibernateSessionFactory.closeSession();
		return n;
	}

	/** First column of the first row, or null. */
	public static Object one(String sql, Object... params) {
		List<?> list = bind(HibernateSessionFactory.getSession().createSQLQuery(sql), params).list();
		HibernateSessionFactory.closeSession();
		if (list.isEmpty()) {
			return null;
		}
		Object row = list.get(0);
		return row instanceof Object[] ? ((Object[]) row)[0] : row;
	}

	public static int count(String sql, Object... params) {
		return ((Number) one("select count(*) from " + sql, params)).intValue();
	}

	public static int id(String sql, Object... params) {
		return ((Number) one(sql, params)).intValue();
	}

	/** The response text of path?actionmethod=method with the given name, value pairs. */
	public static String send(String path, MockHttpSession session, String method, String... params) throws Exception {
		String[] all = new String[params.length + 2];
		all[0] = "actionmethod";
		all[1] = method;
		System.arraycopy(params, 0, all, 2, params.length);
		return StrutsTestSupport.send(path, session, all).getContentAsString();
	}

	private static SQLQuery bind(SQLQuery query, Object... params) {
		for (int i = 0; i < params.length; i++) {
			query.setParameter(i, params[i]);
		}
		return query;
	}
}
