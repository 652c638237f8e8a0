/*
 * Reads data dictionary items in two ways: it filters on one property with results ordered by
 * itemId, and it checks whether any item has a given parentId.
 */
package com.talvador.dao.hibernate;

import com.talvador.domain.DataDicItem;

import java.util.List;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * DAO for DataDicItem.
 */
public class DataDicItemDAO extends BaseHibernateDAO2<DataDicItem> {

	public List findByProperty(String propertyName, Object value) {
		return createCriteria(Restrictions.eq(propertyName, value)).addOrder(Order.asc("itemId")).list();
	}

	/**
	 * 是否有下级数据字典项
	 */
	public boolean isContainsSub(Integer itemId) {
		String hql = "select count(*) from com.talvador.domain.DataDicItem where parentId=:itemId";
		// True when the count is above zero, meaning at least one child item exists.
		return ((Number) getSession().createQuery(hql).setInteger("itemId", itemId).uniqueResult()).intValue() > 0;
	}
}
