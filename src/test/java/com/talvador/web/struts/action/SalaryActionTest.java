/*
 * Exercises the salary endpoint across a pay period: assigning teams, executing an employee's pay,
 * submitting, approving, sealing and unsealing, settlement, planned salary changes, spreadsheet
 * import and exports. A salary fixture is created before each test and removed after it. Tests
 * post parameters through the servlet test support and verify both the reply strings and the rows
 * the action writes. assign() must run first in most tests, because it stores the generated team
 * and detail ids in fields that the status helpers and execute() read. The tests check amounts
 * worked through by hand: pay above a base of 2000 is taxed at 10% less 25.
 */
package com.talvador.web.struts.action;

import static com.talvador.web.SalaryRows.exec;
import static com.talvador.web.SalaryRows.num;
import static com.talvador.web.SalaryRows.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drasario.common.util.ConfigUtil;
import com.talvador.web.SalaryRows;
import com.talvador.web.StrutsTestSupport;

import edu.npu.fastexcel.FastExcel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

public class SalaryActionTest {
	private MockHttpSession session;
	/**
	 * Set by assign(); null until then, so teamStatus() and execute() depend on assign() having
	 * run.
	 */
	private String teamId;
	/**
	 * Set by assign() to the single detail row of the assigned team.
	 */
	private String detailId;

	@Before
	public void setUp() throws Exception {
		SalaryRows.create();
		session = StrutsTestSupport.login();
	}

	@After
	public void tearDown() {
		SalaryRows.remove();
	}

	private String salary(String... params) throws Exception {
		return StrutsTestSupport.send("/salary.do", session, params).getContentAsString();
	}

	private short detailStatus() {
		// Status columns come back as some Number subtype, so they are narrowed to short to
		// compare with int literals.
		return ((Number) one("select status from hr_tbl_salaryteamdetail where id=?", detailId)).shortValue();
	}

	private short teamStatus() {
		return ((Number) one("select status from hr_tbl_salaryteam where teamId=?", teamId)).shortValue();
	}

	private short periodStatus(String column) {
		// The column name is concatenated into the SQL, so only literal column names from these
		// tests are passed.
		return ((Number) one("select " + column + " from hr_tbl_evalueperiod where id=9701")).shortValue();
	}

	/** Employee S9701 (attendance detail 9701, duty 9701) in one team led and approved by employee 1. */
	private void assign() throws Exception {
		// Team fields carry the team's index as a suffix, here 1, and "num" gives how many indexes
		// the action reads.
		assertEquals("success", salary("actionmethod", "assigntask", "evaluePeriodId", "9701", "num", "1", "check_dutyleader1", "1",
				"check_dutyapprover1", "1", "salaryleaderdutyid1", "1", "salaryapproverdutyid1", "1", "attendancelist1", "9701@@@9701,"));
		// Both ids are read back rather than assumed, because the action generates them.
		teamId = one("select teamId from hr_tbl_salaryteam where evaluePeriodId=9701").toString();
		detailId = one("select id from hr_tbl_salaryteamdetail where teamId=?", teamId).toString();
	}

	private String execute(String floating, String tax, String total, String fin) throws Exception {
		// Only the floating item, the tax and the final total vary; the other welfare and total
		// fields stay fixed. The reply is "success@@@" plus the final amount the action worked
		// out.
		return salary("actionmethod", "executetask", "teamDetailId", detailId, "salaryLevelId", "9701", "salary9702", floating, "tax", tax,
				"salaryTotal", total, "welfarePersonTotal", "0", "welfareTotal", "0", "welfareCorpTotal", "0", "salaryTotalFinal", fin,
				"welfareTeamDetailId", "0", "salaryDesc", "备注");
	}

