/*
 * Builds a criteria on the inherited createCriteria and returns LeaveCategory records sorted
 * ascending by categoryCode.
 */
package com.talvador.dao.hibernate;

import com.talvador.domain.LeaveCategory;

import java.util.List;
import org.hibernate.criterion.Order;

/**
 * DAO for LeaveCategory.
 */
public class LeaveCategoryDAO extends BaseHibernateDAO2<LeaveCategory> {

	public List findAll() {
		return createCriteria().addOrder(Order.asc("categoryCode")).list();
	}
}
