/*
 * Drives the attendance action, and the leave, trip and overtime actions that feed it, through the
 * Struts servlet as the logged-in administrator, checking each response text and then the database
 * rows. Rows come from HrFlowRows, which supplies PERIOD and CAT, plus employee 9003 and the
 * department, duty, title and file rows inserted in setUp; tearDown removes both sets after every
 * test. Most tests follow one flow: assign puts the employee on one team, makeRecords adds the
 * employee's requests, execute computes the member's items, and the team is then submitted,
 * approved and kept. Status codes are asserted after each step.
 */
package com.talvador.web.struts.action;

import static com.talvador.web.HrFlowRows.CAT;
import static com.talvador.web.HrFlowRows.PERIOD;
import static com.talvador.web.HrFlowRows.count;
import static com.talvador.web.HrFlowRows.exec;
import static com.talvador.web.HrFlowRows.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvador.web.HrFlowRows;
import com.talvador.web.StrutsTestSupport;

import java.io.ByteArrayInputStream;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

public class AttendanceActionTest {
	/**
	 * The SQL of setUp and tearDown and the duty in assign use 9003 as a literal, so changing this
	 * constant alone does not move them.
	 */
	private static final int EMP = 9003;
	/**
	 * Table and key column pairs, split on the space in tearDown and each deleted where the key is
	 * 9003.
	 */
	private static final String[] TABLES = { "cc_tbl_deptcategory categoryId", "cc_tbl_sellcorp sellCorpId", "oa_tbl_department deptId",
			"hr_tbl_dutylevel levelId", "hr_tbl_dutysequence sequenceId", "oa_tbl_duty dutyId", "cc_tbl_titlecategory titleCategoryId",
			"oa_tbl_title titleId", "cc_tbl_empcategory empCategoryId", "hr_tbl_idnocategory id", "oa_tbl_employee empId", "hr_tbl_employeefile empId" };
	private MockHttpSession session;

	@Before
	public void setUp() throws Exception {
		HrFlowRows.create();
		// employee 9003 with the department, duty, title and file the attendance export reads
		exec("insert into cc_tbl_deptcategory (categoryId, categoryName) values (9003, '职能部门')");
		exec("insert into cc_tbl_sellcorp (sellCorpId, corpName) values (9003, '一分公司')");
		exec("insert into oa_tbl_department (deptId, deptCode, deptName, parentId, useStatus, companyId, categoryId, sellCorpId) values (9003, '93', '生产部', 0, 0, 1, 9003, 9003)");
		exec("insert into hr_tbl_dutylevel (levelId, levelName) values (9003, '一级')");
		exec("insert into hr_tbl_dutysequence (sequenceId, sequenceName) values (9003, '技术序列')");
		exec("insert into oa_tbl_duty (dutyId, dutyCode, dutyName, parentId, deptId, levelId, sequenceId) values (9003, '93', '操作工', 0, 9003, 9003, 9003)");
		exec("insert into cc_tbl_titlecategory (titleCategoryId, titleCategoryName) values (9003, '初级')");
		exec("insert into oa_tbl_title (titleId, titleName, titleCategoryId) values (9003, '技术员', 9003)");
		exec("insert into cc_tbl_empcategory (empCategoryId, empCategoryName) values (9003, '正式工')");
		exec("insert into hr_tbl_idnocategory (id, name) values (9003, '身份证')");
		exec("insert into oa_tbl_employee (empId, empCode, empName, sex, useStatus, empStatus, userType, salaryFlag, DeptId, dutyId, titleId, empCategoryId, remarks, inductionDate) values (?, '9003', '李四', 1, 0, 0, 4, 0, 9003, 9003, 9003, 9003, '', '2020-01-01')", EMP);
		exec("insert into hr_tbl_employeefile (empId, empNo, nationality, nativePlace, politicalFace, accountsType, workStatus, Education, degree, formalStatus, shiftType, separationProcessStatus, idNoCategoryId) values (?, '9003', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 9003)", EMP);
		// Logged in after the rows exist; every request of the test reuses this session.
		session = StrutsTestSupport.login();
	}

	@After
	public void tearDown() {
		// The HrFlowRows rows are removed first, then this class's own rows.
		HrFlowRows.remove();
		for (String table : TABLES) {
			String[] t = table.split(" ");
			exec("delete from " + t[0] + " where " + t[1] + "=9003");
		}
	}

	private String send(String path, String... params) throws Exception {
		// The actions answer with plain text, such as success or a fail code, which the tests
		// compare.
		return StrutsTestSupport.send(path, session, params).getContentAsString();
	}

	private String att(String... params) throws Exception {
		return send("/attendance.do", params);
	}

	private int status(String sql, Object id) {
		// A query with no row returns null and makes the cast throw NullPointerException.
		return ((Number) one(sql, id)).intValue();
	}

