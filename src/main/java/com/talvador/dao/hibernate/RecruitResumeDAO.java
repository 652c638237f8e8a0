package com.talvador.dao.hibernate;

import com.talvador.domain.RecruitResume;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * DAO for RecruitResume; save (commits itself) and findById come from BaseHibernateDAO2.
 */
public class RecruitResumeDAO extends BaseHibernateDAO2<RecruitResume> {
	private static final Log log = LogFactory.getLog(RecruitResumeDAO.class);

	/**
	 * Returns an empty list when nothing matches. A null value matches no rows, because SQL's "=
	 * null" is never true.
	 */
	public List findByProperty(String propertyName, Object value) {
		log.debug("finding RecruitResume instance with property: " + propertyName
				+ ", value: " + value);
		try {
			// The property name is inserted into the HQL text; only the value is bound.
			String queryString = "from com.talvador.domain.RecruitResume as model where model."
					+ propertyName + "=:value";
			// Binding the value as a named parameter keeps it out of the query text.
			return getSession().createQuery(queryString).setParameter("value", value).list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
}
