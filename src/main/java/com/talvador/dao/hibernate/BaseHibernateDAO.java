/*
 * Base class for the entity DAOs. It gets a session from HibernateSessionFactory and offers
 * helpers that run HQL or native SQL written by the caller, with or without paging. Each helper
 * asks the factory for the session when it is called.
 */
package com.talvador.dao.hibernate;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.Transaction;

public class BaseHibernateDAO implements IBaseHibernateDAO{
	public Session getSession(){
		return HibernateSessionFactory.getSession();
	}
	public List queryByHQL(String hql) {
		return getSession().createQuery(hql).list();
	}
	/**
	 * first is the zero-based index of the first row and max is the page size: first 20 with max
	 * 10 returns rows 21 to 30.
	 */
	public List queryByHQLForPagination(String hql,int first,int max) {
		return getSession().createQuery(hql).setFirstResult(first).setMaxResults(max).list();
	}
	public List queryBySQL(String sql) {
		return getSession().createSQLQuery(sql).list();
	}
	public List queryBySQLForPagination(String sql,int first,int max) {
		return getSession().createSQLQuery(sql).setFirstResult(first).setMaxResults(max).list();
	}
	/**
	 * The HQL must return a single count; HQL counts come back as Long, hence the cast, and a
	 * query with no result gives null and then a NullPointerException on intValue.
	 */
	public int queryCountByHQL(String hql){
		return ((Long)getSession().createQuery(hql).uniqueResult()).intValue();
	}
	public int queryCountBySQL(String sql){
		// The type of a native count depends on the JDBC driver, so it is read through Number and
		// not Long.
		return ((Number)getSession().createSQLQuery(sql).uniqueResult()).intValue();
	}
	/**
	 * Returns how many rows the bulk HQL update or delete touched, committed in its own
	 * transaction.
	 */
	public int updateByHQL(String hql) {
		Session session = getSession();
		Transaction tx = session.beginTransaction();
		int result = session.createQuery(hql).executeUpdate();
		tx.commit();
		return result;
	}

}
