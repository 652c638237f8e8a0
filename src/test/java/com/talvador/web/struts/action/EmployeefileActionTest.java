/*
 * Drives the employee-file Struts action end to end against the database. It covers onboarding
 * with its approval track; checking, returning, resubmitting, undoing and deleting tracks; refusal
 * rules; rehire; record update with the change log; and spreadsheet import of basic and extended
 * data. setUp inserts reference rows keyed 9401 and logs in. Tests create employees whose codes
 * start with 94, and tearDown deletes those with their tracks, logs, temp rows and uploaded
 * sheets. send flattens a field map plus overrides into request parameters, and the static helpers
 * read ids and statuses back by SQL.
 */
package com.talvador.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drasario.common.util.MD5;
import com.talvador.web.RecordTestSupport;
import com.talvador.web.StrutsTestSupport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.time.DateUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/**
 * Onboarding, record update, basic import and extended-info import.
 */
public class EmployeefileActionTest extends RecordTestSupport {
	/**
	 * Logged-in session that every request of one test goes through. hire also stores the reserved
	 * sequence value in it.
	 */
	private MockHttpSession session;

	/**
	 * Today shifted by offset days in yyyy-MM-dd form: day(90) is ninety days ahead, day(-100) a
	 * hundred days back.
	 */
	static String day(int offset) {
		return new SimpleDateFormat("yyyy-MM-dd").format(DateUtils.addDays(new Date(), offset));
	}

	@Before
	public void setUp() throws Exception {
		sql("insert into cc_tbl_sellcorp (sellCorpId, corpName) values (9401, '测试单位')");
		sql("insert into oa_tbl_department (deptId, deptCode, deptName, parentId, useStatus, companyId, sellCorpId) values (9401, '9401', '测试部', 1, 0, 1, 9401)");
		sql("insert into oa_tbl_title (titleId, titleCode, titleName, useStatus) values (9401, '9401', '测试职务', 0)");
		sql("insert into cc_tbl_empcategory (empCategoryId, empCategoryCode, empCategoryName, parentId, useStatus) values (9401, '9401', '测试类别', 0, 0)");
		sql("insert into hr_tbl_probationcategory (categoryId, categoryCode, categoryName, caculateUnit, number, useStatus) values (9401, '9401', '三个月', 3, 3, 0)");
		sql("insert into hr_tbl_datadicgroup (groupId, groupName) values (5, '就业状态')");
		// The import tests find the column by header name and put this item's name in it, then
		// expect workStatus to hold 9401.
		sql("insert into hr_tbl_datadicitem (itemId, itemName, parentId, useStatus, groupId) values (9401, '在职', 0, 0, 5)");
		// Login comes after the reference rows so the session starts with them in place.
		session = StrutsTestSupport.login();
	}

	@After
	public void tearDown() {
		// Rows are removed children first: track instances before tracks, change logs and files
		// before the employees their subqueries select by code. The reference rows go last because
		// the employees point at them.
		sql("delete from hr_tbl_trackinstance where trackId in (select trackId from hr_tbl_track where trackRelaObject like 'EmployeeCheck%')");
		sql("delete from hr_tbl_track where trackRelaObject like 'EmployeeCheck%'");
		sql("delete from hr_tbl_objchangelog where changeEmpId in (select empId from oa_tbl_employee where empCode like '94%')");
		sql("delete from hr_tbl_employeefile where empId in (select empId from oa_tbl_employee where empCode like '94%')");
		sql("delete from oa_tbl_employee where empCode like '94%'");
		sql("delete from oa_tbl_messagetip where tipType=8");
		sql("delete from hr_tbl_filefamily where memberName='测试成员'");
		sql("delete from hr_tbl_blacklist where blackCause='测试'");
		sql("delete from cc_tbl_employeefiletemp where empCode like '94%'");
		sql("delete from cc_tbl_sellcorp where sellCorpId=9401");
		sql("delete from hr_tbl_datadicitem where itemId=9401");
		sql("delete from hr_tbl_datadicgroup where groupId=5");
		sql("delete from oa_tbl_department where deptId=9401");
		sql("delete from oa_tbl_title where titleId=9401");
		sql("delete from cc_tbl_empcategory where empCategoryId=9401");
		sql("delete from hr_tbl_probationcategory where categoryId=9401");
		// Each upload leaves its sheet in the upload temp directory as uuid plus ".xls". These are
		// the uuids the import tests use.
		for (String uuid : new String[] { "imp1", "imp2", "imp3", "imp4", "imp5", "exp1", "exp2" }) {
			new java.io.File(com.drasario.common.util.ConfigUtil.getUploadTempDir(), uuid + ".xls").delete();
		}
	}

