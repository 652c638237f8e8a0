/*
 * Drives the probation confirmation form through /employeeformal.do for employee file 9001 from
 * HrFlowFixture, and checks the database after each call. setUp creates the fixture rows and logs
 * in. tearDown drops those rows along with the tracks, forms and tasks the action made. apply()
 * saves a request and returns its track id. instance() and instanceStatus() map that track to the
 * approval instance that check needs and whose status the tests read. The tests cover approval
 * with its scheduled task, return, resend, revocation and deletion, and the direct confirmation
 * that init performs.
 */
package com.talvador.web.struts.action;

import static com.talvador.web.struts.action.HrFlowFixture.result;
import static com.talvador.web.struts.action.HrFlowFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvador.web.StrutsTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class EmployeeformalActionTest {
	/**
	 * Session from setUp; every request goes through it, so the action sees the logged-in user.
	 */
	private MockHttpSession session;

	@Before
	public void setUp() throws Exception {
		// Inserts employee 9001 and its file with planned date 2020-04-01 and formalStatus 0.
		// drop() in tearDown removes them, so each test starts from the same rows.
		HrFlowFixture.create();
		session = StrutsTestSupport.login();
	}

	@After
	public void tearDown() {
		HrFlowFixture.drop();
	}

	/**
	 * Parameters come as alternating name/value strings. The body is "success", a plain message or
	 * a JSON result, depending on the action method.
	 */
	private String send(String... params) throws Exception {
		return StrutsTestSupport.send("/employeeformal.do", session, params).getContentAsString();
	}

	private String apply() throws Exception {
		// Saves a confirmation dated 2030-05-01. Finding the track by its relation object alone
		// works because drop() deletes every FormalForm track after each test.
		assertEquals("success", send("actionmethod", "save", "empFileId", "9001", "realFormalDate", "2030-05-01",
				"formalMemo", "表现良好", "empName", "测试员", "trackStr", "P1"));
		return text("SELECT trackId FROM hr_tbl_track WHERE trackRelaObject='FormalForm'");
	}

	/**
	 * check takes the instance id, not the track id, so the tests look it up through the track.
	 */
	private String instance(String trackId) {
		return text("SELECT instanceId FROM hr_tbl_trackinstance WHERE trackId=" + trackId);
	}

	private String instanceStatus(String trackId) {
		return text("SELECT instanceStatus FROM hr_tbl_trackinstance WHERE trackId=" + trackId);
	}

	@Test
	public void confirmationGoesThroughApprovalAndCreatesItsTask() throws Exception {
		String trackId = apply();
		// Saving sets the file's formalStatus to 3 and stores the requested date in the form as a
		// timestamp.
		assertEquals("3", text("SELECT formalStatus FROM hr_tbl_employeefile WHERE id=9001"));
		assertEquals("2030-05-01 00:00:00.0", text("SELECT formalDate FROM hr_tbl_formalform WHERE empFileId=9001"));

		// flag 1 approves; result() reduces the JSON to Error|ExeNote, here 1 and the success
		// text.
		assertEquals("1|提交成功！", result(send("actionmethod", "check", "flag", "1", "instanceId", instance(trackId))));
		assertEquals("4", instanceStatus(trackId));
		// Approval schedules one task for the confirmation date with execution status 0, the date,
		// file id 9001 and the track id as its three parameters.
		assertEquals("com.drasario.common.task.EmployeeFormalTask|2030-05-01|0|2030-05-01 00:00:00.0|9001|" + trackId,
				text("SELECT CONCAT_WS('|', taskRelaClass, taskPlanExeDate, taskExeStatus, taskRelaParam1, taskRelaParam2, taskRelaParam3)"
						+ " FROM hr_tbl_quartztask WHERE taskRelaParam2='9001'"));
		// approved: no second approval, no revocation
		assertEquals("0|事项以处理完成，不可以再处理", result(send("actionmethod", "check", "flag", "1", "instanceId", instance(trackId))));
		// undo answers with a plain message, not JSON, unlike check.
		assertEquals("本事项已审批完成，不可以再撤消", send("actionmethod", "undo", "trackId", trackId));
	}

	@Test
	public void returnedRequestIsResentThenRevokedAndDeleted() throws Exception {
		String trackId = apply();
		// flag 0 with an opinion sends the request back to the applicant.
		assertEquals("1|回退成功！",
				result(send("actionmethod", "check", "flag", "0", "instanceId", instance(trackId), "opinion", "日期不对")));
		// A returned request has instance status 5 and track status 0, and a later check is
		// refused.
		assertEquals("5", instanceStatus(trackId));
		assertEquals("0", text("SELECT trackStatus FROM hr_tbl_track WHERE trackId=" + trackId));
		assertEquals("0|事项以处理完成，不可以再处理", result(send("actionmethod", "check", "flag", "1", "instanceId", instance(trackId))));

		// update resends the returned request with a new date: instance status goes back to 0,
		// track status to 1, and the form date is replaced.
		assertEquals("success", send("actionmethod", "update", "trackId", trackId, "realFormalDate", "2030-06-01",
				"formalMemo", "改期", "empName", "测试员", "trackStr", "P1"));
		assertEquals("0", instanceStatus(trackId));
		assertEquals("1", text("SELECT trackStatus FROM hr_tbl_track WHERE trackId=" + trackId));
		assertEquals("2030-06-01 00:00:00.0", text("SELECT formalDate FROM hr_tbl_formalform WHERE empFileId=9001"));

		// Revoking sets instance status 12 and formalStatus 0, makes further check and undo fail,
		// and leaves no task for file 9001.
		assertEquals("success", send("actionmethod", "undo", "trackId", trackId));
		assertEquals("12", instanceStatus(trackId));
		assertEquals("0", text("SELECT formalStatus FROM hr_tbl_employeefile WHERE id=9001"));
		assertEquals("0|事项已被发起人撤消，不可以再处理", result(send("actionmethod", "check", "flag", "1", "instanceId", instance(trackId))));
		assertEquals("本事项已被发起人撤消，不可以再处理", send("actionmethod", "undo", "trackId", trackId));
		assertEquals("0", text("SELECT COUNT(*) FROM hr_tbl_quartztask WHERE taskRelaParam2='9001'"));

		// del removes both the instance row and the track row.
		assertEquals("success", send("actionmethod", "del", "trackId", trackId));
		assertEquals("0", text("SELECT COUNT(*) FROM hr_tbl_trackinstance WHERE trackId=" + trackId));
		assertEquals("0", text("SELECT COUNT(*) FROM hr_tbl_track WHERE trackId=" + trackId));
	}

	@Test
	public void initConfirmsDirectlyOnlyBeforeTheSystemStartDate() throws Exception {
		// With the planned date 2020-04-01, init confirms at once: formalStatus becomes 1 and
		// realFormalDate takes the planned date.
		assertEquals("success", send("actionmethod", "init", "empFileId", "9001"));
		assertEquals("1|2020-04-01", text("SELECT CONCAT_WS('|', formalStatus, realFormalDate) FROM hr_tbl_employeefile WHERE id=9001"));

		// With a planned date in 2999, init answers with a message that the planned date must be
		// before the HR system start date, and formalStatus stays 0.
		HrFlowFixture.sql("UPDATE hr_tbl_employeefile SET formalStatus=0, realFormalDate=NULL, planFormalDate='2999-01-01' WHERE id=9001");
		assertTrue(send("actionmethod", "init", "empFileId", "9001").startsWith("计划转正日期必须小于HR系统的启用日期（"));
		assertEquals("0", text("SELECT formalStatus FROM hr_tbl_employeefile WHERE id=9001"));
	}
}
