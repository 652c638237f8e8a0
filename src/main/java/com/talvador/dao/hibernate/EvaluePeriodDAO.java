/*
 * Saves and looks up EvaluePeriod rows, each with begin and end dates and separate attendance,
 * salary and welfare status values. Every finder sorts the candidates by beginDate and returns the
 * first one, or null if there are none. When periods overlap, the one that starts earliest wins,
 * except in getLastPeriod, where the latest earlier start wins. save commits its own transaction,
 * while the finders only read.
 */
package com.talvador.dao.hibernate;

import com.talvador.domain.EvaluePeriod;
import com.drasario.common.util.FormatUtil;

import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class EvaluePeriodDAO extends BaseHibernateDAO {
	private static final Log log = LogFactory.getLog(EvaluePeriodDAO.class);
	/**
	 * saveOrUpdate inserts a new period or updates an existing one, and the commit writes it right
	 * away.
	 */
	public void save(EvaluePeriod transientInstance) {
		log.debug("saving EvaluePeriod instance");
		try {

			Session s = getSession();
			Transaction tx = s.beginTransaction();
			s.saveOrUpdate(transientInstance);
			tx.commit();
			log.debug("save successful");
		} catch (RuntimeException re) {
			re.printStackTrace();
			throw re;
		}
	}

	public EvaluePeriod findById(java.lang.Integer id) {
		log.debug("getting EvaluePeriod instance with id: " + id);
		try {
			EvaluePeriod instance = (EvaluePeriod) getSession().get(
					"com.talvador.domain.EvaluePeriod", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	/**
	 * 获取某一日期所在的评估周期
	 * @param date
	 * @return
	 */
	public EvaluePeriod getPeriodByDate(String date) {
		String hql = "from com.talvador.domain.EvaluePeriod where beginDate<=:date"
				+ " and endDate>=:date"
				+ " order by beginDate";
		List list = getSession().createQuery(hql).setString("date", date).list();
		if (list.size() == 0) {
			return null;
		} else {
			return (EvaluePeriod) list.get(0);
		}
	}

	/**
	 * 获取当前正在或将要考勤的评估周期
	 * @return
	 */
	public EvaluePeriod getCurrentAttendancePeriod() {
		// Candidates are periods whose attendanceStatus is below 8, earliest start first: a status
		// of 7 qualifies and 8 does not.
		String hql = "from com.talvador.domain.EvaluePeriod where attendanceStatus<8 order by beginDate";
		List list = getSession().createQuery(hql).list();
		if (list.size() == 0) {
			return null;
		} else {
			return (EvaluePeriod) list.get(0);
		}
	}
	
	
	/**
	 * 获取当前正在或将要计算薪金的评估周期
	 * @return
	 */
	public EvaluePeriod getCurrentSalaryPeriod(){
		// This test uses <=, so a salaryStatus of 8 still qualifies, while the attendance and
		// welfare finders leave out 8.
		String hql = "from com.talvador.domain.EvaluePeriod where salaryStatus<=8 order by beginDate";
		List list = getSession().createQuery(hql).list();
		if (list.size() == 0) {
			return null;
		} else {
			return (EvaluePeriod) list.get(0);
		}
	}
	
	/**
	 * 获取当前正在或将要计算福利的评估周期
	 * @return
	 */
	public EvaluePeriod getCurrentWelfarePeriod(){
		// Candidates are periods whose welfareStatus is below 8, taken by earliest beginDate.
		String hql = "from com.talvador.domain.EvaluePeriod where welfareStatus<8 order by beginDate";
		List list = getSession().createQuery(hql).list();
		if (list.size() == 0) {
			return null;
		} else {
			return (EvaluePeriod) list.get(0);
		}
	}
	
	
	
	/**
	 * 获取上个评估周期
	 * @return
	 */
	public EvaluePeriod getLastPeriod(Date thisBegDate) {
		
		// The date is formatted as yyyy-MM-dd and compared strictly, and the descending sort
		// returns the period with the latest beginDate before it, so a period that starts on that
		// same day is left out.
		String date=FormatUtil.formatDate("yyyy-MM-dd", thisBegDate);
		
		String hql = "from com.talvador.domain.EvaluePeriod where beginDate<'"
			+ date +"' order by beginDate desc";
		List list = getSession().createQuery(hql).list();
		if (list.size() == 0) {
			return null;
		} else {
			return (EvaluePeriod) list.get(0);
		}
		
	}
	
	/**
	 * 获取下个评估周期
	 * @return
	 */
	public EvaluePeriod getNextPeriod(Date thisEndDate) {
		
		// Returns the period with the earliest beginDate strictly after the given end date; a
		// period that begins on that same day is not returned.
		String date=FormatUtil.formatDate("yyyy-MM-dd", thisEndDate);
		
		String hql = "from com.talvador.domain.EvaluePeriod where beginDate>'"
			+ date +"' order by beginDate";
		List list = getSession().createQuery(hql).list();
		if (list.size() == 0) {
			return null;
		} else {
			return (EvaluePeriod) list.get(0);
		}
		
	}
}