	/** The fields the onboarding page sends for a new hire with code (also its empNo and ID number). */
	static Map<String, String> hireFields(String code) {
		// A LinkedHashMap keeps the parameters in a fixed order. The code also fills empNo,
		// "ID"+code and "u"+code, so two hires with different codes never clash. The uuid is also
		// the suffix of the session key that hire sets.
		Map<String, String> p = new LinkedHashMap<String, String>();
		p.put("idNo", "ID" + code);
		p.put("idNoCategoryId", "1");
		p.put("inductionDate", day(0));
		p.put("empCode", code);
		p.put("empNo", code);
		p.put("birthday", "1990-01-01");
		p.put("probationCategoryId", "9401");
		p.put("planFormalDate", day(90));
		p.put("uuid", "u" + code);
		p.put("trackStr", "E1");
		p.put("trackStatus", "1");
		p.put("empName", "新员工" + code);
		p.put("sex", "2");
		p.put("deptId", "9401");
		p.put("dutyId", "1");
		p.put("titleId", "9401");
		p.put("empCategoryId", "9401");
		// Optional text fields go out empty, and the select fields below go out as "0".
		for (String name : new String[] { "email", "telephone", "mobilephone", "homePhone", "homeAddress", "remarks",
				"presentAddress", "postCode", "picUrl", "accountsPolice", "fileAddress", "graduateSchool", "major",
				"advantage", "interest", "graduateDate", "fileSaveDate" }) {
			p.put(name, "");
		}
		for (String name : new String[] { "nationality", "nativePlace", "politicalFace", "accountsType", "bloodType",
				"workStatus", "maritalStatus", "healthCondition", "education", "degree", "shiftType", "workplace",
				"formalStatus", "viceDutyId1", "viceDutyId2", "viceDutyId3" }) {
			p.put(name, "0");
		}
		p.put("height", "170");
		p.put("weight", "60");
		return p;
	}

	private String send(String actionmethod, Map<String, String> fields, String... overrides) throws Exception {
		// Copying the map leaves the caller's map unchanged, so one hireFields map can serve
		// several requests with different overrides.
		Map<String, String> p = new LinkedHashMap<String, String>(fields);
		// Overrides are read as name/value pairs and replace same-named fields; a trailing name
		// without a value is ignored.
		for (int i = 0; i + 1 < overrides.length; i += 2) {
			p.put(overrides[i], overrides[i + 1]);
		}
		// Two slots per field, plus two for actionmethod, which always goes first.
		String[] params = new String[p.size() * 2 + 2];
		params[0] = "actionmethod";
		params[1] = actionmethod;
		int i = 2;
		for (Map.Entry<String, String> e : p.entrySet()) {
			params[i++] = e.getKey();
			params[i++] = e.getValue();
		}
		// The body is the action's answer: "success", an error code or a message.
		return StrutsTestSupport.send("/employeefile.do", session, params).getContentAsString();
	}

	/** Onboarding request for a new hire; the page has reserved code as its sequence value. */
	private String hire(String code, String... overrides) throws Exception {
		// The key is "sequenceValue" plus the uuid "u"+code, and the value is the code as an
		// Integer, as the onboarding page would have reserved it.
		session.setAttribute("sequenceValue" + "u" + code, Integer.valueOf(code));
		return send("new", hireFields(code), overrides);
	}

	static int fileId(String code) {
		return intValue("select f.id from hr_tbl_employeefile f join oa_tbl_employee e on f.empId=e.empId where e.empCode=?", code);
	}

	static int empId(String code) {
		return intValue("select empId from oa_tbl_employee where empCode=?", code);
	}

	static int trackId(int fileId) {
		// The prefix match finds both new-hire tracks ("EmployeeCheck") and rehire tracks
		// ("EmployeeCheckAgain").
		return intValue("select trackId from hr_tbl_track where trackRelaObjectId=? and trackRelaObject like 'EmployeeCheck%'", fileId);
	}

