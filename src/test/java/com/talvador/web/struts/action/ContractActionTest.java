/*
 * Tests signing and stopping a contract and downloading its attachments, through /contract.do and
 * /upload.do. setUp writes FILE to a temp file and inserts a contract category, a selling
 * corporation and a category attachment whose url is that file's path, all with id 9001. tearDown
 * deletes the file stored for the uploaded contract attachment, the temp file and those rows. An
 * upload posted with a uuid before sign is what ties the file to the contract: signing with the
 * same uuid records one attachment, an unmatched uuid records none. Contract codes are the day as
 * yyyyMMdd followed by a six-digit running number.
 */
package com.talvador.web.struts.action;

import static com.talvador.web.struts.action.HrFlowFixture.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvador.web.StrutsTestSupport;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

public class ContractActionTest {
	/**
	 * Written both to the template file and into the upload body, so each download can be compared
	 * byte for byte with this array.
	 */
	private static final byte[] FILE = "劳动合同正文".getBytes(java.nio.charset.StandardCharsets.UTF_8);
	private MockHttpSession session;
	private File categoryFile;

	@Before
	public void setUp() throws Exception {
		HrFlowFixture.create();
		categoryFile = File.createTempFile("template", ".doc");
		Files.write(categoryFile.toPath(), FILE);
		HrFlowFixture.sql("INSERT INTO hr_tbl_contractcategory (id, code, name, parentId, useStatus) VALUES (9001, '01', '劳动合同', 0, 0)",
				"INSERT INTO cc_tbl_sellcorp (sellCorpId, corpName) VALUES (9001, '测试单位')",
				"INSERT INTO hr_tbl_contractcategoryattachment (attachId, attachName, attachUrl, attachNo, categoryId) VALUES (9001, '合同范本.doc', '"
						+ categoryFile.getAbsolutePath() + "', 1, 9001)");
		session = StrutsTestSupport.login();
	}

	@After
	public void tearDown() {
		// Path on disk of the file uploaded for employee 9001's contract, so the stored file is
		// removed along with the rows.
		String url = text("SELECT attachUrl FROM hr_tbl_contractattachment a JOIN hr_tbl_contract c ON a.contractId=c.id WHERE c.empFileId=9001");
		new File(url).delete();
		categoryFile.delete();
		HrFlowFixture.drop();
		// The category attachment is deleted before the category it belongs to, then the
		// corporation.
		HrFlowFixture.sql("DELETE FROM hr_tbl_contractcategoryattachment WHERE attachId=9001",
				"DELETE FROM hr_tbl_contractcategory WHERE id=9001", "DELETE FROM cc_tbl_sellcorp WHERE sellCorpId=9001");
	}

	/** upload.do uploadforcontract, as the page's file field posts it. */
	private void upload(String uuid) throws Exception {
		// actionmethod and uuid travel as request parameters, while the file itself goes in the
		// multipart body set below.
		MockHttpServletRequest request = StrutsTestSupport.request("/upload.do", session, "actionmethod", "uploadforcontract", "uuid", uuid);
		// One part named file with filename 合同.doc; that filename is the attachName asserted after
		// signing.
		String head = "--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"合同.doc\"\r\n"
				+ "Content-Type: application/msword\r\n\r\n";
		byte[] start = head.getBytes("UTF-8"), end = "\r\n--XyZ--\r\n".getBytes("UTF-8");
		// Body is header bytes, then FILE, then the closing boundary; the arraycopy offsets follow
		// that order, so FILE starts at start.length and the end at start.length + FILE.length.
		byte[] body = new byte[start.length + FILE.length + end.length];
		System.arraycopy(start, 0, body, 0, start.length);
		System.arraycopy(FILE, 0, body, start.length, FILE.length);
		System.arraycopy(end, 0, body, start.length + FILE.length, end.length);
		// The boundary named here must equal the XyZ delimiters in the body, or the part cannot be
		// found.
		request.setContentType("multipart/form-data; boundary=XyZ");
		request.setContent(body);
		StrutsTestSupport.send(request);
	}

	private MockHttpServletResponse send(String... params) throws Exception {
		return StrutsTestSupport.send("/contract.do", session, params);
	}

