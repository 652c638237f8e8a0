/*
 * Exercises duty.do: real duties in oa_tbl_duty, temporary duties staged in cc_tbl_dutytemp and
 * moved into real ones, tree and path queries, batch edits, authorization templates and
 * attachments. setUp inserts titles 9101 and 9102, logs in, and creates a duty level and a duty
 * sequence through the action itself. Their ids go into fields that duty() uses as defaults, so
 * every duty form a test builds points at them. tearDown removes dependent rows before the rows
 * they hang on, empties the whole staging table and drops every row with a 91 code.
 */
package com.zalrovia.web.struts.action;

import static com.zalrovia.web.struts.action.ConfigCentreRows.count;
import static com.zalrovia.web.struts.action.ConfigCentreRows.exec;
import static com.zalrovia.web.struts.action.ConfigCentreRows.id;
import static com.zalrovia.web.struts.action.ConfigCentreRows.one;
import static com.zalrovia.web.struts.action.ConfigCentreRows.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drasario.common.onlineuser.OnlineUserManager;
import com.talvador.web.StrutsTestSupport;
import com.welvitor.common.upload.UploadFile;
import com.welvitor.common.upload.UploadSessionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

public class DutyActionTest {
	private MockHttpSession session;
	/**
	 * Id of the level made in setUp; duty() sends it by default.
	 */
	private int levelId;
	/**
	 * Id of the sequence made in setUp; duty() sends it by default.
	 */
	private int sequenceId;

	@Before
	public void setUp() throws Exception {
		// Inserted by SQL because duties default to titleId 9101, and batchaddsave needs both
		// titles.
		exec("insert into oa_tbl_title (titleId, titleCode, titleName, useStatus) values (9101, '9101', '测试职务', 0), (9102, '9102', '测试职务二', 0)");
		session = StrutsTestSupport.login();
		// These saves are asserted in setUp, so a refusal stops every test before it starts.
		assertEquals("success", send("/duty.do", session, "levelsave", "levelCode", "9101", "levelName", "测试等级", "levelDesc", "d", "useStatus", "0"));
		assertEquals("success", send("/duty.do", session, "sequencesave", "sequenceCode", "9101", "sequenceName", "测试序列", "useStatus", "0"));
		// The save replies only with text, so the new ids are looked up by code and name.
		levelId = id("select levelId from hr_tbl_dutylevel where levelCode='9101' and levelName='测试等级'");
		sequenceId = id("select sequenceId from hr_tbl_dutysequence where sequenceCode='9101' and sequenceName='测试序列'");
	}

	@After
	public void tearDown() {
		OnlineUserManager.getInstance().removeUserForLogout("1");
		exec("delete from oa_tbl_syslog where logEmpId=1");
		// Attachments are found through their duties' codes, so they must go before the duties;
		// afterwards the subquery would match nothing.
		exec("delete from cc_tbl_dutyattachment where dutyId in (select dutyId from oa_tbl_duty where dutyCode like '91%')");
		exec("delete from oa_tbl_duty where dutyCode like '91%'");
		// The whole table is emptied because tests count all of its rows, and
		// temporaryDutiesBecomeRealDuties expects zero.
		exec("delete from cc_tbl_dutytemp");
		exec("delete from hr_tbl_objchangelog where objName='Duty'");
		// Items are removed before their templates for the same subquery reason; type 5 is what
		// the authorize action writes, as authorizeAndAttachmentsGoWithTheDuty checks.
		exec("delete from hr_tbl_querytemplateitem where templateId in (select templateId from hr_tbl_querytemplate where templateType=5)");
		exec("delete from hr_tbl_querytemplate where templateType=5");
		exec("delete from hr_tbl_dutylevel where levelCode like '91%'");
		exec("delete from hr_tbl_dutysequence where sequenceCode like '91%'");
		exec("delete from oa_tbl_title where titleId in (9101, 9102)");
	}

