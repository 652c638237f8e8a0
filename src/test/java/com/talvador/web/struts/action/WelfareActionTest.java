/*
 * Exercises welfare.do over a fixture of linked rows keyed 801 and 802, inserted by @Before
 * through Hibernate native SQL and deleted by @After from dependents to parents. Each test logs in
 * as employee 1 and usually creates a welfare team for a period with assign. It then moves the
 * status codes of period, team and team detail through actions such as executetask, submitteam,
 * approveteam, keepteam and undotask. Results are read straight from the tables with the value,
 * rows and number helpers, so amounts and statuses depend on the fixture's item levels and
 * periods.
 */
package com.talvador.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.drasario.common.onlineuser.OnlineUserManager;
import com.drasario.common.util.DESUtil;
import com.talvador.dao.hibernate.HibernateSessionFactory;
import com.talvador.web.StrutsTestSupport;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import edu.npu.fastexcel.FastExcel;

import jxl.Sheet;
import jxl.Workbook;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/**
 * The welfare jobs. Employee 801 (file 801, welfare level 801) in department 801 of sell corp 801 is assigned to
 * period 801 (period 802 is the one before); level 801 gives item 801 (corp 200.5, person 80.25) and item 802
 * (corp 100, person 20.1); item 803 is not in use and the second level row of item 801 is switched off.
 */
public class WelfareActionTest {

	/**
	 * Each row refers only to keys inserted above it. The employee file ties employee 801 to sell
	 * corp 801, welfare level 801 and ID category 801, with a prepay balance of 100.1 that the
	 * prepay test builds on.
	 */
	private static final String[] FIXTURE = {
		"INSERT INTO cc_tbl_sellcorp (sellCorpId, corpName) VALUES (801, '福利单位')",
		"INSERT INTO cc_tbl_deptcategory (categoryId, categoryCode, categoryName, parentId, useStatus) VALUES (801, '801', '职能部门', 0, 0)",
		"INSERT INTO oa_tbl_department (deptId, deptCode, deptName, parentId, useStatus, categoryId, companyId, sellCorpId) VALUES (801, '801', '福利部', 0, 0, 801, 1, 801)",
		"INSERT INTO cc_tbl_titlecategory (titleCategoryId, titleCategoryCode, titleCategoryName, parentId, useStatus) VALUES (801, '801', '管理类', 0, 0)",
		"INSERT INTO oa_tbl_title (titleId, titleCode, titleName, useStatus, titleCategoryId) VALUES (801, '801', '专员', 0, 801)",
		"INSERT INTO hr_tbl_dutylevel (levelId, levelCode, levelName, useStatus) VALUES (801, '801', '一级', 0)",
		"INSERT INTO hr_tbl_dutysequence (sequenceId, sequenceCode, sequenceName, useStatus) VALUES (801, '801', '管理序列', 0)",
		"INSERT INTO oa_tbl_duty (dutyId, dutyCode, dutyName, deptId, titleId, levelId, sequenceId) VALUES (801, '801', '福利专员', 801, 801, 801, 801)",
		"INSERT INTO cc_tbl_empcategory (empCategoryId, empCategoryCode, empCategoryName, parentId, useStatus) VALUES (801, '801', '正式工', 0, 0)",
		"INSERT INTO oa_tbl_employee (empId, empCode, empName, loginId, sex, useStatus, empStatus, userType, salaryFlag, DeptId, dutyId, titleId, empCategoryId, inductionDate) "
				+ "VALUES (801, '0801', '张三', 'zhangsan801', 1, 0, 0, 0, 0, 801, 801, 801, 801, '2030-01-01')",
		"INSERT INTO hr_tbl_idnocategory (id, name) VALUES (801, '身份证')",
		"INSERT INTO hr_tbl_welfarelevel (levelId, levelCode, levelName, useStatus) VALUES (801, '801', '一档', 0)",
		"INSERT INTO hr_tbl_welfareitem (itemId, itemCode, itemName, useStatus) VALUES (801, '801', '养老保险', 0), (802, '802', '医疗保险', 0), (803, '803', '停用项', 1)",
		"INSERT INTO hr_tbl_welfareitemlevel (id, itemId, levelId, corpMoney, personMoney, useStatus) VALUES "
				+ "(801, 801, 801, 200.5, 80.25, 1), (802, 802, 801, 100, 20.1, 1), (803, 801, 801, 999, 999, 0), (804, 803, 801, 999, 999, 1)",
		"INSERT INTO hr_tbl_employeefile (id, empId, empNo, nationality, nativePlace, politicalFace, accountsType, workStatus, Education, degree, shiftType, "
				+ "formalStatus, separationProcessStatus, insureFeeType, sellCorpId, levelId, welfareFlag, prepayBalance, welfareBegDate, idNoCategoryId, socialInsureNo) "
				+ "VALUES (801, 801, 'E801', 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 1, 801, 801, 1, 100.1, '2030-01-01', 801, 'S1')",
		"INSERT INTO hr_tbl_evalueperiod (id, periodNo, beginDate, endDate, attendanceStatus, salaryStatus, welfareStatus) VALUES "
				+ "(801, 11, '2031-11-01', '2031-11-30', 0, 0, 0), (802, 10, '2031-10-01', '2031-10-31', 0, 0, 0)",
	};

