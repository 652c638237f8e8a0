/*
 * Returns EvalueYear records from the inherited createCriteria, ordered ascending by year.
 */
package com.talvador.dao.hibernate;

import com.talvador.domain.EvalueYear;

import java.util.List;
import org.hibernate.criterion.Order;

/**
 * DAO for EvalueYear.
 */
public class EvalueYearDAO extends BaseHibernateDAO2<EvalueYear> {

	public List findAll() {
		return createCriteria().addOrder(Order.asc("year")).list();
	}
}