	/** The parameters the duty page sends, with the given name, value pairs in place of the defaults. */
	private String[] duty(String... values) {
		// LinkedHashMap keeps the defaults in order while a given key replaces its default in
		// place; a key not among the defaults is added at the end. duty("parentId", "7") keeps
		// parentId in its slot with value 7, while dutyCode and dutyName, which are not defaults,
		// are appended.
		Map<String, String> p = new LinkedHashMap<String, String>();
		// dutyId "" means a new duty; levelId and sequenceId come from setUp, and titleId 9101 is
		// the title setUp inserted.
		String[] defaults = {"uuid", "u", "dutyId", "", "dutyDesc", "描述", "dutyContent", "内容", "levelId", "" + levelId,
				"sequenceId", "" + sequenceId, "deptId", "1", "titleId", "9101", "isDeptLeader", "0", "isEmployeeApprover", "0",
				"isHRLeader", "0", "isSalaryLeader", "0", "isWelfareLeader", "0", "isHRApprover", "0", "isSalaryApprover", "0",
				"isWelfareApprover", "0", "isRandom", "0", "parentId", "0", "employeeApproverId", "1", "hrLeaderId", "0",
				"salaryLeaderId", "0", "welfareLeaderId", "0", "hrApproverId", "0", "salaryApproverId", "0", "welfareApproverId", "0",
				"createDate", "2020-01-01", "useStatus", "0", "empNum", "", "CCRoleSelect", "0", "OARoleSelect", "0",
				"TCRoleSelect", "0", "HRRoleSelect", "0", "HREmployeeAuthSelect", "1", "OAUserAuthSelect", "1"};
		for (int i = 0; i < defaults.length; i += 2) {
			p.put(defaults[i], defaults[i + 1]);
		}
		// Values are read in pairs, so an odd count runs past the array end and throws.
		for (int i = 0; i < values.length; i += 2) {
			p.put(values[i], values[i + 1]);
		}
		List<String> list = new ArrayList<String>();
		for (Map.Entry<String, String> e : p.entrySet()) {
			list.add(e.getKey());
			list.add(e.getValue());
		}
		return list.toArray(new String[0]);
	}

	/**
	 * If no row matches, one returns null and the cast to Number fails with a
	 * NullPointerException.
	 */
	private int dutyId(String code) {
		return id("select dutyId from oa_tbl_duty where dutyCode=?", code);
	}

	private int tempId(String name) {
		return id("select dutyId from cc_tbl_dutytemp where dutyName=?", name);
	}

	@Test
	public void dutiesAreSavedAndShownAsATree() throws Exception {
		assertEquals("success", send("/duty.do", session, "dutysave", duty("dutyCode", "9101", "dutyName", "测试岗位")));
		int a = dutyId("9101");
		assertEquals(1, count("oa_tbl_duty where dutyId=? and levelId=? and sequenceId=? and deptId=1 and titleId=9101 and parentId=0",
				a, levelId, sequenceId));
		assertEquals("success", send("/duty.do", session, "dutysave", duty("dutyCode", "9102", "dutyName", "测试下级岗位", "parentId", "" + a)));
		int b = dutyId("9102");

		// loadtree without an id returns the top-level nodes, which can include duties other than
		// a, so a's node is picked out by id; if it is missing, node stays null and the next line
		// throws.
		JSONArray roots = JSON.parseArray(send("/duty.do", session, "loadtree"));
		JSONObject node = null;
		for (int i = 0; i < roots.size(); i++) {
			if (("" + a).equals(roots.getJSONObject(i).getString("id"))) {
				node = roots.getJSONObject(i);
			}
		}
		assertEquals("9101", node.getString("code"));
		assertEquals("测试岗位", node.getString("name"));
		// isParent is true because b was saved under a.
		assertTrue(node.getBooleanValue("isParent"));
		assertEquals("0", node.getJSONObject("paramMap").getString("parentId"));
		// With an id, loadtree returns only that duty's direct children.
		JSONArray children = JSON.parseArray(send("/duty.do", session, "loadtree", "id", "" + a));
		assertEquals(1, children.size());
		assertEquals("" + b, children.getJSONObject(0).getString("id"));

		// The path lists ids from the duty up to the root, each followed by a comma: with b=12
		// under a=11 it is "12,11,".
		assertEquals(b + "," + a + ",", send("/duty.do", session, "getdutypath", "dutyCode", "9102"));

		// batchset applies the field to each id in the comma list and logs each change, hence two
		// matching change-log rows.
		assertEquals("success", send("/duty.do", session, "batchset", "uuid", "u", "dutyIdStrs", a + "," + b, "dutyDesc", "新描述"));
		assertEquals(2, count("oa_tbl_duty where dutyId in (?, ?) and dutyDesc='新描述'", a, b));
		assertEquals(2, count("hr_tbl_objchangelog where objName='Duty' and attributeName='dutyDesc' and currentValue='新描述'"));

		// a stopped top-level duty is enabled again
		exec("update oa_tbl_duty set useStatus=1 where dutyId=" + a);
		assertEquals("success", send("/duty.do", session, "batchset", "uuid", "u", "dutyIdStrs", "" + a, "useStatus", "0"));
		assertEquals(1, count("oa_tbl_duty where dutyId=? and useStatus=0", a));
	}

