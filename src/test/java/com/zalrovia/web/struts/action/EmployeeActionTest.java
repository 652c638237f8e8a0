/*
 * Exercises employee.do: saving employees and virtual users, changing a password, saving
 * categories, and importing an Excel sheet into the staging table cc_tbl_employeetemp before
 * moving rows into oa_tbl_employee. Stored passwords are "MD5" followed by the hash, and login ids
 * are saved in lower case, so T9101 becomes t9101. Moves from staging are refused with a message
 * naming the row, and a refused batch moves none of its rows. tearDown logs out the test employees
 * and user 1 and deletes every row with a 91 code and every staging row.
 */
package com.zalrovia.web.struts.action;

import static com.zalrovia.web.struts.action.ConfigCentreRows.count;
import static com.zalrovia.web.struts.action.ConfigCentreRows.exec;
import static com.zalrovia.web.struts.action.ConfigCentreRows.id;
import static com.zalrovia.web.struts.action.ConfigCentreRows.send;
import static org.junit.Assert.assertEquals;

import com.drasario.common.onlineuser.OnlineUserManager;
import com.drasario.common.util.MD5;
import com.talvador.dao.hibernate.HibernateSessionFactory;
import com.talvador.web.StrutsTestSupport;
import com.welvitor.common.upload.UploadProgress;
import com.welvitor.common.upload.UploadSessionManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

public class EmployeeActionTest {
	private MockHttpSession session;

	@Before
	public void setUp() throws Exception {
		// Title 9101 backs PERSON's titleId, and the import maps the title name 测试职务 to it.
		exec("insert into oa_tbl_title (titleId, titleCode, titleName, useStatus) values (9101, '9101', '测试职务', 0)");
		session = StrutsTestSupport.login();
	}

	@After
	public void tearDown() {
		// The ids are read before any delete, because the employees must still exist for the
		// logout calls and the syslog subquery.
		List<?> ids = HibernateSessionFactory.getSession()
				.createSQLQuery("select empId from oa_tbl_employee where empCode like '91%'").list();
		HibernateSessionFactory.closeSession();
		for (Object empId : ids) {
			OnlineUserManager.getInstance().removeUserForLogout(empId.toString());
		}
		OnlineUserManager.getInstance().removeUserForLogout("1");
		// Log rows go before the employees, since the subquery finds them through the employees'
		// codes.
		exec("delete from oa_tbl_syslog where logEmpId=1 or logEmpId in (select empId from oa_tbl_employee where empCode like '91%')");
		exec("delete from oa_tbl_employee where empCode like '91%'");
		exec("delete from cc_tbl_employeetemp");
		exec("delete from cc_tbl_empcategory where empCategoryCode like '91%'");
		exec("delete from oa_tbl_title where titleId=9101");
	}

	/**
	 * Builds the stored form of a password: "MD5" followed by getMD5ofStr of the plain text.
	 */
	private static String md5(String password) {
		return "MD5" + new MD5().getMD5ofStr(password);
	}

	/**
	 * Fields shared by the employee forms; with() appends the fields each test varies.
	 */
	private static final String[] PERSON = {"titleId", "9101", "deptId", "1", "dutyId", "1", "useStatus", "0", "empStatus", "0",
			"sex", "2", "telephone", "010-1", "mobilephone", "", "email", "a@b.com", "birthday", "1990-01-02", "empDesc", "备注"};

	/**
	 * Returns base followed by values in one new array; neither input is changed.
	 */
	private static String[] with(String[] base, String... values) {
		String[] all = new String[base.length + values.length];
		System.arraycopy(base, 0, all, 0, base.length);
		System.arraycopy(values, 0, all, base.length, values.length);
		return all;
	}

	@Test
	public void employeeIsSavedAndChangesItsPassword() throws Exception {
		assertEquals("success", send("/employee.do", session, "saveEmployee", with(PERSON, "empCode", "9101", "empName", "测试员工",
				"loginId", "T9101", "password", "abc12345", "authorizeKey", "")));
		// The query confirms the lower-cased login, the hashed password, and empCategoryId 1
		// although no category was sent.
		int empId = id("select empId from oa_tbl_employee where empCode='9101' and loginId='t9101' and password=? and userType=0"
				+ " and DeptId=1 and dutyId=1 and titleId=9101 and empCategoryId=1 and birthday='1990-01-02'", md5("abc12345"));

		// Logs in as the new employee so that updatepassword acts on its own account.
		MockHttpSession own = StrutsTestSupport.login("t9101", "abc12345");
		assertEquals("旧密码输入错误！", send("/employee.do", own, "updatepassword", "oldpassword", "wrong", "newpassword", "xyz98765"));
		assertEquals("success", send("/employee.do", own, "updatepassword", "oldpassword", "abc12345", "newpassword", "xyz98765"));
		assertEquals(1, count("oa_tbl_employee where empId=? and password=?", empId, md5("xyz98765")));
	}

