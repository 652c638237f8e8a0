package com.talvador.web.struts.action;

import com.talvador.dao.hibernate.HibernateSessionFactory;
import com.talvador.web.SqlRows;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Rows for the probation / transfer / separation / blacklist / contract / task tests: employee and
 * employee file 9001 (测试员, in department 1, duty 1, title 9001, category 9001, salary level 9001,
 * salary paid) and a second department, duty 9002 (title 9002, approver duty 1), title, category
 * and salary level to move to. drop() removes them and everything the jobs made for them.
 */
public class HrFlowFixture {
	public static final int EMP = 9001;

	public static void create() {
		// Titles, categories, levels, the id category and the department go in first because the
		// duty, employee and file rows point to them.
		sql("INSERT INTO oa_tbl_title (titleId, titleCode, titleName, useStatus) VALUES (9001, 'T91', '测试职务', 0), (9002, 'T92', '测试职务2', 0)",
			"INSERT INTO cc_tbl_empcategory (empCategoryId, empCategoryCode, empCategoryName, parentId, useStatus) VALUES (9001, 'C91', '正式', 0, 0), (9002, 'C92', '外派', 0, 0)",
			"INSERT INTO hr_tbl_salarylevel (levelId, levelCode, levelName, useStatus) VALUES (9001, 'L91', '一级', 0), (9002, 'L92', '二级', 0)",
			"INSERT INTO hr_tbl_idnocategory (id, name) VALUES (9001, '身份证')",
			"INSERT INTO oa_tbl_department (deptId, deptCode, deptName, parentId, useStatus, companyId) VALUES (9002, '92', '测试部', 0, 0, 1)",
			"INSERT INTO oa_tbl_duty (dutyId, dutyCode, dutyName, deptId, titleId, employeeApproverId) VALUES (9002, '92', '测试岗', 9002, 9002, 1)",
			"INSERT INTO oa_tbl_employee (empId, empCode, empName, sex, idNo, inductionDate, empStatus, useStatus, userType, salaryFlag, DeptId, dutyId, titleId, empCategoryId, salaryLevelId)"
					+ " VALUES (9001, '9001', '测试员', 1, '110101199001019001', '2020-01-01', 0, 0, 0, 1, 1, 1, 9001, 9001, 9001)",
			"INSERT INTO hr_tbl_employeefile (id, empId, planFormalDate, formalStatus, separationProcessStatus, idNoCategoryId) VALUES (9001, 9001, '2020-04-01', 0, 0, 9001)");
	}

	public static void drop() {
		// Instances are found through their tracks. They must be deleted before the tracks, or
		// none would match afterwards.
		String tracks = "(SELECT trackId FROM hr_tbl_track WHERE trackRelaObject IN ('FormalForm','DeployForm','SeparationForm'))";
		// Each child row goes before the row it refers to: attachments before contracts, the file
		// before the employee, the duty before its department. The last statement undoes the
		// submodule switch the separation test sets.
		sql("DELETE FROM hr_tbl_trackinstance WHERE trackId IN " + tracks,
			"DELETE FROM hr_tbl_track WHERE trackRelaObject IN ('FormalForm','DeployForm','SeparationForm')",
			"DELETE FROM hr_tbl_formalform WHERE empFileId=9001",
			"DELETE FROM hr_tbl_deployform WHERE empFileId=9001",
			"DELETE FROM hr_tbl_separationform WHERE empFileId=9001",
			"DELETE FROM hr_tbl_quartztask WHERE taskRelaParam1='9001' OR taskRelaParam2='9001'",
			"DELETE FROM hr_tbl_updateform WHERE updateEmpFileId=9001",
			"DELETE FROM hr_tbl_objchangelog WHERE changeEmpId=9001",
			"DELETE FROM oa_tbl_messagetip WHERE tipContent LIKE '%测试员%'",
			"DELETE FROM hr_tbl_blacklist WHERE blackEmpFileId=9001",
			"DELETE FROM hr_tbl_contractattachment WHERE contractId IN (SELECT id FROM hr_tbl_contract WHERE empFileId=9001)",
			"DELETE FROM hr_tbl_contract WHERE empFileId=9001",
			"DELETE FROM hr_tbl_employeefile WHERE id=9001",
			"DELETE FROM oa_tbl_employee WHERE empId=9001",
			"DELETE FROM oa_tbl_duty WHERE dutyId=9002",
			"DELETE FROM oa_tbl_department WHERE deptId=9002",
			"DELETE FROM oa_tbl_title WHERE titleId IN (9001, 9002)",
			"DELETE FROM cc_tbl_empcategory WHERE empCategoryId IN (9001, 9002)",
			"DELETE FROM hr_tbl_salarylevel WHERE levelId IN (9001, 9002)",
			"DELETE FROM hr_tbl_idnocategory WHERE id=9001",
			"UPDATE cc_tbl_submodule SET useStatus=0 WHERE moduleId=1");
	}

	/** Runs the statements in one transaction and closes the thread's session. */
	public static void sql(String... statements) {
		// All statements commit together in the thread's session, which is then closed so later
		// reads open a fresh one.
		Session session = HibernateSessionFactory.getSession();
		Transaction tx = session.beginTransaction();
		for (String statement : statements) {
			session.createSQLQuery(statement).executeUpdate();
		}
		tx.commit();
		HibernateSessionFactory.closeSession();
	}

	/** The first column of the first row of a query, read in a fresh session (null when no row). */
	public static Object value(String query) {
		return SqlRows.value(query);
	}

	/** {"Error":..,"ExeNote":..} of renderJSON as "Error|ExeNote". */
	public static String result(String json) {
		// A missing key shows as "null" in its place, because getString returns null and the
		// concatenation prints it.
		JSONObject obj = JSON.parseObject(json);
		return obj.getString("Error") + "|" + obj.getString("ExeNote");
	}

	/** value() as a string, "null" when there is no row or the column is null. */
	public static String text(String query) {
		// String.valueOf turns a missing row or a null column into "null", and numbers into their
		// decimal text.
		return String.valueOf(value(query));
	}
}