	static int instanceId(int trackId) {
		// max picks the newest instance, which after a resubmission is the one now waiting.
		return intValue("select max(instanceId) from hr_tbl_trackinstance where trackId=?", trackId);
	}

	static int status(String column, String table, String idColumn, int id) {
		// Column and table names are spliced into the SQL; only the id is bound.
		return intValue("select " + column + " from " + table + " where " + idColumn + "=?", id);
	}

	@Test
	public void newHireGoesThroughTheApprovalTrackIntoAnEmployee() throws Exception {
		// The family member is saved before the hire under the same uuid and sequence value. The
		// assertion below shows the row later linked to the new file.
		session.setAttribute("sequenceValueu940101", 940101);
		MockHttpServletResponse saved = StrutsTestSupport.send("/empfiles.do", session, "actionmethod", "save", "num", "3",
				"uuid", "u940101", "memberName", "测试成员", "appellation", "父亲", "birthDate", "1960-01-01");
		assertTrue(saved.getContentAsString().contains("\"Error\":\"1\""));

		assertEquals("success", hire("940101"));
		int fileId = fileId("940101");
		int empId = empId("940101");
		// While pending, the new employee has userType 8 and empStatus 1, the track has status 1,
		// and its instance has status 0. The instance is addressed to employee 1, the same id that
		// receives the single type-8 message tip.
		assertEquals(8, status("userType", "oa_tbl_employee", "empId", empId));
		assertEquals(1, status("empStatus", "oa_tbl_employee", "empId", empId));
		int trackId = trackId(fileId);
		assertEquals(1, status("trackStatus", "hr_tbl_track", "trackId", trackId));
		assertEquals("EmployeeCheck", value("select trackRelaObject from hr_tbl_track where trackId=?", trackId));
		int instanceId = instanceId(trackId);
		assertEquals(0, status("instanceStatus", "hr_tbl_trackinstance", "instanceId", instanceId));
		assertEquals(1, status("empId", "hr_tbl_trackinstance", "instanceId", instanceId));
		// the family member saved under the sequence value now belongs to the new file
		assertEquals(fileId, intValue("select empFileId from hr_tbl_filefamily where memberName='测试成员'"));
		assertEquals(0, intValue("select empFileCheckId from hr_tbl_filefamily where memberName='测试成员'"));
		assertEquals(1, intValue("select count(*) from oa_tbl_messagetip where tipType=8 and tipRecieverId=1"));

		String info = send("getEmpInfo", new LinkedHashMap<String, String>(), "empId", String.valueOf(empId));
		assertTrue(info, info.contains("\"empName\":\"新员工940101\"") && info.contains("\"salaryLevelName\":\"默认薪资等级\"")
				&& info.contains("\"empFileId\":\"" + fileId + "\""));

		// Approving with flag 1 gives userType 4, empStatus 0 and instance status 4. After that, a
		// second check and an undo are both refused with messages.
		assertEquals("success", send("check", new LinkedHashMap<String, String>(), "instanceId", String.valueOf(instanceId), "flag", "1"));
		assertEquals(4, status("userType", "oa_tbl_employee", "empId", empId));
		assertEquals(0, status("empStatus", "oa_tbl_employee", "empId", empId));
		assertEquals(4, status("instanceStatus", "hr_tbl_trackinstance", "instanceId", instanceId));
		assertEquals("本事项已被处理，不可以再处理", send("check", new LinkedHashMap<String, String>(), "instanceId", String.valueOf(instanceId), "flag", "1"));
		assertEquals("本事项已审批完成，不可以再撤消", send("undo", new LinkedHashMap<String, String>(), "trackId", String.valueOf(trackId)));

		// trackdel removes the track, its instances and the employee file together.
		assertEquals("success", send("trackdel", new LinkedHashMap<String, String>(), "trackId", String.valueOf(trackId)));
		assertEquals(0, intValue("select count(*) from hr_tbl_track where trackId=?", trackId));
		assertEquals(0, intValue("select count(*) from hr_tbl_trackinstance where trackId=?", trackId));
		assertEquals(0, intValue("select count(*) from hr_tbl_employeefile where id=?", fileId));
	}

