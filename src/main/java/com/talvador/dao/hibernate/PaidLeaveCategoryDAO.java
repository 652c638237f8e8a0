/*
 * Builds a criteria on the inherited createCriteria and returns PaidLeaveCategory records sorted
 * ascending by their categoryCode.
 */
package com.talvador.dao.hibernate;

import com.talvador.domain.PaidLeaveCategory;

import java.util.List;
import org.hibernate.criterion.Order;

/**
 * DAO for PaidLeaveCategory.
 */
public class PaidLeaveCategoryDAO extends BaseHibernateDAO2<PaidLeaveCategory> {

	public List findAll() {
		return createCriteria().addOrder(Order.asc("categoryCode")).list();
	}
}
