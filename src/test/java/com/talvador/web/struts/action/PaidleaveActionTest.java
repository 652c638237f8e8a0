/*
 * Exercises /paidleave.do for leave rules, leave grants, the conversion of overtime into leave and
 * the taking of leave. It runs against the fixture rows from HrFlowRows with a logged-in session.
 * Each test checks the plain-text answer and then reads the changed rows from the rules, detail,
 * leave and overtime tables. tearDown removes grants for employees 1 and 9002 and every rule whose
 * code starts with 99, together with its query template, before the fixture rows go.
 */
package com.talvador.web.struts.action;

import static com.talvador.web.HrFlowRows.PERIOD;
import static com.talvador.web.HrFlowRows.count;
import static com.talvador.web.HrFlowRows.exec;
import static com.talvador.web.HrFlowRows.one;
import static org.junit.Assert.assertEquals;

import com.talvador.web.HrFlowRows;
import com.talvador.web.StrutsTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class PaidleaveActionTest {
	/** One template item: department = 1. */
	public static final String TEMPLATE_JSON = "[{itemNo:1,logicType:1,leftBracket:0,groupId:1,attributeId:3,conditionId:7,attributeValue:'1',attributeText:'人力资源部',rightBracket:0}]";
	private MockHttpSession session;

	@Before
	public void setUp() throws Exception {
		HrFlowRows.create();
		session = StrutsTestSupport.login();
	}

	@After
	public void tearDown() {
		exec("delete from hr_tbl_paidleavedetail where paidLeaveEmpId in (1, 9002)");
		// Template items and templates are found through a subselect on the rules, so the rules
		// rows must be deleted only after both of them.
		exec("delete from hr_tbl_querytemplateitem where templateId in (select queryTemplateId from hr_tbl_paidleaverules where ruleCode like '99%')");
		exec("delete from hr_tbl_querytemplate where templateId in (select queryTemplateId from hr_tbl_paidleaverules where ruleCode like '99%')");
		exec("delete from hr_tbl_paidleaverules where ruleCode like '99%'");
		HrFlowRows.remove();
	}

	private String send(String... params) throws Exception {
		return StrutsTestSupport.send("/paidleave.do", session, params).getContentAsString();
	}

	/** Saves rule 99 + code (new when ruleId is null). */
	public static String rulesave(MockHttpSession session, String ruleId, String code, String planExeDate) throws Exception {
		// Rule codes get the 99 prefix so that tearDown finds them, and the template JSON gives
		// one query template item, which the tests count after each save.
		return StrutsTestSupport.send("/paidleave.do", session, "actionmethod", "rulesave", "ruleId", ruleId, "ruleCode", "99" + code,
				"ruleName", "年假规则" + code, "ruleDesc", "年假", "validNum", "12", "leaveNum", "5", "planExeDate", planExeDate,
				"validBegType", "1", "exeType", "1", "templateJSON", TEMPLATE_JSON, "useStatus", "0", "pageId", "1", "templateType", "3")
				.getContentAsString();
	}

	/**
	 * The column and condition are pasted into the SQL, and the rows are ordered by id descending,
	 * so the newest matching grant is the one returned.
	 */
	private Object detail(String column, String where) {
		return one("select " + column + " from hr_tbl_paidleavedetail where " + where + " order by id desc");
	}

	@Test
	public void rulesave() throws Exception {
		assertEquals("success", rulesave(session, null, "1", "2024-03-05"));
		String ruleId = one("select ruleId from hr_tbl_paidleaverules where ruleCode='991'").toString();
		// nextExeTime takes the planExeDate at midnight.
		assertEquals("2024-03-05 00:00:00.0", one("select nextExeTime from hr_tbl_paidleaverules where ruleId=?", ruleId).toString());
		assertEquals(1, count("hr_tbl_querytemplateitem where templateId=(select queryTemplateId from hr_tbl_paidleaverules where ruleId=?)", ruleId));
		// Saving a new rule with the existing code 991 is refused.
		assertEquals("编号不允许重复！", rulesave(session, null, "1", "2024-03-05"));
		// A non-numeric code is refused even though no other fields are sent.
		assertEquals("编号必须为数字类型！", StrutsTestSupport.send("/paidleave.do", session, "actionmethod", "rulesave", "ruleCode", "A1").getContentAsString());
		// Saving with the ruleId updates the same rule, and the item count stays 1, so no extra
		// template item is added.
		assertEquals("success", rulesave(session, ruleId, "1", "2024-04-01"));
		assertEquals("2024-04-01 00:00:00.0", one("select nextExeTime from hr_tbl_paidleaverules where ruleId=?", ruleId).toString());
		assertEquals(1, count("hr_tbl_querytemplateitem where templateId=(select queryTemplateId from hr_tbl_paidleaverules where ruleId=?)", ruleId));
	}

	@Test
	public void grants() throws Exception {
		assertEquals("success", send("actionmethod", "add", "paidLeaveEmpId", "1", "paidLeaveNum", "5", "paidLeaveDesc", "年假",
				"validBegDate", "2024-01-01", "validNum", "12"));
		String id = detail("id", "paidLeaveEmpId=1").toString();
		assertEquals(5.0, ((Number) detail("restNum", "id=" + id)).doubleValue(), 0);
		// A validNum of 12 counted from the begin date puts the end date twelve months later.
		assertEquals("2025-01-01", detail("validEndDate", "id=" + id).toString().substring(0, 10));
		assertEquals("success", send("actionmethod", "changevaliddate", "id", id, "validEndDate", "2025-06-30"));
		assertEquals("2025-06-30", detail("validEndDate", "id=" + id).toString().substring(0, 10));
		assertEquals("success", send("actionmethod", "del", "id", id));
		// Deleting a grant sets useStatus to 1 and keeps the row.
		assertEquals(1, ((Number) detail("useStatus", "id=" + id)).intValue());
		assertEquals("success", send("actionmethod", "addbatch", "empIds", "1;9002", "paidLeaveNum", "2", "paidLeaveDesc", "补假",
				"validBegDate", "2024-01-01", "validNum", "6"));
		// Each employee in the semicolon list gets a category 1 grant whose restNum equals
		// paidLeaveNum, which gives a count of 2.
		assertEquals(2, count("hr_tbl_paidleavedetail where paidLeaveDesc='补假' and restNum=2 and categoryId=1"));
		// refused for its second id: the first employee's grant does not stay
		assertEquals("fail", send("actionmethod", "addbatch", "empIds", "1;abc", "paidLeaveNum", "2", "paidLeaveDesc", "坏批",
				"validBegDate", "2024-01-01", "validNum", "6"));
		// The batch is all or nothing: the bad second id also rolls back the grant for employee 1.
		assertEquals(0, count("hr_tbl_paidleavedetail where paidLeaveDesc='坏批'"));
		// convert: the overtime becomes paid leave (category 2) and is marked converted (6)
		exec("insert into hr_tbl_workovertime (workovertimeCategoryId, workovertimeEmpId, workovertimeStatus, evaluePeriodId, workovertimeNum, caculateUnit) values (?, 1, 0, ?, 8, 2)", HrFlowRows.CAT, PERIOD);
		Object overtimeId = one("select workovertimeId from hr_tbl_workovertime where evaluePeriodId=?", PERIOD);
		assertEquals("success", send("actionmethod", "convert", "workovertimeId", overtimeId.toString(), "paidLeaveNum", "1",
				"paidLeaveDesc", "加班转休", "validBegDate", "2024-01-01", "validNum", "3"));
		assertEquals(6, ((Number) one("select workovertimeStatus from hr_tbl_workovertime where workovertimeId=?", overtimeId)).intValue());
		// The category 2 grant points back to the overtime row through relaId.
		assertEquals(overtimeId.toString(), detail("relaId", "categoryId=2 and paidLeaveEmpId=1").toString());
	}

	@Test
	public void convertIsRefusedOnceThePeriodIsSubmitted() throws Exception {
		exec("insert into hr_tbl_workovertime (workovertimeCategoryId, workovertimeEmpId, workovertimeStatus, evaluePeriodId, workovertimeNum, caculateUnit) values (?, 1, 0, ?, 8, 2)", HrFlowRows.CAT, PERIOD);
		// After HrFlowRows.team, convert answers fail02 and writes no grant for employee 1.
		HrFlowRows.team(6, 9002, 6);
		assertEquals("fail02", send("actionmethod", "convert", "workovertimeId", one("select workovertimeId from hr_tbl_workovertime where evaluePeriodId=?", PERIOD).toString(),
				"paidLeaveNum", "1", "paidLeaveDesc", "加班转休", "validBegDate", "2024-01-01", "validNum", "3"));
		assertEquals(0, count("hr_tbl_paidleavedetail where paidLeaveEmpId=1"));
	}

	@Test
	public void takingLeaveLowersAndDeletingRestoresTheBalance() throws Exception {
		send("actionmethod", "add", "paidLeaveEmpId", "1", "paidLeaveNum", "0.3", "paidLeaveDesc", "年假", "validBegDate", "2024-01-01", "validNum", "12");
		String id = detail("id", "paidLeaveEmpId=1").toString();
		String[] take = { "actionmethod", "paidleaveadd", "evaluePeriodId", "" + PERIOD, "empId", "1", "handoverEmpId", "1", "handoverDesc", "交接",
				"leavePhone", "123", "begDate", "2024-01-08", "endDate", "2024-01-08", "leaveNum", "0.1", "leaverecord", id, "paidLeaveDesc", "休年假" };
		// Index length - 3 holds the value paired with leaverecord, so the copy differs only in
		// naming a record id that no grant has.
		String[] unknown = take.clone();
		unknown[unknown.length - 3] = "987654";
		// refused for an unknown leave record: its leave row does not stay
		assertEquals("fail", send(unknown));
		assertEquals(0, count("hr_tbl_paidleavedel where evaluePeriodId=?", PERIOD));
		assertEquals("success", send(take));
		// Taking 0.1 from the grant of 0.3 leaves a balance of 0.2.
		assertEquals(0.2, ((Number) detail("restNum", "id=" + id)).doubleValue(), 0);
		String leaveId = one("select leaveId from hr_tbl_paidleavedel where evaluePeriodId=?", PERIOD).toString();
		// Undo sets leaveStatus to 1 and keeps the balance at 0.2, while the later delete sets
		// status 4 and gives the 0.1 back.
		assertEquals("success", send("actionmethod", "paidleaveundo", "leaveId", leaveId));
		assertEquals(1, ((Number) one("select leaveStatus from hr_tbl_paidleavedel where leaveId=?", leaveId)).intValue());
		assertEquals(0.2, ((Number) detail("restNum", "id=" + id)).doubleValue(), 0);
		assertEquals("success", send("actionmethod", "paidleavedel", "leaveId", leaveId));
		assertEquals(4, ((Number) one("select leaveStatus from hr_tbl_paidleavedel where leaveId=?", leaveId)).intValue());
		assertEquals(0.3, ((Number) detail("restNum", "id=" + id)).doubleValue(), 0);
	}
}