	@Test
	public void assignSealAndUndoTask() throws Exception {
		// refused for an unknown employee in the second team: the first team is not kept either
		assertEquals("fail", salary("actionmethod", "assigntask", "evaluePeriodId", "9701", "num", "2", "check_dutyleader1", "1",
				"check_dutyapprover1", "1", "salaryleaderdutyid1", "1", "salaryapproverdutyid1", "1", "attendancelist1", "9701@@@9701,",
				"check_dutyleader2", "1", "check_dutyapprover2", "1", "salaryleaderdutyid2", "1", "salaryapproverdutyid2", "1", "attendancelist2", "9799@@@9701,"));
		// one() returns null when no row matches, which proves the failing second team rolled back
		// the first as well.
		assertEquals(null, one("select teamId from hr_tbl_salaryteam where evaluePeriodId=9701"));
		assign();
		// A fresh assignment leaves the period's salary status at 2.
		assertEquals(2, periodStatus("salaryStatus"));
		// The detail takes its duty and sales company from the attendance record, both 9701 in the
		// fixture.
		assertEquals(9701, ((Number) one("select dutyId from hr_tbl_salaryteamdetail where id=?", detailId)).intValue());
		assertEquals(9701, ((Number) one("select sellCorpId from hr_tbl_salaryteamdetail where id=?", detailId)).intValue());
		// The employee list is stored as given, trailing comma included, in system setting 12.
		assertEquals("success", salary("actionmethod", "taskexeemp", "empList", "9701,"));
		assertEquals("9701,", one("select confValue from cc_tbl_sysconf where confId=12"));
		assertEquals("success", salary("actionmethod", "keepteam", "teamId", teamId));
		// Sealing the period needs the team sealed first; it moves the period to 8, and unsealing
		// moves it to 1.
		assertEquals("success", salary("actionmethod", "keepperiod", "periodId", "9701"));
		assertEquals(8, periodStatus("salaryStatus"));
		assertEquals("success", salary("actionmethod", "unkeepperiod", "periodId", "9701"));
		assertEquals(1, periodStatus("salaryStatus"));
		// Undoing the task is refused while welfare is assigned, so welfareStatus is cleared
		// first; the undo then drops status to 0 and deletes the details.
		exec("update hr_tbl_evalueperiod set welfareStatus=0 where id=9701");
		assertEquals("success", salary("actionmethod", "undotask", "periodId", "9701"));
		assertEquals(0, periodStatus("salaryStatus"));
		assertEquals(0, num("select count(*) from hr_tbl_salaryteamdetail where empId=9701"), 0);
	}

	@Test
	public void periodGuards() throws Exception {
		assign();
		// A period whose only team has merely been assigned cannot be sealed.
		assertEquals("fail02", salary("actionmethod", "keepperiod", "periodId", "9701"));
		// The fixture's welfare status blocks the undo first; with welfare cleared and the period
		// sealed (8), the sealed refusal follows.
		assertEquals("福利任务已分配，请先撤销福利任务！", salary("actionmethod", "undotask", "periodId", "9701"));
		exec("update hr_tbl_evalueperiod set welfareStatus=0, salaryStatus=8 where id=9701");
		assertEquals("薪资任务已封存，请先解封薪资期间！", salary("actionmethod", "undotask", "periodId", "9701"));
		// Neither refusal removed the team.
		assertEquals(1, num("select count(*) from hr_tbl_salaryteam where evaluePeriodId=9701"), 0);
	}

