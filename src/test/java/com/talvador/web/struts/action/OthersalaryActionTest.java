/*
 * Drives /othersalary.do with a logged-in session against rows that SalaryRows creates before and
 * removes after each test. The tests cover save, batch save, delete and item lookup, and check
 * that a settled period refuses both adding and deleting. Each action answers plain text, and its
 * effect is then read back from hr_tbl_othersalarydetail by SQL.
 */
package com.talvador.web.struts.action;

import static com.talvador.web.SalaryRows.exec;
import static com.talvador.web.SalaryRows.num;
import static com.talvador.web.SalaryRows.one;
import static org.junit.Assert.assertEquals;

import com.talvador.web.SalaryRows;
import com.talvador.web.StrutsTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class OthersalaryActionTest {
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

	private String other(String... params) throws Exception {
		return StrutsTestSupport.send("/othersalary.do", session, params).getContentAsString();
	}

	/**
	 * An empty id adds a new detail, and an existing id updates that row; period, employee and
	 * item are all 9701.
	 */
	private String save(String id, String payable) throws Exception {
		return other("actionmethod", "save", "itemdetailId", id, "evaluePeriodId", "9701", "empId", "9701", "itemId", "9701",
				"itemDesc", "年终", "payableMoney", payable, "paidMoney", "900", "taxMoney", "100");
	}

	@Test
	public void saveBatchDelAndItemdetail() throws Exception {
		assertEquals("success", save("", "1000"));
		// The new row is found by period, employee, status 0 and operator 1, so this lookup relies
		// on only one such row existing.
		String id = one("select id from hr_tbl_othersalarydetail where periodId=9701 and empId=9701 and status=0 and operateId=1").toString();
		assertEquals("success", save(id, "1200"));
		assertEquals(1200, num("select payableMoney from hr_tbl_othersalarydetail where id=?", id), 0);
		assertEquals("success", other("actionmethod", "batchsave", "evaluePeriodId", "9701", "empIds", "1,9701", "itemId", "9701",
				"itemDesc", "过节费", "payableMoney", "500", "paidMoney", "500", "taxMoney", "0"));
		// Batch save writes one row per id in the comma list, so "1,9701" gives a count of 2.
		assertEquals(2, num("select count(*) from hr_tbl_othersalarydetail where periodId=9701 and detailDesc='过节费'"), 0);
		assertEquals("success", other("actionmethod", "del", "itemDetailId", id));
		// Delete keeps the row and marks it with status 4.
		assertEquals(4, num("select status from hr_tbl_othersalarydetail where id=?", id), 0);
		assertEquals("9701@@@O9701@@@年终奖", other("actionmethod", "itemdetail", "itemId", "9701"));
	}

	@Test
	public void settledPeriodRefusesChanges() throws Exception {
		assertEquals("success", save("", "1000"));
		String id = one("select id from hr_tbl_othersalarydetail where periodId=9701").toString();
		// A salaryStatus of 10 on period 9701 makes save and delete both answer the same refusal,
		// and the existing row keeps status 0.
		exec("update hr_tbl_evalueperiod set salaryStatus=10 where id=9701");
		assertEquals("此期间已结算,不允许添加或修改其他薪酬！", save("", "1000"));
		assertEquals("此期间已结算,不允许添加或修改其他薪酬！", other("actionmethod", "del", "itemDetailId", id));
		assertEquals(0, num("select status from hr_tbl_othersalarydetail where id=?", id), 0);
	}
}
