package com.talvador.dao.hibernate;

import com.talvador.domain.BlackList;

import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * DAO for BlackList: findById and save come from BaseHibernateDAO2; update commits its own
 * transaction like save.
 */
public class BlackListDAO extends BaseHibernateDAO2<BlackList> {

	/**
	 * saveOrUpdate accepts a new instance as well as a detached one; the change is committed
	 * before returning.
	 */
	public void update(BlackList persistentInstance) {
		Session session = this.getSession();
		Transaction tx = session.beginTransaction();
		session.saveOrUpdate(persistentInstance);
		tx.commit();
	}
}