	@Test
	public void executeSubmitAndTax() throws Exception {
		assign();
		// An addition item of 200 for the employee, picked up when pay is executed.
		exec("insert into hr_tbl_salaryexceptitemdetail (itemId, empId, money, itemDesc, useStatus) values (9701, 9701, 200, '', 0)");
		// 3000 fixed + 500 floating + 200 except = 3700; 1700 above the base is taxed 10% less 25
		assertEquals("145.0", salary("actionmethod", "taxcacl", "salary", "3700", "taxrateId", "9701"));
		// Final pay 3555 is 3700 less 145 tax, and the detail moves to status 6.
		assertEquals("success@@@3555.00", execute("500", "145", "3700", "3555"));
		assertEquals(6, detailStatus());
		// The stored item total 3500 covers fixed plus floating only; the 200 extra is kept apart,
		// while the item rows together sum to 3700.
		assertEquals(3500, num("select salaryItemTotal from hr_tbl_salaryteamdetail where id=?", detailId), 0);
		assertEquals(200, num("select salaryExceptTotal from hr_tbl_salaryteamdetail where id=?", detailId), 0);
		assertEquals(145, num("select taxTotal from hr_tbl_salaryteamdetail where id=?", detailId), 0);
		assertEquals(3700, num("select sum(itemMoney) from hr_tbl_salaryteamdetailitem where teamDetailId=?", detailId), 0);
		assertEquals(500, num("select itemMoney from hr_tbl_salaryteamdetailitem where teamDetailId=? and itemCategory=2 and itemId=9702", detailId), 0);
		// A team moves from submitted (6) to sealed (8), back to 7 when unsealed, and to 4 when
		// undone. Undoing the detail then returns its id and sets it to 2.
		assertEquals("success", salary("actionmethod", "submitteam", "teamId", teamId));
		assertEquals(6, teamStatus());
		assertEquals("success", salary("actionmethod", "keepteam", "teamId", teamId));
		assertEquals(8, teamStatus());
		assertEquals("success", salary("actionmethod", "unkeepteam", "teamId", teamId));
		assertEquals(7, teamStatus());
		assertEquals("success", salary("actionmethod", "undoteam", "teamId", teamId));
		assertEquals(4, teamStatus());
		assertEquals("success@@@" + detailId, salary("actionmethod", "undodetail", "teamDetailId", detailId));
		assertEquals(2, detailStatus());
	}

	@Test
	public void executeAndSubmitRefusals() throws Exception {
		assign();
		// Submitting before any detail is executed is refused.
		assertEquals("fail02", salary("actionmethod", "submitteam", "teamId", teamId));
		// Floating pay outside the 0 to 1000 range is refused, and so is an empty tax value.
		assertTrue(execute("1500", "0", "0", "0").startsWith("绩效工资金额必须在0.0至1000.0之间"));
		assertTrue(execute("500", "", "0", "0").startsWith("该员工还没有设置“适用税率”"));
		// the totals the page sends are not stored: 3000 fixed + 500 floating, 125 tax, 3375 paid
		assertEquals("success@@@3375.00", execute("500", "0", "0", "-1"));
		// With 3500 gross, the 1500 above the base is taxed 150 less 25, giving the stored 125.
		assertEquals(125, num("select taxTotal from hr_tbl_salaryteamdetail where id=?", detailId), 0);
		// a deduction of 4000 leaves -500 to pay, which the team may not be submitted with
		exec("update hr_tbl_salaryexceptitem set caculateSymbols=2 where itemId=9701");
		exec("insert into hr_tbl_salaryexceptitemdetail (itemId, empId, money, itemDesc, useStatus) values (9701, 9701, 4000, '', 0)");
		assertEquals("success@@@-500.00", execute("500", "0", "0", "0"));
		assertEquals("fail03", salary("actionmethod", "submitteam", "teamId", teamId));
		// Clearing the period's welfare status makes execution fail, and the team stays at status
		// 0.
		exec("update hr_tbl_evalueperiod set welfareStatus=0 where id=9701");
		assertEquals("fail01", execute("500", "0", "0", "0"));
		assertEquals(0, teamStatus());
	}

