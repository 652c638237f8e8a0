/*
 * Returns DutyLevel records from the inherited createCriteria, ordered ascending by levelCode.
 */
package com.talvador.dao.hibernate;

import com.talvador.domain.DutyLevel;

import java.util.List;
import org.hibernate.criterion.Order;

/**
 * DAO for DutyLevel.
 */
public class DutyLevelDAO extends BaseHibernateDAO2<DutyLevel> {

	public List findAll() {
		return createCriteria().addOrder(Order.asc("levelCode")).list();
	}
}