	@Test
	public void authorizeAndAttachmentsGoWithTheDuty() throws Exception {
		// One query condition in the JSON form the authorize action parses.
		String items = "[{\"itemNo\":1,\"logicType\":0,\"leftBracket\":0,\"groupId\":1,\"attributeId\":1,\"conditionId\":1,"
				+ "\"attributeValue\":\"管理员\",\"attributeText\":\"管理员\",\"rightBracket\":0}]";
		assertEquals("success", send("/duty.do", session, "authorize", "authType", "HREmployee", "uuid", "u", "pageId", "1", "templateJSON", items));
		// The action stores the template id in the session under authType plus uuid, here
		// "HREmployee" + "u".
		Integer templateId = (Integer) session.getAttribute("HREmployeeu");
		assertEquals(1, count("hr_tbl_querytemplate t join hr_tbl_querytemplateitem i on i.templateId=t.templateId"
				+ " where t.templateId=? and t.templateType=5 and t.templateName='HREmployee' and i.attributeValue='管理员'", templateId));

		File file = File.createTempFile("duty", ".txt");
		FileOutputStream out = new FileOutputStream(file);
		out.write("附件内容".getBytes("UTF-8"));
		out.close();
		// Fakes a finished upload: the manager is stored under "upload_" plus the uuid, and
		// dutysave, sent with uuid u, turns its file into an attachment.
		UploadFile upload = new UploadFile();
		upload.setFileId(1);
		upload.setRealFileName("说明.txt");
		upload.setServerFile(file);
		UploadSessionManager manager = new UploadSessionManager();
		manager.getUploadfilelist().add(upload);
		session.setAttribute("upload_u", manager);

		// HREmployeeAuthSelect 2 with the same uuid links the duty to the template made above, as
		// the next count checks.
		assertEquals("success", send("/duty.do", session, "dutysave", duty("dutyCode", "9101", "dutyName", "测试岗位",
				"HRRoleSelect", "1", "HREmployeeAuthSelect", "2")));
		int a = dutyId("9101");
		assertEquals(1, count("oa_tbl_duty where dutyId=? and hrRoleId=1 and hrEmployeeDataAuthType=2 and hrEmployeeDataAuthId=?", a, templateId));
		Object attachId = one("select attachId from cc_tbl_dutyattachment where dutyId=? and attachName='说明.txt' and attachNo=1", a);

		// Called directly instead of through send to get the raw response, with its content type
		// and bytes.
		MockHttpServletResponse response = StrutsTestSupport.send("/duty.do", session, "actionmethod", "downloaddutyattach", "attachId", "" + attachId);
		assertTrue(response.getContentType().startsWith("application/x-msdownload"));
		assertEquals("附件内容", new String(response.getContentAsByteArray(), "UTF-8"));
		// The temp file is removed only if every assertion above passed.
		file.delete();
	}

