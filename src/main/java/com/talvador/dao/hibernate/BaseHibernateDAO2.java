/*
 * Generic DAO for one entity type T, fixed by a subclass such as ContractDAO that names T in its
 * extends clause. ReflectionUtils.getSuperClassGenricType reads that type argument from the
 * runtime class, so the id lookups and createCriteria expect to be called on such a subclass. The
 * query helpers run caller-written HQL or SQL, save and delete each commit their own transaction,
 * and findByUnique and isPropertyUnique are built on createCriteria.
 */
package com.talvador.dao.hibernate;

import com.drasario.common.util.ReflectionUtils;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

public class BaseHibernateDAO2<T> {
	/**
	 * Static and shared by every subclass, so log lines name BaseHibernateDAO2 and not the
	 * concrete DAO.
	 */
	private static final Log log = LogFactory.getLog(BaseHibernateDAO2.class);
	public Session getSession() {
		return HibernateSessionFactory.getSession();
	}

	/**
	 * 根据HQL语句检索
	 * 
	 * @param HQL
	 * @return
	 */
	public List queryByHQL(String HQL) {
		return getSession().createQuery(HQL).list();
	}

	/**
	 * 根据HQL语句分页检索
	 * 
	 * @param HQL
	 * @param first
	 * @param max
	 * @return
	 */
	public List queryByHQLForPagination(String HQL, int first, int max) {
		return getSession().createQuery(HQL).setFirstResult(first).setMaxResults(max).list();
	}

	/**
	 * 根据SQL语句检索
	 * 
	 * @param SQL
	 * @return
	 */
	public List queryBySQL(String SQL) {
		return getSession().createSQLQuery(SQL).list();
	}

	/**
	 * 根据SQL语句分页检索
	 * 
	 * @param SQL
	 * @param first
	 * @param max
	 * @return
	 */
	public List queryBySQLForPagination(String SQL, int first, int max) {
		return getSession().createSQLQuery(SQL).setFirstResult(first).setMaxResults(max).list();
	}

	/**
	 * 根据HQL语句查询数据条数
	 * @param HQL
	 * @return
	 */
	public int queryCountByHQL(String HQL) {
		return ((Long) getSession().createQuery(HQL).uniqueResult()).intValue();
	}

	/**
	 * 根据SQL语句查询数据条数
	 * @param SQL
	 * @return
	 */
	public int queryCountBySQL(String SQL) {
		return ((Number) getSession().createSQLQuery(SQL).uniqueResult()).intValue();
	}
	/**
	 * 保存一个对象
	 * 
	 * @param transientInstance
	 */
	public void save(T transientInstance) throws HibernateException {
		Session session = this.getSession();
		Transaction tx = session.beginTransaction();
		session.save(transientInstance);
		tx.commit();
	}

	/**
	 * 删除一个对象
	 * 
	 * @param persistentInstance
	 */
	public void delete(T persistentInstance) throws HibernateException {
		Session session = this.getSession();
		Transaction tx = session.beginTransaction();
		session.delete(persistentInstance);
		tx.commit();
	}

	/**
	 * 根据ID查找对象
	 * 
	 * @param id
	 * @return
	 */
	public T findById(Integer id) {
		try {
			Class<T> clazz = ReflectionUtils.getSuperClassGenricType(this
					.getClass());
			T instance = (T) getSession().get(
					clazz, id);
			return instance;
		} catch (Exception re) {
			log.error("get failed", re);
			re.printStackTrace();
			return null;
		}
	}
	/**
	 * 根据ID查找对象
	 * 
	 * @param id
	 * @return
	 */
	public T findById(Long id) {
		try {
			Class<T> clazz = ReflectionUtils.getSuperClassGenricType(this
					.getClass());
			T instance = (T) getSession().get(
					clazz, id);
			return instance;
		}catch (HibernateException e) {
			return null;
		}
	}

	/**
	 * 查看属性值是否唯一:创建或编辑时用
	 * 
	 * @param propertyName
	 * @param newValue
	 * @param oldValue
	 * @return
	 */
	public boolean isPropertyUnique(String propertyName, Object newValue,
			Object oldValue) {
		Object object = null;
		// A null new value, or one equal to the old value (an edit that leaves the property as it
		// was), counts as unique without a query; otherwise the value is unique only if no T
		// already holds it.
		if (newValue == null || newValue.equals(oldValue)) {
			return true;
		}
		object = findByUnique(propertyName, newValue);
		return (object == null);
	}

	/**
	 * 根据查询条件查找唯一值
	 * 
	 * @param propertyName
	 * @param value
	 * @return
	 */
	public T findByUnique(String propertyName, Object value) {
		// uniqueResult returns null when nothing matches and throws when more than one row
		// matches, so the property is expected to be unique.
		Criterion criterion = Restrictions.eq(propertyName, value);
		return (T) createCriteria(criterion).uniqueResult();
	}

	/**
	 * Adds each criterion to a Criteria on T, which joins them with AND; with no arguments the
	 * query matches every row of T.
	 */
	public Criteria createCriteria(Criterion... criterions) {
		Class<T> clazz = ReflectionUtils.getSuperClassGenricType(this
				.getClass());

		Criteria criteria = getSession().createCriteria(clazz);
		for (Criterion c : criterions) {
			criteria.add(c);
		}
		return criteria;
	}

	/**
	 * 根据UUID查找对象
	 * @param id
	 * @return
	 */
	public T queryByUUId(String id) {
		try {
			Class<T> clazz = ReflectionUtils.getSuperClassGenricType(this
					.getClass());
			T instance = (T) getSession().get(
					clazz, id);
			return instance;
		} catch (HibernateException e) {
			e.printStackTrace();
			return null;
		}
	}
}
