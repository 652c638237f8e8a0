/*
 * Returns SalaryLevel records from the inherited createCriteria, ordered ascending by levelCode.
 */
package com.talvador.dao.hibernate;

import com.talvador.domain.SalaryLevel;

import java.util.List;
import org.hibernate.criterion.Order;

/**
 * DAO for SalaryLevel.
 */
public class SalaryLevelDAO extends BaseHibernateDAO2<SalaryLevel> {

	public List findAll() {
		return createCriteria().addOrder(Order.asc("levelCode")).list();
	}
}
