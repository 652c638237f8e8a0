/*
 * Data access for Attendance records through the session from BaseHibernateDAO. save and delete
 * each begin and commit their own transaction, while the finders only read. findByHRLeader gets
 * ids with native SQL and then loads each one through findById, so it makes one more lookup per
 * id.
 */
package com.talvador.dao.hibernate;

import com.talvador.domain.Attendance;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Restrictions;

public class AttendanceDAO extends BaseHibernateDAO {
	private static final Log log = LogFactory.getLog(AttendanceDAO.class);

	/**
	 * saveOrUpdate inserts a new Attendance or updates one that already has an identifier, and the
	 * commit writes it at once; a failure is printed and rethrown to the caller.
	 */
	public void save(Attendance transientInstance) {
		log.debug("saving Attendance instance");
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

	public void delete(Attendance persistentInstance) {
		log.debug("deleting Attendance instance");
		try {
			Session s = getSession();
			Transaction tx = s.beginTransaction();
			s.delete(persistentInstance);
			tx.commit();
			log.debug("del successful");
		} catch (RuntimeException re) {
			re.printStackTrace();
			throw re;
		}
	}

	/**
	 * get returns null, not an exception, when no Attendance has this id.
	 */
	public Attendance findById(java.lang.Integer id) {
		log.debug("getting Attendance instance with id: " + id);
		try {
			Attendance instance = (Attendance) getSession().get(
					"com.talvador.domain.Attendance", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	
	/**
	 * Both bounds are inclusive, so a record whose occurrenceDate equals beginDate or endDate is
	 * returned; no ordering is added, so the order of the list is not fixed.
	 */
	public List findbyEmpIdAndPeriod(Integer empId,Date beginDate,Date endDate){
		return getSession().createCriteria("com.talvador.domain.Attendance").add(Expression.eq("attendanceEmpId", empId))
		.add(Restrictions.ge("occurrenceDate",beginDate))
		.add(Restrictions.le("occurrenceDate",endDate)).list();
	}
	
	public List findByHRLeader(Integer hrLeaderId){
		
		try{
			List itemList = new ArrayList();
			// distinct stops an attendance id from repeating when the left joins match more than
			// one row; only records with status 1 under duties whose hrleaderid equals the
			// argument are kept.
			String sql = "SELECT distinct attendanceId FROM `drasario`.`hr_tbl_attendance` " + 
			" left join oa_tbl_employee on oa_tbl_employee.empid=hr_tbl_attendance.attendanceempId " + 
			" left join oa_tbl_duty on oa_tbl_duty.dutyId =oa_tbl_employee.dutyId " + 
			" where oa_tbl_duty.hrleaderid= "+hrLeaderId+" and hr_tbl_attendance.status=1";
			
			// Each id from the single-column query is loaded as a full Attendance; an id with no
			// entity would put a null into the list.
			List<Integer> itemIdList = getSession().createSQLQuery(sql).list();
			
			for(Integer itemId:itemIdList){
				itemList.add(this.findById(itemId));
			}
		return itemList;
		}catch(RuntimeException re){
			throw re;
		}
	}

}
