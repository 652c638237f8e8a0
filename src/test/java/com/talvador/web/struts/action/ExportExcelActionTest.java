/*
 * Exports the employees matched by an encrypted HQL query through /exportExcel.do and reads the
 * returned workbook back into cells. setUp inserts employee 959001 together with its company,
 * department, title, probation category and employee file, all with id 9590 or a code starting
 * 9590. tearDown deletes those rows and restores role 1's column list. export() checks the
 * download headers and the progress attribute. cell() finds a value by its header title, so most
 * tests do not depend on column order.
 */
package com.talvador.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drasario.common.util.DESUtil;
import com.talvador.web.RecordTestSupport;
import com.talvador.web.StrutsTestSupport;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/**
 * The .xls of the queried employees with the columns the role may see.
 */
public class ExportExcelActionTest extends RecordTestSupport {
	/**
	 * Matches only codes starting 9590, so the export holds just the employee setUp inserts.
	 */
	private static final String QUERY = "from com.talvador.domain.EmployeeFile as empfile where empfile.oaTblEmployee.empCode like '9590%'";
	private MockHttpSession session;

	@Before
	public void setUp() throws Exception {
		sql("insert into cc_tbl_sellcorp (sellCorpId, corpName) values (9590, '导出单位')");
		sql("insert into oa_tbl_department (deptId, deptCode, deptName, parentId, useStatus, companyId, sellCorpId) values (9590, '9590', '导出部', 1, 0, 1, 9590)");
		sql("insert into oa_tbl_title (titleId, titleCode, titleName, useStatus) values (9590, '9590', '导出职务', 0)");
		sql("insert into hr_tbl_probationcategory (categoryId, categoryCode, categoryName, caculateUnit, number, useStatus) values (9590, '9590', '一个月', 3, 1, 0)");
		// remarks contains a CR LF line break, which the export turns into one space.
		sql("insert into oa_tbl_employee (empCode, empName, sex, useStatus, empStatus, userType, salaryFlag, DeptId, dutyId, titleId, idNo, birthday, inductionDate,"
				+ " email, telephone, homePhone, mobilephone, homeAddress, remarks) values ('959001', '导出员工', 2, 0, 0, 4, 0, 9590, 1, 9590, 'EXPORT1',"
				+ " '1990-02-03', '2020-01-02', 'e@x.com', '1', '2', '3', '地址', '第一行\r\n第二行')");
		// INSERT ... SELECT gives the file the empId the database generated for the employee
		// inserted just before.
		sql("insert into hr_tbl_employeefile (empId, empNo, presentAddress, postCode, nationality, nativePlace, politicalFace, accountsType, accountsPolice,"
				+ " fileAddress, bloodType, workStatus, maritalStatus, healthCondition, graduateSchool, major, advantage, interest, height, weight, Education,"
				+ " degree, planFormalDate, realFormalDate, probationCategoryId, formalStatus, shiftType, separationProcessStatus, idNoCategoryId)"
				+ " select empId, '959001', '现址', '100000', 0, 0, 0, 0, '派出所', '档案馆', 1, 0, 0, 0, '大学', '专业', '', '读书', 170, 60, 0, 0,"
				+ " '2020-04-02', '2020-04-02', 9590, 1, 0, 0, 1 from oa_tbl_employee where empCode='959001'");
		session = StrutsTestSupport.login();
	}

	@After
	public void tearDown() {
		// Puts back the roleLinks value that aRoleSeesOnlyItsOwnColumns overwrites, so later tests
		// see that list.
		sql("update hr_tbl_hrrole set roleLinks='1001[All];1002[All];1006[All];1007[All];' where roleId=1");
		// Must run before the employee delete, because its subquery finds the files through the
		// employee rows.
		sql("delete from hr_tbl_employeefile where empId in (select empId from oa_tbl_employee where empCode like '9590%')");
		sql("delete from oa_tbl_employee where empCode like '9590%'");
		sql("delete from cc_tbl_sellcorp where sellCorpId=9590");
		sql("delete from oa_tbl_department where deptId=9590");
		sql("delete from oa_tbl_title where titleId=9590");
		sql("delete from hr_tbl_probationcategory where categoryId=9590");
	}

	private String[][] export() throws Exception {
		// queryHQL is sent encrypted; the export runs the HQL it carries.
		MockHttpServletResponse response = StrutsTestSupport.send("/exportExcel.do", session, "actionmethod", "empquery",
				"queryHQL", DESUtil.doEncrypt(QUERY));
		assertTrue(response.getContentType().startsWith("application/x-msdownload"));
		assertTrue(response.getHeader("Content-Disposition").startsWith("attachment; filename="));
		// The action reports progress in the session, ending with "end" once the file is built.
		assertEquals("end", session.getAttribute("progress_status"));
		// Row 0 of the parsed sheet holds the column titles and each later row one employee.
		return cells(response.getContentAsByteArray());
	}

	private static String cell(String[][] cells, String title) {
		// A missing title fails the assertion, with the title as its message. Only row 1 is read,
		// since the query matches one employee.
		int col = Arrays.asList(cells[0]).indexOf(title);
		assertTrue(title, col >= 0);
		return cells[1][col];
	}

	@Test
	public void queriedEmployeesAreExportedWithEveryColumnTheRoleSees() throws Exception {
		String[][] cells = export();
		// One header row plus the single exported employee.
		assertEquals(2, cells.length);
		assertEquals("编号", cells[0][0]);
		assertEquals("959001", cell(cells, "编号"));
		assertEquals("导出员工", cell(cells, "姓名"));
		assertEquals("导出单位", cell(cells, "所属单位"));
		// Coded columns such as formal status, sex and blood type are exported as display text,
		// not as stored numbers.
		assertEquals("人事经理", cell(cells, "岗位"));
		assertEquals("已转正", cell(cells, "是否转正"));
		assertEquals("一个月", cell(cells, "试用期类别"));
		assertEquals("男", cell(cells, "性别"));
		assertEquals("A型", cell(cells, "血型"));
		assertEquals("第一行 第二行", cell(cells, "备注"));
	}

	@Test
	public void anEmployeeOfDepartmentOneHasItsSellCorp() throws Exception {
		// In department 1 the company column no longer comes from department 9590's company.
		sql("update oa_tbl_employee set DeptId=1 where empCode='959001'");
		assertEquals("总公司", cell(export(), "所属单位"));
	}

	@Test
	public void anEmployeeWithoutRemarksIsExported() throws Exception {
		// A null remarks column exports as an empty cell.
		sql("update oa_tbl_employee set remarks=null where empCode='959001'");
		assertEquals("", cell(export(), "备注"));
	}

	@Test
	public void aRoleSeesOnlyItsOwnColumns() throws Exception {
		// roleLinks grants column ids per module as module[ids]. This role keeps columns 1 and 2
		// of 1001 and column 3 of 1002, which export as the first three titles.
		sql("update hr_tbl_hrrole set roleLinks='1001[1,2];1002[3];' where roleId=1");
		String[][] cells = export();
		assertEquals(Arrays.asList("编号", "姓名", "E-mail"), Arrays.asList(cells[0]).subList(0, 3));
		assertFalse(Arrays.asList(cells[0]).contains("工号"));
		assertEquals(Arrays.asList("959001", "导出员工", "e@x.com"), Arrays.asList(cells[1]).subList(0, 3));
	}
}