	/** assigntask: one team led by employee 1, with employee 9003 on duty 9003; returns {teamId, detailId}. */
	private String[] assign() throws Exception {
		// Field names end in the team number 1; each onemplist entry is the employee, @@@ and the
		// duty, followed by a comma.
		assertEquals("success", att("actionmethod", "assigntask", "evaluePeriodId", "" + PERIOD, "num", "1", "check_dutyleader1", "1",
				"check_dutyapprover1", "1", "hrleaderdutyid1", "1", "hrapproverdutyid1", "1", "onemplist1", EMP + "@@@9003,", "offemplist1", ""));
		// Only one team exists for the period here, so the first row is the new team.
		Object teamId = one("select teamId from hr_tbl_attendanceteam where evaluePeriodId=?", PERIOD);
		return new String[] { teamId.toString(), one("select id from hr_tbl_attendanceteamdetail where teamId=?", teamId).toString() };
	}

	private String execute(String detailId) throws Exception {
		// Sends 22 full days and 20 working days. In these tests the number after @@@ in the
		// answer matches the count of items written: 4 with all the records and 1 with a single
		// leave.
		return att("actionmethod", "executetask", "teamDetailId", detailId, "isFullPeriod", "0", "isRandom", "0", "fullDayNum", "22",
				"workDayNum", "20", "attendanceDesc", "正常");
	}

	/** Leave (hours, taken back: status 1), trip (days, status 1), overtime and one attendance record of employee 9003. */
	private void makeRecords() throws Exception {
		assertEquals("success", send("/leave.do", "actionmethod", "add", "evaluePeriodId", "" + PERIOD, "empId", "" + EMP, "handoverEmpId", "1",
				"leaveCategoryId", "" + CAT, "begDate", "2024-01-02", "endDate", "2024-01-02", "leaveNum", "4", "caculateUnit", "小时"));
		// Taking the leave back is needed before executing, because an open leave makes execute
		// answer fail_leave, as a later test shows.
		send("/leave.do", "actionmethod", "undo", "leaveId", one("select leaveId from hr_tbl_leave where evaluePeriodId=?", PERIOD).toString());
		assertEquals("success", send("/travel.do", "actionmethod", "add", "evaluePeriodId", "" + PERIOD, "empId", "" + EMP, "handoverEmpId", "1",
				"travelCategoryId", "" + CAT, "begDate", "2024-01-10", "endDate", "2024-01-11", "travelNum", "2", "caculateUnit", "天"));
		send("/travel.do", "actionmethod", "undo", "travelId", one("select travelId from hr_tbl_travel where evaluePeriodId=?", PERIOD).toString());
		assertEquals("success", send("/workovertime.do", "actionmethod", "add", "evaluePeriodId", "" + PERIOD, "empId", "" + EMP,
				"workovertimeCategoryId", "" + CAT, "begDate", "2024-01-06", "endDate", "2024-01-06", "workovertimeNum", "3", "caculateUnit", "小时"));
		// The date is sent with year, month and day marks and is stored as 2024-01-05.
		assertEquals("success", att("actionmethod", "add", "evaluePeriodId", "" + PERIOD, "attendanceEmpId", "" + EMP,
				"attendanceTypeItemId", "" + CAT, "attendanceDesc", "迟到", "occurrenceDate", "2024年1月5日"));
	}

	@Test
	public void addDel() throws Exception {
		assertEquals("success", att("actionmethod", "add", "evaluePeriodId", "" + PERIOD, "attendanceEmpId", "" + EMP,
				"attendanceTypeItemId", "" + CAT, "attendanceDesc", "迟到", "occurrenceDate", "2024年1月5日"));
		Object id = one("select attendanceId from hr_tbl_attendance where evaluePeriodId=?", PERIOD);
		assertEquals("2024-01-05", one("select occurrenceDate from hr_tbl_attendance where attendanceId=?", id).toString());
		assertEquals("success", att("actionmethod", "del", "attendanceId", id.toString()));
		assertEquals(0, count("hr_tbl_attendance where evaluePeriodId=?", PERIOD));
	}

