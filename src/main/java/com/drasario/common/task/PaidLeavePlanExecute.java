/*
 * A Quartz job that grants paid leave from the active rules whose next execution time has passed.
 * For each such rule it builds an employee query from the rule's query template. For rules of
 * execution type 1 it also requires the employee's hire date to fall on the run's month and day.
 * Each matching employee gets a new leave detail record, and the rule's next execution time then
 * moves forward one day. All rules share the rule DAO's session and a single transaction, which is
 * committed once after the last rule.
 */
package com.drasario.common.task;

import com.talvador.dao.hibernate.PaidLeaveRulesDAO;
import com.talvador.domain.EmployeeFile;
import com.talvador.domain.PaidLeaveDetail;
import com.talvador.domain.PaidLeaveRules;
import com.drasario.common.custquery.helper.ParseJSON;
import com.drasario.common.util.DateUtil;
import com.drasario.common.util.FormatUtil;
import com.zalrovia.dao.hibernate.SystemDAO;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class PaidLeavePlanExecute implements Job {

	public void execute(JobExecutionContext context)
			throws JobExecutionException {
		SystemDAO sysdao = new SystemDAO();
		// Only runs when the HR system (row 4) is on (useStatus other than 0).
		if(sysdao.findById(4).getUseStatus()==0)
			return;
		Date now = new java.util.Date();
		ParseJSON json = new ParseJSON();
		System.out.println("开始执行带薪休假....."+"["+now+"]");
		PaidLeaveRulesDAO ruledao = new PaidLeaveRulesDAO();
		Session session = ruledao.getSession();
		// Clearing the session evicts entities cached by earlier runs, so the rules and employees
		// below are read fresh from the database.
		session.clear();
		Transaction tx = session.beginTransaction();		
		// The current time is embedded as a "yyyy-MM-dd HH:mm:ss" literal, so any rule scheduled
		// at or before this moment is picked up.
		String rulelisthql = "from com.talvador.domain.PaidLeaveRules where useStatus=0 and nextExeTime<='"+FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", now)+"'";
		List<PaidLeaveRules> rulelist = ruledao.queryByHQL(rulelisthql);
		for(PaidLeaveRules rule : rulelist)
		{
			System.out.println("本次运行时间："+rule.getNextExeTime());
			String queryWhere = json.parsePaidLeavePlanToHQL(rule.getQueryTemplateId(),rule.getNextExeTime());
			// The base filter keeps employees with empStatus 0 and userType 4, and the template's
			// conditions are appended to it as-is.
			String where = " where empfile.oaTblEmployee.empStatus=0 and empfile.oaTblEmployee.userType=4 "+queryWhere;			
			// Type 1 matches hire anniversaries by moving both dates into 2008, a leap year, so
			// only month and day are compared. For example, a run on 2024-06-15 matches anyone
			// hired on any June 15. On 03-01 of a common year, people hired on 02-29 are matched
			// too, because that day does not occur.
			if(rule.getExeType()==1)
			{
				//年年生效日是闰日且是平年 如2007-03-01
				if(!DateUtil.isLeapYear(rule.getNextExeTime())&&"03-01".equals(FormatUtil.formatDate("MM-dd",rule.getNextExeTime())))
					where += " and (DateDiff(DATE_FORMAT(empfile.oaTblEmployee.inductionDate,'2008-%m-%d'),'2008-03-01')=0 or " +
							 		"DateDiff(DATE_FORMAT(empfile.oaTblEmployee.inductionDate,'2008-%m-%d'),'2008-02-29')=0)";
				else
					where += " and DateDiff(DATE_FORMAT(empfile.oaTblEmployee.inductionDate,'2008-%m-%d'),'"+FormatUtil.formatDate("2008-MM-dd",rule.getNextExeTime())+"')=0";
			}
			String queryHQL = "from com.talvador.domain.EmployeeFile as empfile "+where;
			List<EmployeeFile> emplist = ruledao.queryByHQL(queryHQL);
			// Counts the details queued for this rule, to pace the periodic flush.
			int i = 0;
			for(EmployeeFile empfile : emplist)
			{		
				System.out.println(empfile.getOaTblEmployee().getEmpName());
				PaidLeaveDetail paidleavedetail = new PaidLeaveDetail();				
				paidleavedetail.setCategoryId(3);
				paidleavedetail.setCreateEmpId(rule.getCreateEmpId());
				paidleavedetail.setPaidLeaveDesc(rule.getRuleDesc());
				paidleavedetail.setPaidLeaveNum(rule.getLeaveNum());
				// Remaining days start equal to the granted days.
				paidleavedetail.setRestNum(rule.getLeaveNum());
				paidleavedetail.setPaidLeaveEmpId(empfile.getOaTblEmployee().getEmpId());
				paidleavedetail.setCreateTime(now);
				paidleavedetail.setLastModifyTime(now);
				// validBegType sets the validity start: 1 uses the scheduled run time, while 2 and
				// 3 use now. The end is the start plus validNum months. Any other value leaves
				// both dates unset.
				if(rule.getValidBegType()==1)
				{
					paidleavedetail.setValidBegDate(rule.getNextExeTime());
					paidleavedetail.setValidEndDate(DateUtils.addMonths(rule.getNextExeTime(), rule.getValidNum()));
				}
				else if(rule.getValidBegType()==2)
				{
					paidleavedetail.setValidBegDate(now);
					paidleavedetail.setValidEndDate(DateUtils.addMonths(now, rule.getValidNum()));
				}
				else if(rule.getValidBegType()==3)
				{
					paidleavedetail.setValidBegDate(now);
					paidleavedetail.setValidEndDate(DateUtils.addMonths(now, rule.getValidNum()));
				}
				paidleavedetail.setUseStatus((short)0);
				paidleavedetail.setCaculateUnit((short)1);
				paidleavedetail.setPaidLeaveId(0);
				paidleavedetail.setRelaId(rule.getRuleId());
				i++;
				// Flushes every 20 records; the session is not cleared, since the rule and the
				// employees read above must stay attached.
				if(i%20 == 0)
				{
					session.flush();
				}
				session.save(paidleavedetail);
			}
			// realExeTime is set only on the rule's first run.
			if(rule.getRealExeTime()==null)
				rule.setRealExeTime(now);
			// The next time advances one day from the scheduled time, not from now, so a rule that
			// fell behind catches up by one day on each job run.
			Date nexttime = DateUtils.addDays(rule.getNextExeTime(), 1);
			rule.setNextExeTime(nexttime);
			rule.setLastExeTime(now);
			session.save(rule);
			System.out.println("下次运行时间："+rule.getNextExeTime());
		}
		tx.commit();
		System.out.println("执行带薪休假执行完毕！");
	}

	public static void main(String[] args) {
	}
}
