/*
 * Data access for FormalForm entities, with some methods tied to Track and TrackInstance records.
 * The two-argument save and update put several writes in one transaction and roll it back on
 * failure. The single-entity save, delete, merge and attach methods use the session without
 * beginning a transaction, so their writes depend on the caller's transaction or a later flush.
 * findByProperty builds HQL from a property name, and findByEmpFileId and findByFormalMemo call it
 * with the constants.
 */
package com.talvador.dao.hibernate;

import com.talvador.domain.FormalForm;
import com.talvador.domain.Track;
import com.talvador.domain.TrackInstance;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Example;

public class FormalFormDAO extends BaseHibernateDAO {
	private static final Log log = LogFactory.getLog(FormalFormDAO.class);
	// property constants
	public static final String EMP_FILE_ID = "empFileId";
	public static final String FORMAL_MEMO = "formalMemo";

	/**
	 * Only schedules the insert; nothing here commits.
	 */
	public void save(FormalForm transientInstance) {
		log.debug("saving FormalForm instance");
		try {
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}
	
	/**
	 * The form is saved first so that getFormId returns its identifier, which is copied into the
	 * track's trackRelaObjectId before the track is saved; both commit together or are rolled back
	 * together.
	 */
	public void save(FormalForm form,Track track) {
		Transaction tx=null;
		try {
			Session s=getSession();
			tx=s.beginTransaction();
			s.save(form);
			track.setTrackRelaObjectId(form.getFormId());
			s.save(track);
			tx.commit();
			log.debug("save successful");
		} catch (RuntimeException re) {
			if(tx!=null) tx.rollback();
			re.printStackTrace();
			throw re;
		}
	}
	
	/**
	 * Each of the three objects goes through save and not update, so a new instance is inserted;
	 * all three writes commit or roll back as one transaction.
	 */
	public void update(FormalForm form,Track track,TrackInstance trackInstance){
		Transaction tx=null;
		try {
			Session s=getSession();
			tx=s.beginTransaction();
			s.save(form);
			s.save(track);
			s.save(trackInstance);
			tx.commit();
			log.debug("save successful");
		} catch (RuntimeException re) {
			if(tx!=null) tx.rollback();
			re.printStackTrace();
			throw re;
		}
	}

	public void delete(FormalForm persistentInstance) {
		log.debug("deleting FormalForm instance");
		try {
			getSession().delete(persistentInstance);
			log.debug("delete successful");
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			throw re;
		}
	}

	public FormalForm findById(java.lang.Integer id) {
		log.debug("getting FormalForm instance with id: " + id);
		try {
			FormalForm instance = (FormalForm) getSession().get(
					"com.talvador.domain.FormalForm", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	/**
	 * Example.create matches on the instance's non-null properties and by default ignores null
	 * ones and the identifier.
	 */
	public List findByExample(FormalForm instance) {
		log.debug("finding FormalForm instance by example");
		try {
			List results = getSession()
					.createCriteria("com.talvador.domain.FormalForm").add(
							Example.create(instance)).list();
			log.debug("find by example successful, result size: "
					+ results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			throw re;
		}
	}

	public List findByProperty(String propertyName, Object value) {
		log.debug("finding FormalForm instance with property: " + propertyName
				+ ", value: " + value);
		try {
			// propertyName is joined into the HQL text, so it must be a FormalForm property; the
			// value is bound as positional parameter 0, and a null value matches no rows.
			String queryString = "from FormalForm as model where model."
					+ propertyName + "= ?";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, value);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}

	public List findByEmpFileId(Object empFileId) {
		return findByProperty(EMP_FILE_ID, empFileId);
	}

	public List findByFormalMemo(Object formalMemo) {
		return findByProperty(FORMAL_MEMO, formalMemo);
	}

	/**
	 * merge copies the detached state onto a persistent instance and returns that instance; the
	 * argument itself stays detached.
	 */
	public FormalForm merge(FormalForm detachedInstance) {
		log.debug("merging FormalForm instance");
		try {
			FormalForm result = (FormalForm) getSession().merge(
					detachedInstance);
			log.debug("merge successful");
			return result;
		} catch (RuntimeException re) {
			log.error("merge failed", re);
			throw re;
		}
	}

	/**
	 * saveOrUpdate reattaches the instance and schedules its state to be written at the next
	 * flush.
	 */
	public void attachDirty(FormalForm instance) {
		log.debug("attaching dirty FormalForm instance");
		try {
			getSession().saveOrUpdate(instance);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}

	/**
	 * lock with LockMode.NONE reattaches an instance that is taken to be unchanged, with no
	 * version check and no write.
	 */
	public void attachClean(FormalForm instance) {
		log.debug("attaching clean FormalForm instance");
		try {
			getSession().lock(instance, LockMode.NONE);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}
}
