package com.drasario.dao.hibernate;

import com.talvador.dao.hibernate.BaseHibernateDAO2;
import com.drasario.domain.Duty;

import java.util.List;

import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * DAO for Duty.
 */
public class DutyDAO extends BaseHibernateDAO2<Duty> {

	/**
	 * The duties whose property equals value, by code.
	 */
	public List findByProperty(String propertyName, Object value) {
		// propertyName is a mapped property of Duty, not a column name.
		return createCriteria(Restrictions.eq(propertyName, value)).addOrder(Order.asc("dutyCode")).list();
	}

	/**
	 * True when a duty in use (useStatus 0) has dutyId as its parent.
	 */
	public boolean isContainsSub(int dutyId) {
		// Children out of use are not counted, so a duty whose subduties are all disused has none.
		Long count = (Long) getSession().createQuery("select count(*) from Duty as duty where duty.parentId=:dutyId and duty.useStatus=0")
				.setParameter("dutyId", dutyId).uniqueResult();
		return count.intValue() > 0;
	}
}