	@Test
	public void temporaryDutiesBecomeRealDuties() throws Exception {
		// One staging row is made for each department and title pair, named department name plus
		// title name, with an empty code and parentId -1.
		assertEquals("success", send("/duty.do", session, "batchaddsave", "deptlist", "1", "titlelist", "9101,9102"));
		int t1 = tempId("人力资源部测试职务");
		int t2 = tempId("人力资源部测试职务二");
		assertEquals(1, count("cc_tbl_dutytemp where dutyId=? and dutyCode='' and parentId=-1 and deptId=1 and titleId=9101 and oaUserDataAuthType=1", t1));

		// The code and the name are set one field at a time, each by its own action.
		assertEquals("success", send("/duty.do", session, "saveDutyTempCode", "dutyId", "" + t1, "dutyCode", "9121"));
		assertEquals("success", send("/duty.do", session, "saveDutyTempName", "dutyId", "" + t1, "dutyName", "临时岗位一"));
		// batchtempset fills in level, sequence, parent, approver and date for the listed staging
		// rows.
		assertEquals("success", send("/duty.do", session, "batchtempset", "uuid", "u", "dutyIdStrs", "" + t1, "levelId", "" + levelId,
				"sequenceId", "" + sequenceId, "parentId", "0", "employeeApproverId", "1", "createDate", "2020-01-01"));
		// refused for the second row, which has no code: the first row's duty is not made either
		assertEquals("人力资源部测试职务二编号不允许为空！", send("/duty.do", session, "tempToRealBatch", "dutyIdStrs", t1 + "," + t2));
		assertEquals(0, count("oa_tbl_duty where dutyCode='9121'"));
		// With only t1 listed the move succeeds, and the staging row is deleted (checked below).
		assertEquals("success", send("/duty.do", session, "tempToRealBatch", "dutyIdStrs", "" + t1));
		int real = dutyId("9121");
		assertEquals(1, count("oa_tbl_duty where dutyId=? and dutyName='临时岗位一' and levelId=? and sequenceId=? and parentId=0 and useStatus=0",
				real, levelId, sequenceId));
		assertEquals(0, count("cc_tbl_dutytemp where dutyId=?", t1));

		// copyRealBatch copies a real duty back into staging under its own name, so the copy is
		// found by that name.
		assertEquals("success", send("/duty.do", session, "copyRealBatch", "dutylist", "" + real));
		int t3 = tempId("临时岗位一");
		// tempToReal takes the full duty form, with dutyId set to the staging id, and creates the
		// real duty under real.
		assertEquals("success", send("/duty.do", session, "tempToReal", duty("dutyId", "" + t3, "dutyCode", "9122", "dutyName", "临时岗位二",
				"parentId", "" + real)));
		assertEquals(1, count("oa_tbl_duty where dutyCode='9122' and parentId=?", real));
		assertEquals(0, count("cc_tbl_dutytemp where dutyId=?", t3));

		// dutytempsave updates a staging row without moving it; the staging table stores the level
		// as dutyLevelId.
		assertEquals("success", send("/duty.do", session, "dutytempsave", duty("dutyId", "" + t2, "dutyCode", "9123", "dutyName", "临时岗位三")));
		assertEquals(1, count("cc_tbl_dutytemp where dutyId=? and dutyCode='9123' and dutyLevelId=? and parentId=0", t2, levelId));
		assertEquals("success", send("/duty.do", session, "batchtempdelete", "dutyIdStrs", "" + t2));
		// Zero rows remain: t1 and t3 were moved and t2 was deleted.
		assertEquals(0, count("cc_tbl_dutytemp"));
	}

