package com.talvador.web;

import com.talvador.dao.hibernate.HibernateSessionFactory;

import java.util.List;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Test rows by plain SQL on the test database, with ? parameters; every call closes the thread's
 * Hibernate session.
 */
public class SqlRows {

	private static SQLQuery query(Session session, String sql, Object... params) {
		SQLQuery query = session.createSQLQuery(sql);
		for (int i = 0; i < params.length; i++) {
			// Parameters bind by position from 0, in the order of the ? marks.
			query.setParameter(i, params[i]);
		}
		return query;
	}

	/** Runs one insert/update/delete with its parameters and commits. */
	public static int sql(String sql, Object... params) {
		Session session = HibernateSessionFactory.getSession();
		try {
			Transaction tx = session.beginTransaction();
			int n = query(session, sql, params).executeUpdate();
			tx.commit();
			return n;
		} finally {
			// The session is closed even when the update throws, so the next call gets a new
			// session.
			HibernateSessionFactory.closeSession();
		}
	}

	public static List list(String sql, Object... params) {
		try {
			// Reads run without a transaction.
			return query(HibernateSessionFactory.getSession(), sql, params).list();
		} finally {
			HibernateSessionFactory.closeSession();
		}
	}

	/** First column of the first row, or null when there is no row. */
	public static Object value(String sql, Object... params) {
		List rows = list(sql, params);
		if (rows.isEmpty()) {
			return null;
		}
		Object row = rows.get(0);
		// A query of several columns gives Object[] rows, while a single column gives the value
		// itself.
		return row instanceof Object[] ? ((Object[]) row)[0] : row;
	}
}
