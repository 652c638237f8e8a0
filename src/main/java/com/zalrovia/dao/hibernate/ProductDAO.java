package com.zalrovia.dao.hibernate;

import com.talvador.dao.hibernate.BaseHibernateDAO;
import com.zalrovia.domain.Product;

import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * A data access object (DAO) providing persistence and search support for
 * Product entities.
 * 
 * @see com.zalrovia.domain.Product
 */

public class ProductDAO extends BaseHibernateDAO {

	public Product findById(java.lang.Integer id){
		try {
			Product instance = (Product) getSession().get(
					"com.zalrovia.domain.Product", id);
			return instance;
		} catch (RuntimeException re) {
			// Any runtime failure is printed and reported as null, the same result as a missing
			// id.
			re.printStackTrace();
			return null;
		}
	}

	public void save(Product transientInstance) {
		Session session = getSession();
		Transaction tx = session.beginTransaction();
		session.saveOrUpdate(transientInstance);
		tx.commit();
	}
}
