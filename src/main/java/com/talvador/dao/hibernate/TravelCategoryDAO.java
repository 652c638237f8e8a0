/*
 * Builds a criteria on the inherited createCriteria and returns TravelCategory records sorted
 * ascending by categoryCode.
 */
package com.talvador.dao.hibernate;

import com.talvador.domain.TravelCategory;

import java.util.List;
import org.hibernate.criterion.Order;

/**
 * DAO for TravelCategory.
 */
public class TravelCategoryDAO extends BaseHibernateDAO2<TravelCategory> {

	public List findAll() {
		return createCriteria().addOrder(Order.asc("categoryCode")).list();
	}
}