	/**
	 * Runs from dependents to parents: detail items before details, details before teams, then the
	 * fixture rows in reverse order. Rows the actions create (change logs, update forms, balance
	 * logs, salary rows) have ids the test never learns, so they are deleted by employee, file or
	 * period key.
	 */
	private static final String[] CLEANUP = {
		"DELETE FROM hr_tbl_welfareteamdetailitem WHERE teamDetailId IN (SELECT d.id FROM hr_tbl_welfareteamdetail d WHERE d.empId=801)",
		"DELETE FROM hr_tbl_welfareteamdetail WHERE empId=801",
		"DELETE FROM hr_tbl_welfareteam WHERE evaluePeriodId IN (801, 802)",
		"DELETE FROM hr_tbl_salaryteamdetail WHERE empId=801",
		"DELETE FROM hr_tbl_salaryteam WHERE evaluePeriodId=801",
		"DELETE FROM hr_tbl_objchangelog WHERE changeEmpId=801",
		"DELETE FROM hr_tbl_updateform WHERE updateEmpFileId=801",
		"DELETE FROM hr_tbl_balancelog WHERE logEmpFileId=801",
		"DELETE FROM hr_tbl_evalueperiod WHERE id IN (801, 802)",
		"DELETE FROM hr_tbl_employeefile WHERE id=801",
		"DELETE FROM hr_tbl_welfareitemlevel WHERE id BETWEEN 801 AND 804",
		"DELETE FROM hr_tbl_welfareitem WHERE itemId BETWEEN 801 AND 803",
		"DELETE FROM hr_tbl_welfarelevel WHERE levelId=801",
		"DELETE FROM hr_tbl_idnocategory WHERE id=801",
		"DELETE FROM oa_tbl_employee WHERE empId=801",
		"DELETE FROM cc_tbl_empcategory WHERE empCategoryId=801",
		"DELETE FROM oa_tbl_duty WHERE dutyId=801",
		"DELETE FROM hr_tbl_dutysequence WHERE sequenceId=801",
		"DELETE FROM hr_tbl_dutylevel WHERE levelId=801",
		"DELETE FROM oa_tbl_title WHERE titleId=801",
		"DELETE FROM cc_tbl_titlecategory WHERE titleCategoryId=801",
		"DELETE FROM oa_tbl_department WHERE deptId=801",
		"DELETE FROM cc_tbl_deptcategory WHERE categoryId=801",
		"DELETE FROM cc_tbl_sellcorp WHERE sellCorpId=801",
	};

	private MockHttpSession session;

	@Before
	public void setUp() throws Exception {
		sql(FIXTURE);
		session = StrutsTestSupport.login();
	}

	@After
	public void tearDown() {
		// Removes user 1 from the online-user registry, then clears the fixture, then deletes
		// employee 1's SysLog entries with HQL in a transaction of its own.
		OnlineUserManager.getInstance().removeUserForLogout("1");
		sql(CLEANUP);
		Session s = HibernateSessionFactory.getSession();
		Transaction tx = s.beginTransaction();
		s.createQuery("delete from SysLog where logEmpId=1").executeUpdate();
		tx.commit();
		HibernateSessionFactory.closeSession();
	}

