package com.talvador.dao.hibernate;

import com.talvador.domain.SalaryTeamDetail;
import com.talvador.domain.SalaryTeamDetailItem;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * DAO for SalaryTeamDetail; findById and save(detail) come from BaseHibernateDAO2. Each write
 * here commits its own transaction.
 */
public class SalaryTeamDetailDAO extends BaseHibernateDAO2<SalaryTeamDetail> {

	/**
	 * 保存薪资任务执行结果: replaces the detail's items with the given ones and saves the detail,
	 * in one transaction.
	 */
	public void save(SalaryTeamDetail teamdetail, List<SalaryTeamDetailItem> itemlist) {
		Session session = this.getSession();
		// The transaction begins outside the try, so a failure to begin it needs no rollback.
		Transaction tx = session.beginTransaction();
		try {
			// Old items are removed first so the new list replaces them. A detail with no id yet
			// matches nothing, and an empty itemlist leaves it with no items.
			session.createQuery("delete from com.talvador.domain.SalaryTeamDetailItem where teamDetail.id=:detailId")
					.setParameter("detailId", teamdetail.getId()).executeUpdate();
			session.saveOrUpdate(teamdetail);
			for (SalaryTeamDetailItem item : itemlist) {
				session.save(item);
			}
			tx.commit();
		} catch (RuntimeException e) {
			tx.rollback();
			throw e;
		}
	}
}
