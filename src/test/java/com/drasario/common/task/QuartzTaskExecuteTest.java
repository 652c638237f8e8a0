/*
 * Tests that the quartz tasks stored in hr_tbl_quartztask are picked up and run once
 * MailSenderListener has been started. task builds the INSERT for one row that names a class in
 * com.drasario.common.task, its method execute and its string parameters. The first test starts
 * the listener, polls until the four due tasks show as done, stops the listener, and then checks
 * the employee, form and change-log rows the tasks wrote. The second test calls
 * QuartzTaskDAO.findExecutingTask directly to pin down which rows count as due. HrFlowFixture
 * creates the shared rows before each test and drops them after.
 */
package com.drasario.common.task;

import static com.talvador.web.struts.action.HrFlowFixture.text;
import static org.junit.Assert.assertEquals;

import com.talvador.dao.hibernate.HibernateSessionFactory;
import com.talvador.dao.hibernate.QuartzTaskDAO;
import com.talvador.domain.QuartzTask;
import com.talvador.web.listener.MailSenderListener;
import com.talvador.web.struts.action.HrFlowFixture;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class QuartzTaskExecuteTest {
	private static final long DAY = 24L * 3600 * 1000;
	/**
	 * java.sql.Date.toString gives yyyy-MM-dd, the form taskPlanExeDate is written in.
	 */
	private static final String YESTERDAY = new Date(System.currentTimeMillis() - DAY).toString();
	private static final String TODAY = new Date(System.currentTimeMillis()).toString();
	private static final String TOMORROW = new Date(System.currentTimeMillis() + DAY).toString();

	@Before
	public void setUp() {
		HrFlowFixture.create();
	}

	@After
	public void tearDown() {
		HrFlowFixture.drop();
	}

	/**
	 * taskRelaParam3 is always '0' and p4 becomes SQL NULL when it is null; p1 and p2 are pasted
	 * into the SQL unquoted, so they must not contain a single quote.
	 */
	private static String task(int id, String planDate, int status, String clazz, String p1, String p2, String p4) {
		return "INSERT INTO hr_tbl_quartztask (taskId, taskName, taskRelaClass, taskRelaMethod, taskRelaParam1, taskRelaParam2, taskRelaParam3,"
				+ " taskRelaParam4, taskPlanExeDate, taskExeStatus, taskExeType, taskCreateEmpId) VALUES (" + id + ", '测试员任务',"
				+ " 'com.drasario.common.task." + clazz + "', 'execute', '" + p1 + "', '" + p2 + "', '0', " + (p4 == null ? "NULL" : "'" + p4 + "'")
				+ ", '" + planDate + "', " + status + ", 1, 1)";
	}

	@Test
	public void triggerRunsTheDueTasksAfterStartAndLeavesTomorrowsPending() throws Exception {
		// Task 9000 carries the unparsable date "no date" and is expected to fail, and 9005 is
		// planned for tomorrow; the other four are due and must succeed.
		HrFlowFixture.sql("INSERT INTO hr_tbl_deployform (formId, empFileId, deployDate, formStatus, empCategoryIdNext, deptIdNext, dutyIdNext, titleIdNext)"
				+ " VALUES (9001, 9001, '" + YESTERDAY + "', 0, 9002, 9002, 9002, 9002)",
				"INSERT INTO hr_tbl_updateform (formId, updateEmpFileId, updateType, status) VALUES (9001, 9001, 11, 0), (9002, 9001, 12, 0)",
				task(9000, YESTERDAY, 0, "EmployeeFormalTask", "no date", "9001", null),
				task(9001, TODAY, 0, "EmployeeFormalTask", "2024-03-01 00:00:00.0", "9001", null),
				task(9002, YESTERDAY, 0, "EmployeeDeployTask", "9001", "9001", null),
				task(9003, TODAY, 0, "SalaryUpdateTask", "9002", "9001", "9001"),
				task(9004, TODAY, 0, "SalaryFlagTask", "9001", "0", "9002"),
				task(9005, TOMORROW, 0, "EmployeeFormalTask", "2030-03-01 00:00:00.0", "9001", null));
		MailSenderListener listener = new MailSenderListener();
		listener.contextInitialized(null);
		try {
			String done = "SELECT COUNT(*) FROM hr_tbl_quartztask WHERE taskExeStatus=1 AND taskRealExeTime IS NOT NULL AND taskId BETWEEN 9001 AND 9004";
			// Polls every 200 ms, at most 150 times (about 30 seconds), until all four due tasks
			// have status 1 and a real execution time.
			for (int i = 0; i < 150 && !"4".equals(text(done)); i++) {
				Thread.sleep(200);
			}
			assertEquals("4", text(done));
		} finally {
			// Stops the listener even when the wait fails, so no job outlives the test.
			listener.contextDestroyed(null);
		}
		// a task that fails is left pending, and the tasks after it still run
		assertEquals("0|0", text("SELECT GROUP_CONCAT(taskExeStatus ORDER BY taskId SEPARATOR '|') FROM hr_tbl_quartztask WHERE taskId IN (9000, 9005)"));
		// The formal date stored on employee file 9001 comes from task 9001's first parameter.
		assertEquals("1|2024-03-01", text("SELECT CONCAT_WS('|', formalStatus, realFormalDate) FROM hr_tbl_employeefile WHERE id=9001"));
		assertEquals("9002|9002|9002|9002|9002|0", text("SELECT CONCAT_WS('|', DeptId, dutyId, titleId, empCategoryId, salaryLevelId, salaryFlag)"
				+ " FROM oa_tbl_employee WHERE empId=9001"));
		assertEquals("6", text("SELECT formStatus FROM hr_tbl_deployform WHERE formId=9001"));
		assertEquals("2", text("SELECT COUNT(*) FROM hr_tbl_updateform f JOIN hr_tbl_objchangelog l ON f.logId=l.logId WHERE f.status=1 AND f.updateEmpFileId=9001"));
		// Six change-log rows are expected for employee 9001 from the tasks that ran.
		assertEquals("6", text("SELECT COUNT(*) FROM hr_tbl_objchangelog WHERE changeEmpId=9001"));
	}

	@Test
	public void dueTasksArePendingOnesPlannedUpToToday() {
		// Rows differ only in plan date and status, so that only pending rows (status 0) planned
		// on or before today, 9001 and 9002, come back.
		HrFlowFixture.sql(task(9001, YESTERDAY, 0, "EmployeeFormalTask", "", "9001", null),
				task(9002, TODAY, 0, "EmployeeFormalTask", "", "9001", null),
				task(9003, TOMORROW, 0, "EmployeeFormalTask", "", "9001", null),
				task(9004, TODAY, 1, "EmployeeFormalTask", "", "9001", null),
				task(9005, TODAY, 4, "EmployeeFormalTask", "", "9001", null));
		List<Integer> due = new ArrayList<Integer>();
		for (QuartzTask task : new QuartzTaskDAO().findExecutingTask()) {
			// Other rows in the table may also be due, so only the rows with this test's param2
			// are counted.
			if ("9001".equals(task.getTaskRelaParam2())) {
				due.add(task.getTaskId());
			}
		}
		HibernateSessionFactory.closeSession();
		assertEquals("[9001, 9002]", due.toString());
	}
}
