/*
 * Adds to BaseHibernateDAO2 a query for the TitleCategory rows with a given parentId, sorted by
 * code.
 */
package com.zalrovia.dao.hibernate;

import com.talvador.dao.hibernate.BaseHibernateDAO2;
import com.zalrovia.domain.TitleCategory;

import java.util.List;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * DAO for TitleCategory.
 */
public class TitleCategoryDAO extends BaseHibernateDAO2<TitleCategory> {

	/**
	 * The child categories of parentId, by code.
	 */
	public List findByParentId(Integer parentId) {
		// The sort names the property titleCategoryCode as a string, so renaming that property
		// fails only when the query runs.
		return createCriteria(Restrictions.eq("parentId", parentId)).addOrder(Order.asc("titleCategoryCode")).list();
	}
}
