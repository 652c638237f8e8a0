package com.talvador.dao.hibernate;

import com.talvador.domain.WorkOvertimeCategory;

import java.util.List;
import org.hibernate.criterion.Order;

/**
 * DAO for WorkOvertimeCategory.
 */
public class WorkOvertimeCategoryDAO extends BaseHibernateDAO2<WorkOvertimeCategory> {

	/**
	 * Sorted by categoryCode ascending; rows with equal codes come back in no fixed order.
	 */
	public List findAll() {
		return createCriteria().addOrder(Order.asc("categoryCode")).list();
	}
}
