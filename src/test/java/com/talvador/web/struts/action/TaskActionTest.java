/*
 * Tests starting and voiding the scheduled task that an approved probation confirmation creates,
 * using HrFlowFixture rows and a logged-in session. approvedConfirmation must run first to create
 * the pending task; the tests then check the task, workflow instance and employee file rows by
 * SQL. A hand-inserted salary update task also shows that voiding stops its update form.
 */
package com.talvador.web.struts.action;

import static com.talvador.web.struts.action.HrFlowFixture.text;
import static org.junit.Assert.assertEquals;

import com.talvador.web.StrutsTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class TaskActionTest {
	private MockHttpSession session;

	@Before
	public void setUp() throws Exception {
		HrFlowFixture.create();
		session = StrutsTestSupport.login();
	}

	@After
	public void tearDown() {
		HrFlowFixture.drop();
	}

	/**
	 * The first parameter names the action, so "task" becomes /task.do, and the rest are the
	 * request's name and value pairs.
	 */
	private String send(String... params) throws Exception {
		return StrutsTestSupport.send(StrutsTestSupport.request("/" + params[0] + ".do", session,
				java.util.Arrays.copyOfRange(params, 1, params.length))).getContentAsString();
	}

	/** A probation confirmation for 2030-05-01 applied for and approved: its task is pending. */
	private String approvedConfirmation() throws Exception {
		// The application is saved, then approved with flag 1 through its workflow instance, and
		// the task is found by taskRelaParam2 9001.
		assertEquals("success", send("employeeformal", "actionmethod", "save", "empFileId", "9001", "realFormalDate", "2030-05-01",
				"formalMemo", "", "empName", "测试员", "trackStr", "P1"));
		String trackId = text("SELECT trackId FROM hr_tbl_track WHERE trackRelaObject='FormalForm'");
		send("employeeformal", "actionmethod", "check", "flag", "1", "instanceId",
				text("SELECT instanceId FROM hr_tbl_trackinstance WHERE trackId=" + trackId));
		return text("SELECT taskId FROM hr_tbl_quartztask WHERE taskRelaParam2='9001'");
	}

	@Test
	public void taskIsRunNowBeforeItsDateAndOnlyOnce() throws Exception {
		String taskId = approvedConfirmation();
		// Starting the task before its date runs it at once: the employee gets formal status 1 and
		// the date, and the task gets status 1 and a real execution time.
		assertEquals("success", send("task", "actionmethod", "start", "taskId", taskId));
		assertEquals("1|2030-05-01", text("SELECT CONCAT_WS('|', formalStatus, realFormalDate) FROM hr_tbl_employeefile WHERE id=9001"));
		assertEquals("1", text("SELECT taskExeStatus FROM hr_tbl_quartztask WHERE taskRealExeTime IS NOT NULL AND taskId=" + taskId));
		// A task that has already run is refused, and a task id of 0 answers fail.
		assertEquals("此任务已执行完毕，不允许重复执行！", send("task", "actionmethod", "start", "taskId", taskId));
		assertEquals("fail", send("task", "actionmethod", "start", "taskId", "0"));
	}

	@Test
	public void voidedTaskRevertsItsRequestAndIsVoidedOnce() throws Exception {
		String taskId = approvedConfirmation();
		// Voiding sets the task to 4 and the workflow instance to 16, and returns the employee's
		// formal status to 0.
		assertEquals("success", send("task", "actionmethod", "undo", "taskId", taskId));
		assertEquals("4", text("SELECT taskExeStatus FROM hr_tbl_quartztask WHERE taskId=" + taskId));
		assertEquals("16", text("SELECT instanceStatus FROM hr_tbl_trackinstance i JOIN hr_tbl_track t ON i.trackId=t.trackId WHERE t.trackRelaObject='FormalForm'"));
		assertEquals("0", text("SELECT formalStatus FROM hr_tbl_employeefile WHERE id=9001"));
		assertEquals("此任务已作废完毕，不允许重复作废！", send("task", "actionmethod", "undo", "taskId", taskId));

		// a voided salary change stops its update form too
		HrFlowFixture.sql("INSERT INTO hr_tbl_updateform (formId, updateEmpFileId, updateType, status) VALUES (9001, 9001, 11, 0)",
				"INSERT INTO hr_tbl_quartztask (taskId, taskRelaClass, taskRelaParam1, taskRelaParam2, taskRelaParam4, taskExeStatus)"
						+ " VALUES (9001, 'com.drasario.common.task.SalaryUpdateTask', '9002', '9001', '9001', 0)");
		// Voiding the salary update task 9001 also sets update form 9001 to status 4.
		assertEquals("success", send("task", "actionmethod", "undo", "taskId", "9001"));
		assertEquals("4|4", text("SELECT CONCAT_WS('|', t.taskExeStatus, f.status) FROM hr_tbl_quartztask t, hr_tbl_updateform f WHERE t.taskId=9001 AND f.formId=9001"));
	}
}
