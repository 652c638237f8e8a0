/*
 * Seeds and clears a fixed block of rows keyed 9701 to 9703 that salary tests run against, using
 * plain SQL through SqlRows. create first calls remove, then runs every statement of ROWS in
 * order. remove runs CLEAN, which deletes rows that runs of the code under test leave behind and
 * resets one configuration value, and then deletes the key range from each table in TABLES.
 * SqlRows.sql commits each statement in its own transaction, so a statement that throws stops the
 * loop with the earlier ones already committed. exec, one and num give tests the same database
 * access for their own queries.
 */
package com.talvador.web;

/**
 * Test rows for the salary tests, all with id ID: employee S9701 with a full employee file (department, duty,
 * title, categories, salary level ID, welfare level, tax rate ID, prepaid balance 1000), the period ID
 * (1999-01, attendance and welfare sealed), an attendance team and detail of the employee, salary items
 * ID (fixed, 3000) and ID+1 (floating, 0..1000) on level ID, salary except item ID, bank ID (16-19 digits)
 * and other-salary item ID.
 */
public class SalaryRows {
	/**
	 * The SQL in this class writes 9701 out as a literal, so changing this constant alone moves
	 * neither the inserted rows nor the ranges that remove deletes.
	 */
	public static final int ID = 9701;

	/**
	 * Each row comes after the rows it names: department 9701 points at category 9701 and sell
	 * corp 9701, duty 9701 at the level, sequence and title rows, and the employee and employee
	 * file at those. The tax rate brackets meet at their bounds (0-500, 500-2000, 2000-5000). Each
	 * quick deduction is the previous one plus the bound times the rate step: 500 × 5% = 25, then
	 * 25 + 2000 × 5% = 125.
	 */
	private static final String[] ROWS = {
		"insert into cc_tbl_sellcorp (sellCorpId, corpName) values (9701, '测试销售公司')",
		"insert into cc_tbl_deptcategory (categoryId, categoryCode, categoryName, parentId, useStatus) values (9701, '97', '测试部门类别', 0, 0)",
		"insert into oa_tbl_department (deptId, deptCode, deptName, parentId, useStatus, categoryId, companyId, sellCorpId) values (9701, '97', '薪资测试部', 0, 0, 9701, 1, 9701)",
		"insert into hr_tbl_dutylevel (levelId, levelCode, levelName, useStatus) values (9701, '97', '测试岗位等级', 0)",
		"insert into hr_tbl_dutysequence (sequenceId, sequenceCode, sequenceName, useStatus) values (9701, '97', '测试岗位序列', 0)",
		"insert into cc_tbl_titlecategory (titleCategoryId, titleCategoryCode, titleCategoryName, parentId, useStatus) values (9701, '97', '测试职务类别', 0, 0)",
		"insert into oa_tbl_title (titleId, titleCode, titleName, useStatus, titleCategoryId) values (9701, '97', '测试职务', 0, 9701)",
		"insert into cc_tbl_empcategory (empCategoryId, empCategoryCode, empCategoryName, parentId, useStatus) values (9701, '97', '正式员工', 0, 0)",
		"insert into oa_tbl_duty (dutyId, dutyCode, dutyName, parentId, useStatus, deptId, levelId, sequenceId, titleId) values (9701, '97', '薪资专员', 0, 0, 9701, 9701, 9701, 9701)",
		"insert into hr_tbl_salarylevel (levelId, levelCode, levelName, useStatus) values (9701, 'L9701', '九七级', 0), (9702, 'L9702', '九八级', 0)",
		"insert into hr_tbl_welfarelevel (levelId, levelCode, levelName, useStatus) values (9701, 'W9701', '福利九七级', 0)",
		"insert into hr_tbl_idnocategory (id, name) values (9701, '身份证')",
		"insert into hr_tbl_taxrate (taxrateId, taxrateCode, taxrateName, baseMoney, useStatus) values (9701, '97', '测试税率', 2000, 0)",
		"insert into hr_tbl_taxratedetail (id, taxrateId, levelNum, minMoney, maxMoney, ratePercent, quickDeduceMoney) values"
			+ " (9701, 9701, 1, 0, 500, 5, 0), (9702, 9701, 2, 500, 2000, 10, 25), (9703, 9701, 3, 2000, 5000, 15, 125)",
		"insert into hr_tbl_bankinfo (bankId, bankCode, bankName, minLength, maxLength, useStatus) values (9701, '97', '测试银行', 16, 19, 0)",
		"insert into oa_tbl_employee (empId, empCode, empName, loginId, password, authorizeKey, sex, idNo, birthday, telephone, mobilephone, homePhone,"
			+ " homeAddress, remarks, inductionDate, empStatus, useStatus, userType, salaryFlag, DeptId, dutyId, titleId, empCategoryId, salaryLevelId)"
			+ " values (9701, 'S9701', '薪资测试', 's9701', '', '', 1, '110101199001011234', '1990-01-01', '', '', '', '', '', '1998-01-01', 0, 0, 0, 1,"
			+ " 9701, 9701, 9701, 9701, 9701)",
		"insert into hr_tbl_employeefile (id, empId, empNo, presentAddress, nationality, nativePlace, politicalFace, accountsType, workStatus, Education,"
			+ " degree, major, formalStatus, insureFeeType, shiftType, separationProcessStatus, sellCorpId, bankAccount, payType, bankId, levelId, welfareFlag,"
			+ " prepayBalance, taxrateId, idNoCategoryId, socialInsureNo, healthInsureNo, houseFundNo)"
			+ " values (9701, 9701, 'S9701', '', 0, 0, 0, 0, 0, 0, 0, '', 0, 3, 0, 0, 9701, '', 3, 0, 9701, 1, 1000, 9701, 9701, '', '', '')",
		"insert into hr_tbl_salaryitem (itemId, itemCode, itemName, itemType, caculateSymbols, useStatus) values"
			+ " (9701, 'S9701', '基本工资', 1, 1, 0), (9702, 'S9702', '绩效工资', 2, 1, 0)",
		"insert into hr_tbl_salaryitemlevel (id, itemId, levelId, money, minParam, maxParam, useStauts) values"
			+ " (9701, 9701, 9701, 3000, 0, 0, 1), (9702, 9702, 9701, 0, 0, 1000, 1)",
		"insert into hr_tbl_salaryexceptitem (itemId, itemCode, itemName, caculateSymbols, useStatus) values (9701, 'E9701', '交通补贴', 1, 0)",
		"insert into hr_tbl_othersalaryitem (itemId, itemCode, itemName) values (9701, 'O9701', '年终奖')",
		"insert into hr_tbl_evalueperiod (id, periodNo, beginDate, endDate, attendanceStatus, salaryStatus, welfareStatus, yearId)"
			+ " values (9701, 1, '1999-01-01', '1999-01-31', 8, 0, 8, 0)",
		"insert into hr_tbl_attendanceteam (teamId, evaluePeriodId, hrLeaderDutyId, hrleaderEmpId, createEmpId, hrApproveDutyId, hrApproveEmpId, status)"
			+ " values (9701, 9701, 1, 1, 1, 1, 1, 8)",
		"insert into hr_tbl_attendanceteamdetail (id, teamId, empId, dutyId, isFullPeriod, fullDayNum, workDayNum, isRandom, status, approveOpinion, attendanceDesc)"
			+ " values (9701, 9701, 9701, 9701, 1, 0, 0, 0, 7, '', '')",
	};