	@Test
	public void approve() throws Exception {
		assign();
		// Approving the team is refused before execution (fail02), and still refused after it
		// (fail03) until its detail is approved.
		assertEquals("fail02", salary("actionmethod", "approveteam", "approvestatus", "yes", "teamId", teamId));
		execute("500", "125", "3500", "3375");
		assertEquals("fail03", salary("actionmethod", "approveteam", "approvestatus", "yes", "teamId", teamId));
		// Rejecting a detail sets it to 4 and stores the opinion; the batch approval then lifts it
		// to 7.
		assertEquals("success", salary("actionmethod", "approveteamdetail", "approvestatus", "no", "teamDetailId", detailId, "approveOpinion", "金额有误"));
		assertEquals(4, detailStatus());
		assertEquals("金额有误", one("select approveOpinion from hr_tbl_salaryteamdetail where id=?", detailId));
		assertEquals("success", salary("actionmethod", "approvebatch", "teamDetailIds", detailId));
		assertEquals(7, detailStatus());
		// With every detail at 7 the team can be approved (7); rejecting it sets the team back to
		// 4, and the detail can then be approved again.
		assertEquals("success", salary("actionmethod", "approveteam", "approvestatus", "yes", "teamId", teamId));
		assertEquals(7, teamStatus());
		assertEquals("success", salary("actionmethod", "approveteam", "approvestatus", "no", "teamId", teamId));
		assertEquals(4, teamStatus());
		assertEquals("success", salary("actionmethod", "approveteamdetail", "approvestatus", "yes", "teamDetailId", detailId));
		assertEquals(7, detailStatus());
	}

	private String importFloat(String cell) throws Exception {
		// Builds a one-sheet workbook in memory with jxl: a header row, then one data row for
		// S9701 whose last cell is the floating amount.
		ByteArrayOutputStream xls = new ByteArrayOutputStream();
		WritableWorkbook wb = Workbook.createWorkbook(xls);
		WritableSheet sheet = wb.createSheet("float", 0);
		String[] row0 = { "工号", "姓名", "说明", "绩效工资" };
		String[] row1 = { "S9701", "薪资测试", "一月浮动", cell };
		for (int col = 0; col < 4; col++) {
			sheet.addCell(new Label(col, 0, row0[col]));
			sheet.addCell(new Label(col, 1, row1[col]));
		}
		wb.write();
		wb.close();
		// The multipart body is framed by hand with boundary B97. The CRLF pairs and the closing
		// "--B97--" are required for the upload to parse as a file field.
		String head = "--B97\r\nContent-Disposition: form-data; name=\"file\"; filename=\"float.xls\"\r\nContent-Type: application/vnd.ms-excel\r\n\r\n";
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(head.getBytes("UTF-8"));
		body.write(xls.toByteArray());
		body.write("\r\n--B97--\r\n".getBytes("UTF-8"));
		MockHttpServletRequest request = StrutsTestSupport.request("/salary.do", session, "actionmethod", "importfloat");
		request.setContentType("multipart/form-data; boundary=B97");
		request.setContent(body.toByteArray());
		// The upload runs first; then the progress action reports its outcome as a comma-separated
		// status line, which is returned.
		StrutsTestSupport.send(request);
		return StrutsTestSupport.send("/progress.do", session, "actionmethod", "status").getContentAsString();
	}

	@Test
	public void importFloatWithProgress() throws Exception {
		assign();
		// two level changes after the period: the period's level is the one before the first
		exec("insert into hr_tbl_objchangelog (objName, attributeName, attributeType, initValue, currentValue, changeEmpId, changeDate, operatorId, operateTime)"
				+ " values ('Employee', 'SalaryLevel', 1006, '9701', '9702', 9701, '1999-02-10', 1, now()),"
				+ " ('Employee', 'SalaryLevel', 1006, '9702', '9701', 9701, '1999-03-10', 1, now())");
		// Taken a second early so upload files whose modification time is rounded down still match
		// the cleanup below.
		long start = System.currentTimeMillis() - 1000;
		// Importing 600 gives 3000 + 600 = 3600 gross, taxed 135 and paid 3465; the sheet's remark
		// column becomes the detail's description.
		String progress = importFloat("600");
		// A good import ends with commit, no error and success.
		assertTrue(progress, progress.startsWith("1,1,") && progress.endsWith(",commit,null,success"));
		assertEquals(6, detailStatus());
		assertEquals(600, num("select itemMoney from hr_tbl_salaryteamdetailitem where teamDetailId=? and itemId=9702", detailId), 0);
		// 3600: 1600 above the base, taxed 10% less 25
		assertEquals(135, num("select taxTotal from hr_tbl_salaryteamdetail where id=?", detailId), 0);
		assertEquals(3465, num("select salaryTotalFinal from hr_tbl_salaryteamdetail where id=?", detailId), 0);
		assertEquals("一月浮动", one("select salaryDesc from hr_tbl_salaryteamdetail where id=?", detailId));
		// A non-numeric amount yields an error naming row 1.
		progress = importFloat("六百");
		assertTrue(progress, progress.endsWith(",error,第1行绩效工资不是数字！,null"));
		// the business keeps each uploaded file in the template folder
		for (File file : new File(ConfigUtil.getTemplateDir()).listFiles()) {
			// Only .xls files written during this test are deleted, leaving the folder's other
			// templates in place.
			if (file.getName().endsWith(".xls") && file.lastModified() >= start) {
				file.delete();
			}
		}
	}

