/*
 * Exercises upload.do against one logged-in session created before each test; the actionmethod
 * parameter picks the operation. A multipart upload under a uuid leaves an UploadSessionManager at
 * session key "upload_" plus that uuid. The later getprogress, getlastuploadfile, downloadfile and
 * removefile calls read that manager's file list, so they only see files after the upload request
 * has run. Tear-down deletes the inserted duty attachment row and writes sysconf 16 back to '10',
 * which the size-limit test lowers to '0'.
 */
package com.talvador.web.struts.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talvador.web.RecordTestSupport;
import com.talvador.web.StrutsTestSupport;
import com.welvitor.common.upload.UploadFile;
import com.welvitor.common.upload.UploadSessionManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/**
 * The attachment upload service of upload.do.
 */
public class UploadActionTest extends RecordTestSupport {
	private MockHttpSession session;

	@Before
	public void setUp() throws Exception {
		// A new session per test keeps one test's upload managers and progress attributes out of
		// the next.
		session = StrutsTestSupport.login();
	}

	@After
	public void tearDown() {
		sql("delete from cc_tbl_dutyattachment where attachId=9530");
		sql("update cc_tbl_sysconf set confValue='10' where confId=16");
	}

	private String send(String... params) throws Exception {
		return StrutsTestSupport.send("/upload.do", session, params).getContentAsString();
	}

	@Test
	public void uploadShowsProgressAndTheFileCanBeFetchedAndRemoved() throws Exception {
		byte[] data = "合同正文".getBytes("UTF-8");
		StrutsTestSupport.send(multipart("/upload.do", session, "合同.doc", data, new String[0], "actionmethod", "uploadforcontract", "uuid", "c1"));
		org.json.JSONObject progress = new org.json.JSONObject(send("actionmethod", "getprogress", "uuid", "c1"));
		assertEquals(1, progress.getInt("isfinish"));
		assertEquals(0, progress.getInt("iserror"));
		// When finished, readbytes equals totalbytes and is larger than the file itself, which is
		// 12 bytes: four characters of three UTF-8 bytes each.
		assertEquals(progress.getLong("totalbytes"), progress.getLong("readbytes"));
		assertTrue(progress.getLong("readbytes") > data.length);
		// Once finished progress has been read, the progress attribute for that uuid is gone from
		// the session.
		assertEquals(null, session.getAttribute("progress_c1"));

		String last = send("actionmethod", "getlastuploadfile", "uuid", "c1");
		// The first file under a uuid gets fileId 1, and its type follows the extension of the
		// client file name.
		assertTrue(last, last.contains("\"realFileName\":\"合同.doc\"") && last.contains("\"fileId\":1") && last.contains("\"fileType\":\"doc\""));

		MockHttpServletResponse download = StrutsTestSupport.send("/upload.do", session, "actionmethod", "downloadfile", "uuid", "c1", "fileId", "1");
		assertTrue(download.getContentType().startsWith("application/x-msdownload"));
		assertArrayEquals(data, download.getContentAsByteArray());

		// The server-side file is captured before removal so the test can see removefile with
		// flag=true delete it from disk.
		File stored = ((UploadSessionManager) session.getAttribute("upload_c1")).getUploadfilelist().get(0).getServerFile();
		assertTrue(stored.isFile());
		assertEquals("success", send("actionmethod", "removefile", "uuid", "c1", "fileId", "1", "flag", "true"));
		assertFalse(stored.exists());
		assertEquals(0, ((UploadSessionManager) session.getAttribute("upload_c1")).getUploadfilelist().size());
		// With the list empty, getlastuploadfile answers an empty body instead of JSON.
		assertEquals("", send("actionmethod", "getlastuploadfile", "uuid", "c1"));
		// No manager exists in the session for an unknown uuid, so removal answers "fail".
		assertEquals("fail", send("actionmethod", "removefile", "uuid", "none", "fileId", "1"));
	}

	@Test
	public void uploadOverTheSizeLimitIsReportedAsError() throws Exception {
		// A limit of zero makes even the 10-byte upload fail, and the failed file is not kept in
		// the list.
		sql("update cc_tbl_sysconf set confValue='0' where confId=16");
		StrutsTestSupport.send(multipart("/upload.do", session, "大.doc", new byte[10], new String[0], "actionmethod", "uploadforcontract", "uuid", "c2"));
		org.json.JSONObject progress = new org.json.JSONObject(send("actionmethod", "getprogress", "uuid", "c2"));
		assertEquals(1, progress.getInt("iserror"));
		assertEquals("上传失败，文件超过最大上传长度！", progress.getString("errorstring"));
		assertEquals(0, ((UploadSessionManager) session.getAttribute("upload_c2")).getUploadfilelist().size());
		// no upload under that uuid yet: reported as finished
		assertTrue(send("actionmethod", "getprogress", "uuid", "none").contains("\"isfinish\":1"));
	}

	@Test
	public void dutyAttachmentIsDownloaded() throws Exception {
		File file = File.createTempFile("duty", ".txt");
		FileOutputStream out = new FileOutputStream(file);
		out.write("岗位说明".getBytes("UTF-8"));
		out.close();
		// The row stores the temp file's absolute path, and getdutyattachment streams the bytes
		// found at that path.
		sql("insert into cc_tbl_dutyattachment (attachId, attachName, attachUrl, attachNo, dutyId) values (9530, '岗位说明.txt', ?, 1, 1)", file.getAbsolutePath());
		MockHttpServletResponse response = StrutsTestSupport.send("/upload.do", session, "actionmethod", "getdutyattachment", "attachId", "9530");
		assertTrue(response.getContentType().startsWith("application/x-msdownload"));
		assertArrayEquals("岗位说明".getBytes("UTF-8"), response.getContentAsByteArray());
		// The attachment disposition asks the browser to save the bytes rather than show them.
		assertTrue(response.getHeader("Content-Disposition").startsWith("attachment; filename="));
		file.delete();
	}
}
