/*
 * Adds an overtime record through workovertime.do as employee 1. It then tries to delete the
 * record from a second session set to employee 2, and finally from the owner's session. HrFlowRows
 * creates the period and category rows before each test and removes them after. The overtime
 * helper reads one column of that period's record. The stored status goes from 0 after add, stays
 * 0 after the foreign delete and becomes 4 after the owner's delete, so del changes the status and
 * leaves the row in place.
 */
package com.talvador.web.struts.action;

import static com.talvador.web.HrFlowRows.CAT;
import static com.talvador.web.HrFlowRows.PERIOD;
import static com.talvador.web.HrFlowRows.one;
import static org.junit.Assert.assertEquals;

import com.talvador.web.HrFlowRows;
import com.talvador.web.StrutsTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class WorkovertimeActionTest {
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

	private Object overtime(String column) {
		return one("select " + column + " from hr_tbl_workovertime where evaluePeriodId=?", PERIOD);
	}

	@Test
	public void addDel() throws Exception {
		assertEquals("success", StrutsTestSupport.send("/workovertime.do", session, "actionmethod", "add", "evaluePeriodId", "" + PERIOD,
				"empId", "1", "workovertimeCategoryId", "" + CAT, "workovertimeCause", "赶工", "begDate", "2024-01-06",
				"endDate", "2024-01-06", "workovertimeNum", "4", "caculateUnit", "小时").getContentAsString());
		assertEquals(0, ((Number) overtime("workovertimeStatus")).intValue());
		// The posted unit text is stored as code 2.
		assertEquals(2, ((Number) overtime("caculateUnit")).intValue());
		assertEquals(4.0, ((Number) overtime("workovertimeNum")).doubleValue(), 0);
		MockHttpSession other = new MockHttpSession(StrutsTestSupport.context());
		// A session whose empid attribute is 2 does not own the record, so del answers "fail" and
		// the status stays 0.
		other.setAttribute("empid", 2);
		assertEquals("fail", StrutsTestSupport.send("/workovertime.do", other, "actionmethod", "del", "workovertimeId",
				overtime("workovertimeId").toString()).getContentAsString());
		assertEquals(0, ((Number) overtime("workovertimeStatus")).intValue());
		assertEquals("success", StrutsTestSupport.send("/workovertime.do", session, "actionmethod", "del", "workovertimeId",
				overtime("workovertimeId").toString()).getContentAsString());
		assertEquals(4, ((Number) overtime("workovertimeStatus")).intValue());
	}
}
