/*
 * Tests /recruitment.do for resumes: saving with an attachment uploaded beforehand, updating,
 * checking names for duplicates, and moving a recruitment instance through review states. It uses
 * sql, intValue, value and multipart from RecordTestSupport to set up rows and read them back.
 * Every row is tied to the test applicant's name, which tearDown uses to delete attachments,
 * instances and sub rows before the resume itself.
 */
package com.talvador.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvetra.practice.ajax.FileUploadProcessService;
import com.elvetra.practice.ajax.UploadSessionManager;
import com.talvador.web.RecordTestSupport;
import com.talvador.web.StrutsTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/**
 * Recruitment resumes.
 */
public class RecruitmentActionTest extends RecordTestSupport {
	private MockHttpSession session;

	@Before
	public void setUp() throws Exception {
		session = StrutsTestSupport.login();
	}

	@After
	public void tearDown() {
		// The child rows are found through the resume name, so they must be deleted before the
		// hr_tbl_recruitresume row.
		sql("delete from hr_tbl_resumeattachment where resumeId in (select resumeId from hr_tbl_recruitresume where resumeName='测试应聘者')");
		sql("delete from hr_tbl_recruitinstance where resumeId in (select resumeId from hr_tbl_recruitresume where resumeName='测试应聘者')");
		sql("delete from hr_tbl_recruitsub where resumeId in (select resumeId from hr_tbl_recruitresume where resumeName='测试应聘者')");
		sql("delete from hr_tbl_recruitresume where resumeName='测试应聘者'");
	}

	private String send(String... params) throws Exception {
		return StrutsTestSupport.send("/recruitment.do", session, params).getContentAsString();
	}

	/**
	 * The form fields of a valid resume; tests pass them through with to add actionmethod or to
	 * override single fields.
	 */
	private static final String[] RESUME = { "resumeName", "测试应聘者", "dutyId", "1", "birthDay", "1995-05-05", "sex", "2",
			"education", "0", "jobYear", "3", "phoneCode", "13800000000", "resumeFrom", "网站", "resumeContent", "简历正文" };

	/** base with more's values put over it (name, value, ...). */
	private static String[] with(String[] base, String... more) {
		// A LinkedHashMap keeps each name in its first position while a later put replaces the
		// value, so with(RESUME, "jobYear", "5") keeps jobYear in its place with the value 5 and
		// appends new names at the end.
		java.util.Map<String, String> all = new java.util.LinkedHashMap<String, String>();
		for (String[] pairs : new String[][] { base, more }) {
			// The bound i + 1 < length skips a trailing name that has no value.
			for (int i = 0; i + 1 < pairs.length; i += 2) {
				all.put(pairs[i], pairs[i + 1]);
			}
		}
		java.util.List<String> flat = new java.util.ArrayList<String>();
		for (java.util.Map.Entry<String, String> e : all.entrySet()) {
			flat.add(e.getKey());
			flat.add(e.getValue());
		}
		return flat.toArray(new String[0]);
	}

