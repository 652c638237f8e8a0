/*
 * Builds a criteria on the inherited createCriteria and returns DutySequence records sorted
 * ascending by sequenceCode.
 */
package com.talvador.dao.hibernate;

import com.talvador.domain.DutySequence;

import java.util.List;
import org.hibernate.criterion.Order;

/**
 * DAO for DutySequence.
 */
public class DutySequenceDAO extends BaseHibernateDAO2<DutySequence> {

	public List findAll() {
		return createCriteria().addOrder(Order.asc("sequenceCode")).list();
	}
}
