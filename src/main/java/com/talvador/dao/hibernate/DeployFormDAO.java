/*
 * Writes a DeployForm together with its tracking records, committing each write in its own
 * transaction. save inserts the form and then a Track linked to it. update saves or updates the
 * form, track and track instance together.
 */
package com.talvador.dao.hibernate;

import com.talvador.domain.DeployForm;
import com.talvador.domain.Track;
import com.talvador.domain.TrackInstance;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * DAO for DeployForm; the save and update variants that take a Track commit their own
 * transaction, as FormalFormDAO's do.
 */
public class DeployFormDAO extends BaseHibernateDAO2<DeployForm> {
	private static final Log log = LogFactory.getLog(DeployFormDAO.class);

	public void save(DeployForm form, Track track) {
		try {
			Session s = getSession();
			Transaction tx = s.beginTransaction();
			s.save(form);
			// This comes after save(form) so the track gets the form's id as it stands after
			// saving.
			track.setTrackRelaObjectId(form.getFormId());
			s.save(track);
			tx.commit();
			log.debug("save successful");
		} catch (RuntimeException re) {
			re.printStackTrace();
			throw re;
		}
	}

	public void update(DeployForm form, Track track, TrackInstance trackInstance) {
		try {
			Session s = getSession();
			Transaction tx = s.beginTransaction();
			// saveOrUpdate lets each of the three objects be new or already persistent.
			s.saveOrUpdate(form);
			s.saveOrUpdate(track);
			s.saveOrUpdate(trackInstance);
			tx.commit();
			log.debug("update successful");
		} catch (RuntimeException re) {
			re.printStackTrace();
			throw re;
		}
	}
}
