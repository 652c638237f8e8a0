package com.talvador.dao.hibernate;

import com.talvador.domain.EmployeeFile;
import com.talvador.domain.Track;
import com.talvador.domain.TrackInstance;

import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * DAO for Track (事项); update, delTrack and delTrackAndEmployeeFile commit their own
 * transaction.
 */
public class TrackDAO extends BaseHibernateDAO2<Track> {
	private static final Log log = LogFactory.getLog(TrackDAO.class);

	/**
	 * 更新事项及事项实例
	 * 
	 * @param track
	 * @param instance
	 */
	public void update(Track track, TrackInstance instance) {
		// Saves the track and its instance in one transaction; each is inserted or updated
		// according to whether it has an id.
		try {
			Session s = getSession();
			Transaction tx = s.beginTransaction();
			s.saveOrUpdate(track);
			s.saveOrUpdate(instance);
			tx.commit();
			log.debug("update successful");
		} catch (RuntimeException re) {
			re.printStackTrace();
			throw re;
		}
	}

	/**
	 * 删除事项及其事项实例
	 * 
	 * @param track
	 */
	/**
	 * Why the employee may not delete the track: only its originator may, and an approved track is
	 * kept. Null when the employee may delete it.
	 */
	public String refuseDelete(Track track, Integer empId) {
		// Only the originator may delete. A null empId never equals the originator's id, so it is
		// refused.
		if(!track.getOaTblEmployee().getEmpId().equals(empId)){
			return "只有发起人可以删除本事项";
		}
		// The track must have at least one instance; only the first one the iterator yields is
		// checked.
		TrackInstance instance = (TrackInstance)track.getHrTblTrackinstances().iterator().next();
		// Status 4 is the only instance status that blocks deletion here.
		if(instance.getInstanceStatus()==4){
			return "本事项已审批完成，不可以删除";
		}
		return null;
	}

	public void delTrack(Track track) {
		try {
			Session s = getSession();
			Transaction tx = s.beginTransaction();
			deleteTrack(s, track);
			tx.commit();
			log.debug("delete successful");
		} catch (RuntimeException re) {
			re.printStackTrace();
			throw re;
		}
	}

	/**
	 * 删除入职申请：事项、事项实例及员工档案
	 * 
	 * @param track
	 * @param empfile
	 */
	public void delTrackAndEmployeeFile(Track track, EmployeeFile empfile) {
		Transaction tx = null;
		try {
			Session s = getSession();
			tx = s.beginTransaction();
			deleteTrack(s, track);
			// A null empfile deletes just the track and its instances.
			if (empfile != null) {
				s.delete(empfile);
			}
			tx.commit();
			log.debug("delete successful");
		} catch (RuntimeException re) {
			re.printStackTrace();
			if (tx != null) {
				tx.rollback();
			}
			throw re;
		}
	}

	/**
	 * Each instance is deleted before the track it belongs to, in the caller's session and
	 * transaction.
	 */
	private void deleteTrack(Session s, Track track) {
		for (Iterator iter = track.getHrTblTrackinstances().iterator(); iter.hasNext();) {
			s.delete(iter.next());
		}
		s.delete(track);
	}
}
