/*
 * Persists and queries employee file records together with the Employee each one points to, using
 * the Hibernate session returned by the inherited getSession(). Every write method begins a
 * transaction on that session, links or saves the file and employee, and for hiring steps moves
 * staged child rows from a temporary check id to the new file id before committing; a
 * RuntimeException is printed and rethrown. Reads run HQL with a caller-supplied fragment
 * appended, or plain SQL over the session's JDBC connection, as findBySql does to collect ids that
 * getEmpFileList then loads. getFocusCount assembles a map of dashboard counts.
 */
package com.talvador.dao.hibernate;

import com.talvador.domain.EmployeeFile;
import com.talvador.domain.ObjChangeLog;
import com.talvador.domain.Track;
import com.talvador.domain.TrackInstance;
import com.drasario.common.util.FormatUtil;
import com.drasario.common.util.JDBCUtil;
import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.domain.Employee;
import com.zalrovia.dao.hibernate.SysConfDAO;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Example;

/**
 * Holds no state beyond the static logger; each method obtains its session from getSession() when
 * it runs, and getEmpFileList does so once per id.
 */
public class EmployeeFileDAO extends BaseHibernateDAO {
	private static final Log log = LogFactory.getLog(EmployeeFileDAO.class);

	/**
	 * 保存员工档案
	 * 
	 * @param empfile
	 */
	public void save(EmployeeFile empfile) {
		// Inserts the file alone in one transaction; unlike update, save(emp, empfile), empnew and
		// updatetrack, it does not set the file's employee, so the link is whatever the caller put
		// on empfile.
		log.debug("saving EmployeeFile instance");
		try {
			Session session = getSession();
			Transaction transaction = session.beginTransaction();
			session.save(empfile);
			transaction.commit();
			log.debug("save successful");
		} catch (RuntimeException re) {
			re.printStackTrace();
			throw re;
		}

	}

