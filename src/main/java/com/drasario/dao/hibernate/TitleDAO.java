/*
 * Title queries built on the base DAO's criteria, each returning titles in ascending titleCode
 * order.
 */
package com.drasario.dao.hibernate;

import com.talvador.dao.hibernate.BaseHibernateDAO2;
import com.drasario.domain.Title;

import java.util.List;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * DAO for Title.
 */
public class TitleDAO extends BaseHibernateDAO2<Title> {

	public List findAll() {
		return createCriteria().addOrder(Order.asc("titleCode")).list();
	}

	/**
	 * The titles of one title category, by code.
	 */
	public List findByCategory(Integer categoryId) {
		// Filters on the id of the linked titleCategory, so categoryId is compared with the
		// related category's key.
		return createCriteria(Restrictions.eq("titleCategory.titleCategoryId", categoryId)).addOrder(Order.asc("titleCode")).list();
	}
}
