/*
 * Adds a title and twelve employees, logs in and opens tools/helpers.jsp with a page size of 10.
 * It checks the paged employee list, the employee select, and the query form and query page tables
 * built from the database.
 */
package com.talvador.web;

import static com.talvador.web.SqlRows.sql;
import static com.talvador.web.SqlRows.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drasario.common.onlineuser.OnlineUserManager;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.html.HtmlSelect;
import com.gargoylesoftware.htmlunit.html.HtmlTable;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

/** The display and query helpers on tools/helpers.jsp, over the rows of the database. */
public class HelpersPageTest {

	@ClassRule
	public static final ExternalResource WEBAPP = PageTestSupport.webapp();

	@Before
	public void setUp() {
		sql("insert into oa_tbl_title (titleId, titleCode, titleName, useStatus) values (9671, '9671', '专员', 0)");
		// Inclusive range 9671-9682 gives twelve employees, all with title 9671.
		for (int empId = 9671; empId <= 9682; empId++) {
			sql("insert into oa_tbl_employee (empId, empCode, empName, useStatus, DeptId, dutyId, titleId) values (?, ?, ?, 0, 1, 1, 9671)",
					empId, String.valueOf(empId), "员工" + empId);
		}
	}

	@After
	public void tearDown() {
		sql("delete from oa_tbl_employee where empId between 9671 and 9682");
		sql("delete from oa_tbl_title where titleId=9671");
		OnlineUserManager.getInstance().removeUserForLogout("1");
	}

	@Test
	public void helpersShowTheRowsOfTheDatabase() throws Exception {
		HtmlPage page = PageTestSupport.login().getPage(PageTestSupport.start() + "/tools/helpers.jsp?pageSize=10");
		int employees = ((Number) value("select count(*) from oa_tbl_employee")).intValue();
		// The first page is expected to hold exactly ten employee rows.
		assertEquals(10, page.getElementById("employees").getChildElementCount());
		HtmlPage next = page.getAnchorByText("[下一页]").click();
		// The second page must hold the rest, i.e. the total minus ten, so all remaining employees
		// have to fit on it.
		assertEquals(employees - 10, next.getElementById("employees").getChildElementCount());
		assertTrue(next.getElementById("employees").getTextContent().contains("员工9682"));

		HtmlSelect select = (HtmlSelect) page.getElementById("selectEmployee");
		// The select holds exactly the twelve inserted employees and starts with 员工9671.
		assertEquals(12, select.getOptionSize());
		assertEquals("员工9671", select.getOption(0).getText());

		// Cells are addressed as (row, column): column 1 holds a label and column 2 its control.
		HtmlTable form = (HtmlTable) page.getElementById("queryform");
		assertEquals("性别", form.getCellAt(0, 1).getTextContent());
		assertEquals("男", ((HtmlSelect) form.getCellAt(0, 2).getFirstElementChild()).getOption(0).getText());
		assertEquals("部门", form.getCellAt(1, 1).getTextContent());

		HtmlTable query = (HtmlTable) page.getElementById("querypage");
		// The query page has four rows, and its date row opens the calendar through DoCal(this).
		assertEquals(4, query.getRowCount());
		assertEquals("入职日期", query.getCellAt(1, 1).getTextContent());
		assertEquals("DoCal(this)", query.getCellAt(1, 2).getFirstElementChild().getAttribute("onclick"));
	}
}
