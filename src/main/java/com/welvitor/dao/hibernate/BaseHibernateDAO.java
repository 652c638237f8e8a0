/*
 * Runs HQL lists and counts, loads entities by id, saves them and checks a property for
 * uniqueness, using the session from HibernateSessionFactory for an entity type.
 */
package com.welvitor.dao.hibernate;

import com.drasario.common.util.ReflectionUtils;
import com.talvador.dao.hibernate.HibernateSessionFactory;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

/**
 * Generic DAO on the shared HibernateSessionFactory; T comes from the subclass's type argument.
 */
public class BaseHibernateDAO<T> {

	public Session getSession() {
		return HibernateSessionFactory.getSession();
	}

	public List queryByHQL(String hql) {
		return getSession().createQuery(hql).list();
	}

	public Long queryCountByHQL(String hql) {
		// Expects a query that returns one Long, such as select count(*); uniqueResult fails if
		// the query yields more than one row.
		return (Long) getSession().createQuery(hql).uniqueResult();
	}

	public T findById(Integer id) {
		Class<T> clazz = ReflectionUtils.getSuperClassGenricType(this.getClass());
		return (T) getSession().get(clazz, id);
	}

	public void save(T transientInstance) {
		Session session = getSession();
		Transaction tx = session.beginTransaction();
		session.save(transientInstance);
		// Commits at once, so each save is its own transaction.
		tx.commit();
	}

	public List<T> findByProperty(String propertyName, Object value) {
		Class<T> clazz = ReflectionUtils.getSuperClassGenricType(this.getClass());
		return getSession().createCriteria(clazz).add(Restrictions.eq(propertyName, value)).list();
	}

	public boolean isPropertyUnique(String propertyName, Object newValue, Object oldValue) {
		// A null or unchanged value counts as unique with no query. Editing 'A' to 'A' gives true,
		// and editing 'A' to 'B' gives true only if no row has 'B'.
		if (newValue == null || newValue.equals(oldValue)) {
			return true;
		}
		return findByProperty(propertyName, newValue).isEmpty();
	}
}