	/**
	 * All given statements share one transaction that is committed after the last one; the
	 * thread's Hibernate session is then closed.
	 */
	private static void sql(String... statements) {
		Session s = HibernateSessionFactory.getSession();
		Transaction tx = s.beginTransaction();
		for (String statement : statements) {
			s.createSQLQuery(statement).executeUpdate();
		}
		tx.commit();
		HibernateSessionFactory.closeSession();
	}

	/**
	 * With Hibernate native SQL, a row of several columns comes back as Object[] and a single
	 * column as the bare value, which is why callers cast to Object[] or Number.
	 */
	private static List<?> rows(String sql) {
		List<?> list = HibernateSessionFactory.getSession().createSQLQuery(sql).list();
		HibernateSessionFactory.closeSession();
		return list;
	}

	/**
	 * Yields the first row, or null when there is none, which lets tests assert that a team no
	 * longer exists.
	 */
	private static Object value(String sql) {
		List<?> list = rows(sql);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Numeric columns are read through Number because their concrete class depends on the driver;
	 * a missing row makes intValue throw NullPointerException.
	 */
	private static int number(String sql) {
		return ((Number) value(sql)).intValue();
	}

	private String send(String... params) throws Exception {
		return response(params).getContentAsString();
	}

	private MockHttpServletResponse response(String... params) throws Exception {
		return StrutsTestSupport.send("/welfare.do", session, params);
	}

	/** welfare.do assigntask of employee 801 on duty 801 in the period, admin (1) being leader and approver. */
	private String assign(int periodId) throws Exception {
		// The parameter names carry the team number, counted up to num. emplist is a
		// comma-terminated list of empId@@@dutyId pairs.
		return send("actionmethod", "assigntask", "num", "1", "evaluePeriodId", String.valueOf(periodId),
				"check_dutyleader1", "1", "check_dutyapprover1", "1", "welfareleaderdutyid1", "1", "welfareapproverdutyid1", "1",
				"emplist1", "801@@@801,");
	}

	private String teamId() {
		// Reads the first team row of period 801; only valid after assign(801), otherwise toString
		// meets null.
		return value("SELECT teamId FROM hr_tbl_welfareteam WHERE evaluePeriodId=801").toString();
	}

	private String detailId() {
		// The join through the team limits the lookup to period 801, so a detail made for period
		// 802 in levelTwoCopiesThePeriodBefore is never picked.
		return value("SELECT id FROM hr_tbl_welfareteamdetail d JOIN hr_tbl_welfareteam t ON t.teamId=d.teamId WHERE t.evaluePeriodId=801").toString();
	}

	private int teamStatus() {
		return number("SELECT status FROM hr_tbl_welfareteam WHERE evaluePeriodId=801");
	}

	private int detailStatus() {
		return number("SELECT status FROM hr_tbl_welfareteamdetail WHERE id=" + detailId());
	}

	private int periodStatus() {
		return number("SELECT welfareStatus FROM hr_tbl_evalueperiod WHERE id=801");
	}

	@Test
	public void assignKeepAndUndoPeriod() throws Exception {
		// refused for an unknown employee in the second team: the first team is not kept either
		assertEquals("fail", send("actionmethod", "assigntask", "num", "2", "evaluePeriodId", "801",
				"check_dutyleader1", "1", "check_dutyapprover1", "1", "welfareleaderdutyid1", "1", "welfareapproverdutyid1", "1", "emplist1", "801@@@801,",
				"check_dutyleader2", "1", "check_dutyapprover2", "1", "welfareleaderdutyid2", "1", "welfareapproverdutyid2", "1", "emplist2", "809@@@801,"));
		assertEquals(null, value("SELECT teamId FROM hr_tbl_welfareteam WHERE evaluePeriodId=801"));
		assertEquals("success", assign(801));
		// Assigning sets the period's welfareStatus to 2, the new team to 0 and its one detail to
		// 6.
		assertEquals(2, periodStatus());
		assertEquals(0, teamStatus());
		Object[] detail = (Object[]) value("SELECT status, personWelfareTotal, corpWelfareTotal, deptId, welfareCorpId, titleId, empCategoryId, welfareLevelId "
				+ "FROM hr_tbl_welfareteamdetail WHERE id=" + detailId());
		assertEquals(6, ((Number) detail[0]).intValue());
		// Traced totals from level 801's rows in use: person 80.25 + 20.1 = 100.35 and corp 200.5
		// + 100 = 300.5; the switched-off row and the unused item add nothing.
		assertEquals(100.35, ((Number) detail[1]).doubleValue(), 0);
		assertEquals(300.5, ((Number) detail[2]).doubleValue(), 0);
		// Indexes 3 to 7 are department, welfare corp, title, employee category and welfare level,
		// all copied as 801 from the fixture.
		for (int i = 3; i < detail.length; i++) {
			assertEquals(801, ((Number) detail[i]).intValue());
		}
		List<?> items = rows("SELECT itemName FROM hr_tbl_welfareteamdetailitem WHERE teamDetailId=" + detailId() + " ORDER BY itemNo");
		// Only items 801 and 802 get detail item rows, returned in itemNo order.
		assertEquals(java.util.Arrays.asList("养老保险", "医疗保险"), items);

		// keepperiod answers "fail02" while the period's team is not yet kept. After keepteam it
		// succeeds and sets welfareStatus 8, and unkeepperiod sets it back to 2.
		assertEquals("fail02", send("actionmethod", "keepperiod", "periodId", "801"));
		assertEquals("success", send("actionmethod", "keepteam", "teamId", teamId()));
		assertEquals("success", send("actionmethod", "keepperiod", "periodId", "801"));
		assertEquals(8, periodStatus());
		assertEquals("success", send("actionmethod", "unkeepperiod", "periodId", "801"));
		assertEquals(2, periodStatus());
		// Read before undotask, because detailId() needs the team that undotask deletes.
		String detailId = detailId();
		// undotask deletes the team, its details and their items, and resets the period status to
		// 0.
		assertEquals("success", send("actionmethod", "undotask", "periodId", "801"));
		assertEquals(0, periodStatus());
		assertNull(value("SELECT teamId FROM hr_tbl_welfareteam WHERE evaluePeriodId=801"));
		assertEquals(0, number("SELECT count(*) FROM hr_tbl_welfareteamdetail WHERE empId=801"));
		assertEquals(0, number("SELECT count(*) FROM hr_tbl_welfareteamdetailitem WHERE teamDetailId=" + detailId));
	}

	@Test
	public void executeSubmitAndRollBackTeam() throws Exception {
		assign(801);
		// undodetail answers "success@@@" followed by the detail id and puts the detail in status
		// 2.
		assertEquals("success@@@" + detailId(), send("actionmethod", "undodetail", "teamDetailId", detailId()));
		assertEquals(2, detailStatus());
		// submitteam answers "fail02" while a detail is in status 2; executetask below returns it
		// to 6, after which the same call succeeds.
		assertEquals("fail02", send("actionmethod", "submitteam", "teamId", teamId()));
		// The posted person<itemId> and corp<itemId> values replace the item amounts: person 90.25
		// + 20.1 = 110.35 and corp 210.5 + 99.75 = 310.25. The reply carries their sum, 420.60,
		// with two decimals.
		assertEquals("success@@@420.60", send("actionmethod", "executetask", "teamDetailId", detailId(),
				"person801", "90.25", "corp801", "210.5", "person802", "20.1", "corp802", "99.75", "executeDesc", "调整"));
		assertEquals(6, detailStatus());
		Object[] totals = (Object[]) value("SELECT personWelfareTotal, corpWelfareTotal, executeDesc FROM hr_tbl_welfareteamdetail WHERE id=" + detailId());
		// Compared with a small tolerance because sums such as 90.25 + 20.1 need not be exact in
		// binary floating point.
		assertEquals(110.35, ((Number) totals[0]).doubleValue(), 1e-9);
		assertEquals(310.25, ((Number) totals[1]).doubleValue(), 1e-9);
		assertEquals("调整", totals[2]);
		// Filtering on itemId alone is enough here, since only one detail exists.
		assertEquals(210.5, ((Number) value("SELECT itemCorpMoney FROM hr_tbl_welfareteamdetailitem WHERE itemId=801")).doubleValue(), 0);

		assertEquals("success", send("actionmethod", "submitteam", "teamId", teamId()));
		// Submitting sets the team to 6, and from then on undodetail answers "fail01" for its
		// details.
		assertEquals(6, teamStatus());
		assertEquals("fail01", send("actionmethod", "undodetail", "teamDetailId", detailId()));
		// Team status path traced here: keepteam 6 to 8, unkeepteam 8 to 7, undoteam 7 to 4.
		assertEquals("success", send("actionmethod", "keepteam", "teamId", teamId()));
		assertEquals(8, teamStatus());
		assertEquals("success", send("actionmethod", "unkeepteam", "teamId", teamId()));
		assertEquals(7, teamStatus());
		assertEquals("success", send("actionmethod", "undoteam", "teamId", teamId()));
		assertEquals(4, teamStatus());
	}

	@Test
	public void approveDetailsAndTeam() throws Exception {
		assign(801);
		// Rejecting a detail with "no" stores the opinion and sets status 4.
		assertEquals("success", send("actionmethod", "approveteamdetail", "teamDetailId", detailId(), "approvestatus", "no",
				"approveOpinion", "金额不对"));
		assertEquals(4, detailStatus());
		assertEquals("金额不对", value("SELECT approveOpinion FROM hr_tbl_welfareteamdetail WHERE id=" + detailId()));
		// approveteam answers "fail02" while a detail is rejected (status 4).
		assertEquals("fail02", send("actionmethod", "approveteam", "teamId", teamId(), "approvestatus", "yes"));
		// The detail is forced back to 6 by SQL; "fail03" shows the team is still refused while a
		// detail is 6 rather than approved (7).
		sql("UPDATE hr_tbl_welfareteamdetail SET status=6 WHERE empId=801");
		assertEquals("fail03", send("actionmethod", "approveteam", "teamId", teamId(), "approvestatus", "yes"));
		// Approving one detail moves it from 6 to 7.
		assertEquals("success", send("actionmethod", "approveteamdetail", "teamDetailId", detailId(), "approvestatus", "yes"));
		assertEquals(7, detailStatus());
		sql("UPDATE hr_tbl_welfareteamdetail SET status=6 WHERE empId=801");
		// approvebatch takes detail ids separated by semicolons, with a trailing one, and moves
		// each from 6 to 7.
		assertEquals("success", send("actionmethod", "approvebatch", "teamDetailIds", detailId() + ";"));
		assertEquals(7, detailStatus());
		// With every detail at 7, approving the team sets it to 7; a later "no" sets it to 4.
		assertEquals("success", send("actionmethod", "approveteam", "teamId", teamId(), "approvestatus", "yes"));
		assertEquals(7, teamStatus());
		assertEquals("success", send("actionmethod", "approveteam", "teamId", teamId(), "approvestatus", "no"));
		assertEquals(4, teamStatus());
	}

	@Test
	public void updateWelfareChangesFileAndLogsEachChange() throws Exception {
		// refused for its date: none of its change-log rows stay
		assertEquals("fail", send("actionmethod", "updatewelfare", "empFileId", "801", "welfareLevelIdNext", "801",
				"insureFeeType", "3", "welfareFlag", "0", "sellCorpId", "801", "socialInsureNo", "S2", "healthInsureNo", "H2",
				"houseFundNo", "", "welfareBegDate", "2026/11/01", "updateDesc", "调整福利", "stopCauseId", "5"));
		// Identical to the refused request except for welfareBegDate.
		assertEquals("success", send("actionmethod", "updatewelfare", "empFileId", "801", "welfareLevelIdNext", "801",
				"insureFeeType", "3", "welfareFlag", "0", "sellCorpId", "801", "socialInsureNo", "S2", "healthInsureNo", "H2",
				"houseFundNo", "", "welfareBegDate", "2030-02-01", "updateDesc", "调整福利", "stopCauseId", "5"));
		Object[] file = (Object[]) value("SELECT insureFeeType, welfareFlag, socialInsureNo, healthInsureNo, welfareBegDate FROM hr_tbl_employeefile WHERE id=801");
		assertEquals(3, ((Number) file[0]).intValue());
		assertEquals(0, ((Number) file[1]).intValue());
		assertEquals("S2", file[2]);
		assertEquals("H2", file[3]);
		assertEquals(java.sql.Date.valueOf("2030-02-01"), file[4]);
		// One change-log row per changed attribute, in this order. HouseFundNo is logged although
		// it is posted empty. sellCorpId and welfareLevelIdNext repeat the file's 801 and leave no
		// row.
		List<?> changed = rows("SELECT attributeName FROM hr_tbl_objchangelog WHERE changeEmpId=801 ORDER BY logId");
		assertEquals(java.util.Arrays.asList("SocialInsureNo", "HealthInsureNo", "HouseFundNo", "WelfareFlag", "InsureFeeType", "WelfareBegDate"), changed);
		// The update form has type 22, and updateCause is taken from stopCauseId (5). initValue 1
		// and currentValue 0 match welfareFlag's old and new values.
		Object[] form = (Object[]) value("SELECT updateType, updateCause, initValue, currentValue FROM hr_tbl_updateform WHERE updateEmpFileId=801");
		assertEquals(22, ((Number) form[0]).intValue());
		assertEquals(5, ((Number) form[1]).intValue());
		assertEquals(1, ((Number) form[2]).intValue());
		assertEquals(0, ((Number) form[3]).intValue());
	}

	@Test
	public void prepayAndDrawbackMoveTheBalance() throws Exception {
		// prepay adds to the balance and answers the new balance with two decimals: 100.1 + 0.2 =
		// 100.30.
		assertEquals("success@@@100.30", send("actionmethod", "prepay", "empFileId", "801", "prepayMoney", "0.2", "logDesc", "预支"));
		assertEquals(100.3, ((Number) value("SELECT prepayBalance FROM hr_tbl_employeefile WHERE id=801")).doubleValue(), 0);
		// A drawback of 100.31 exceeds the balance of 100.3, so it answers "fail" and the balance
		// stays. Drawing exactly 100.3 below leaves 0.00.
		assertEquals("fail", send("actionmethod", "drawback", "empFileId", "801", "prepayMoney", "100.31", "logDesc", "冲销"));
		assertEquals(100.3, ((Number) value("SELECT prepayBalance FROM hr_tbl_employeefile WHERE id=801")).doubleValue(), 0);
		assertEquals("success@@@0.00", send("actionmethod", "drawback", "empFileId", "801", "prepayMoney", "100.3", "logDesc", "冲销"));
		assertEquals(0.0, ((Number) value("SELECT prepayBalance FROM hr_tbl_employeefile WHERE id=801")).doubleValue(), 0);
		// Only the two successful moves are logged: type 1 for prepay, with operator 1 as the
		// logged-in user, and type 5 for drawback.
		List<?> logs = rows("SELECT logType, money, operatorId, logDesc FROM hr_tbl_balancelog WHERE logEmpFileId=801 ORDER BY logId");
		assertEquals(2, logs.size());
		Object[] prepay = (Object[]) logs.get(0);
		Object[] drawback = (Object[]) logs.get(1);
		assertEquals(1, ((Number) prepay[0]).intValue());
		assertEquals(0.2, ((Number) prepay[1]).doubleValue(), 0);
		assertEquals(1, ((Number) prepay[2]).intValue());
		assertEquals(5, ((Number) drawback[0]).intValue());
		assertEquals("冲销", drawback[3]);
	}

	@Test
	public void exportsCarryTheRows() throws Exception {
		assign(801);
		// The HQL for period 801's details and their employee files is passed DES-encrypted in the
		// hql parameter.
		String hql = "from com.talvador.domain.WelfareTeamDetail as teamdetail, com.talvador.domain.EmployeeFile as empfile "
				+ "where teamdetail.welfareEmp.empId=empfile.oaTblEmployee.empId and teamdetail.welfareTeam.evaluePeriodId=801";
		MockHttpServletResponse xls = response("actionmethod", "exportxls", "hql", DESUtil.doEncrypt(hql));
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(xls.getContentAsByteArray())).getSheet(0);
		// One header row and one data row; column 16 holds item 801's corporate part, written as
		// 200.50.
		assertEquals(2, sheet.getRows());
		assertEquals("张三", sheet.getCell(1, 1).getContents());
		assertEquals("养老保险单位部分", sheet.getCell(16, 0).getContents());
		assertEquals("200.50", sheet.getCell(16, 1).getContents());
		// The session's progress_status reads "end" once the export has been written.
		assertEquals("end", session.getAttribute("progress_status"));

		// written with fastexcel, read back with it
		xls = response("actionmethod", "exportdetail", "teamId", teamId());
		// createReadableWorkbook takes a File, so the response bytes go to a temp file first.
		File file = File.createTempFile("welfaredetail", ".xls");
		Files.write(file.toPath(), xls.getContentAsByteArray());
		edu.npu.fastexcel.Workbook wb = FastExcel.createReadableWorkbook(file);
		wb.open();
		edu.npu.fastexcel.Sheet detail = wb.getSheet(0);
		assertEquals(2, detail.getLastRow());
		assertEquals("张三", detail.getCell(1, 0));
		assertEquals("福利部", detail.getCell(1, 2));
		// The person total, 100.35, sits in the column before the last.
		assertEquals("100.35", detail.getCell(1, detail.getLastColumn() - 1));
		wb.close();
		file.delete();
	}

