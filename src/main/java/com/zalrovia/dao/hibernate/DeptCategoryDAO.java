package com.zalrovia.dao.hibernate;

import com.talvador.dao.hibernate.BaseHibernateDAO2;
import com.zalrovia.domain.DeptCategory;

import java.util.List;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * DAO for DeptCategory.
 */
public class DeptCategoryDAO extends BaseHibernateDAO2<DeptCategory> {

	/**
	 * The categories whose property equals value, by code.
	 */
	public List findByProperty(String propertyName, Object value) {
		// propertyName must be a mapped DeptCategory property. Unlike EmpCategoryDAO, no useStatus
		// filter applies.
		return createCriteria(Restrictions.eq(propertyName, value)).addOrder(Order.asc("categoryCode")).list();
	}
}
