package com.talvador.web;

import com.drasario.common.onlineuser.OnlineUserManager;

/**
 * Test rows for the leave/trip/overtime/attendance tests: one evaluation period (PERIOD), one
 * category of each kind (CAT, attendance type item CAT of type 1001) and plain SQL helpers.
 */
public class HrFlowRows {
	/**
	 * PERIOD and CAT are both 9001 but are ids in different tables. Every row made here or by the
	 * tests is found again through one of them.
	 */
	public static final int PERIOD = 9001;
	public static final int CAT = 9001;

	public static int exec(String sql, Object... params) {
		return SqlRows.sql(sql, params);
	}

	/** First column of the first row, or null. */
	public static Object one(String sql, Object... params) {
		return SqlRows.value(sql, params);
	}

	public static int count(String sql, Object... params) {
		// The argument is the rest of the statement after "from". For example, count("hr_tbl_leave
		// where empId=?", 5) runs "select count(*) from hr_tbl_leave where empId=?".
		return ((Number) one("select count(*) from " + sql, params)).intValue();
	}

	/** The period (January 2024, nothing assigned yet) and the categories. */
	public static void create() {
		// All three statuses are 0, so nothing has been assigned in the period yet.
		exec("insert into hr_tbl_evalueperiod (id, periodNo, beginDate, endDate, attendanceStatus, salaryStatus, welfareStatus, yearId) values (?, 1, '2024-01-01', '2024-01-31', 0, 0, 0, 0)", PERIOD);
		exec("insert into hr_tbl_leavecategory (categoryId, categoryCode, categoryName, caculateUnit, useStatus) values (?, '91', '事假', 1, 0)", CAT);
		exec("insert into hr_tbl_travelcategory (categoryId, categoryCode, categoryName, caculateUnit, useStatus) values (?, '91', '外地出差', 1, 0)", CAT);
		exec("insert into hr_tbl_workovertimecategory (categoryId, categoryCode, categoryName, caculateUnit, useStatus) values (?, '91', '平时加班', 2, 0)", CAT);
		exec("insert into hr_tbl_attendancetypeitem (itemId, itemName, useStatus, typeId) values (?, '迟到', 0, 1001)", CAT);
	}

	/** Ends the administrator's login of StrutsTestSupport.login() and drops its log rows. */
	public static void logout() {
		OnlineUserManager.getInstance().removeUserForLogout("1");
		exec("delete from oa_tbl_syslog where logEmpId=1");
	}

	/** Removes every row the tests made in the period, and the period and categories; logs out. */
	public static void remove() {
		logout();
		// Detail items and details are found through their team's period. They go before the
		// teams, because once the team rows are gone these subqueries match nothing.
		exec("delete from hr_tbl_attendanceteamdetailitem where teamDetailId in (select d.id from hr_tbl_attendanceteamdetail d, hr_tbl_attendanceteam t where d.teamId=t.teamId and t.evaluePeriodId=?)", PERIOD);
		exec("delete from hr_tbl_attendanceteamdetail where teamId in (select teamId from hr_tbl_attendanceteam where evaluePeriodId=?)", PERIOD);
		for (String table : new String[] { "hr_tbl_attendanceteam", "hr_tbl_leave", "hr_tbl_travel", "hr_tbl_workovertime", "hr_tbl_attendance", "hr_tbl_paidleavedel" }) {
			exec("delete from " + table + " where evaluePeriodId=?", PERIOD);
		}
		// The period goes after every row that names it.
		exec("delete from hr_tbl_evalueperiod where id=?", PERIOD);
		for (String table : new String[] { "hr_tbl_leavecategory", "hr_tbl_travelcategory", "hr_tbl_workovertimecategory" }) {
			exec("delete from " + table + " where categoryId=?", CAT);
		}
		exec("delete from hr_tbl_attendancetypeitem where itemId=?", CAT);
	}

	/** A team of the period led and approved by employee 1, with one detail for empId; returns the team id. */
	public static int team(int status, int empId, int detailStatus) {
		exec("insert into hr_tbl_attendanceteam (evaluePeriodId, hrLeaderDutyId, hrleaderEmpId, createEmpId, hrApproveDutyId, hrApproveEmpId, status) values (?, 1, 1, 1, 1, 1, ?)", PERIOD, status);
		// max(teamId) is taken as the id the insert just generated. That only holds while no other
		// insert into the table runs in between.
		int teamId = ((Number) one("select max(teamId) from hr_tbl_attendanceteam")).intValue();
		exec("insert into hr_tbl_attendanceteamdetail (teamId, empId, dutyId, isFullPeriod, fullDayNum, workDayNum, isRandom, status, approveOpinion, attendanceDesc) values (?, ?, 1, 0, 0, 0, 0, ?, '', '')", teamId, empId, detailStatus);
		return teamId;
	}
}
