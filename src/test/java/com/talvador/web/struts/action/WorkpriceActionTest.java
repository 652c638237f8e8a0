/*
 * Inserts employee 9004 on salary level 9004 with three work-price rows. It checks that
 * workprice.do query returns the price matching the employee's level, hrtype and item: 12.5, not
 * the 30 of hrtype 2 or the 99 of level 9005. Tear-down logs out through HrFlowRows and deletes
 * the rows.
 */
package com.talvador.web.struts.action;

import static com.talvador.web.HrFlowRows.exec;
import static org.junit.Assert.assertEquals;

import com.talvador.web.HrFlowRows;
import com.talvador.web.StrutsTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class WorkpriceActionTest {

	@Before
	public void setUp() {
		exec("insert into oa_tbl_employee (empId, empCode, empName, sex, useStatus, empStatus, userType, salaryFlag, DeptId, dutyId, salaryLevelId) values (9004, '9004', '王五', 1, 0, 0, 4, 0, 1, 1, 9004)");
		exec("insert into hr_tbl_workprice (levelId, hrtypeId, hrtypeItemId, price) values (9004, 1, 7, 12.5), (9004, 2, 7, 30), (9005, 1, 7, 99)");
	}

	@After
	public void tearDown() {
		HrFlowRows.logout();
		exec("delete from hr_tbl_workprice where levelId in (9004, 9005)");
		exec("delete from oa_tbl_employee where empId=9004");
	}

	@Test
	public void priceOfTheEmployeesLevelAndType() throws Exception {
		assertEquals("12.5", StrutsTestSupport.send("/workprice.do", StrutsTestSupport.login(), "actionmethod", "query", "empId", "9004",
				"hrtypeId", "1", "hrtypeItemId", "7").getContentAsString());
	}
}