	@Test
	public void contractSignedWithUploadStoppedAndAttachmentsDownloaded() throws Exception {
		upload("u1");
		// Uses uuid u1, the one the upload carried, which is how the uploaded file becomes this
		// contract's attachment number 1.
		assertEquals("success", send("actionmethod", "sign", "empFileId", "9001", "categoryId", "9001", "sellCorpId", "9001",
				"validType", "1", "validBegDate", "2024-01-01", "validEndDate", "2026-12-31", "memo", "首签", "uuid", "u1").getContentAsString());
		String id = text("SELECT id FROM hr_tbl_contract WHERE empFileId=9001");
		String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// First code of the day ends in 000001; status is 0 right after signing; the dates come
		// back with a time part; createEmpId is 1.
		assertEquals(day + "000001|0|9001|9001|1|2024-01-01 00:00:00|2026-12-31 00:00:00|首签|1",
				text("SELECT CONCAT_WS('|', Code, status, categoryId, sellCorpId, validType, validBegDate, validEndDate, memo, createEmpId)"
						+ " FROM hr_tbl_contract WHERE id=" + id));
		assertEquals("合同.doc|1", text("SELECT CONCAT_WS('|', attachName, attachNo) FROM hr_tbl_contractattachment WHERE contractId=" + id));

		MockHttpServletResponse file = send("actionmethod", "downloadattach", "attachId",
				text("SELECT attachId FROM hr_tbl_contractattachment WHERE contractId=" + id));
		assertTrue(file.getContentType().startsWith("application/x-msdownload"));
		// The expected header is the filename's GBK bytes read as ISO-8859-1, the same conversion
		// the download applies.
		assertEquals("attachment; filename=\"" + new String("合同.doc".getBytes("GBK"), "ISO-8859-1") + "\"", file.getHeader("Content-Disposition"));
		assertArrayEquals(FILE, file.getContentAsByteArray());
		// downloadcategoryattach reads the temp file whose path setUp stored, so its bytes also
		// equal FILE.
		assertArrayEquals(FILE, send("actionmethod", "downloadcategoryattach", "attachId", "9001").getContentAsByteArray());

		// Stopping stores the new status 6, the cause id and description, and records who stopped
		// it and when.
		assertEquals("success", send("actionmethod", "stop", "id", id, "status", "6", "undoCauseId", "2", "undoCauseDesc", "协商解除").getContentAsString());
		assertEquals("6|2|协商解除|1", text("SELECT CONCAT_WS('|', status, undoCauseId, undoCauseDesc, contractUndoEmpId) FROM hr_tbl_contract WHERE id=" + id));
		assertEquals("1", text("SELECT COUNT(*) FROM hr_tbl_contract WHERE contractUndoTime IS NOT NULL AND id=" + id));
	}

	@Test
	public void openEndedContractWithoutUploadHasNoEndDateAndNextNumber() throws Exception {
		// validType 2 with an empty end date stores NULL; uuid none matches no upload, so no
		// attachment row is made.
		assertEquals("success", send("actionmethod", "sign", "empFileId", "9001", "categoryId", "9001", "sellCorpId", "9001",
				"validType", "2", "validBegDate", "2024-01-01", "validEndDate", "", "memo", "", "uuid", "none").getContentAsString());
		assertEquals("success", send("actionmethod", "sign", "empFileId", "9001", "categoryId", "9001", "sellCorpId", "9001",
				"validType", "1", "validBegDate", "2024-01-01", "validEndDate", "2025-01-01", "memo", "", "uuid", "none").getContentAsString());
		String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// The expected value describes the first contract signed: code ending 000001, NULL end
		// date shown as 'null', and zero attachments.
		assertEquals(day + "000001|null|0", text("SELECT CONCAT_WS('|', Code, IFNULL(validEndDate, 'null'), "
				+ "(SELECT COUNT(*) FROM hr_tbl_contractattachment a WHERE a.contractId=c.id)) FROM hr_tbl_contract c WHERE empFileId=9001 ORDER BY id"));
		// A second contract signed the same day takes the next running number, 000002.
		assertEquals(day + "000002", text("SELECT MAX(Code) FROM hr_tbl_contract WHERE empFileId=9001"));
		// id 0 matches no contract, so stop answers "fail".
		assertEquals("fail", send("actionmethod", "stop", "id", "0", "status", "4", "undoCauseId", "1", "undoCauseDesc", "").getContentAsString());
	}
}
