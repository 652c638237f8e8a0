/*
 * Saves, deletes and loads BalanceLog entities through the session from BaseHibernateDAO. Only
 * save begins and commits a transaction of its own; delete and findById run in whatever
 * transaction the session already has, so a delete reaches the database only when that transaction
 * commits or the session flushes.
 */
package com.talvador.dao.hibernate;

import com.talvador.domain.BalanceLog;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class BalanceLogDAO extends BaseHibernateDAO {
	private static final Log log = LogFactory.getLog(BalanceLogDAO.class);

	public BalanceLogDAO() {
		
	}

	/**
	 * save assigns an identifier and schedules the insert, and the commit writes it; errors are
	 * logged and rethrown.
	 */
	public void save(BalanceLog transientInstance) {
		log.debug("saving BanlanceLog instance");
		try {
			Session session = this.getSession();
			Transaction tx;
			tx   = session.beginTransaction();
			session.save(transientInstance);
			tx.commit();
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public void delete(BalanceLog persistentInstance) {
		log.debug("deleting BanlanceLog instance");
		try {
			getSession().delete(persistentInstance);
			log.debug("delete successful");
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			throw re;
		}
	}

	/**
	 * Returns null when no BalanceLog has the given id.
	 */
	public BalanceLog findById(java.lang.Integer id) {
		log.debug("getting BanlanceLog instance with id: " + id);
		try {
			BalanceLog instance = (BalanceLog) getSession().get(
					"com.talvador.domain.BalanceLog", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

}
