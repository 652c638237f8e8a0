/*
 * Tests each kind of sub-record of employee file 9470 through /empfiles.do: saving, updating and
 * deleting, plus uploading, downloading and deleting attachments. KINDS gives one sample per kind,
 * and the first test saves and deletes each in turn. Attachments are posted as multipart requests
 * of kind 8 and answer with a redirect to the result page, not JSON. tearDown clears every KINDS
 * table and the attachments of 9470, and puts sysconf 16 back to 10 after the size-limit test sets
 * it to 0. sql, value, intValue and multipart come from RecordTestSupport.
 */
package com.talvador.web.struts.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drasario.common.util.DESUtil;
import com.talvador.web.RecordTestSupport;
import com.talvador.web.StrutsTestSupport;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/**
 * The sub-records of an employee file.
 */
public class EmpfilesActionTest extends RecordTestSupport {
	/**
	 * Attachment saves redirect here with the outcome appended, for example RESULT + "success" or
	 * RESULT + "fileMaxError".
	 */
	private static final String RESULT = "/hr/jsp/hrinfo/employee/newadd/empfile/empfiles/detail/result.jsp?result=";
	private MockHttpSession session;

	/** num, table, then the fields the page sends for that kind. */
	private static final String[][] KINDS = {
			{ "1", "hr_tbl_fileeducation", "beginDate", "2008-09-01", "endDate", "2012-07-01", "schoolName", "测试大学", "major", "0",
					"education", "0", "degree", "0", "schoolYear", "4", "isHighest", "1", "degreeDate", "" },
			{ "2", "hr_tbl_fileworkresumes", "beginDate", "2012-08-01", "endDate", "", "companyName", "前公司", "dutyName", "工程师" },
			{ "3", "hr_tbl_filefamily", "memberName", "家人", "appellation", "母亲", "birthDate", "1965-03-01" },
			{ "4", "hr_tbl_filetitle", "titleName", "工程师", "assessDate", "2015-01-01", "validDate", "" },
			{ "5", "hr_tbl_filecertificate", "asscessDate", "2016-01-01", "certificateName", "证书", "isAnnual", "0" },
			{ "6", "hr_tbl_fileaward", "awardType", "表彰", "awardDate", "2017-01-01" },
			{ "7", "hr_tbl_filepunishment", "punishmentType", "警告", "punishmentDate", "" },
			{ "10", "hr_tbl_fileguarantor", "guarantorName", "保证人", "sex", "1", "idNo", "G1", "guarantorDate", "2018-01-01" } };

	@Before
	public void setUp() throws Exception {
		session = StrutsTestSupport.login();
	}

	@After
	public void tearDown() {
		for (String[] kind : KINDS) {
			sql("delete from " + kind[1] + " where empFileId=9470");
		}
		sql("delete from hr_tbl_fileattachment where empFileId=9470");
		sql("update cc_tbl_sysconf set confValue='10' where confId=16");
	}

	/**
	 * Puts actionmethod, num and empFileId 9470 into the first six slots and appends the extra
	 * pairs; params("save", "3", "memberName", "家人") gives eight strings.
	 */
	private String[] params(String actionmethod, String num, String... more) {
		String[] p = new String[6 + more.length];
		p[0] = "actionmethod";
		p[1] = actionmethod;
		p[2] = "num";
		p[3] = num;
		p[4] = "empFileId";
		p[5] = "9470";
		System.arraycopy(more, 0, p, 6, more.length);
		return p;
	}

