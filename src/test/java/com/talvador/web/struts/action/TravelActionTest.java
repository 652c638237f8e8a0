/*
 * Tests adding, undoing and deleting a travel request through /travel.do on HrFlowRows fixture
 * data with a logged-in session. Each step is read back from the one travel row in the fixture
 * period.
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

public class TravelActionTest {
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
	 * Each test adds only one travel row in the period, so this lookup is unambiguous.
	 */
	private Object travel(String column) {
		return one("select " + column + " from hr_tbl_travel where evaluePeriodId=?", PERIOD);
	}

	@Test
	public void addUndoDel() throws Exception {
		assertEquals("success", StrutsTestSupport.send("/travel.do", session, "actionmethod", "add", "evaluePeriodId", "" + PERIOD,
				"empId", "1", "handoverEmpId", "1", "travelCategoryId", "" + CAT, "handoverDesc", "交接", "travelCause", "出差事由",
				"travelPhone", "123", "begDate", "2024-01-10", "endDate", "2024-01-12", "travelNum", "3", "caculateUnit", "天")
				.getContentAsString());
		assertEquals(0, ((Number) travel("travelStatus")).intValue());
		// The unit sent as text is stored as 1.
		assertEquals(1, ((Number) travel("caculateUnit")).intValue());
		String travelId = travel("travelId").toString();
		assertEquals("success", StrutsTestSupport.send("/travel.do", session, "actionmethod", "undo", "travelId", travelId).getContentAsString());
		// Undo sets travelStatus to 1.
		assertEquals(1, ((Number) travel("travelStatus")).intValue());
		assertEquals("success", StrutsTestSupport.send("/travel.do", session, "actionmethod", "del", "travelId", travelId).getContentAsString());
		assertEquals(4, ((Number) travel("travelStatus")).intValue());
		// Delete sets status 4 and records user 1 as undoEmpId, keeping the row.
		assertEquals(1, ((Number) travel("undoEmpId")).intValue());
	}
}
