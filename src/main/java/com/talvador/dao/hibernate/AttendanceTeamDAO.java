package com.talvador.dao.hibernate;

import com.talvador.domain.AttendanceTeam;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * DAO for AttendanceTeam; save opens and commits its own transaction on the shared session.
 */
public class AttendanceTeamDAO extends BaseHibernateDAO {
	private static final Log log = LogFactory.getLog(AttendanceTeamDAO.class);

	/**
	 * Failures are printed and rethrown unchanged to the caller.
	 */
	public void save(AttendanceTeam transientInstance) {
		log.debug("saving AttendanceTeam instance");
		try {
			Session s = getSession();
			Transaction tx = s.beginTransaction();
			// saveOrUpdate serves both a new team and a loaded one whose status changed.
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
	public AttendanceTeam findById(java.lang.Integer id) {
		log.debug("getting AttendanceTeam instance with id: " + id);
		try {
			// Session.get returns the instance the session already holds for this id, else reads
			// the row.
			AttendanceTeam instance = (AttendanceTeam) getSession().get(
					"com.talvador.domain.AttendanceTeam", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}
}
