package com.drasario.dao.hibernate;

import com.talvador.dao.hibernate.BaseHibernateDAO2;
import com.drasario.domain.SysLog;

import java.util.List;

/**
 * DAO for the login and logout log.
 */
public class SysLogDAO extends BaseHibernateDAO2<SysLog> {

	/**
	 * The employee's latest login (log type 1) to the system logSysCode, or null.
	 */
	public SysLog findLastLog(Integer empId, String logSysCode) {
		// logId desc settles ties between logins with the same logTime. setMaxResults(1) fetches
		// one row only.
		List list = getSession().createQuery("from SysLog as log where log.logEmpId=:empId and log.logSysCode=:code and log.logType=1 order by log.logTime desc, log.logId desc")
				.setParameter("empId", empId).setParameter("code", logSysCode).setMaxResults(1).list();
		return list.isEmpty() ? null : (SysLog) list.get(0);
	}

	/**
	 * The logout (log type 2) that ended the session of the login lastlog, or null.
	 */
	public SysLog findLastOut(SysLog lastlog) {
		// lastlog must not be null. A logout matches through logRelaId and the same employee, and
		// logouts with equal times have no tie-break.
		List list = getSession().createQuery("from SysLog as log where log.logRelaId=:relaId and log.logEmpId=:empId and log.logType=2 order by log.logTime desc")
				.setParameter("relaId", lastlog.getLogRelaId()).setParameter("empId", lastlog.getLogEmpId()).setMaxResults(1).list();
		return list.isEmpty() ? null : (SysLog) list.get(0);
	}
}