	@Test
	public void returnedTrackIsUpdatedSentAgainUndoneAndDeleted() throws Exception {
		assertEquals("success", hire("940201"));
		int trackId = trackId(fileId("940201"));
		int first = instanceId(trackId);
		// Flag 0 returns the item: the instance gets status 5 and keeps the opinion, and the track
		// drops to status 0.
		assertEquals("success", send("check", new LinkedHashMap<String, String>(), "instanceId", String.valueOf(first), "flag", "0", "opinion", "补充资料"));
		assertEquals(5, status("instanceStatus", "hr_tbl_trackinstance", "instanceId", first));
		assertEquals("补充资料", value("select opinion from hr_tbl_trackinstance where instanceId=?", first));
		assertEquals(0, status("trackStatus", "hr_tbl_track", "trackId", trackId));

		// updatetrack resends the full form with the trackId. The track ends with exactly one
		// instance in status 0, the track is back at status 1, and the changed name is written to
		// the employee row.
		assertEquals("success", send("updatetrack", hireFields("940201"), "trackId", String.valueOf(trackId), "empName", "改名940201"));
		assertEquals(1, intValue("select count(*) from hr_tbl_trackinstance where trackId=?", trackId));
		int second = instanceId(trackId);
		assertEquals(0, status("instanceStatus", "hr_tbl_trackinstance", "instanceId", second));
		assertEquals(1, status("trackStatus", "hr_tbl_track", "trackId", trackId));
		assertEquals("改名940201", value("select empName from oa_tbl_employee where empCode='940201'"));

		// An undo by the initiator sets the waiting instance to 12 and the track to 0. After that,
		// check and undo both answer with the same refusal.
		assertEquals("success", send("undo", new LinkedHashMap<String, String>(), "trackId", String.valueOf(trackId)));
		assertEquals(12, status("instanceStatus", "hr_tbl_trackinstance", "instanceId", second));
		assertEquals(0, status("trackStatus", "hr_tbl_track", "trackId", trackId));
		assertEquals("本事项已被发起人撤消，不可以再处理", send("check", new LinkedHashMap<String, String>(), "instanceId", String.valueOf(second), "flag", "1"));
		assertEquals("本事项已被发起人撤消，不可以再处理", send("undo", new LinkedHashMap<String, String>(), "trackId", String.valueOf(trackId)));

		// A track that has been undone can still be removed with del.
		assertEquals("success", send("del", new LinkedHashMap<String, String>(), "trackId", String.valueOf(trackId)));
		assertEquals(0, intValue("select count(*) from hr_tbl_track where trackId=?", trackId));
	}

	@Test
	public void idNumberCodeNumberAndDateRulesRefuseTheHire() throws Exception {
		// Only the first hire succeeds. Each later attempt for 940302 breaks one rule, and the
		// final count shows none of them saved an employee. A duplicate ID number, code or number
		// answers error002, error004 or error006.
		assertEquals("success", hire("940301"));
		assertEquals("error002", hire("940302", "idNo", "ID940301"));
		assertEquals("error004", hire("940302", "empCode", "940301"));
		assertEquals("error006", hire("940302", "empNo", "940301"));
		assertEquals("员工序号应该输入数字！", hire("940302", "empCode", "94a"));
		assertEquals("员工工号应该输入数字！", hire("940302", "empNo", "94a"));
		// Date rules: induction before the company founding date named in the message, induction
		// 40 days ahead (over the 30-day limit), a birthday ten years back (under 16), and a
		// birthday in 1900 (over 60).
		assertEquals("入职日期应大于或等于企业的成立日期“2000-01-01”", hire("940302", "inductionDate", "1999-12-31"));
		assertEquals("入职日期不得提前30天以上", hire("940302", "inductionDate", day(40)));
		assertEquals("员工年龄不得小于16岁，请检查出生日期或入职日期", hire("940302", "birthday", day(-365 * 10)));
		assertEquals("员工年龄不得不得超过60岁，请检查出生日期或入职日期", hire("940302", "birthday", "1900-01-01"));
		// Once the first hire's file is blacklisted, reusing its ID number answers error011
		// instead of error002.
		sql("insert into hr_tbl_blacklist (blackEmpFileId, status, blackCause) values (?, 1, '测试')", fileId("940301"));
		assertEquals("error011", hire("940302", "idNo", "ID940301"));
		assertEquals(0, intValue("select count(*) from oa_tbl_employee where empCode='940302'"));
	}

