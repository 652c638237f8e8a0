/*
 * Saves and loads WelfareTeam records on the session from BaseHibernateDAO. save runs in its own
 * transaction: it commits on success and rolls back before rethrowing a runtime failure. findById
 * opens no transaction.
 */
package com.talvador.dao.hibernate;

import com.talvador.domain.WelfareTeam;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * DAO for WelfareTeam; save opens and commits its own transaction on the shared session.
 */
public class WelfareTeamDAO extends BaseHibernateDAO {
	private static final Log log = LogFactory.getLog(WelfareTeamDAO.class);

	public void save(WelfareTeam transientInstance) {
		log.debug("saving WelfareTeam instance");
		// Declared outside the try so the catch block can reach it. It stays null if getSession or
		// beginTransaction throws, which is why the rollback checks for null.
		Transaction tx = null;
		try {
			Session s = getSession();
			tx = s.beginTransaction();
			s.saveOrUpdate(transientInstance);
			tx.commit();
			log.debug("save successful");
		} catch (RuntimeException re) {
			re.printStackTrace();
			if (tx != null) {
				tx.rollback();
			}
			throw re;
		}
	}

	/**
	 * Returns null when no team has this id.
	 */
	public WelfareTeam findById(java.lang.Integer id) {
		log.debug("getting WelfareTeam instance with id: " + id);
		try {
			WelfareTeam instance = (WelfareTeam) getSession().get(
					"com.talvador.domain.WelfareTeam", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}
}
