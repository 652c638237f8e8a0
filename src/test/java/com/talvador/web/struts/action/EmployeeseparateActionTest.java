/*
 * Drives the separation (leaving) request endpoint through the servlet test support and checks its
 * effects by querying the database directly. Each test gets a fresh HR flow fixture and a
 * logged-in session, posts form parameters to /employeeseparate.do, and compares the plain-text
 * reply with the exact expected message. One test follows a request from save through approval, a
 * later processing note and a separation undo. The other covers duplicate and early-date refusals,
 * rollback, resubmission, initiator undo and deletion. It also covers the time-limit and blacklist
 * refusals on undo.
 */
package com.talvador.web.struts.action;

import static com.talvador.web.struts.action.HrFlowFixture.result;
import static com.talvador.web.struts.action.HrFlowFixture.text;
import static org.junit.Assert.assertEquals;

import com.talvador.web.StrutsTestSupport;

import java.sql.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class EmployeeseparateActionTest {
	/**
	 * java.sql.Date.toString gives yyyy-mm-dd, so this compares directly with date columns
	 * returned as text by CONCAT_WS and with the task's planned date.
	 */
	private static final String TODAY = new Date(System.currentTimeMillis()).toString();
	/**
	 * Replaced by a new login before each test, so state stored in the session never carries over
	 * between tests.
	 */
	private MockHttpSession session;

	@Before
	public void setUp() throws Exception {
		HrFlowFixture.create();
		session = StrutsTestSupport.login();
	}

	@After
	public void tearDown() {
		// Removes the far-future pay-change row the first test inserts, matched by its employee
		// and date, before the fixture is dropped.
		HrFlowFixture.sql("DELETE FROM hr_tbl_objchangelog WHERE changeEmpId=1 AND changeDate='2099-01-01'");
		HrFlowFixture.drop();
	}

	/**
	 * Returns the body of the response as text; every action under test replies with either
	 * "success" or a message string.
	 */
	private String send(String... params) throws Exception {
		return StrutsTestSupport.send("/employeeseparate.do", session, params).getContentAsString();
	}

	/**
	 * With method "save" and a null trackId this creates a new request; with "update" and an
	 * existing trackId it resubmits that request. Employee file 9001 and the other form fields are
	 * the same on each call, so only the date varies between cases.
	 */
	private String apply(String method, String trackId, String separationDate) throws Exception {
		return send("actionmethod", method, "trackId", trackId, "empFileId", "9001", "separationDate", separationDate,
				"separationType", "1", "separationCause", "2", "empName", "测试员", "separationMemo", "个人原因", "trackStr", "P1",
				"separationProcessStatus", "1", "separationProcessDate", separationDate, "separationProcessContent", "已交接");
	}

	/**
	 * MAX picks the newest separation track, so it must be called right after a successful save to
	 * get that save's id.
	 */
	private String trackId() {
		return text("SELECT MAX(trackId) FROM hr_tbl_track WHERE trackRelaObject='SeparationForm'");
	}

	/**
	 * The id is concatenated into the SQL, so callers pass ids read back from the database.
	 */
	private String instanceId(String trackId) {
		return text("SELECT instanceId FROM hr_tbl_trackinstance WHERE trackId=" + trackId);
	}

	@Test
	public void leaverIsProcessedWithPayStopTaskAndSeparationUndone() throws Exception {
		// Sets useStatus=1 on submodule 1 before the flow starts; only this test runs with that
		// setting.
		HrFlowFixture.sql("UPDATE cc_tbl_submodule SET useStatus=1 WHERE moduleId=1");
		assertEquals("success", apply("save", null, TODAY));
		String trackId = trackId();
		// Saving already writes the processing status and content from the form onto the employee
		// file.
		assertEquals("1|已交接", text("SELECT CONCAT_WS('|', separationProcessStatus, separationProcessContent) FROM hr_tbl_employeefile WHERE id=9001"));

		// another employee's later pay change does not hold this one's back
		HrFlowFixture.sql("INSERT INTO hr_tbl_objchangelog (objName, attributeName, changeEmpId, changeDate) VALUES ('Employee', 'SalaryFlag', 1, '2099-01-01')");
		// Approval (flag 1) also carries the pay-stop date and change cause used for the planned
		// task checked below.
		assertEquals("1|提交成功！", result(send("actionmethod", "check", "flag", "1", "instanceId", instanceId(trackId),
				"salaryStopDate", TODAY, "updateCauseId", "3")));
		assertEquals("1|1|" + TODAY, text("SELECT CONCAT_WS('|', empStatus, useStatus, separationDate) FROM oa_tbl_employee WHERE empId=9001"));
		// The pay-stop form is found by its update type 12 and unsent status 0; its id must appear
		// in the planned task's fourth parameter.
		String formId = text("SELECT formId FROM hr_tbl_updateform WHERE updateEmpFileId=9001 AND updateType=12 AND status=0");
		assertEquals("com.drasario.common.task.SalaryFlagTask|" + TODAY + "|0|9001|0|" + formId + "|" + trackId,
				text("SELECT CONCAT_WS('|', taskRelaClass, taskPlanExeDate, taskExeStatus, taskRelaParam1, taskRelaParam2, taskRelaParam4, taskRelaParam5)"
						+ " FROM hr_tbl_quartztask WHERE taskRelaParam1='9001'"));

		// A later processing note overwrites the content saved with the request.
		assertEquals("success", send("actionmethod", "process", "empFileId", "9001", "separationProcessDate", TODAY,
				"separationProcessContent", "工作证已收回"));
		assertEquals("工作证已收回", text("SELECT separationProcessContent FROM hr_tbl_employeefile WHERE id=9001"));

		// Undoing the separation resets the employee's status and separation date, sets the
		// instance status to 16 and deletes the planned pay-stop task.
		assertEquals("success", send("actionmethod", "separationundo", "instanceId", instanceId(trackId)));
		assertEquals("0|1|null", text("SELECT CONCAT_WS('|', empStatus, salaryFlag, IFNULL(separationDate, 'null')) FROM oa_tbl_employee WHERE empId=9001"));
		assertEquals("16", text("SELECT instanceStatus FROM hr_tbl_trackinstance WHERE trackId=" + trackId));
		assertEquals("0", text("SELECT COUNT(*) FROM hr_tbl_quartztask WHERE taskRelaParam1='9001'"));
	}

	@Test
	public void requestStatesAndUndoLimits() throws Exception {
		assertEquals("success", apply("save", null, TODAY));
		String first = trackId();
		// The first request is still pending approval, so a second save for the same employee is
		// refused.
		assertEquals("该员工离职申请正在审批中，不允许重复离职申请!", apply("save", null, TODAY));
		// The message shows the date is checked against the entry date; the fixture's entry date
		// is later than 2019-12-31.
		assertEquals("离职生效日期不能早于入职日期!", apply("save", null, "2019-12-31"));

		// Flag 0 sends the request back with an opinion, and the processing status saved with it
		// is reset to 0.
		assertEquals("1|回退成功！", result(send("actionmethod", "check", "flag", "0", "instanceId", instanceId(first), "opinion", "再考虑")));
		assertEquals("0", text("SELECT separationProcessStatus FROM hr_tbl_employeefile WHERE id=9001"));
		// After the rollback, a plain undo is refused with the completed-approval message.
		assertEquals("本事项已审批完成，不可以再撤消", send("actionmethod", "undo", "trackId", first));
		// Resubmitting with "update" reuses the same track and puts its instance back to status 0,
		// so the undo below is allowed.
		assertEquals("success", apply("update", first, TODAY));
		assertEquals("0", text("SELECT instanceStatus FROM hr_tbl_trackinstance WHERE trackId=" + first));
		assertEquals("success", send("actionmethod", "undo", "trackId", first));
		assertEquals("12", text("SELECT instanceStatus FROM hr_tbl_trackinstance WHERE trackId=" + first));
		// Once the initiator has undone the request, any further approval is refused.
		assertEquals("0|事项已被发起人撤消，不可以再处理", result(send("actionmethod", "check", "flag", "1", "instanceId", instanceId(first))));
		assertEquals("success", send("actionmethod", "del", "trackId", first));

		// approved long ago: past the sys_conf 13 days, and a blacklisted person is refused first
		assertEquals("success", apply("save", null, "2020-06-01"));
		String second = trackId();
		// A second request, dated 2020-06-01, is approved at once; a repeat check on it is then
		// refused as already handled.
		assertEquals("1|提交成功！", result(send("actionmethod", "check", "flag", "1", "instanceId", instanceId(second))));
		assertEquals("0|事项以处理完成，不可以再处理", result(send("actionmethod", "check", "flag", "0", "instanceId", instanceId(second))));
		// The separation date is further back than the 13-day limit, so the undo is refused.
		assertEquals("超过离职作废期限，不能执行“离职作废”，只能执行“员工再入职”",
				send("actionmethod", "separationundo", "instanceId", instanceId(second)));
		HrFlowFixture.sql("INSERT INTO hr_tbl_blacklist (blackEmpFileId, status) VALUES (9001, 1)");
		// With a blacklist entry the blacklist refusal comes back instead of the time-limit one,
		// so that check runs earlier.
		assertEquals("此人已在黑名单中登记，不允许离职作废！", send("actionmethod", "separationundo", "instanceId", instanceId(second)));
		// Neither refusal touched the employee, who keeps the status the approval set.
		assertEquals("1", text("SELECT empStatus FROM oa_tbl_employee WHERE empId=9001"));
	}
}
