/*
 * Tests the save, update, delete and item lookup of /salaryexcept.do on SalaryRows fixture data
 * with a logged-in session. Each result is read back from hr_tbl_salaryexceptitemdetail.
 */
package com.talvador.web.struts.action;

import static com.talvador.web.SalaryRows.num;
import static com.talvador.web.SalaryRows.one;
import static org.junit.Assert.assertEquals;

import com.talvador.web.SalaryRows;
import com.talvador.web.StrutsTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class SalaryexceptActionTest {
	private MockHttpSession session;

	@Before
	public void setUp() throws Exception {
		SalaryRows.create();
		session = StrutsTestSupport.login();
	}

	@After
	public void tearDown() {
		SalaryRows.remove();
	}

	private String except(String... params) throws Exception {
		return StrutsTestSupport.send("/salaryexcept.do", session, params).getContentAsString();
	}

	@Test
	public void saveUpdateDelAndItemdetail() throws Exception {
		assertEquals("success", except("actionmethod", "save", "itemdetailId", "", "empId", "9701", "itemId", "9701", "itemDesc", "一月", "money", "200"));
		// A second detail for the same employee and item while the first is in use answers fail02,
		// and the id text "null" counts as a new detail.
		assertEquals("fail02", except("actionmethod", "save", "itemdetailId", "null", "empId", "9701", "itemId", "9701", "itemDesc", "重复", "money", "100"));
		String id = one("select id from hr_tbl_salaryexceptitemdetail where empId=9701 and itemId=9701 and useStatus=0").toString();
		// Saving with the found id updates the row, so the count for the employee stays 1.
		assertEquals("success", except("actionmethod", "save", "itemdetailId", id, "empId", "9701", "itemId", "9701", "itemDesc", "改", "money", "300"));
		assertEquals(300, num("select money from hr_tbl_salaryexceptitemdetail where id=?", id), 0);
		assertEquals(1, num("select count(*) from hr_tbl_salaryexceptitemdetail where empId=9701"), 0);
		assertEquals("9701@@@E9701@@@交通补贴@@@加", except("actionmethod", "itemdetail", "itemId", "9701"));
		assertEquals("success", except("actionmethod", "del", "itemDetailId", id));
		// Delete sets useStatus to 1, after which a new save for the same employee and item
		// succeeds, because the duplicate check no longer finds a row in use.
		assertEquals(1, num("select useStatus from hr_tbl_salaryexceptitemdetail where id=?", id), 0);
		assertEquals("success", except("actionmethod", "save", "itemdetailId", "", "empId", "9701", "itemId", "9701", "itemDesc", "再加", "money", "50"));
	}
}