	@Test
	public void eachKindIsSavedUpdatedAndDeleted() throws Exception {
		for (String[] kind : KINDS) {
			// Skips the kind number and the table name, leaving only the field pairs to post.
			String[] fields = new String[kind.length - 2];
			System.arraycopy(kind, 2, fields, 0, fields.length);
			String json = StrutsTestSupport.send("/empfiles.do", session, params("save", kind[0], fields)).getContentAsString();
			// A save that succeeds answers JSON with Error "1"; the table name and the body form
			// the failure message.
			assertTrue(kind[1] + ": " + json, json.contains("\"Error\":\"1\""));
			// Each kind has its own table and earlier rows are deleted, so the largest id for 9470
			// is the record just saved.
			int id = intValue("select max(id) from " + kind[1] + " where empFileId=9470");
			assertEquals("success", StrutsTestSupport.send("/empfiles.do", session, "actionmethod", "del", "num", kind[0], "id", String.valueOf(id))
					.getContentAsString());
			assertEquals(0, intValue("select count(*) from " + kind[1] + " where empFileId=9470"));
		}
		StrutsTestSupport.send("/empfiles.do", session, params("save", "3", "memberName", "家人", "birthDate", ""));
		String id = String.valueOf(intValue("select id from hr_tbl_filefamily where empFileId=9470"));
		// Passing the id of the existing family row updates it instead of adding a second one.
		StrutsTestSupport.send("/empfiles.do", session, params("save", "3", "id", id, "memberName", "改名", "birthDate", ""));
		assertEquals("改名", value("select memberName from hr_tbl_filefamily where empFileId=9470"));

		// An education record with only major is rejected, answering Error "0" and a 保存失败 message.
		String json = StrutsTestSupport.send("/empfiles.do", session, params("save", "1", "major", "x")).getContentAsString();
		assertTrue(json, json.contains("\"Error\":\"0\"") && json.contains("保存失败"));
		// No family row has id 999999, so del answers "fail".
		assertEquals("fail", StrutsTestSupport.send("/empfiles.do", session, "actionmethod", "del", "num", "3", "id", "999999").getContentAsString());
	}

	@Test
	public void attachmentIsUploadedDownloadedAndDeleted() throws Exception {
		byte[] data = "附件内容".getBytes("UTF-8");
		MockHttpServletResponse response = StrutsTestSupport.send(multipart("/empfiles.do", session, "合同.pdf", data,
				new String[] { "description", "劳动合同" }, params("save", "8")));
		assertEquals(RESULT + "success", response.getRedirectedUrl());
		// The row comes back as Object[] in select order: id, attachName, attachUrl, description.
		Object[] row = (Object[]) value("select id, attachName, attachUrl, description from hr_tbl_fileattachment where empFileId=9470");
		assertEquals("合同.pdf", row[1]);
		assertEquals("劳动合同", row[3]);
		// attachUrl is the path on disk where the upload was written.
		assertTrue(new File((String) row[2]).isFile());

		// download takes the attachment id encrypted with DESUtil.doEncrypt, not the plain id.
		response = StrutsTestSupport.send("/empfiles.do", session, "actionmethod", "download", "attachId", DESUtil.doEncrypt(String.valueOf(row[0])));
		assertTrue(response.getContentType().startsWith("application/x-msdownload"));
		assertArrayEquals(data, response.getContentAsByteArray());

		assertEquals("success", StrutsTestSupport.send("/empfiles.do", session, "actionmethod", "del", "num", "8", "id", String.valueOf(row[0]))
				.getContentAsString());
		assertEquals(0, intValue("select count(*) from hr_tbl_fileattachment where empFileId=9470"));
		// Only the table row is checked after del, so the test deletes the stored file itself.
		new File((String) row[2]).delete();
	}

	@Test
	public void attachmentOverTheSizeLimitGivesFileMaxError() throws Exception {
		// With the limit at 0, even the 100-byte file is over it; tearDown restores 10.
		sql("update cc_tbl_sysconf set confValue='0' where confId=16");
		MockHttpServletResponse response = StrutsTestSupport.send(multipart("/empfiles.do", session, "大文件.pdf", new byte[100],
				new String[0], params("save", "8")));
		assertEquals(RESULT + "fileMaxError", response.getRedirectedUrl());
		assertEquals(0, intValue("select count(*) from hr_tbl_fileattachment where empFileId=9470"));
	}
}
