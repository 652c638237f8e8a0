/*
 * Inserts employees, separation forms with their tracks, and contracts on both sides of the focus
 * windows. It then compares EmployeeFileDAO.getFocusCount taken before and after, so rows already
 * in the database do not affect the result. Test rows are marked by the empCode prefix 9596 and by
 * the '焦点测试' memo and title, which tearDown uses to delete them.
 */
package com.talvador.dao.hibernate;

import static org.junit.Assert.assertEquals;

import com.talvador.web.RecordTestSupport;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang.time.DateUtils;
import org.junit.After;
import org.junit.Test;

/**
 * The desktop focus counters, with employees on both sides of each window (sys_conf 1-6: 7 days,
 * 47: 30 days).
 */
public class EmployeeFileDAOTest extends RecordTestSupport {

	@After
	public void tearDown() {
		// Children go before their parents: instances before tracks and files before employees.
		// Each of these deletes selects through the parent table, so it would match nothing once
		// the parents were gone.
		sql("delete from hr_tbl_trackinstance where trackId in (select trackId from hr_tbl_track where trackRelaObject='SeparationForm' and trackTitle='焦点测试')");
		sql("delete from hr_tbl_track where trackRelaObject='SeparationForm' and trackTitle='焦点测试'");
		sql("delete from hr_tbl_separationform where separationMemo='焦点测试'");
		sql("delete from hr_tbl_contract where memo='焦点测试'");
		sql("delete from hr_tbl_employeefile where empId in (select empId from oa_tbl_employee where empCode like '9596%')");
		sql("delete from oa_tbl_employee where empCode like '9596%'");
	}

	/**
	 * Today plus offset days in yyyy-MM-dd form; day(-2) gives the date two days ago.
	 */
	private static String day(int offset) {
		return new SimpleDateFormat("yyyy-MM-dd").format(DateUtils.addDays(new Date(), offset));
	}

	/** A birthday (in 1992) whose month and day lie offset days from today. */
	private static String birthday(int offset) {
		// Only the month and day follow today plus the offset; the year is then fixed to 1992, so
		// birthday(2) is always two days ahead in the calendar, whatever today's year.
		Calendar c = Calendar.getInstance();
		c.setTime(DateUtils.addDays(new Date(), offset));
		c.set(Calendar.YEAR, 1992);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/**
	 * Inserts an employee and its employee file, and returns the file id. formalDate is used as
	 * both the planned and the real formal date.
	 */
	private static int employee(String code, int empStatus, String birthday, String induction, String separation, int formalStatus,
			String formalDate) {
		sql("insert into oa_tbl_employee (empCode, empName, sex, useStatus, empStatus, userType, DeptId, dutyId, birthday, inductionDate, separationDate)"
				+ " values (?, '焦点', 2, 0, ?, 4, 1, 1, ?, ?, ?)", code, empStatus, birthday, induction, separation);
		// Insert-select by empCode, so the file receives the empId the database just generated.
		sql("insert into hr_tbl_employeefile (empId, empNo, formalStatus, planFormalDate, realFormalDate) select empId, ?, ?, ?, ? from oa_tbl_employee where empCode=?",
				code, formalStatus, formalDate, formalDate, code);
		// Returns the file id, not the empId, because separation forms and contracts refer to the
		// file.
		return intValue("select f.id from hr_tbl_employeefile f join oa_tbl_employee e on f.empId=e.empId where e.empCode=?", code);
	}

	private static void separationApplied(int fileId, String separationDate) {
		sql("insert into hr_tbl_separationform (empFileId, separationDate, separationMemo) values (?, ?, '焦点测试')", fileId, separationDate);
		// The highest formId is taken as the form just inserted; the track and instance below use
		// the same max trick.
		int formId = intValue("select max(formId) from hr_tbl_separationform");
		sql("insert into hr_tbl_track (empId, trackStatus, trackTitle, trackRelaObject, trackRelaObjectId) values (1, 1, '焦点测试', 'SeparationForm', ?)", formId);
		sql("insert into hr_tbl_trackinstance (empId, trackId, instanceStatus) select 1, max(trackId), 0 from hr_tbl_track");
	}

	private static void contract(int fileId, String validEndDate) {
		// The end date is given a noon time of day.
		sql("insert into hr_tbl_contract (memo, empFileId, validType, validEndDate, status) values ('焦点测试', ?, 1, ?, 0)", fileId, validEndDate + " 12:00:00");
	}

	/**
	 * The Hibernate session is closed in finally, so the next call opens a new one even if
	 * getFocusCount throws.
	 */
	private static Map<String, Integer> counts() {
		try {
			// "(1=1)" is a condition true for every row, so no employee is filtered out by
			// permission.
			return new EmployeeFileDAO().getFocusCount("(1=1)");
		} finally {
			HibernateSessionFactory.closeSession();
		}
	}

	@Test
	public void eachCounterCountsOnlyTheEmployeesInsideItsWindow() {
		// Only the differences from this snapshot are asserted.
		Map<String, Integer> before = counts();
		// inside: formal date due, birthday coming, recent induction, separation due, contract ending
		int inside = employee("959601", 0, birthday(2), day(-2), null, 0, day(3));
		// Each date here falls outside the windows, e.g. a formal date in 20 days against the
		// 7-day window.
		int outside = employee("959602", 0, birthday(100), day(-30), null, 0, day(20));
		separationApplied(inside, day(3));
		separationApplied(outside, day(30));
		contract(inside, day(10));
		contract(outside, day(60));
		// A contract ending today, checked on top of the one ending in 60 days.
		contract(outside, day(0));
		// recently confirmed / confirmed long ago
		employee("959603", 0, birthday(100), day(-100), null, 1, day(-3));
		employee("959604", 0, birthday(100), day(-100), null, 1, day(-20));
		// recently left / left long ago / left today
		employee("959605", 1, birthday(100), day(-100), day(-2), 1, day(-50));
		employee("959606", 1, birthday(100), day(-100), day(-30), 1, day(-50));
		employee("959607", 1, birthday(100), day(-100), day(0), 1, day(-50));
		// born and started today
		employee("959608", 0, birthday(0), day(0), null, 1, day(90));
		Map<String, Integer> after = counts();

		// Pairs of counter key and expected increase. For example, 1000 rises by 5, matching the
		// five employees inserted with empStatus 0 (959601-959604 and 959608).
		int[][] expected = { { 1000, 5 }, { 1001, 1 }, { 1011, 1 }, { 1003, 2 }, { 1004, 1 }, { 1005, 1 }, { 1012, 2 }, { 1006, 1 },
				{ 1007, 2 }, { 1008, 1 }, { 1009, 2 }, { 1010, 1 } };
		for (int[] e : expected) {
			String key = String.valueOf(e[0]);
			// The key is the assertion message, so a failure names the counter that changed by the
			// wrong amount.
			assertEquals(key, e[1], after.get(key) - before.get(key));
		}
	}
}