	/**
	 * Detail items are deleted before their details because each item delete selects the detail
	 * ids that the next statement removes; teams go last. The final statement blanks confValue of
	 * configuration row 12 rather than deleting it.
	 */
	private static final String[] CLEAN = {
		"delete from hr_tbl_salaryteamdetailitem where teamDetailId in (select id from hr_tbl_salaryteamdetail where empId=9701)",
		"delete from hr_tbl_salaryteamdetail where empId=9701",
		"delete from hr_tbl_salaryteam where evaluePeriodId=9701",
		"delete from hr_tbl_welfareteamdetailitem where teamDetailId in (select id from hr_tbl_welfareteamdetail where empId=9701)",
		"delete from hr_tbl_welfareteamdetail where empId=9701",
		"delete from hr_tbl_welfareteam where evaluePeriodId=9701",
		"delete from hr_tbl_balancelog where logEmpFileId=9701",
		"delete from hr_tbl_quartztask where taskApllyEmpId=9701",
		"delete from hr_tbl_updateform where updateEmpFileId=9701",
		"delete from hr_tbl_objchangelog where changeEmpId=9701",
		"delete from hr_tbl_salaryexceptitemdetail where itemId=9701",
		"delete from hr_tbl_othersalarydetail where periodId=9701",
		"update cc_tbl_sysconf set confValue='' where confId=12",
	};

	/**
	 * Each entry is a table and its key column separated by one space, covering the same tables as
	 * ROWS in the same order.
	 */
	private static final String[] TABLES = { "cc_tbl_sellcorp sellCorpId", "cc_tbl_deptcategory categoryId", "oa_tbl_department deptId",
		"hr_tbl_dutylevel levelId", "hr_tbl_dutysequence sequenceId", "cc_tbl_titlecategory titleCategoryId", "oa_tbl_title titleId",
		"cc_tbl_empcategory empCategoryId", "oa_tbl_duty dutyId", "hr_tbl_salarylevel levelId", "hr_tbl_welfarelevel levelId",
		"hr_tbl_idnocategory id", "hr_tbl_taxrate taxrateId", "hr_tbl_taxratedetail id", "hr_tbl_bankinfo bankId", "oa_tbl_employee empId",
		"hr_tbl_employeefile id", "hr_tbl_salaryitem itemId", "hr_tbl_salaryitemlevel id", "hr_tbl_salaryexceptitem itemId",
		"hr_tbl_othersalaryitem itemId", "hr_tbl_evalueperiod id", "hr_tbl_attendanceteam teamId", "hr_tbl_attendanceteamdetail id" };

	public static int exec(String sql, Object... params) {
		// Returns the affected row count; SqlRows.sql commits and closes the thread's Hibernate
		// session on every call.
		return SqlRows.sql(sql, params);
	}

	/** First column of the first row, or null. */
	public static Object one(String sql, Object... params) {
		return SqlRows.value(sql, params);
	}

	public static double num(String sql, Object... params) {
		// Goes through Number so integer and decimal column types both convert; a query with no
		// row makes one return null and this line throw NullPointerException.
		return ((Number) one(sql, params)).doubleValue();
	}

	public static void create() {
		// Clears first so that rows left by an interrupted earlier run do not collide with the
		// fixed keys being inserted.
		remove();
		for (String sql : ROWS) {
			exec(sql);
		}
	}

	public static void remove() {
		for (String sql : CLEAN) {
			exec(sql);
		}
		for (String table : TABLES) {
			String[] t = table.split(" ");
			// Between is inclusive, so this covers 9701, 9702 and 9703. Those extra keys are used
			// by the second salary level, the second salary item and item level, and the second
			// and third tax rate brackets.
			exec("delete from " + t[0] + " where " + t[1] + " between 9701 and 9703");
		}
	}
}
