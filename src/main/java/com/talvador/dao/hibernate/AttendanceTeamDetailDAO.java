package com.talvador.dao.hibernate;

import com.talvador.domain.AttendanceTeamDetail;
import com.talvador.domain.AttendanceTeamDetailItem;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * DAO for AttendanceTeamDetail; findById and save(detail) come from BaseHibernateDAO2. Each write
 * here commits its own transaction.
 */
public class AttendanceTeamDetailDAO extends BaseHibernateDAO2<AttendanceTeamDetail> {

	/**
	 * 保存考勤任务执行结果: replaces the detail's items with the given ones and saves the detail,
	 * in one transaction.
	 */
	public void save(AttendanceTeamDetail teamdetail, List<AttendanceTeamDetailItem> itemlist) {
		Session session = this.getSession();
		Transaction tx = session.beginTransaction();
		// The bulk delete runs first so the items saved below fully replace the old set; an empty
		// list leaves the detail with none.
		session.createQuery("delete from com.talvador.domain.AttendanceTeamDetailItem where teamDetail.id=:detailId")
				.setParameter("detailId", teamdetail.getId()).executeUpdate();
		session.saveOrUpdate(teamdetail);
		for (AttendanceTeamDetailItem item : itemlist) {
			session.save(item);
		}
		tx.commit();
	}

	/**
	 * 退回考勤任务: deletes the detail's items and saves the detail (status and modifyTime set by
	 * the caller), in one transaction.
	 */
	public void undo(AttendanceTeamDetail teamdetail) {
		Session session = this.getSession();
		Transaction tx = session.beginTransaction();
		// Bulk HQL deletes bypass the session, so item objects already loaded for this detail stay
		// in memory after their rows are gone.
		session.createQuery("delete from com.talvador.domain.AttendanceTeamDetailItem where teamDetail.id=:detailId")
				.setParameter("detailId", teamdetail.getId()).executeUpdate();
		session.saveOrUpdate(teamdetail);
		tx.commit();
	}
}
