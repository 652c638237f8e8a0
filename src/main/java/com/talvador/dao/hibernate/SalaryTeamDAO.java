package com.talvador.dao.hibernate;

import com.talvador.domain.SalaryTeam;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * DAO for SalaryTeam; save opens and commits its own transaction on the shared session.
 */
public class SalaryTeamDAO extends BaseHibernateDAO {
	private static final Log log = LogFactory.getLog(SalaryTeamDAO.class);

	/**
	 * Uses saveOrUpdate, so a team that already has an id is updated rather than inserted.
	 */
	public void save(SalaryTeam transientInstance) {
		log.debug("saving SalaryTeam instance");
		try {
			// The transaction is begun and committed here, so callers must not have their own
			// transaction open on this session.
			Session s = getSession();
			Transaction tx = s.beginTransaction();
			s.saveOrUpdate(transientInstance);
			tx.commit();
			log.debug("save successful");
		} catch (RuntimeException re) {
			re.printStackTrace();
			throw re;
		}
	}

	/**
	 * Returns null when no team has this id.
	 */
	public SalaryTeam findById(java.lang.Integer id) {
		log.debug("getting SalaryTeam instance with id: " + id);
		try {
			SalaryTeam instance = (SalaryTeam) getSession().get(
					"com.talvador.domain.SalaryTeam", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}
}