	@Test
	public void settlementChargesPrepaidWelfare() throws Exception {
		// A sealed welfare team whose detail has a personal share of 200 and a company share of
		// 300.
		exec("insert into hr_tbl_welfareteam (teamId, evaluePeriodId, status) values (9701, 9701, 8)");
		exec("insert into hr_tbl_welfareteamdetail (id, teamId, empId, personWelfareTotal, corpWelfareTotal, status, insureFeeType) values (9701, 9701, 9701, 200, 300, 7, 3)");
		// Settlement logs a balance entry of 200, the personal share, for the employee and sets
		// the period to 10.
		assertEquals("success", salary("actionmethod", "settlement", "periodId", "9701"));
		assertEquals(800, num("select prepayBalance from hr_tbl_employeefile where id=9701"), 0);
		assertEquals(200, num("select money from hr_tbl_balancelog where logEmpFileId=9701 and logType=3 and relaId=9701"), 0);
		assertEquals(10, periodStatus("salaryStatus"));
		// A second settlement and any unsealing are both refused afterwards, and the single log
		// row shows nothing was charged twice.
		assertEquals("薪资福利结算已完成，请刷新本页面重试！", salary("actionmethod", "settlement", "periodId", "9701"));
		assertEquals("薪资福利结算完成后不允许解封！", salary("actionmethod", "unkeepperiod", "periodId", "9701"));
		assertEquals(1, num("select count(*) from hr_tbl_balancelog where logEmpFileId=9701"), 0);
	}

	@Test
	public void updateSalaryPlansTask() throws Exception {
		String[] params = { "actionmethod", "updatesalary", "empFileId", "9701", "salaryLevelId", "9701", "salaryLevelIdNext", "9702",
				"salaryUpdateDate", "1999-02-01", "updateCauseId", "0", "updateDesc", "晋级" };
		// The change is recorded as an update form, type 11, from level 9701 to 9702, with a
		// pending task planned for the change date.
		assertEquals("success", salary(params));
		Object formId = one("select formId from hr_tbl_updateform where updateEmpFileId=9701 and updateType=11 and initValue=9701 and currentValue=9702");
		assertEquals(formId.toString(), one("select taskRelaParam4 from hr_tbl_quartztask where taskRelaClass='com.drasario.common.task.SalaryUpdateTask'"
				+ " and taskExeStatus=0 and taskRelaParam1='9702' and taskRelaParam2='9701' and taskPlanExeDate='1999-02-01'"));
		// The same array is sent again; the pending task makes the second request fail.
		assertEquals("存在未执行的薪资调整任务，不允许做新的调整！", salary(params));
	}