	@Test
	public void taskSetupAndPeriodLocks() throws Exception {
		// refused for the second team's missing fields: the first team is not kept either
		assertEquals("fail", att("actionmethod", "assigntask", "evaluePeriodId", "" + PERIOD, "num", "2", "check_dutyleader1", "1",
				"check_dutyapprover1", "1", "hrleaderdutyid1", "1", "hrapproverdutyid1", "1", "onemplist1", EMP + "@@@9003,", "offemplist1", ""));
		assertEquals(0, count("hr_tbl_attendanceteam where evaluePeriodId=?", PERIOD));
		String[] ids = assign();
		assertEquals(1, count("hr_tbl_attendanceteamdetail where teamId=? and empId=? and dutyId=9003 and status=0", ids[0], EMP));
		// Assigning moves the period's attendance status from 0 to 2; keeping the team and then
		// the period moves it to 8.
		assertEquals(2, status("select attendanceStatus from hr_tbl_evalueperiod where id=?", PERIOD));
		assertEquals("fail02", att("actionmethod", "keepperiod", "periodId", "" + PERIOD)); // team not kept yet
		assertEquals("success", att("actionmethod", "keepteam", "teamId", ids[0]));
		assertEquals("success", att("actionmethod", "keepperiod", "periodId", "" + PERIOD));
		assertEquals(8, status("select attendanceStatus from hr_tbl_evalueperiod where id=?", PERIOD));
		// A salary status of 2 on the period blocks both unsealing and taking back the task; it is
		// set directly and reset to 0 afterwards.
		exec("update hr_tbl_evalueperiod set salaryStatus=2 where id=?", PERIOD);
		assertEquals("本期间薪资任务已分配，不允许解封！", att("actionmethod", "unkeepperiod", "periodId", "" + PERIOD));
		assertEquals("薪资任务已分配,不允许撤销考勤任务!", att("actionmethod", "undotask", "periodId", "" + PERIOD));
		exec("update hr_tbl_evalueperiod set salaryStatus=0 where id=?", PERIOD);
		assertEquals("success", att("actionmethod", "unkeepperiod", "periodId", "" + PERIOD));
		assertEquals(2, status("select attendanceStatus from hr_tbl_evalueperiod where id=?", PERIOD));
		// Taking the task back returns the period to 0 and deletes the team and its detail.
		assertEquals("success", att("actionmethod", "undotask", "periodId", "" + PERIOD));
		assertEquals(0, status("select attendanceStatus from hr_tbl_evalueperiod where id=?", PERIOD));
		assertEquals(0, count("hr_tbl_attendanceteam where evaluePeriodId=?", PERIOD));
		assertEquals(0, count("hr_tbl_attendanceteamdetail where id=?", ids[1]));
	}

	@Test
	public void executeUndoSubmitKeep() throws Exception {
		String[] ids = assign();
		makeRecords();
		assertEquals("success@@@4", execute(ids[1]));
		// The arguments follow the placeholders: detail id, item category, amount, unit and sign.
		String items = "hr_tbl_attendanceteamdetailitem where teamDetailId=? and itemCategory=? and itemNum=? and caculateUnit=? and caculateSymbols=?";
		assertEquals(1, count(items, ids[1], 1, 3.0, 2, 1)); // overtime, hours, added
		assertEquals(1, count(items, ids[1], 2, 4.0, 2, 2)); // leave, hours, deducted
		assertEquals(1, count(items, ids[1], 3, 2.0, 1, 1)); // trip, days
		assertEquals(1, count(items, ids[1], 4, 1.0, 4, 2)); // attendance type 1001, once
		// The working days sent with the execution are stored on the detail.
		assertEquals(20.0, ((Number) one("select workDayNum from hr_tbl_attendanceteamdetail where id=?", ids[1])).doubleValue(), 0);
		assertEquals("此任务已执行，不允许重复执行！", execute(ids[1]));
		// Undoing a detail answers with its id, sets it to status 2 and drops its items, so it can
		// be executed again below.
		assertEquals("success@@@" + ids[1], att("actionmethod", "undodetail", "teamDetailId", ids[1]));
		assertEquals(2, status("select status from hr_tbl_attendanceteamdetail where id=?", ids[1]));
		assertEquals(0, count("hr_tbl_attendanceteamdetailitem where teamDetailId=?", ids[1]));
		assertEquals("success@@@4", execute(ids[1]));
		// Team states traced here: submitted gives 6, after which a detail cannot be undone
		// (fail01); undo team gives 4, keep gives 8, and unkeep gives 7.
		assertEquals("success", att("actionmethod", "submitteam", "teamId", ids[0]));
		assertEquals(6, status("select status from hr_tbl_attendanceteam where teamId=?", ids[0]));
		assertEquals("fail01", att("actionmethod", "undodetail", "teamDetailId", ids[1]));
		assertEquals("success", att("actionmethod", "undoteam", "teamId", ids[0]));
		assertEquals(4, status("select status from hr_tbl_attendanceteam where teamId=?", ids[0]));
		assertEquals("success", att("actionmethod", "keepteam", "teamId", ids[0]));
		assertEquals(8, status("select status from hr_tbl_attendanceteam where teamId=?", ids[0]));
		assertEquals("success", att("actionmethod", "unkeepteam", "teamId", ids[0]));
		assertEquals(7, status("select status from hr_tbl_attendanceteam where teamId=?", ids[0]));
	}