	@Test
	public void importAndRehireStartTheirOwnTracks() throws Exception {
		// a system user without HR record is taken into HR directly, without an approval track
		sql("insert into oa_tbl_employee (empCode, empName, sex, useStatus, empStatus, userType, DeptId, dutyId) values ('940401', '系统用户', 2, 0, 0, 0, 9401, 1)");
		String empId = String.valueOf(empId("940401"));
		assertEquals("success", send("import", hireFields("940401"), "empId", empId));
		assertEquals(4, status("userType", "oa_tbl_employee", "empId", Integer.valueOf(empId)));
		assertEquals(1, intValue("select count(*) from hr_tbl_employeefile where empId=?", Integer.valueOf(empId)));
		assertEquals("该员工已导入系统！", send("import", hireFields("940401"), "empId", empId));

		// the same person leaves and comes back: a new employee with a re-hire track
		sql("update oa_tbl_employee set empStatus=1, separationDate=? where empId=?", day(-100), Integer.valueOf(empId));
		session.setAttribute("sequenceValueu940402", 940402);
		assertEquals("success", send("again", hireFields("940402"), "idNo", "ID940401"));
		int again = fileId("940402");
		assertEquals("EmployeeCheckAgain", value("select trackRelaObject from hr_tbl_track where trackRelaObjectId=?", again));
		assertEquals(8, status("userType", "oa_tbl_employee", "empId", empId("940402")));
		// while the re-hire is pending the ID number may not be used again
		assertEquals("error002", send("again", hireFields("940403"), "idNo", "ID940401"));

		// With the separation only 10 days back and the rehire no longer pending, "again" is
		// refused by the message naming a 50-day window.
		sql("update oa_tbl_employee set separationDate=? where empId=?", day(-10), Integer.valueOf(empId));
		sql("update oa_tbl_employee set userType=4, empStatus=1 where empCode='940402'");
		assertEquals("再入职日期在离职日期50天内，不可以执行“再入职”，请执行“离职作废”功能！", send("again", hireFields("940403"), "idNo", "ID940401"));
	}

	/** A hire approved at once; returns the file id. */
	private int hired(String code) throws Exception {
		// Hires and approves at once, giving a finished employee with userType 4.
		assertEquals("success", hire(code));
		int instanceId = instanceId(trackId(fileId(code)));
		assertEquals("success", send("check", new LinkedHashMap<String, String>(), "instanceId", String.valueOf(instanceId), "flag", "1"));
		return fileId(code);
	}

	@Test
	public void updateWritesOldAndNewValuesToTheChangeLog() throws Exception {
		int fileId = hired("940501");
		// The second employee supplies an ID number, code and number for the update clash checks.
		hired("940502");
		Map<String, String> fields = hireFields("940501");
		// Changing email and homeAddress logs one row per changed field. The attribute name is the
		// capitalised field name, the old value is "" and the new value is as sent, with operator
		// 1 and object name "Employee".
		String result = send("update", fields, "empFileId", String.valueOf(fileId), "email", "new@x.com", "homeAddress", "新地址");
		assertEquals("success", result);
		assertEquals("new@x.com", value("select email from oa_tbl_employee where empCode='940501'"));
		Object[] log = (Object[]) value("select initValue, currentValue, operatorId, objName from hr_tbl_objchangelog where changeEmpId=? and attributeName='Email'", empId("940501"));
		assertEquals("", log[0]);
		assertEquals("new@x.com", log[1]);
		assertEquals(1, ((Number) log[2]).intValue());
		assertEquals("Employee", log[3]);
		assertEquals(1, intValue("select count(*) from hr_tbl_objchangelog where changeEmpId=? and attributeName='HomeAddress'", empId("940501")));

		// Update applies the same duplicate checks against other employees, and refuses a planned
		// formal date before the induction date.
		assertEquals("error002", send("update", fields, "empFileId", String.valueOf(fileId), "idNo", "ID940502"));
		assertEquals("error004", send("update", fields, "empFileId", String.valueOf(fileId), "empCode", "940502"));
		assertEquals("error006", send("update", fields, "empFileId", String.valueOf(fileId), "empNo", "940502"));
		assertEquals("转正日期应大于或等于入职日期", send("update", fields, "empFileId", String.valueOf(fileId), "planFormalDate", day(-1)));
	}

	private MockHttpServletResponse upload(String actionmethod, String uuid, byte[] xls) throws Exception {
		// Posts the workbook bytes as an upload. The uuid names the progress entry that progress
		// later reads.
		return StrutsTestSupport.send(multipart("/employeefile.do", session, "员工.xls", xls, new String[0],
				"actionmethod", actionmethod, "uuid", uuid));
	}

