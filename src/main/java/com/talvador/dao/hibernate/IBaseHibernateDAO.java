package com.talvador.dao.hibernate;

import org.hibernate.Session;

/**
 * Data access interface for domain model
 */
public interface IBaseHibernateDAO {
	/**
	 * The DAOs here run every query and begin every transaction on the session this returns.
	 */
	public Session getSession();
}
