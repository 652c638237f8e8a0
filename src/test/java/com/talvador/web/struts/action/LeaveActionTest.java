/*
 * Adds, revokes and deletes leave records through /leave.do for the period and category HrFlowRows
 * creates, reading hr_tbl_leave after each call. setUp creates those rows and logs in, and
 * tearDown removes them. leave() reads one column of the newest leave in the period, so each
 * assertion sees the record from the last add.
 */
package com.talvador.web.struts.action;

import static com.talvador.web.HrFlowRows.CAT;
import static com.talvador.web.HrFlowRows.PERIOD;
import static com.talvador.web.HrFlowRows.count;
import static com.talvador.web.HrFlowRows.one;
import static org.junit.Assert.assertEquals;

import com.talvador.web.HrFlowRows;
import com.talvador.web.StrutsTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class LeaveActionTest {
	private MockHttpSession session;

	@Before
	public void setUp() throws Exception {
		HrFlowRows.create();
		session = StrutsTestSupport.login();
	}

	@After
	public void tearDown() {
		HrFlowRows.remove();
	}

	/**
	 * Requests 1.5 units from 2 to 3 January 2024 for employee 1, with employee 1 also as
	 * handover. The dates use the year-month-day text form, and unit is the label the form sends.
	 */
	private String add(String unit) throws Exception {
		return StrutsTestSupport.send("/leave.do", session, "actionmethod", "add", "evaluePeriodId", "" + PERIOD, "empId", "1",
				"handoverEmpId", "1", "leaveCategoryId", "" + CAT, "handoverDesc", "交接", "leaveCause", "事由", "leavePhone", "123",
				"begDate", "2024年1月2日", "endDate", "2024年1月3日", "leaveNum", "1.5", "caculateUnit", unit).getContentAsString();
	}

	private Object leave(String column) {
		// Newest leaveId first, so a second add in the same test is the row read.
		return one("select " + column + " from hr_tbl_leave where evaluePeriodId=? order by leaveId desc", PERIOD);
	}

	@Test
	public void addUndoDel() throws Exception {
		assertEquals("success", add("天"));
		// A new leave has status 0, unit 天 is stored as 1, and the text date is parsed to
		// 2024-01-02.
		assertEquals(0, ((Number) leave("leaveStatus")).intValue());
		assertEquals(1, ((Number) leave("caculateUnit")).intValue());
		assertEquals("2024-01-02", leave("begDate").toString());
		assertEquals(1.5, ((Number) leave("leaveNum")).doubleValue(), 0);
		String leaveId = leave("leaveId").toString();
		// undo sets status 1 and records employee 1 as undoEmpId. del then sets status 4 instead
		// of deleting the row.
		assertEquals("success", StrutsTestSupport.send("/leave.do", session, "actionmethod", "undo", "leaveId", leaveId).getContentAsString());
		assertEquals(1, ((Number) leave("leaveStatus")).intValue());
		assertEquals(1, ((Number) leave("undoEmpId")).intValue());
		assertEquals("success", StrutsTestSupport.send("/leave.do", session, "actionmethod", "del", "leaveId", leaveId).getContentAsString());
		assertEquals(4, ((Number) leave("leaveStatus")).intValue());
	}

	@Test
	public void hoursAreStoredAsUnitTwo() throws Exception {
		assertEquals("success", add("小时"));
		assertEquals(2, ((Number) leave("caculateUnit")).intValue());
	}

	@Test
	public void submittedPeriodRefusesAddAndDel() throws Exception {
		assertEquals("success", add("天"));
		String leaveId = leave("leaveId").toString();
		// After team(6, 1, 6), add and del both answer fail02: no second row appears and the
		// existing leave keeps status 0.
		HrFlowRows.team(6, 1, 6);
		assertEquals("fail02", add("天"));
		assertEquals(1, count("hr_tbl_leave where evaluePeriodId=?", PERIOD));
		assertEquals("fail02", StrutsTestSupport.send("/leave.do", session, "actionmethod", "del", "leaveId", leaveId).getContentAsString());
		assertEquals(0, ((Number) leave("leaveStatus")).intValue());
	}
}