	/** The progress JSON as the import page reads it. */
	private org.json.JSONObject progress(String uuid) throws Exception {
		// The progress JSON carries isfinish, iserror and errorstring.
		return new org.json.JSONObject(StrutsTestSupport.send("/upload.do", session, "actionmethod", "getprogress", "uuid", uuid).getContentAsString());
	}

	private String error(String uuid) throws Exception {
		org.json.JSONObject progress = progress(uuid);
		// Fails the test unless the import reported an error, then returns the error text.
		assertEquals(1, progress.getInt("iserror"));
		return progress.getString("errorstring");
	}

	private static String[] basicRow(String code, String name) {
		// Length 48 matches the header the basic template is asserted to have. The 16 leading
		// cells carry the code (twice), the name, the login "u"+code, the password and names that
		// must match setUp's reference rows. The rest stay empty.
		String[] row = new String[48];
		java.util.Arrays.fill(row, "");
		String[] head = { code, name, code, "测试部", "测试职务", "u" + code, "abc12345", "测试类别", "男", "身份证", "IMP" + code,
				"1990-01-01", day(0), "三个月", "否", day(90) };
		System.arraycopy(head, 0, row, 0, head.length);
		return row;
	}

	@Test
	public void basicImportGoesFromSheetToTempRowsToEmployees() throws Exception {
		// The template download must be an application/x-msdownload file whose first row is the
		// 48-column header.
		MockHttpServletResponse template = StrutsTestSupport.send("/employeefile.do", session, "actionmethod", "downEmployeeTemplate", "name", "employeefile");
		assertTrue(template.getContentType().startsWith("application/x-msdownload"));
		String[][] header = cells(template.getContentAsByteArray());
		assertEquals(48, header[0].length);
		assertEquals("编号", header[0][0]);

		String[] firstRow = basicRow("940601", "导入一");
		// The employment status cell is located by header text, so column moves in the template do
		// not break the test.
		firstRow[java.util.Arrays.asList(header[0]).indexOf("就业状态")] = "在职";
		upload("importEmployee", "imp1", sheet("employeefile", firstRow, basicRow("940602", "导入二")));
		org.json.JSONObject progress = progress("imp1");
		assertEquals(1, progress.getInt("isfinish"));
		assertEquals(0, progress.getInt("iserror"));
		// Once a finished import's progress has been read, the entry is gone from the session.
		assertNull(session.getAttribute("progress_imp1"));
		String first = String.valueOf(value("select id from cc_tbl_employeefiletemp where empCode='940601'"));
		String second = String.valueOf(value("select id from cc_tbl_employeefiletemp where empCode='940602'"));
		assertEquals("u940601", value("select loginId from cc_tbl_employeefiletemp where id=?", Long.valueOf(first)));
		assertEquals(9401, intValue("select workStatus from cc_tbl_employeefiletemp where id=?", Long.valueOf(first)));

		Map<String, String> fields = hireFields("940601");
		fields.put("empName", "导入一");
		fields.put("idNo", "IMP940601");
		// The empId parameter here carries a temp row id. The first call edits the temp row. The
		// second moves it into a real employee with userType 4, a password stored as "MD5" plus
		// the hash, and one file, and removes the temp row.
		assertEquals("success", send("saveEmployeeFileTemp", fields, "empId", first, "email", "imp@x.com"));
		assertEquals("imp@x.com", value("select email from cc_tbl_employeefiletemp where id=?", Long.valueOf(first)));
		assertEquals("success", send("saveEmployeeFileTempToReal", fields, "empId", first));
		assertEquals(4, status("userType", "oa_tbl_employee", "empId", empId("940601")));
		assertEquals("MD5" + new MD5().getMD5ofStr("abc12345"), value("select password from oa_tbl_employee where empCode='940601'"));
		assertEquals(1, intValue("select count(*) from hr_tbl_employeefile where empId=?", empId("940601")));
		assertEquals(0, intValue("select count(*) from cc_tbl_employeefiletemp where id=?", Long.valueOf(first)));

		// delEmployeeTemp removes the temp rows listed in empIdStrs.
		assertEquals("success", send("delEmployeeTemp", new LinkedHashMap<String, String>(), "empIdStrs", second));
		assertEquals(0, intValue("select count(*) from cc_tbl_employeefiletemp where empCode like '94%'"));
	}

