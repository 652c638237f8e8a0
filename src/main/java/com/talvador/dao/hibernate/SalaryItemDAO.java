/*
 * Returns SalaryItem records from the inherited createCriteria, ordered ascending by itemCode.
 */
package com.talvador.dao.hibernate;

import com.talvador.domain.SalaryItem;

import java.util.List;
import org.hibernate.criterion.Order;

/**
 * DAO for SalaryItem.
 */
public class SalaryItemDAO extends BaseHibernateDAO2<SalaryItem> {

	public List findAll() {
		return createCriteria().addOrder(Order.asc("itemCode")).list();
	}
}
