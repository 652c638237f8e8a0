package com.talvador.dao.hibernate;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Configures Hibernate from /hibernate.cfg.xml and keeps one session per thread.
 */
public class HibernateSessionFactory {

	private static String CONFIG_FILE_LOCATION = "/hibernate.cfg.xml";
	private static final ThreadLocal<Session> threadLocal = new ThreadLocal<Session>();
	private static Configuration configuration = new Configuration();
	private static SessionFactory sessionFactory;

	static {
		try {
			// If configuring or building fails, the error is only printed, so sessionFactory is
			// left null.
			configuration.configure(CONFIG_FILE_LOCATION);
			sessionFactory = configuration.buildSessionFactory();
		} catch (Exception e) {
			System.err.println("%%%% Error Creating SessionFactory %%%%");
			e.printStackTrace();
		}
	}

	private HibernateSessionFactory() {
	}

	/**
	 * Returns the thread's session, opening a new one when the thread has none or it was closed.
	 */
	public static Session getSession() throws HibernateException {
		Session session = threadLocal.get();
		// A session closed elsewhere is replaced here, so callers always get an open session.
		if (session == null || !session.isOpen()) {
			session = sessionFactory.openSession();
			threadLocal.set(session);
		}
		return session;
	}

	/**
	 * Closes the thread's session, if any, first rolling back a transaction that was begun and
	 * not committed, so that its connection goes back to the pool with nothing pending.
	 */
	public static void closeSession() throws HibernateException {
		Session session = threadLocal.get();
		// The slot is cleared before closing, so even if the rollback throws, this thread never
		// gets this session back.
		threadLocal.set(null);
		if (session != null && session.isOpen()) {
			try {
				if (session.getTransaction().isActive()) {
					session.getTransaction().rollback();
				}
			} finally {
				session.close();
			}
		}
	}

	public static SessionFactory getSessionFactory() {
		return sessionFactory;
	}
}