	@Test
	public void importReportsBadRowsAndSheetsAndSavesNothing() throws Exception {
		// Row numbers count the header as row 1, so the second data row is row 3. Nothing is saved
		// even though the first row was valid.
		upload("importEmployee", "imp2", sheet("employeefile", basicRow("940701", "导入一"), basicRow("940702", "")));
		assertEquals("第3行“姓名”不允许为空\r\n", error("imp2"));
		assertEquals(0, intValue("select count(*) from cc_tbl_employeefiletemp where empCode like '94%'"));

		String[] bad = basicRow("94a", "导入三");
		bad[3] = "无此部门";
		upload("importEmployee", "imp3", sheet("employeefile", bad));
		String errors = error("imp3");
		// Several errors for the same row are collected into one message.
		assertTrue(errors, errors.contains("第2行“编号”应输入数字类型") && errors.contains("第2行“部门”：“无此部门”没有与之对应的部门"));

		upload("importEmployee", "imp4", sheet("employeefileexpand", expandRow("940703", "导入四")));
		// A sheet from the other template is refused on column count, and a sheet with only a
		// header is refused as having zero rows.
		assertEquals("导入的excel的列数与模板列数不符", error("imp4"));
		upload("importEmployee", "imp5", sheet("employeefile"));
		assertEquals("导入的excel行数不允许为0", error("imp5"));
		// Moving a temp row to a real employee checks that the code is numeric.
		assertEquals("员工序号应该输入数字！", send("saveEmployeeFileTempToReal", hireFields("940704"), "empId", "1", "empCode", "94b"));
	}

	private static String[] expandRow(String code, String name) {
		// Length 44 matches the extended template header asserted below. It has no department,
		// title or login columns.
		String[] row = new String[44];
		java.util.Arrays.fill(row, "");
		String[] head = { code, name, code, "测试类别", "女", "", "EXP" + code, "1990-01-01", day(0), "三个月", "否", day(90) };
		System.arraycopy(head, 0, row, 0, head.length);
		return row;
	}

	@Test
	public void extendedImportFillsSystemUsersThenBatchSaveTakesThemIn() throws Exception {
		sql("insert into oa_tbl_employee (empCode, empName, sex, useStatus, empStatus, userType, DeptId, dutyId) values ('940801', '扩展一', 2, 0, 0, 0, 9401, 1)");
		int empId = empId("940801");
		MockHttpServletResponse template = StrutsTestSupport.send("/employeefile.do", session, "actionmethod", "downEmployeeTemplate", "name", "employeefileexpand");
		String[] header = cells(template.getContentAsByteArray())[0];
		assertEquals(44, header.length);

		String[] row = expandRow("940801", "扩展一");
		row[java.util.Arrays.asList(header).indexOf("就业状态")] = "在职";
		// The extended import fills the existing user's file with empNo, ID type 1 and workStatus
		// 9401, and writes sex onto the employee. userType stays 0 until batchImportSave sets 4,
		// and a second batch save is refused.
		upload("importEmployeeExpand", "exp1", sheet("employeefileexpand", row));
		assertEquals(1, progress("exp1").getInt("isfinish"));
		assertEquals("940801", value("select empNo from hr_tbl_employeefile where empId=?", empId));
		assertEquals(1, intValue("select idNoCategoryId from hr_tbl_employeefile where empId=?", empId));
		assertEquals(9401, intValue("select workStatus from hr_tbl_employeefile where empId=?", empId));
		assertEquals(1, status("sex", "oa_tbl_employee", "empId", empId));
		assertEquals(0, status("userType", "oa_tbl_employee", "empId", empId));

		assertEquals("success", send("batchImportSave", new LinkedHashMap<String, String>(), "empIdStrs", String.valueOf(empId)));
		assertEquals(4, status("userType", "oa_tbl_employee", "empId", empId));
		assertEquals("员工“扩展一”已导入系统！", send("batchImportSave", new LinkedHashMap<String, String>(), "empIdStrs", String.valueOf(empId)));

		// A code with no matching employee is reported with the row number and "name(code)".
		upload("importEmployeeExpand", "exp2", sheet("employeefileexpand", expandRow("940802", "无此人")));
		assertEquals("第2行“无此人(940802)”没有与之对应的员工\r\n", error("exp2"));
	}
}
