/*
 * Tests the scheduled job that applies paid-leave rules: a rule saved through the Struts action
 * with today as its run date must grant leave detail rows and move its next run to tomorrow. setUp
 * adds employee 9002 in department 1 with an induction date of today's month and day in 2016.
 * tearDown logs out, switches system 4 back on and deletes every detail row, rule, query template
 * and employee that the tests created. run closes the Hibernate session even when the job throws,
 * so the checks after it read committed rows.
 */
package com.drasario.common.task;

import static com.talvador.web.HrFlowRows.count;
import static com.talvador.web.HrFlowRows.exec;
import static com.talvador.web.HrFlowRows.one;
import static org.junit.Assert.assertEquals;

import com.talvador.dao.hibernate.HibernateSessionFactory;
import com.talvador.web.HrFlowRows;
import com.talvador.web.StrutsTestSupport;
import com.talvador.web.struts.action.PaidleaveActionTest;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.time.DateUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PaidLeavePlanExecuteTest {
	/**
	 * Kept as text in yyyy-MM-dd form, because rulesave takes it that way and substring(4) reuses
	 * its "-MM-dd" part.
	 */
	private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	@Before
	public void setUp() {
		// employee 9002 of department 1, hired on today's month and day some years ago
		exec("insert into oa_tbl_employee (empId, empCode, empName, sex, useStatus, empStatus, userType, salaryFlag, DeptId, dutyId, inductionDate) values (9002, '9002', '张三', 1, 0, 0, 4, 0, 1, 1, ?)",
				"2016" + today.substring(4));
		exec("insert into hr_tbl_employeefile (empId, empNo) values (9002, '9002')");
	}

	@After
	public void tearDown() {
		HrFlowRows.logout();
		// Undoes nothingRunsWhileHrIsOff, which sets system 4 to out of use.
		exec("update cc_tbl_system set useStatus=1 where systemId=4");
		exec("delete from hr_tbl_paidleavedetail where paidLeaveEmpId=1 or paidLeaveEmpId between 9002 and 9022");
		// Template items and templates are found through the rules' queryTemplateId, so the rules
		// (codes starting "99", which rulesave makes from the code it is given) are deleted last.
		exec("delete from hr_tbl_querytemplateitem where templateId in (select queryTemplateId from hr_tbl_paidleaverules where ruleCode like '99%')");
		exec("delete from hr_tbl_querytemplate where templateId in (select queryTemplateId from hr_tbl_paidleaverules where ruleCode like '99%')");
		exec("delete from hr_tbl_paidleaverules where ruleCode like '99%'");
		exec("delete from hr_tbl_employeefile where empId between 9002 and 9022");
		exec("delete from oa_tbl_employee where empId between 9002 and 9022");
	}

	private void run() throws Exception {
		try {
			new PaidLeavePlanExecute().execute(null);
		} finally {
			HibernateSessionFactory.closeSession();
		}
	}

	@Test
	public void dueRuleGrantsItsDaysAndMovesOn() throws Exception {
		// Code "2" yields the rule code "992" that the next query looks up.
		assertEquals("success", PaidleaveActionTest.rulesave(StrutsTestSupport.login(), null, "2", today));
		Object ruleId = one("select ruleId from hr_tbl_paidleaverules where ruleCode='992'");
		run();
		assertEquals(1, count("hr_tbl_paidleavedetail where relaId=? and categoryId=3", ruleId));
		// Employee 9002 is given 5.0 remaining days by the rule.
		assertEquals(5.0, ((Number) one("select restNum from hr_tbl_paidleavedetail where relaId=? and paidLeaveEmpId=9002", ruleId)).doubleValue(), 0);
		String next = new SimpleDateFormat("yyyy-MM-dd").format(DateUtils.addDays(new Date(), 1));
		// Only the date part of nextExeTime is compared, so the time of day the job ran does not
		// matter.
		assertEquals(next, one("select nextExeTime from hr_tbl_paidleaverules where ruleId=?", ruleId).toString().substring(0, 10));
		run(); // not due again before tomorrow
		assertEquals(1, count("hr_tbl_paidleavedetail where relaId=?", ruleId));
	}

	/** Past the flush every 20 grants, every employee still gets the grant and the rule itself moves on. */
	@Test
	public void twentyAndMoreEmployeesAllGetTheGrant() throws Exception {
		// Employees 9003 to 9022 copy 9002's induction date, so together with 9002 that makes 21
		// employees due today.
		for (int empId = 9003; empId <= 9022; empId++) {
			exec("insert into oa_tbl_employee (empId, empCode, empName, sex, useStatus, empStatus, userType, salaryFlag, DeptId, dutyId, inductionDate) select ?, ?, '李四', 1, 0, 0, 4, 0, 1, 1, inductionDate from oa_tbl_employee where empId=9002",
					empId, String.valueOf(empId));
			exec("insert into hr_tbl_employeefile (empId, empNo) values (?, ?)", empId, String.valueOf(empId));
		}
		String next = new SimpleDateFormat("yyyy-MM-dd").format(DateUtils.addDays(new Date(), 1));
		// Round 21 keeps employee 9022 active (empStatus 0) and expects 21 grants; round 20 sets
		// it to 1 and expects 20, so the job skips employees whose empStatus is 1.
		for (int n = 21; n >= 20; n--) {
			exec("update oa_tbl_employee set empStatus=? where empId=9022", n == 21 ? 0 : 1);
			String code = String.valueOf(n);
			assertEquals("success", PaidleaveActionTest.rulesave(StrutsTestSupport.login(), null, code, today));
			Object ruleId = one("select ruleId from hr_tbl_paidleaverules where ruleCode=?", "99" + code);
			run();
			assertEquals(n, count("hr_tbl_paidleavedetail where relaId=?", ruleId));
			// The rule row is counted to check it is still one row after the job has gone past the
			// flush of every 20 grants.
			assertEquals(1, count("hr_tbl_paidleaverules where ruleCode=?", "99" + code));
			assertEquals(next, one("select nextExeTime from hr_tbl_paidleaverules where ruleId=?", ruleId).toString().substring(0, 10));
			// Takes the finished rule out of use before the next round saves a new rule.
			exec("update hr_tbl_paidleaverules set useStatus=1 where ruleId=?", ruleId);
		}
	}

	@Test
	public void nothingRunsWhileHrIsOff() throws Exception {
		assertEquals("success", PaidleaveActionTest.rulesave(StrutsTestSupport.login(), null, "3", today));
		// System 4 is switched off only after the rule is saved, so the rule exists and is due,
		// yet no grant may appear.
		exec("update cc_tbl_system set useStatus=0 where systemId=4");
		run();
		assertEquals(0, count("hr_tbl_paidleavedetail where paidLeaveEmpId=9002"));
	}
}