	@Test
	public void updateSalaryFlagPlansTask() throws Exception {
		String[] params = { "actionmethod", "updatesalaryflag", "empFileId", "9701", "salaryStopDate", "1999-02-01", "salaryFlag", "0",
				"updateCauseId", "0", "updateDesc", "停发" };
		// Stopping pay writes a type-12 form from 1 to 0 and a pending task carrying that form's
		// id, which blocks a repeat request.
		assertEquals("success", salary(params));
		Object formId = one("select formId from hr_tbl_updateform where updateEmpFileId=9701 and updateType=12 and initValue=1 and currentValue=0");
		assertEquals(formId.toString(), one("select taskRelaParam4 from hr_tbl_quartztask where taskRelaClass='com.drasario.common.task.SalaryFlagTask'"
				+ " and taskExeStatus=0 and taskRelaParam1='9701' and taskRelaParam2='0'"));
		assertEquals("存在未执行的薪资发放调整任务，不允许做新的调整！", salary(params));
	}

	@Test
	public void salaryRelaInfo() throws Exception {
		String[] params = { "actionmethod", "salaryrelainfo", "empFileId", "9701", "payType", "1", "bankId", "9701", "bankAccount", "6222020200112",
				"updateDesc", "开户", "taxrateId", "9701" };
		// params[9] is the bank account value; the 13-digit number is refused and the 16-digit one
		// stored.
		assertTrue(salary(params).startsWith("账号长度不符合系统的要求"));
		params[9] = "6222020200112233";
		assertEquals("success", salary(params));
		assertEquals("6222020200112233", one("select bankAccount from hr_tbl_employeefile where id=9701 and payType=1 and bankId=9701"));
		// Saving the details writes three change-log rows for this employee.
		assertEquals(3, num("select count(*) from hr_tbl_objchangelog where changeEmpId=9701 and attributeType=1006"), 0);
	}

	/** The rows of the first sheet of the downloaded .xls, read back with fastexcel, the library the exports write with. */
	private List<String[]> download(String... params) throws Exception {
		MockHttpServletResponse response = StrutsTestSupport.send("/salary.do", session, params);
		// The action must answer with a download type and leave "end" as the session's progress
		// status.
		assertTrue(response.getContentType().startsWith("application/x-msdownload"));
		assertEquals("end", session.getAttribute("progress_status"));
		// fastexcel reads from a File here, so the bytes go to a temporary file that is deleted
		// after reading.
		File file = File.createTempFile("salary", ".xls");
		Files.write(file.toPath(), response.getContentAsByteArray());
		edu.npu.fastexcel.Workbook wb = FastExcel.createReadableWorkbook(file);
		wb.open();
		edu.npu.fastexcel.Sheet sheet = wb.getSheet(0);
		List<String[]> rows = new ArrayList<String[]>();
		// getLastRow is exclusive here; the list starts with the header row, so one employee gives
		// two rows.
		for (int row = sheet.getFirstRow(); row < sheet.getLastRow(); row++) {
			String[] cells = new String[sheet.getLastColumn()];
			for (int col = 0; col < cells.length; col++) {
				cells[col] = sheet.getCell(row, col);
			}
			rows.add(cells);
		}
		wb.close();
		file.delete();
		return rows;
	}

	@Test
	public void exports() throws Exception {
		assign();
		execute("500", "125", "3500", "3375");
		// Each export is called with the key it needs: a team id for four of them, the period id
		// for the finance export.
		String[][] calls = { { "exportnormal", "teamId", teamId }, { "exportkqjx", "teamId", teamId }, { "exportdetail", "teamId", teamId },
				{ "exportjixiao", "teamId", teamId }, { "exportcw", "periodId", "9701" } };
		for (String[] call : calls) {
			List<String[]> rows = download("actionmethod", call[0], call[1], call[2]);
			assertEquals(call[0], 2, rows.size());
			assertTrue(call[0], Arrays.asList(rows.get(1)).contains("薪资测试"));
		}
		// The finance export's data row is checked column by column, including the 3500 item total
		// and 125 tax.
		List<String[]> cw = download("actionmethod", "exportcw", "periodId", "9701");
		assertEquals(Arrays.asList("S9701", "薪资测试", "测试销售公司", "身份证", "110101199001011234", "3500.00", "125.00", "10.0"),
				Arrays.asList(cw.get(1)));
	}
}
