/*
 * Tests transfer requests through /employeedeploy.do. A save opens an approval track whose
 * instance can be approved, rolled back, withdrawn or deleted, and approval schedules a task that
 * changes the employee later. The tests use employee file 9001 and the 9002 department, duty,
 * title and category from HrFlowFixture, with the default login acting as originator and approver.
 * Most answers are plain text; check answers a flag and message, which result turns into
 * "flag|message". trackId and instanceId find the newest DeployForm track and its instance, so
 * each test works on the request it saved last.
 */
package com.talvador.web.struts.action;

import static com.talvador.web.struts.action.HrFlowFixture.result;
import static com.talvador.web.struts.action.HrFlowFixture.text;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvador.web.StrutsTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class EmployeedeployActionTest {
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

	private String send(String... params) throws Exception {
		return StrutsTestSupport.send("/employeedeploy.do", session, params).getContentAsString();
	}

	/** A transfer of employee 9001 to department/duty/title/category 9002 from deployDate on. */
	private String apply(String deployDate) throws Exception {
		return send("actionmethod", "save", "empFileId", "9001", "deployDate", deployDate, "deployType", "1", "deployCause", "2",
				"empCategoryId", "9001", "empCategoryIdNext", "9002", "deptId", "1", "deptIdNext", "9002",
				"titleId", "9001", "titleIdNext", "9002", "dutyId", "1", "dutyIdNext", "9002",
				"deployMemo", "调往测试部", "empName", "测试员", "trackStr", "P1");
	}

	/**
	 * The highest DeployForm track id is the request saved last.
	 */
	private String trackId() {
		return text("SELECT MAX(trackId) FROM hr_tbl_track WHERE trackRelaObject='DeployForm'");
	}

	/**
	 * check is addressed by instance id rather than track id, hence this lookup.
	 */
	private String instanceId(String trackId) {
		return text("SELECT instanceId FROM hr_tbl_trackinstance WHERE trackId=" + trackId);
	}

	@Test
	public void transferGoesThroughApprovalAndCreatesItsTask() throws Exception {
		assertEquals("success", apply("2030-03-01"));
		String trackId = trackId();
		String formId = text("SELECT formId FROM hr_tbl_deployform WHERE empFileId=9001");
		// The track points back at its form through trackRelaObjectId.
		assertEquals(formId, text("SELECT trackRelaObjectId FROM hr_tbl_track WHERE trackId=" + trackId));
		// A new request has formStatus 0 and already holds the target department and duty.
		assertEquals("0|9002|9002", text("SELECT CONCAT_WS('|', formStatus, deptIdNext, dutyIdNext) FROM hr_tbl_deployform WHERE formId=" + formId));

		// A session with only empid 9001 set is not the approver, so check refuses it.
		MockHttpSession other = new MockHttpSession(StrutsTestSupport.context());
		other.setAttribute("empid", 9001);
		assertEquals("0|您不是本事项的审批人，不可以处理", result(StrutsTestSupport.send("/employeedeploy.do", other,
				"actionmethod", "check", "flag", "1", "instanceId", instanceId(trackId)).getContentAsString()));
		assertEquals("1|提交成功！", result(send("actionmethod", "check", "flag", "1", "instanceId", instanceId(trackId))));
		// After approval the instance has status 4 and a task row is queued for the deploy date,
		// carrying form id, employee and track as its parameters.
		assertEquals("4", text("SELECT instanceStatus FROM hr_tbl_trackinstance WHERE trackId=" + trackId));
		assertEquals("com.drasario.common.task.EmployeeDeployTask|2030-03-01|0|" + formId + "|9001|" + trackId,
				text("SELECT CONCAT_WS('|', taskRelaClass, taskPlanExeDate, taskExeStatus, taskRelaParam1, taskRelaParam2, taskRelaParam3)"
						+ " FROM hr_tbl_quartztask WHERE taskRelaParam2='9001'"));
		// the employee changes only when the task runs
		assertEquals("1", text("SELECT DeptId FROM oa_tbl_employee WHERE empId=9001"));
		// The finished instance can no longer be checked, withdrawn or deleted.
		assertEquals("0|事项以处理完成，不可以再处理", result(send("actionmethod", "check", "flag", "1", "instanceId", instanceId(trackId))));
		assertEquals("本事项已审批完成，不可以再撤消", send("actionmethod", "undo", "trackId", trackId));
		assertEquals("本事项已审批完成，不可以删除", send("actionmethod", "del", "trackId", trackId));
	}

	@Test
	public void transferDatesAndPendingRequestsAreChecked() throws Exception {
		// A date before the employee's entry date is refused before anything is saved.
		assertEquals("调配生效日期不能早于入职日期！", apply("2019-12-31"));
		assertEquals("success", apply("2030-03-01"));
		// While the first request is still pending, a second one is refused.
		assertEquals("存在未执行的调配申请，不允许再做调配申请!", apply("2030-04-01"));

		String trackId = trackId();
		// the originator edits the pending request: its own form is not another pending one
		assertEquals("success", send("actionmethod", "update", "trackId", trackId, "empFileId", "9001", "deployDate", "2030-05-01",
				"deployType", "1", "deployCause", "2", "empCategoryId", "9001", "empCategoryIdNext", "9002", "deptId", "1", "deptIdNext", "9002",
				"titleId", "9001", "titleIdNext", "9002", "dutyId", "1", "dutyIdNext", "9002", "deployMemo", "改期", "empName", "测试员", "trackStr", "P1"));
		// update keeps the same form and changes its date.
		assertEquals("2030-05-01", text("SELECT deployDate FROM hr_tbl_deployform WHERE empFileId=9001"));
		// flag 0 with an opinion rolls the instance back to status 5; undo then moves it to 12,
		// after which check is refused.
		assertEquals("1|回退成功！", result(send("actionmethod", "check", "flag", "0", "instanceId", instanceId(trackId), "opinion", "暂缓")));
		assertEquals("5", text("SELECT instanceStatus FROM hr_tbl_trackinstance WHERE trackId=" + trackId));
		assertEquals("success", send("actionmethod", "undo", "trackId", trackId));
		assertEquals("12", text("SELECT instanceStatus FROM hr_tbl_trackinstance WHERE trackId=" + trackId));
		assertEquals("0|事项已被发起人撤消，不可以再处理", result(send("actionmethod", "check", "flag", "0", "instanceId", instanceId(trackId))));
		MockHttpSession other = new MockHttpSession(StrutsTestSupport.context());
		other.setAttribute("empid", 9001);
		// Only the originator may delete: the other session is refused, while the own session's
		// del removes the track.
		assertEquals("只有发起人可以删除本事项", StrutsTestSupport.send("/employeedeploy.do", other, "actionmethod", "del", "trackId", trackId)
				.getContentAsString());
		assertEquals("success", send("actionmethod", "del", "trackId", trackId));
		assertEquals("0", text("SELECT COUNT(*) FROM hr_tbl_track WHERE trackId=" + trackId));

		// an executed transfer (form status 6) dated later blocks an earlier one
		assertEquals("success", apply("2030-03-01"));
		// Marking the form executed (6) makes its date a floor: 2030-02-01 is refused, the equal
		// 2030-03-01 accepted.
		HrFlowFixture.sql("UPDATE hr_tbl_deployform SET formStatus=6 WHERE empFileId=9001");
		assertEquals("调配生效日期必须大于等于上次调配日期!", apply("2030-02-01"));
		assertEquals("success", apply("2030-03-01"));
	}

	@Test
	public void titleAndApproversFollowTheDuty() throws Exception {
		// querytitlebyduty answers the title's id and name joined by @@@.
		assertEquals("9002@@@测试职务2", send("actionmethod", "querytitlebyduty", "dutyId", "9002"));
		// queryapproverbyduty answers JSON with the duty name and a checkers list; duty 9002 has
		// one checker, employee 1.
		JSONObject approvers = JSON.parseObject(send("actionmethod", "queryapproverbyduty", "dutyId", "9002"));
		assertEquals("人事经理", approvers.getString("dutyName"));
		assertEquals(1, approvers.getJSONArray("checkers").size());
		assertEquals("管理员|1", approvers.getJSONArray("checkers").getJSONObject(0).getString("empName") + "|"
				+ approvers.getJSONArray("checkers").getJSONObject(0).getString("empId"));
	}
}