	@Test
	public void dutyCodesAreNumericAndUniqueAndParentsKeepTheirPath() throws Exception {
		// The non-numeric code is refused before anything is saved.
		assertEquals("编号应该输入数字！", send("/duty.do", session, "dutysave", duty("dutyCode", "9a", "dutyName", "测试岗位")));
		assertEquals("success", send("/duty.do", session, "dutysave", duty("dutyCode", "9101", "dutyName", "测试岗位")));
		// The duplicate is refused, so only one duty has code 9101 when it is looked up next.
		assertEquals("编号不允许重复！", send("/duty.do", session, "dutysave", duty("dutyCode", "9101", "dutyName", "另一岗位")));
		int a = dutyId("9101");
		assertEquals("success", send("/duty.do", session, "dutysave", duty("dutyCode", "9102", "dutyName", "测试下级岗位", "parentId", "" + a)));
		int b = dutyId("9102");
		assertEquals("success", send("/duty.do", session, "dutysave", duty("dutyCode", "9103", "dutyName", "测试下下级岗位", "parentId", "" + b)));
		int c = dutyId("9103");
		assertEquals(c + "," + b + "," + a + ",", send("/duty.do", session, "getdutypath", "dutyCode", "9103"));
		// An unknown code gives an empty path.
		assertEquals("", send("/duty.do", session, "getdutypath", "dutyCode", "9199"));
		// Stopping a is refused while b is in use, and the count below shows useStatus unchanged.
		assertEquals("存在在用下级，不允许停用！", send("/duty.do", session, "dutysave", duty("dutyId", "" + a, "dutyCode", "9101",
				"dutyName", "测试岗位", "useStatus", "1")));
		assertEquals(0, count("oa_tbl_duty where dutyId=? and useStatus=1", a));
	}

	@Test
	public void temporaryDutyMovesOnlyWhenCompleteAndUnique() throws Exception {
		assertEquals("success", send("/duty.do", session, "batchaddsave", "deptlist", "1", "titlelist", "9101"));
		int t = tempId("人力资源部测试职务");
		// Checks run one at a time as the row is filled in: empty code, numeric code on save, code
		// taken by a real duty, missing parent, then missing approver, and each message names the
		// staging duty.
		assertEquals("人力资源部测试职务编号不允许为空！", send("/duty.do", session, "tempToRealBatch", "dutyIdStrs", "" + t));
		assertEquals("编号应该输入数字！", send("/duty.do", session, "saveDutyTempCode", "dutyId", "" + t, "dutyCode", "a1"));
		// the code of the real duty 1
		assertEquals("success", send("/duty.do", session, "saveDutyTempCode", "dutyId", "" + t, "dutyCode", "01"));
		assertEquals("人力资源部测试职务编号不允许重复！", send("/duty.do", session, "tempToRealBatch", "dutyIdStrs", "" + t));
		assertEquals("success", send("/duty.do", session, "saveDutyTempCode", "dutyId", "" + t, "dutyCode", "9131"));
		// The parent is still -1 from batchaddsave, which counts as unset.
		assertEquals("请设置“人力资源部测试职务”的上级岗位！", send("/duty.do", session, "tempToRealBatch", "dutyIdStrs", "" + t));
		assertEquals("success", send("/duty.do", session, "batchtempset", "uuid", "u", "dutyIdStrs", "" + t, "levelId", "" + levelId,
				"sequenceId", "" + sequenceId, "parentId", "0"));
		// the HR system (System 4) is in use, so an approver duty is required
		assertEquals("请设置“人力资源部测试职务”的信息审核岗位！", send("/duty.do", session, "tempToRealBatch", "dutyIdStrs", "" + t));
		// None of the refused moves created a duty or removed the staging row.
		assertEquals(0, count("oa_tbl_duty where dutyCode='9131'"));
		assertEquals(1, count("cc_tbl_dutytemp where dutyId=?", t));
	}
}