	@Test
	public void resumeIsSavedWithItsUploadsUpdatedAndCheckedForDuplicates() throws Exception {
		// the resume page uploads through the upload channel, under the HTTP session id + docnum
		String uploadSession = session.getId() + session.getAttribute("docnum");
		MockHttpServletRequest upload = multipart("/uploadProcess.action", session, "简历.doc", "简历附件".getBytes("UTF-8"),
				new String[0], "sessionId", uploadSession);
		// The file must be in the upload session before save runs, because save is what records it
		// as an attachment.
		new FileUploadProcessService().service(upload, new MockHttpServletResponse());

		assertEquals("success", send(with(RESUME, "actionmethod", "save")));
		int resumeId = intValue("select resumeId from hr_tbl_recruitresume where resumeName='测试应聘者'");
		assertEquals(1, intValue("select operatorId from hr_tbl_recruitresume where resumeId=?", resumeId));
		Object[] attach = (Object[]) value("select attachName, attachUrl from hr_tbl_resumeattachment where resumeId=?", resumeId);
		assertEquals("简历.doc", attach[0]);
		// delete returns true only if the stored file exists under the resume directory, so this
		// checks where the file was written and also removes it.
		assertTrue(new java.io.File(com.drasario.common.util.ConfigUtil.getResumeDir() + attach[1]).delete());

		assertEquals("success", send(with(RESUME, "actionmethod", "update", "resumeId", String.valueOf(resumeId), "jobYear", "5")));
		assertEquals(5, intValue("select jobYear from hr_tbl_recruitresume where resumeId=?", resumeId));
		// Updating keeps the single attachment while the upload list still holds the file.
		assertEquals(1, intValue("select count(*) from hr_tbl_resumeattachment where resumeId=?", resumeId));

		// files no longer in the upload list are dropped from the resume
		UploadSessionManager.getInstance().getUploadSession(uploadSession).getFUSBeanList().clear();
		assertEquals("success", send(with(RESUME, "actionmethod", "update", "resumeId", String.valueOf(resumeId))));
		assertEquals(0, intValue("select count(*) from hr_tbl_resumeattachment where resumeId=?", resumeId));

		// The name is trimmed before the lookup, and a match answers the name, sex, birth date and
		// phone ended by CRLF, while no match answers success.
		assertEquals("测试应聘者；男；生于1995年05月05日；电话：13800000000；\r\n", send("actionmethod", "checkname", "checkName", " 测试应聘者 "));
		assertEquals("success", send("actionmethod", "checkname", "checkName", "无此人"));
		// An empty birthDay makes save answer fail.
		assertEquals("fail", send(with(RESUME, "actionmethod", "save", "birthDay", "")));
	}

	@Test
	public void reviewMovesTheInstanceThroughItsStates() throws Exception {
		assertEquals("success", send(with(RESUME, "actionmethod", "save")));
		int resumeId = intValue("select resumeId from hr_tbl_recruitresume where resumeName='测试应聘者'");
		// The instance is inserted directly with status 0 so that review has a row to move.
		sql("insert into hr_tbl_recruitinstance (resumeId, instanceStatus) values (?, 0)", resumeId);
		String instanceId = String.valueOf(intValue("select instanceId from hr_tbl_recruitinstance where resumeId=?", resumeId));

		assertEquals("success", send("actionmethod", "review", "instanceStatus", "4", "instanceId", instanceId, "opinion", "合适"));
		assertEquals(4, intValue("select instanceStatus from hr_tbl_recruitinstance where instanceId=?", Integer.valueOf(instanceId)));
		assertEquals("合适", value("select opinion from hr_tbl_recruitinstance where instanceId=?", Integer.valueOf(instanceId)));

		// Status 8 with an interview time and place writes 8 to the resume, links it to the
		// instance through insatnceId and stores the place in hr_tbl_recruitsub.
		assertEquals("success", send("actionmethod", "review", "instanceStatus", "8", "instanceId", instanceId,
				"interviewDate", "2030-01-01 09:30", "interviewPlace", "会议室"));
		assertEquals(8, intValue("select resumeStatus from hr_tbl_recruitresume where resumeId=?", resumeId));
		assertEquals(Integer.valueOf(instanceId).intValue(), intValue("select insatnceId from hr_tbl_recruitresume where resumeId=?", resumeId));
		assertEquals("会议室", value("select interviewPlace from hr_tbl_recruitsub where resumeId=?", resumeId));

		assertEquals("success", send("actionmethod", "review", "instanceStatus", "10", "instanceId", instanceId,
				"inductionDate", "2030-02-01 09:00", "inductionPlace", "前台"));
		assertEquals(10, intValue("select resumeStatus from hr_tbl_recruitresume where resumeId=?", resumeId));
		assertEquals("前台", value("select inductionPlace from hr_tbl_recruitsub where resumeId=?", resumeId));
		// Saving the induction details leaves the interview place from status 8 as it was.
		assertEquals("会议室", value("select interviewPlace from hr_tbl_recruitsub where resumeId=?", resumeId));

		assertEquals("success", send("actionmethod", "review", "instanceStatus", "12", "instanceId", instanceId));
		assertEquals(12, intValue("select instanceStatus from hr_tbl_recruitinstance where instanceId=?", Integer.valueOf(instanceId)));
		// A non-numeric status answers fail.
		assertEquals("fail", send("actionmethod", "review", "instanceStatus", "x", "instanceId", instanceId));
	}
}