	// level 2: the amounts of the period before are carried over
	@Test
	public void levelTwoCopiesThePeriodBefore() throws Exception {
		// Period 802 stands for the period before 801. Its item 801 corporate amount is set to 111
		// so a carried-over amount can be told apart from the level's 200.5.
		assertEquals("success", assign(802));
		sql("UPDATE hr_tbl_welfareteamdetailitem SET itemCorpMoney=111 WHERE itemId=801");
		// level 2 of data.sql is the carried-over level
		assertEquals("success", send("actionmethod", "updatewelfare", "empFileId", "801", "welfareLevelIdNext", "2",
				"insureFeeType", "1", "welfareFlag", "1", "sellCorpId", "801", "socialInsureNo", "S1", "healthInsureNo", "",
				"houseFundNo", "", "welfareBegDate", "2030-01-01", "updateDesc", "沿用上期", "updateCauseId", "1"));
		// With the carried-over level, assign(801) copies 111 for item 801 from period 802's
		// detail, yet corpWelfareTotal stays 300.5, the sum from level 801's rows.
		assertEquals("success", assign(801));
		assertEquals(111.0, ((Number) value("SELECT i.itemCorpMoney FROM hr_tbl_welfareteamdetailitem i WHERE i.itemId=801 AND i.teamDetailId="
				+ detailId())).doubleValue(), 0);
		assertEquals(300.5, ((Number) value("SELECT corpWelfareTotal FROM hr_tbl_welfareteamdetail WHERE id=" + detailId())).doubleValue(), 0);
	}

	// undotask and unkeepperiod refuse once salaries of the period are executed
	@Test
	public void executedSalaryBlocksUndoAndUnkeep() throws Exception {
		assign(801);
		// A salary team for period 801 with an employee 801 detail in status 6 is what the two
		// refusals react to.
		sql("INSERT INTO hr_tbl_salaryteam (evaluePeriodId, status) VALUES (801, 0)",
				"INSERT INTO hr_tbl_salaryteamdetail (teamId, empId, status) SELECT teamId, 801, 6 FROM hr_tbl_salaryteam WHERE evaluePeriodId=801");
		assertEquals("存在已执行的薪资记录，不允许撤销！", send("actionmethod", "undotask", "periodId", "801"));
		assertEquals("存在已执行的薪资记录，不允许解封！", send("actionmethod", "unkeepperiod", "periodId", "801"));
		// Both refusals leave the period at 2 and the team at 0.
		assertEquals(2, periodStatus());
		assertEquals(0, teamStatus());
	}
}
