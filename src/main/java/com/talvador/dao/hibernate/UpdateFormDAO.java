/*
 * Stores and loads UpdateForm records on the session from BaseHibernateDAO. save only hands the
 * object to the session and commits nothing, so the row is written when the caller's transaction
 * flushes or commits.
 */
package com.talvador.dao.hibernate;

import com.talvador.domain.UpdateForm;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * DAO for UpdateForm (调薪/停薪表单); save opens no transaction, so the caller commits.
 */
public class UpdateFormDAO extends BaseHibernateDAO {
	private static final Log log = LogFactory.getLog(UpdateFormDAO.class);

	public void save(UpdateForm transientInstance) {
		log.debug("saving UpdateForm instance");
		try {
			getSession().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public UpdateForm findById(java.lang.Integer id) {
		log.debug("getting UpdateForm instance with id: " + id);
		try {
			UpdateForm instance = (UpdateForm) getSession().get(
					"com.talvador.domain.UpdateForm", id);
			// This is null when no UpdateForm has this id, because Session.get returns null for a
			// missing row.
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}
}
