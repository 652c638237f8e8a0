/*
 * Builds a criteria on the inherited createCriteria and returns AttendanceType records sorted
 * ascending by typeCode.
 */
package com.talvador.dao.hibernate;

import com.talvador.domain.AttendanceType;

import java.util.List;
import org.hibernate.criterion.Order;

/**
 * DAO for AttendanceType.
 */
public class AttendanceTypeDAO extends BaseHibernateDAO2<AttendanceType> {

	public List findAll() {
		return createCriteria().addOrder(Order.asc("typeCode")).list();
	}
}