	@Test
	public void virtualUserBecomesEmployee() throws Exception {
		assertEquals("success", send("/employee.do", session, "saveVirtualUser", with(PERSON, "empCode", "9102", "empName", "虚拟用户",
				"loginId", "v9102", "password", "abc12345", "authorizeKey", "")));
		int empId = id("select empId from oa_tbl_employee where empCode='9102' and userType=1");
		assertEquals("success", send("/employee.do", session, "transToEmployee", "empIdStrs", "" + empId));
		assertEquals(1, count("oa_tbl_employee where empId=? and userType=0", empId));
		assertEquals("此虚拟用户已转为员工，请到员工信息管理中修改！", send("/employee.do", session, "saveVirtualUser", with(PERSON,
				"empId", "" + empId, "empCode", "9102", "empName", "虚拟用户", "loginId", "v9102", "password", "abc12345", "authorizeKey", "")));
	}

	@Test
	public void employeeCategoryIsSaved() throws Exception {
		assertEquals("success", send("/employee.do", session, "empcategorysave", "categoryId", "", "parentId", "0",
				"empCategoryCode", "9101", "empCategoryName", "测试分类", "empCategoryDesc", "d", "useStatus", "0"));
		assertEquals(1, count("cc_tbl_empcategory where empCategoryCode='9101' and empCategoryName='测试分类' and parentId=0"));
	}