	@Test
	public void openRecordsAndUnexecutedMembersHoldTheTeam() throws Exception {
		String[] ids = assign();
		// A member not yet executed keeps the team from being submitted.
		assertEquals("fail02", att("actionmethod", "submitteam", "teamId", ids[0]));
		send("/leave.do", "actionmethod", "add", "evaluePeriodId", "" + PERIOD, "empId", "" + EMP, "handoverEmpId", "1",
				"leaveCategoryId", "" + CAT, "begDate", "2024-01-02", "endDate", "2024-01-02", "leaveNum", "1", "caculateUnit", "天");
		// The leave just added is still open, so execution is refused until its status is set to
		// 1.
		assertEquals("fail_leave", execute(ids[1]));
		exec("update hr_tbl_leave set leaveStatus=1 where evaluePeriodId=?", PERIOD);
		// With the leave closed, execution writes one item.
		assertEquals("success@@@1", execute(ids[1]));
		// a new request for an executed member sends the member back (4) and drops the computed items
		assertEquals("success", send("/workovertime.do", "actionmethod", "add", "evaluePeriodId", "" + PERIOD, "empId", "" + EMP,
				"workovertimeCategoryId", "" + CAT, "begDate", "2024-01-06", "endDate", "2024-01-06", "workovertimeNum", "3", "caculateUnit", "小时"));
		assertEquals(4, status("select status from hr_tbl_attendanceteamdetail where id=?", ids[1]));
		assertEquals(0, count("hr_tbl_attendanceteamdetailitem where teamDetailId=?", ids[1]));
	}

	@Test
	public void approval() throws Exception {
		String[] ids = assign();
		makeRecords();
		execute(ids[1]);
		att("actionmethod", "submitteam", "teamId", ids[0]);
		// The team cannot be approved while its member is not yet approved (fail03).
		assertEquals("fail03", att("actionmethod", "approveteam", "teamId", ids[0], "approvestatus", "yes"));
		// Rejecting a member sends it back to status 4.
		assertEquals("success", att("actionmethod", "approveteamdetail", "teamDetailId", ids[1], "approvestatus", "no", "approveOpinion", "请核对"));
		assertEquals(4, status("select status from hr_tbl_attendanceteamdetail where id=?", ids[1]));
		// With a rejected member, approving the team answers fail02; rejecting the whole team then
		// sets it to 4 and drops the member's items.
		assertEquals("fail02", att("actionmethod", "approveteam", "teamId", ids[0], "approvestatus", "yes"));
		assertEquals("success", att("actionmethod", "approveteam", "teamId", ids[0], "approvestatus", "no"));
		assertEquals(4, status("select status from hr_tbl_attendanceteam where teamId=?", ids[0]));
		assertEquals(0, count("hr_tbl_attendanceteamdetailitem where teamDetailId=?", ids[1]));
		execute(ids[1]);
		// Batch approval takes detail ids and sets the member to 7, after which the team approves
		// to 7 as well.
		assertEquals("success", att("actionmethod", "approvebatch", "teamDetailIds", ids[1]));
		assertEquals(7, status("select status from hr_tbl_attendanceteamdetail where id=?", ids[1]));
		assertEquals("success", att("actionmethod", "approveteam", "teamId", ids[0], "approvestatus", "yes"));
		assertEquals(7, status("select status from hr_tbl_attendanceteam where teamId=?", ids[0]));
	}

	@Test
	public void exportDetail() throws Exception {
		String[] ids = assign();
		makeRecords();
		execute(ids[1]);
		// Uses the raw response, because the export body is a binary spreadsheet and the content
		// type and download header are checked.
		MockHttpServletResponse response = StrutsTestSupport.send("/attendance.do", session, "actionmethod", "exportdetail", "teamId", ids[0]);
		assertTrue(response.getContentType().startsWith("application/x-msdownload"));
		assertTrue(response.getHeader("Content-Disposition").startsWith("attachment; filename="));
		// Read back with JExcelAPI; the first sheet holds a header row and one row for the member.
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheet(0);
		assertEquals(2, sheet.getRows());
		assertEquals("姓名", sheet.getCell(0, 0).getContents());
		assertEquals("李四", sheet.getCell(0, 1).getContents());
		assertEquals("生产部", sheet.getCell(2, 1).getContents());
		// Columns are found by their header text rather than by position; the values are the
		// 4-hour leave and the 2-day trip from makeRecords.
		int col = sheet.findCell("事假").getColumn();
		assertEquals("4.0", sheet.getCell(col, 1).getContents());
		assertEquals("2.0", sheet.getCell(sheet.findCell("外地出差").getColumn(), 1).getContents());
		// The export also leaves progress_status set to end in the session.
		assertEquals("end", session.getAttribute("progress_status"));
	}
}