	/**
	 * 按员工ID查询员工档案
	 * 
	 * @param empid
	 * @return
	 */
	public EmployeeFile findByEmpId(Integer empid) {
		// Selects the file whose employee has this id. uniqueResult gives null when nothing
		// matches and throws when several rows match; that exception, like any other here, is
		// printed and swallowed, so the caller also receives null.
		try {
			Session session = getSession();
			Query query = session
					.createQuery("from com.talvador.domain.EmployeeFile where oaTblEmployee.empId="
							+ empid);
			return (EmployeeFile) query.uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 员工修改
	 * 
	 * @param emp
	 * @param empfile
	 * @param loglist
	 */
	public void update(Employee emp, EmployeeFile empfile,
			List<ObjChangeLog> loglist) {
		// Writes an employee edit as one transaction: the file is saved with emp as its employee,
		// emp's fields are written back, and each entry in loglist is inserted; an empty loglist
		// adds no log rows.
		log.debug("saving EmployeeFile instance");
		try {
			Session session = getSession();
			Transaction transaction = session.beginTransaction();
			// The link is set before save so that the stored file row references emp.
			empfile.setOaTblEmployee(emp);
			session.save(empfile);
			// Evicting emp first detaches it, so update reattaches it as a detached object and its
			// current field values are written when the transaction commits.
			session.evict(emp);
			session.update(emp);
			// The loop variable named log shadows the static logger inside the loop only; the
			// log.debug call after the loop still reaches the class logger.
			for (ObjChangeLog log : loglist) {
				session.save(log);
			}
			transaction.commit();
			log.debug("save successful");
		} catch (RuntimeException re) {
			re.printStackTrace();
			throw re;
		}

	}

	/**
	 * 面谈确定后，入职
	 * 
	 * @param emp
	 * @param empfile
	 */
	public void save(Employee emp, EmployeeFile empfile) {
		// Hires a registered person: the registration's employee id is kept, emp is stored as a
		// new row, the file is saved against it, and child rows staged under the old id are moved
		// to the new file, all in one transaction.
		try {
			Session session = getSession();
			Transaction transaction = session.beginTransaction();
			// 更新员工登记的记录为新的
			Integer sequenceValue = emp.getEmpId();
			// The old id is already held in sequenceValue; clearing it makes session.save treat
			// emp as a new row and give it a new id, while the registration row it came from is
			// not touched by this method.
			emp.setEmpId(null);
			session.save(emp);
			empfile.setOaTblEmployee(emp);
			// The file is saved before the bulk updates because empfile.getId() is concatenated
			// into each of them.
			session.save(empfile);
			// 更新相关附表
			session
					.createQuery(
							"update com.talvador.domain.FileEducation set empFileId="
									+ empfile.getId()
									+ ",empFileCheckId=0 where empFileCheckId="
									+ sequenceValue).executeUpdate();
			// All nine updates share one shape: rows whose empFileCheckId equals the old employee
			// id get empFileId set to the new file id and empFileCheckId reset to 0, so the
			// staging key no longer finds them. Example: old id 57 and new file id 9 turn
			// FileFamily rows with empFileCheckId 57 into empFileId 9, empFileCheckId 0.
			session
					.createQuery(
							"update com.talvador.domain.FileFamily set empFileId="
									+ empfile.getId()
									+ ",empFileCheckId=0 where empFileCheckId="
									+ sequenceValue).executeUpdate();
			session
					.createQuery(
							"update com.talvador.domain.FileWorkresumes set empFileId="
									+ empfile.getId()
									+ ",empFileCheckId=0 where empFileCheckId="
									+ sequenceValue).executeUpdate();
			session
					.createQuery(
							"update com.talvador.domain.FileCertificate set empFileId="
									+ empfile.getId()
									+ ",empFileCheckId=0 where empFileCheckId="
									+ sequenceValue).executeUpdate();
			session
					.createQuery(
							"update com.talvador.domain.FileTitle set empFileId="
									+ empfile.getId()
									+ ",empFileCheckId=0 where empFileCheckId="
									+ sequenceValue).executeUpdate();
			session
					.createQuery(
							"update com.talvador.domain.FileAward set empFileId="
									+ empfile.getId()
									+ ",empFileCheckId=0 where empFileCheckId="
									+ sequenceValue).executeUpdate();
			session
					.createQuery(
							"update com.talvador.domain.FilePunishment set empFileId="
									+ empfile.getId()
									+ ",empFileCheckId=0 where empFileCheckId="
									+ sequenceValue).executeUpdate();
			session
					.createQuery(
							"update com.talvador.domain.FileGuarantor set empFileId="
									+ empfile.getId()
									+ ",empFileCheckId=0 where empFileCheckId="
									+ sequenceValue).executeUpdate();
			session
					.createQuery(
							"update com.talvador.domain.FileAttachment set empFileId="
									+ empfile.getId()
									+ ",empFileCheckId=0 where empFileCheckId="
									+ sequenceValue).executeUpdate();

			// Both inserts and all nine updates become permanent together at this commit.
			transaction.commit();
			log.debug("save successful");
		} catch (RuntimeException re) {
			re.printStackTrace();
			throw re;
		}
	}

	/**
	 * 填表通知后，保存人员相关信息
	 * 
	 * @param emp
	 * @param empfile
	 * @param track
	 */
	public void empnew(Employee emp, EmployeeFile empfile, Track track) {
		// Saves the person and file after the fill-in notice. A non-null empId means an existing
		// registration row is reattached and updated; a null one means emp is inserted.
		try {
			Session session = getSession();
			Transaction tx = session.beginTransaction();
			if (emp.getEmpId() != null) {
				// 登记更新
				session.evict(emp);
				session.update(emp);
			} else {
				// 系统插入
				session.save(emp);
			}
			empfile.setOaTblEmployee(emp);
			session.save(empfile);
			// Here the staging key comes from the track's related object id, not from emp, so it
			// is read before the track is re-pointed further down.
			Integer sequenceValue = track.getTrackRelaObjectId();
			session
					.createQuery(
							"update com.talvador.domain.FileEducation set empFileId="
									+ empfile.getId()
									+ ",empFileCheckId=0 where empFileCheckId="
									+ sequenceValue).executeUpdate();
			session
					.createQuery(
							"update com.talvador.domain.FileFamily set empFileId="
									+ empfile.getId()
									+ ",empFileCheckId=0 where empFileCheckId="
									+ sequenceValue).executeUpdate();
			session
					.createQuery(
							"update com.talvador.domain.FileWorkresumes set empFileId="
									+ empfile.getId()
									+ ",empFileCheckId=0 where empFileCheckId="
									+ sequenceValue).executeUpdate();
			session
					.createQuery(
							"update com.talvador.domain.FileCertificate set empFileId="
									+ empfile.getId()
									+ ",empFileCheckId=0 where empFileCheckId="
									+ sequenceValue).executeUpdate();
			session
					.createQuery(
							"update com.talvador.domain.FileTitle set empFileId="
									+ empfile.getId()
									+ ",empFileCheckId=0 where empFileCheckId="
									+ sequenceValue).executeUpdate();
			session
					.createQuery(
							"update com.talvador.domain.FileAward set empFileId="
									+ empfile.getId()
									+ ",empFileCheckId=0 where empFileCheckId="
									+ sequenceValue).executeUpdate();
			session
					.createQuery(
							"update com.talvador.domain.FilePunishment set empFileId="
									+ empfile.getId()
									+ ",empFileCheckId=0 where empFileCheckId="
									+ sequenceValue).executeUpdate();
			session
					.createQuery(
							"update com.talvador.domain.FileGuarantor set empFileId="
									+ empfile.getId()
									+ ",empFileCheckId=0 where empFileCheckId="
									+ sequenceValue).executeUpdate();
			session
					.createQuery(
							"update com.talvador.domain.FileAttachment set empFileId="
									+ empfile.getId()
									+ ",empFileCheckId=0 where empFileCheckId="
									+ sequenceValue).executeUpdate();
			// For a track whose related object is EmployeeCheckImport the track is neither
			// re-pointed nor saved; for any other value, including null since the literal is the
			// receiver of equals, its related id becomes the new file id and it is saved in the
			// same transaction.
			if (!"EmployeeCheckImport".equals(track.getTrackRelaObject())) {
				track.setTrackRelaObjectId(empfile.getId());
				session.save(track);
			}
			tx.commit();
			log.debug("save successful");
		} catch (RuntimeException re) {
			re.printStackTrace();
			throw re;
		}
	}

	/**
	 * 自动生成入职通知书流程环节
	 * 
	 * @param emp
	 * @param empfile
	 * @param track
	 * @param instance
	 */
	public void updatetrack(Employee emp, EmployeeFile empfile, Track track,
			TrackInstance instance) {
		// Builds the onboarding-notice step in one transaction: saves the file for emp, writes emp
		// back, clears the track's existing instances and stores the track together with its new
		// instance.
		try {
			Session session = getSession();
			Transaction transaction = session.beginTransaction();
			empfile.setOaTblEmployee(emp);
			session.save(empfile);
			session.evict(emp);
			session.update(emp);

			// The delete runs before instance is saved so the new instance is not removed along
			// with the old ones; every TrackInstance with this track id is deleted, whatever its
			// status.
			session
					.createQuery(
							"delete from com.talvador.domain.TrackInstance where hrTblTrack.trackId="
									+ track.getTrackId()).executeUpdate();

			session.save(track);
			session.save(instance);
			transaction.commit();
			log.debug("save successful");
		} catch (RuntimeException re) {
			re.printStackTrace();
			throw re;
		}
	}

	/**
	 * 员工登记初步审核
	 * 
	 * @param emp
	 * @param empfile
	 * @param instance
	 */
	public void empcheck(Employee emp, EmployeeFile empfile,
			TrackInstance instance) {
		// Inserts employee, file and instance in one transaction; the file's employee link is not
		// set here, so it stays as the caller left it.
		try {
			Session session = getSession();
			Transaction transaction = session.beginTransaction();
			session.save(emp);
			session.save(empfile);
			session.save(instance);
			transaction.commit();
		} catch (RuntimeException re) {
			re.printStackTrace();
			throw re;
		}
	}

	/**
	 * Session.get returns null when no file has this id instead of throwing; other failures are
	 * logged and rethrown.
	 */
	public EmployeeFile findById(java.lang.Integer id) {
		log.debug("getting EmployeeFile instance with id: " + id);
		try {
			EmployeeFile instance = (EmployeeFile) getSession().get(
					"com.talvador.domain.EmployeeFile", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	/**
	 * 在职员工档案查询
	 * 
	 * @param deptWhere
	 * @return
	 */
	public List findForEmployeeFileQuery(String deptWhere) {
		// deptWhere is placed verbatim between the fixed filter and the ordering, so it must be
		// empty or begin with a connective such as ' and '. Selects files whose employee has
		// empStatus 0 and userType 4, sorted by employee code.
		try {
			String queryString = "from EmployeeFile as model where model.oaTblEmployee.empStatus=0 and model.oaTblEmployee.userType=4 "
					+ deptWhere;
			queryString += " order by model.oaTblEmployee.empCode";
			Query queryObject = getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}

	/**
	 * 离职檔查询
	 * 
	 * @param deptWhere
	 * @return
	 */
	public List findForSeparateQuery(String deptWhere) {
		// Same shape as findForEmployeeFileQuery, except that it selects employees with empStatus
		// 1.
		try {
			String queryString = "from EmployeeFile as model where model.oaTblEmployee.empStatus=1 and model.oaTblEmployee.userType=4 "
					+ deptWhere;
			queryString += " order by model.oaTblEmployee.empCode";
			Query queryObject = getSession().createQuery(queryString);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}

	/**
	 * 通过sql获得查询的档案ID集合
	 * @param sql
	 * @return
	 */
	public List findBySql(String sql) {
		// 将sql中的{deptcontains#deptid}部分转换为下级部门条件
		while (sql.indexOf("{deptcontains#") != -1) {
			// Each pass expands one placeholder such as {deptcontains#12} into the sub-department
			// condition on oa_tbl_employee.DeptId. String.replace swaps every copy of that exact
			// placeholder, so repeated uses of one id are handled in one pass. A non-numeric id
			// makes Integer.valueOf throw NumberFormatException.
			DepartmentDAO deptdao = new DepartmentDAO();
			JDBCUtil jdbcutil = new JDBCUtil();
			int beginIndex = sql.indexOf("deptcontains#");
			int endIndex = sql.indexOf("}", beginIndex);
			// 13 is the length of 'deptcontains#', so the id starts just after the '#' and ends at
			// the next '}'; in '{deptcontains#12}' the id read is '12'.
			String parentId = sql.substring(beginIndex + 13, endIndex);
			String subdeptwhere = "";
			subdeptwhere = jdbcutil.parseSubDeptWhere(Integer.valueOf(parentId),
					"oa_tbl_employee.DeptId", deptdao);
			String containsStr = "{deptcontains#" + parentId + "}";
			sql = sql.replace(containsStr, subdeptwhere);
		}
		
		//将sql中的{educationcontains#educationid}部分转换为下级学历条件
		while (sql.indexOf("{educationcontains#") != -1) {
			DataDicItemDAO itemdao = new DataDicItemDAO();
			JDBCUtil jdbcutil = new JDBCUtil();
			int beginIndex = sql.indexOf("educationcontains#");
			int endIndex = sql.indexOf("}", beginIndex);
			// 18 is the length of 'educationcontains#'; the expansion produces a condition on
			// column hr_tbl_employeefile.Education.
			String parentId = sql.substring(beginIndex + 18, endIndex);
			String subeducationwhere = "";
			subeducationwhere = jdbcutil.parseSubEducationWhere(Integer.valueOf(parentId),
					"hr_tbl_employeefile.Education", itemdao);
			String containsStr = "{educationcontains#" + parentId + "}";
			sql = sql.replace(containsStr, subeducationwhere);
		}
		
		// The expanded text runs over the session's JDBC connection, so it is plain SQL using
		// table and column names, not HQL.
		List resultlist = new ArrayList();
		Session session = this.getSession();
		try {
			Connection conn = session.connection();
			Statement stm = conn.createStatement();
			ResultSet rs = stm.executeQuery(sql);
			while (rs.next()) {
				// Only column 1 is read, as an int; JDBC getInt yields 0 for SQL NULL. A
				// HibernateException or SQLException is printed, and the method returns the ids
				// gathered up to that point, possibly none.
				Integer empfileId = rs.getInt(1);
				resultlist.add(empfileId);
			}
			rs.close();
			stm.close();
		} catch (HibernateException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return resultlist;
	}
	/**
	 * 获得档案对象集合
	 * @param empfileIds
	 * @return
	 */
	public List getEmpFileList(List empfileIds){
		// Loads each id in list order with Session.get; an id with no row puts null at that
		// position, and an element that is not an Integer throws ClassCastException.
		List resultlist=new ArrayList();
		Iterator iter=empfileIds.iterator();
		while(iter.hasNext()){
			Integer empfileId=(Integer)iter.next();
			EmployeeFile empfile=(EmployeeFile)getSession().get("com.talvador.domain.EmployeeFile", empfileId);
			resultlist.add(empfile);
		}
		return resultlist;
	}

	/**
	 * Example.create builds a criterion from the instance's non-null simple properties; Hibernate
	 * leaves the identifier and associations out of the comparison.
	 */
	public List findByExample(EmployeeFile instance) {
		log.debug("finding EmployeeFile instance by example");
		try {
			List results = getSession().createCriteria(
					"com.talvador.domain.EmployeeFile").add(
					Example.create(instance)).list();
			log.debug("find by example successful, result size: "
					+ results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			throw re;
		}
	}

	/**
	 * 我的待办事项
	 * 
	 * @param authorizehql
	 * @return
	 */
	public Map<String, Integer> getFocusCount(String authorizehql) {
		// now is captured once so every window below is measured from the same instant. Each count
		// is stored under a string code, and the same authorization condition is applied after its
		// '@' placeholders are rewritten for the entity being counted.
		Date now = new Date();
		SysConfDAO confdao = new SysConfDAO();
		Map<String, Integer> countMap = new HashMap<String, Integer>();
		// 转为档案表的
		String authorizewhere = " and "
				+ authorizehql.replaceAll("@", "empfile.oaTblEmployee.oaTblDuty.");
		// 在职人员总数
		String hql1000 = "select count(*) from com.talvador.domain.EmployeeFile as empfile where empfile.oaTblEmployee.empStatus=0 and empfile.oaTblEmployee.userType=4 ";
		// authorizehql must be a complete condition with '@' standing for a duty path, because it
		// is always joined with ' and '; for example, '@dutyId=3' becomes ' and
		// empfile.oaTblEmployee.oaTblDuty.dutyId=3'.
		countMap.put("1000", queryCountByHQL(hql1000 + authorizewhere));
		// 临近预计转正日期但未转正的员工 数量
		// 从系统参数表中获取相应参数设置的值
		int beforeDay = Integer.valueOf(
				confdao.findById(Integer.valueOf(1))
						.getConfValue()).intValue();
		// Config row 1's value must parse as an integer day count, otherwise Integer.valueOf
		// throws. With 7, endDate is seven days after now, and datediff(planFormalDate,
		// endDate)<=0 keeps every planned date up to that day, including dates already passed.
		String endDate = FormatUtil.formatDate("yyyy-MM-dd", DateUtils.addDays(
				now, beforeDay));
		String hql1001 = "select count(*) from com.talvador.domain.EmployeeFile as empfile where  empfile.formalStatus=0 and empfile.oaTblEmployee.empStatus=0 and empfile.oaTblEmployee.userType=4 and datediff(empfile.planFormalDate,'"
				+ endDate + "')<=0";
		// 添加部门的限制
		countMap.put("1001", queryCountByHQL(hql1001 + authorizewhere));
		// 最近转正的人员 数量
		beforeDay = Integer.valueOf(
				confdao.findById(Integer.valueOf(2))
						.getConfValue()).intValue();
		// Config row 2 gives a look-back window: with 30, begDate is 30 days before now, endDate
		// is today, and the two datediff bounds keep real dates within that closed range.
		String begDate = FormatUtil.formatDate("yyyy-MM-dd", DateUtils.addDays(
				now, -beforeDay));
		endDate = FormatUtil.formatDate("yyyy-MM-dd", now);
		String hql1011 = "select count(*) from com.talvador.domain.EmployeeFile as empfile where empfile.formalStatus=1 and empfile.oaTblEmployee.empStatus=0 and empfile.oaTblEmployee.userType=4 and datediff(empfile.realFormalDate,'"
				+ begDate + "')>=0 and datediff(empfile.realFormalDate,'"
				+ endDate + "')<=0";
		// 添加部门的限制
		countMap.put("1011", queryCountByHQL(hql1011 + authorizewhere));
		// 今天预计转正的员工 数量
		String hql1002 = "select count(*) from com.talvador.domain.EmployeeFile as empfile where empfile.formalStatus=1 and empfile.oaTblEmployee.empStatus=0 and empfile.oaTblEmployee.userType=4 and datediff(empfile.planFormalDate,now())=0";
		// 添加部门的限制
		countMap.put("1002", queryCountByHQL(hql1002 + authorizewhere));
		// 近期过生日的员工 数量
		// 从系统参数表中获取相应参数设置的值
		beforeDay = Integer.valueOf(
				confdao.findById(Integer.valueOf(3))
						.getConfValue()).intValue();
		// Birthdays are compared by month and day only. DATE_FORMAT rewrites both sides into one
		// fixed leap year, which also keeps 29 February birthdays valid.
		endDate = FormatUtil.formatDate("yyyy-MM-dd", DateUtils.addDays(now,
				beforeDay));
		begDate = FormatUtil.formatDate("yyyy-MM-dd", now);
		String hql1003 = "select count(*) from com.talvador.domain.EmployeeFile as empfile where empfile.oaTblEmployee.empStatus=0 and empfile.oaTblEmployee.userType=4 ";
		// 日期范围跨年（12月至次年1月）时，分成两段比较
		if (begDate.substring(5).compareTo(endDate.substring(5)) > 0
				&& "12".equals(begDate.substring(5, 7))
				&& "01".equals(endDate.substring(5, 7))) {
			// This branch is taken when the window starts in December and ends in January, so the
			// start's MM-dd sorts after the end's. The range is then split into start through 31
			// December, or 1 January through end.
			hql1003 += " and ((DateDiff(DATE_FORMAT(empfile.oaTblEmployee.birthday,'2008-%m-%d'),DATE_FORMAT('"
					+ begDate
					+ "','2008-%m-%d'))>=0"
					+ " and DateDiff(DATE_FORMAT(empfile.oaTblEmployee.birthday,'2008-%m-%d'),DATE_FORMAT('2008-12-31','2008-%m-%d'))<=0)"
					+ " or(DateDiff(DATE_FORMAT(empfile.oaTblEmployee.birthday,'2008-%m-%d'),DATE_FORMAT('"
					+ endDate
					+ "','2008-%m-%d'))<=0"
					+ " and DateDiff(DATE_FORMAT(empfile.oaTblEmployee.birthday,'2008-%m-%d'),DATE_FORMAT('2008-01-01','2008-%m-%d'))>=0))";
		} else {
			// Example: a start of 03-10 and an end of 03-17 keep birthdays from 03-10 through
			// 03-17 inclusive.
			hql1003 += " and DateDiff(DATE_FORMAT(empfile.oaTblEmployee.birthday,'2008-%m-%d'),DATE_FORMAT('"
					+ begDate
					+ "','2008-%m-%d'))>=0"
					+ " and DateDiff(DATE_FORMAT(empfile.oaTblEmployee.birthday,'2008-%m-%d'),DATE_FORMAT('"
					+ endDate + "','2008-%m-%d'))<=0";
		}
		// 添加部门的限制
		countMap.put("1003", queryCountByHQL(hql1003 + authorizewhere));
		// 今天过生日的员工 数量
		String hql1004 = "select count(*) from com.talvador.domain.EmployeeFile as empfile where empfile.oaTblEmployee.empStatus=0 and empfile.oaTblEmployee.userType=4 and DateDiff(DATE_FORMAT(empfile.oaTblEmployee.birthday,'2008-%m-%d'),DATE_FORMAT(now(),'2008-%m-%d'))=0";
		// 添加部门的限制
		countMap.put("1004", queryCountByHQL(hql1004 + authorizewhere));
		// 已申报辞职、即将到离职日期的人员 数量
		beforeDay = Integer.valueOf(
				confdao.findById(Integer.valueOf(5))
						.getConfValue()).intValue();
		// hql1005 joins file, track instance and separation form. The form belongs to the file,
		// the instance is open (instanceStatus 0) on a track with trackStatus 1 whose related
		// object is that form, and the separation date falls on or before now plus config row 5's
		// days.
		endDate = FormatUtil.formatDate("yyyy-MM-dd", DateUtils.addDays(
				now, beforeDay));
		String hql1005 = "select count(*) from com.talvador.domain.EmployeeFile as empfile,com.talvador.domain.TrackInstance as instance"
				+ ",com.talvador.domain.SeparationForm as form where form.empFileId=empfile.id and empfile.oaTblEmployee.empStatus=0 and empfile.oaTblEmployee.userType=4 "
				+ "and instance.instanceStatus=0 "
				+ "and instance.hrTblTrack.trackRelaObject='SeparationForm' and instance.hrTblTrack.trackStatus=1 "
				+ "and form.formId=instance.hrTblTrack.trackRelaObjectId and datediff(form.separationDate,'"
				+ endDate + "')<=0";
		// 添加部门的限制
		countMap.put("1005", queryCountByHQL(hql1005 + authorizewhere));
		// 离职人员数量
		// 最近几天的范围
		beforeDay = Integer.valueOf(
				confdao.findById(Integer.valueOf(6))
						.getConfValue()).intValue();
		// Config row 6 sets the look-back for employees with empStatus 1; separationDate must lie
		// between begDate and today inclusive.
		begDate = FormatUtil.formatDate("yyyy-MM-dd", DateUtils.addDays(
				now, -beforeDay));
		endDate = FormatUtil.formatDate("yyyy-MM-dd", now);
		String hql1012 = "select count(*) from com.talvador.domain.EmployeeFile as empfile where empfile.oaTblEmployee.empStatus=1 and empfile.oaTblEmployee.userType=4 and datediff(empfile.oaTblEmployee.separationDate,'"
				+ begDate + "')>=0 and " + "datediff(empfile.oaTblEmployee.separationDate,'" + endDate + "')<=0";
		// 添加部门的限制
		countMap.put("1012", queryCountByHQL(hql1012 + authorizewhere));
		// 今天离职的人员数量
		String hql1006 = "select count(*) from com.talvador.domain.EmployeeFile as empfile where empfile.oaTblEmployee.empStatus=1 and empfile.oaTblEmployee.userType=4 and datediff(separationDate,now())=0";
		// 添加部门的限制
		countMap.put("1006", queryCountByHQL(hql1006 + authorizewhere));
		// 最近到职的员工数量
		// 从系统参数表中获取相应参数设置的值
		beforeDay = Integer.valueOf(
				confdao.findById(Integer.valueOf(4))
						.getConfValue()).intValue();
		// Config row 4 sets the look-back on inductionDate, using the same inclusive window shape.
		begDate = FormatUtil.formatDate("yyyy-MM-dd", DateUtils.addDays(
				now, -beforeDay));
		endDate = FormatUtil.formatDate("yyyy-MM-dd", now);
		String hql1007 = "select count(*) from com.talvador.domain.EmployeeFile as empfile where empfile.oaTblEmployee.empStatus=0 and empfile.oaTblEmployee.userType=4 and datediff(empfile.oaTblEmployee.inductionDate,'"
				+ begDate + "')>=0 and datediff(empfile.oaTblEmployee.inductionDate,'" + endDate
				+ "')<=0";
		// 添加部门的限制
		countMap.put("1007", queryCountByHQL(hql1007 + authorizewhere));
		// 今天新员工数量
		String hql1008 = "select count(*) from com.talvador.domain.EmployeeFile as empfile where empfile.oaTblEmployee.empStatus=0 and empfile.oaTblEmployee.userType=4 and datediff(empfile.oaTblEmployee.inductionDate,now())=0";
		// 添加部门的限制
		countMap.put("1008", queryCountByHQL(hql1008 + authorizewhere));
		// 即将到期合约数量
		// 从系统参数表中获取相应参数设置的值
		int afterDay = Integer.valueOf(
				confdao.findById(Integer.valueOf(47)).getConfValue())
				.intValue();
		// Contract end dates are compared against text timestamps; appending ' 23:59:59' keeps
		// contracts that end at any time on the last day.
		endDate = FormatUtil.formatDate("yyyy-MM-dd", DateUtils
				.addDays(now, afterDay));
		//权限转为合同表的
		String contractwhere = authorizehql.replaceAll("@", "contract.empFile.oaTblEmployee.oaTblDuty.");
		//将条件中的empfile.变为contract.empFile.
	    contractwhere=contractwhere.replaceAll("empfile.", "contract.empFile.");
		// The '@' rewrite runs first and produces 'contract.empFile.', whose capital F does not
		// match the case-sensitive 'empfile.' pattern, so the second step rewrites only conditions
		// the caller wrote against empfile. No leading ' and ' is added because the query text
		// already ends with 'and '.
		String hql1009 = "select count(*) from com.talvador.domain.Contract as contract where contract.status=0 and contract.validType=1 and contract.validEndDate <='"
				+ endDate + " 23:59:59' and " + contractwhere;
		countMap.put("1009", queryCountByHQL(hql1009));
		// 今天到期合约数量
		String hql1010 = "select count(*) from com.talvador.domain.Contract as contract "
				+ "where contract.status=0 and contract.validType=1 "
				+ "and contract.validEndDate >='"
				+ FormatUtil.formatDate("yyyy-MM-dd", now)
				+ " 00:00:00' and contract.validEndDate <='"
				+ FormatUtil.formatDate("yyyy-MM-dd", now)
				+ " 23:59:59' and " + contractwhere;
		// Today's window runs from 00:00:00 through 23:59:59 of the current date.
		countMap.put("1010", queryCountByHQL(hql1010));
		// 权限转为岗位表的；条件写的是员工档案（empfile.）时，只统计有符合条件员工的岗位
		String dutywhere = " and "
				+ authorizehql.replaceAll("@", "duty.");
		// A condition that mentions empfile. cannot be evaluated on a duty directly, so it is
		// wrapped in an exists subquery over files on that duty, reusing authorizewhere.
		if (authorizehql.indexOf("empfile.") >= 0) {
			dutywhere = " and exists (select empfile.id from com.talvador.domain.EmployeeFile as empfile where empfile.oaTblEmployee.oaTblDuty.dutyId=duty.dutyId"
					+ authorizewhere + ")";
		}
		// 在职人数超过编制的岗位数量
		String hql2001 = "select count(*) from com.drasario.domain.Duty as duty where duty.useStatus=0 and duty.empNum<(select count(*) from com.drasario.domain.Employee as emp where emp.userType=4 and emp.empStatus=0 and emp.oaTblDuty.dutyId=duty.dutyId)";
		// For duties with useStatus 0, empNum is compared with the live count of employees of
		// userType 4 and empStatus 0. With empNum 5, seven such employees put the duty under 2001,
		// three put it under 2002, and exactly five put it under neither.
		countMap.put("2001", queryCountByHQL(hql2001 + dutywhere));
		// 在职人数不足编制的岗位数量
		String hql2002 = "select count(*) from com.drasario.domain.Duty as duty where duty.useStatus=0 and duty.empNum>(select count(*) from com.drasario.domain.Employee as emp where emp.userType=4 and emp.empStatus=0 and emp.oaTblDuty.dutyId=duty.dutyId)";
		countMap.put("2002", queryCountByHQL(hql2002 + dutywhere));
		return countMap;
	}

	/**
	 * 我的待办事项 总和
	 * 
	 * @param sql
	 * @return
	 */
	public Integer countForFocus(String sql) {
		// Runs plain SQL on the session's JDBC connection and returns column 1 of the last row
		// read, so the query is expected to yield one count. With no rows, or a HibernateException
		// or SQLException before any row is read, the result stays 0.
		Integer count = 0;
		try {
			Session session = this.getSession();
			Connection conn = session.connection();
			Statement stm = conn.createStatement();
			ResultSet rs = stm.executeQuery(sql);
			while (rs.next()) {
				count = rs.getInt(1);
			}
			rs.close();
			stm.close();
		} catch (HibernateException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	}

}
