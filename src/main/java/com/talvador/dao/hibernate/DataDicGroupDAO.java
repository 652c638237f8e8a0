/*
 * Returns DataDicGroup records from the inherited createCriteria, ordered ascending by groupId.
 */
package com.talvador.dao.hibernate;

import com.talvador.domain.DataDicGroup;

import java.util.List;
import org.hibernate.criterion.Order;

/**
 * DAO for DataDicGroup.
 */
public class DataDicGroupDAO extends BaseHibernateDAO2<DataDicGroup> {

	public List findAll() {
		return createCriteria().addOrder(Order.asc("groupId")).list();
	}
}
