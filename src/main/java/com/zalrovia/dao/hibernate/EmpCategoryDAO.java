/*
 * Persists and queries EmpCategory rows that form a tree through parentId, with useStatus 0
 * marking rows in use. findByParentId goes through findByProperty, which returns only in-use rows,
 * and isContainsSub likewise counts only in-use children. isUnique and isPropertyUnique check a
 * value against rows of any useStatus: the first excludes a given id, and the second skips the
 * query when the value is null or unchanged. Only save begins and commits a transaction.
 */
package com.zalrovia.dao.hibernate;

import com.talvador.dao.hibernate.BaseHibernateDAO;
import com.zalrovia.domain.EmpCategory;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Expression;

/**
 * A data access object (DAO) providing persistence and search support for
 * EmpCategory entities.
 * 
 * @see com.zalrovia.domain.EmpCategory
 */
public class EmpCategoryDAO extends BaseHibernateDAO {
	private static final Log log = LogFactory.getLog(EmpCategoryDAO.class);
	// property constants
	public static final String EMP_CATEGORY_NAME = "empCategoryName";
	/**
	 * Shared by findByParentId and isContainsSub.
	 */
	public static final String PARENT_ID = "parentId";
	public static final String EMP_CATEGORY_CODE = "empCategoryCode";
	public static final String EMP_CATEGORY_DESC = "empCategoryDesc";

	/**
	 * Inserts or updates in its own transaction and rethrows any failure after logging it.
	 */
	public void save(EmpCategory transientInstance) {
		log.debug("saving EmpCategory instance");
		try {
			Session session = this.getSession();
			Transaction transaction = session.beginTransaction();
			session.saveOrUpdate(transientInstance);
			transaction.commit();
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			re.printStackTrace();
			throw re;
		}
	}

	/**
	 * Returns null when no row has this id.
	 */
	public EmpCategory findById(java.lang.Integer id) {
		log.debug("getting EmpCategory instance with id: " + id);
		try {
			EmpCategory instance = (EmpCategory) getSession().get(
					"com.zalrovia.domain.EmpCategory", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	/**
	 * Includes rows of every useStatus, sorted by code as text.
	 */
	public List findAll() {
		return getSession().createQuery(
				"from com.zalrovia.domain.EmpCategory order by empCategoryCode").list();
	}

	public List findByProperty(String propertyName, Object value) {
		log.debug("finding EmpCategory instance with property: " + propertyName
				+ ", value: " + value);
		try {
			// propertyName is placed into the query text, so it must be a mapped property name.
			String queryString = "from EmpCategory as model where model."
					+ propertyName + "= ? and model.useStatus=0";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, value);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}

	/**
	 * For example, parentId 3 returns the in-use categories whose parentId is 3.
	 */
	public List findByParentId(Object parentId) {
		return findByProperty(PARENT_ID, parentId);
	}

	/**
	 * The returned object is the managed one; no transaction is begun here.
	 */
	public EmpCategory merge(EmpCategory detachedInstance) {
		log.debug("merging EmpCategory instance");
		try {
			EmpCategory result = (EmpCategory) getSession().merge(
					detachedInstance);
			log.debug("merge successful");
			return result;
		} catch (RuntimeException re) {
			log.error("merge failed", re);
			throw re;
		}
	}
/**
 * 判断指定指定名称是否唯一 
 */
	public boolean isUnique(String propertyName, String propertyValue,
			Integer id) {
		// For example, name "A" with id 5 is unique when only row 5, or no row, has name "A".
		List resultList = this.getSession().createCriteria(
				"com.zalrovia.domain.EmpCategory")
				.add(Expression.eq(propertyName, propertyValue)).add(
						Expression.not(Expression
								.eq("empCategoryId", id))).list();
		if (resultList.size() == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 查看属性值是否唯一:创建或编辑时用（新值为空或与原值相同时视为唯一）
	 */
	public boolean isPropertyUnique(String propertyName, String newValue,
			String oldValue) {
		// On edit, an unchanged value returns true without a query, and a changed value must
		// appear in no row at all.
		if (newValue == null || newValue.equals(oldValue)) {
			return true;
		}
		return this.getSession().createCriteria(
				"com.zalrovia.domain.EmpCategory")
				.add(Expression.eq(propertyName, newValue)).list().size() == 0;
	}

	/**
	 * 判断当前code是否有子项
	 */
	public boolean isContainsSub(Integer categoryId) {
		List resultList = this.getSession().createCriteria(
				"com.zalrovia.domain.EmpCategory")
				.add(Expression.eq(PARENT_ID, categoryId)).add(Expression.eq("useStatus",Short.valueOf("0")))
				.list();
		if (resultList.size() == 0) {
			return false;
		} else {
			return true;
		}
	}

}
