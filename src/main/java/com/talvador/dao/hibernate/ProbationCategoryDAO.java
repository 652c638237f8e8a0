/*
 * Builds a criteria on the inherited createCriteria and returns ProbationCategory records sorted
 * ascending by their categoryCode.
 */
package com.talvador.dao.hibernate;

import com.talvador.domain.ProbationCategory;

import java.util.List;
import org.hibernate.criterion.Order;

/**
 * DAO for ProbationCategory.
 */
public class ProbationCategoryDAO extends BaseHibernateDAO2<ProbationCategory> {

	public List findAll() {
		return createCriteria().addOrder(Order.asc("categoryCode")).list();
	}
}