	/** The downloaded template with the given rows below its header. */
	private byte[] xls(String[]... rows) throws Exception {
		// The downloaded template must have 12 columns with 编号 first, so the rows written below
		// line up with its header.
		MockHttpServletResponse response = StrutsTestSupport.send("/employee.do", session, "actionmethod", "downemployeexls");
		Workbook template = Workbook.getWorkbook(new ByteArrayInputStream(response.getContentAsByteArray()));
		Sheet head = template.getSheet(0);
		assertEquals(12, head.getColumns());
		assertEquals("编号", head.getCell(0, 0).getContents());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// createWorkbook copies the template into a writable workbook; the bytes in out are
		// complete only after write and close.
		WritableWorkbook wb = Workbook.createWorkbook(out, template, new WorkbookSettings());
		WritableSheet sheet = wb.getSheet(0);
		// Row r goes to sheet row r+1, below the header, with one cell per column in order.
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < rows[r].length; c++) {
				sheet.addCell(new Label(c, r + 1, rows[r][c]));
			}
		}
		wb.write();
		wb.close();
		return out.toByteArray();
	}

	private void importxls(String uuid, byte[] file) throws Exception {
		// Builds by hand a multipart body with a single file part named "file"; the boundary must
		// match the one set in the content type.
		String boundary = "----employeeboundary";
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"员工.xls\"\r\n"
				+ "Content-Type: application/vnd.ms-excel\r\n\r\n").getBytes("UTF-8"));
		body.write(file);
		body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		MockHttpServletRequest request = StrutsTestSupport.request("/employee.do", session, "actionmethod", "importxls", "uuid", uuid);
		request.setContentType("multipart/form-data; boundary=" + boundary);
		request.setContent(body.toByteArray());
		// Afterwards the uploaded copy on the server, recorded under "upload_" plus the uuid, is
		// deleted.
		StrutsTestSupport.send(request);
		((UploadSessionManager) session.getAttribute("upload_" + uuid)).getUploadfilelist().get(0).getServerFile().delete();
	}

	private long tempId(String empCode) {
		return ((Number) ConfigCentreRows.one("select id from cc_tbl_employeetemp where empCode=?", empCode)).longValue();
	}

	@Test
	public void importedEmployeesPassTheStagingTable() throws Exception {
		// Three rows: one complete, one without login or birthday, and one without department or
		// title.
		importxls("i1", xls(
				new String[] {"9111", "导入员工一", "人力资源部", "测试职务", "imp9111", "abc12345x", "男", "1990-01-02", "010-1", "139", "a@b.com", "一"},
				new String[] {"9112", "导入员工二", "人力资源部", "测试职务", "", "", "女", "", "", "", "", "二"},
				new String[] {"9113", "导入员工三", "", "", "", "", "", "", "", "", "", "三"}));
		// The progress object is stored under "progress_" plus the uuid; isfinish 1 marks a
		// finished import, and the error text is shown if it is not.
		UploadProgress progress = (UploadProgress) session.getAttribute("progress_i1");
		assertEquals(progress.getErrorstring(), 1, progress.getIsfinish());
		// Department and title names become ids 1 and 9101, 男 is stored as sex 2, dutyId is 0
		// since the sheet has no duty column, and the password stays unhashed in staging.
		assertEquals(1, count("cc_tbl_employeetemp where empCode='9111' and deptId=1 and titleId=9101 and dutyId=0 and sex=2"
				+ " and loginId='imp9111' and password='abc12345x' and birthday='1990-01-02'"));
		// All three rows are staged, the incomplete one included.
		assertEquals(3, count("cc_tbl_employeetemp"));

		long t1 = tempId("9111");
		// The duty is filled in before the move; the login IMP9111 reaches the employee table as
		// imp9111 with the password hashed.
		assertEquals("success", send("/employee.do", session, "saveEmployeeTemp", "empId", "" + t1, "empCode", "9111", "empName", "导入员工一",
				"loginId", "IMP9111", "password", "abc12345x", "deptId", "1", "titleId", "9101", "dutyId", "1", "sex", "2", "birthday", "1990-01-02"));
		assertEquals("success", send("/employee.do", session, "tempToRealBatch", "empIdStrs", "" + t1));
		assertEquals(1, count("oa_tbl_employee where empCode='9111' and loginId='imp9111' and password=? and DeptId=1 and dutyId=1"
				+ " and titleId=9101 and userType=0 and useStatus=0", md5("abc12345x")));

		long t2 = tempId("9112");
		// tempToReal takes the full form; an empty login is accepted, and empDesc is stored in the
		// remarks column.
		assertEquals("success", send("/employee.do", session, "tempToReal", "empId", "" + t2, "empCode", "9112", "empName", "导入员工二",
				"loginId", "", "password", "", "deptId", "1", "titleId", "9101", "dutyId", "1", "sex", "1", "empDesc", "二"));
		assertEquals(1, count("oa_tbl_employee where empCode='9112' and loginId='' and sex=1 and remarks='二'"));

		assertEquals("success", send("/employee.do", session, "delEmployeeTemp", "empIdStrs", "" + tempId("9113")));
		assertEquals(0, count("cc_tbl_employeetemp"));
	}

	@Test
	public void codesAreUniqueAndIncompleteStagingRowsStay() throws Exception {
		// 0001 already belongs to an employee, so the code is refused.
		assertEquals("编号不允许重复！", send("/employee.do", session, "saveEmployee", with(PERSON, "empCode", "0001", "empName", "重复",
				"loginId", "", "password", "")));
		assertEquals("success", send("/employee.do", session, "empcategorysave", "categoryId", "", "parentId", "0",
				"empCategoryCode", "9101", "empCategoryName", "测试分类", "useStatus", "0"));
		assertEquals("编号不允许重复！", send("/employee.do", session, "empcategorysave", "categoryId", "", "parentId", "0",
				"empCategoryCode", "9101", "empCategoryName", "另一分类", "useStatus", "0"));

		// Staged by SQL: 9101 has dutyId 0, and 9102 reuses the taken code 0001.
		exec("insert into cc_tbl_employeetemp (id, empCode, empName, loginId, password, deptId, titleId, dutyId, sex) values"
				+ " (9101, '9121', '缺岗位', '', '', 1, 9101, 0, 0), (9102, '0001', '重号', '', '', 1, 9101, 1, 0)");
		// The missing-duty message reads name(code), while the duplicate-code message below gives
		// only the name.
		assertEquals("缺岗位(9121)的岗位不允许为空！", send("/employee.do", session, "tempToRealBatch", "empIdStrs", "9101"));
		assertEquals("重号编号不允许重复！", send("/employee.do", session, "tempToRealBatch", "empIdStrs", "9102"));

		// login names are unique: against the employees, and within one batch
		exec("insert into cc_tbl_employeetemp (id, empCode, empName, loginId, password, deptId, titleId, dutyId, sex) values"
				+ " (9103, '9123', '同名一', 'dup9', 'x', 1, 9101, 1, 0), (9104, '9124', '同名二', 'dup9', 'x', 1, 9101, 1, 0)");
		// The second row repeats the first row's login, so the whole batch is refused, and the
		// first row is not moved either.
		assertEquals("同名二(9124)的登录名不允许重复！", send("/employee.do", session, "tempToRealBatch", "empIdStrs", "9103,9104"));
		// admin is taken by an existing employee, so the single move is refused as well.
		assertEquals("同名一(9123)的登录名不允许重复！", send("/employee.do", session, "tempToReal", "empId", "9103", "empCode", "9123",
				"empName", "同名一", "loginId", "admin", "password", "x", "deptId", "1", "titleId", "9101", "dutyId", "1"));
		// All four staging rows remain, and none of their codes reached the employee table.
		assertEquals(4, count("cc_tbl_employeetemp"));
		assertEquals(0, count("oa_tbl_employee where empCode in ('9121', '9123', '9124')"));
	}
}
