/*
 * Drives the resume upload servlets directly through service() with mock requests that share one
 * logged-in session. The command servlet joins an upload id, reports status, lists, downloads,
 * deletes and cancels, and the process servlet takes the multipart upload. State is shared through
 * the session attribute "sessionId" and through UploadSessionManager's list of FileUploadStatus
 * beans for each id, so a join must come before the upload or cancel it governs. Each case uses
 * its own upload id, so the two cases never share a list.
 */
package com.elvetra.practice.ajax;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvador.web.RecordTestSupport;
import com.talvador.web.StrutsTestSupport;

import java.io.File;

import javax.servlet.http.HttpServlet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;

/**
 * The resume upload channel, uploadCommand.action and uploadProcess.action as web.xml maps them.
 */
public class FileUploadCommandServiceTest extends RecordTestSupport {
	private FileUploadCommandService command;
	private FileUploadProcessService process;
	private MockHttpSession session;

	@Before
	public void setUp() throws Exception {
		// Each servlet is initialised with a MockServletConfig on the shared test context, since
		// init must run before service can be called.
		command = new FileUploadCommandService();
		command.init(new MockServletConfig(StrutsTestSupport.context(), "FileUploadCommandService"));
		process = new FileUploadProcessService();
		process.init(new MockServletConfig(StrutsTestSupport.context(), "FileUploadProcessService"));
		// Every request in a case reuses this login session, so the attribute set by join is still
		// there for the later calls.
		session = StrutsTestSupport.login();
	}

	@After
	public void tearDown() {
		command.destroy();
	}

	/**
	 * Runs the servlet with a fresh response and returns that response, so callers can read it
	 * either as text or as bytes.
	 */
	private static MockHttpServletResponse call(HttpServlet servlet, MockHttpServletRequest request) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		return response;
	}

	/**
	 * Params come as name/value pairs that StrutsTestSupport.request turns into request
	 * parameters.
	 */
	private MockHttpServletResponse command(String... params) throws Exception {
		MockHttpServletRequest request = StrutsTestSupport.request("/uploadCommand.action", session, params);
		// HttpServlet.service dispatches on the method, so the request is marked GET to reach the
		// servlet's GET handling.
		request.setMethod("GET");
		return call(command, request);
	}

	@Test
	public void joinUploadStatusListDownloadAndDelete() throws Exception {
		// Appending "0" to the HTTP session id gives an upload id for this case only; the cancel
		// case appends "cancel" instead.
		String id = session.getId() + "0";
		// A join is expected to echo the id inside a CDATA section and to store it in the session.
		assertTrue(command("sessionId", id, "join", "1").getContentAsString().contains("<![CDATA[" + id + "]]>"));
		assertEquals(id, session.getAttribute("sessionId"));

		byte[] data = "简历内容".getBytes("UTF-8");
		// No form fields are sent here; the upload id travels as a query parameter of the action
		// URL.
		String reply = call(process, multipart("/uploadProcess.action", session, "简历.doc", data, new String[0], "sessionId", id)).getContentAsString();
		assertTrue(reply, reply.contains("上传完成"));
		assertTrue(command("sessionId", id, "uploadStatus", "1").getContentAsString().contains("<![CDATA[上传完成]]>"));

		String list = command("sessionId", id, "listFile", "1").getContentAsString();
		assertTrue(list, list.contains("<![CDATA[简历.doc]]>"));
		// The list's first bean describes the one upload, and its upload URL is relative to
		// ConfigUtil.getResumeDir().
		FileUploadStatus fus = (FileUploadStatus) UploadSessionManager.getInstance().getFUSBeanList(id).get(0);
		assertTrue(new File(com.drasario.common.util.ConfigUtil.getResumeDir() + fus.getUploadFileURL()).isFile());

		MockHttpServletResponse download = command("sessionId", id, "downFile", "1", "fileId", "0");
		assertTrue(download.getContentType().startsWith("application/x-msdownload"));
		// The downloaded body must be byte-for-byte the data that was uploaded.
		assertArrayEquals(data, download.getContentAsByteArray());

		// Deleting the only file is expected to answer with the empty-list message.
		assertTrue(command("sessionId", id, "deleteFile", "1", "fileId", "0").getContentAsString().contains("文件列表为空"));
		assertEquals(0, UploadSessionManager.getInstance().getFUSBeanList(id).size());
		// Removes the stored copy from the resume directory so later runs start without it.
		new File(com.drasario.common.util.ConfigUtil.getResumeDir() + fus.getUploadFileURL()).delete();
	}

	@Test
	public void cancelledUploadStoresNothingAndRequestsWithoutSessionAreIgnored() throws Exception {
		String id = session.getId() + "cancel";
		// The join comes first so that the cancel applies to a known upload id.
		command("sessionId", id, "join", "1");
		assertTrue(command("sessionId", id, "cancelUpload", "1").getContentAsString().contains("cancel"));
		// the upload form carries the upload session id as a field before the file
		String reply = call(process, multipart("/uploadProcess.action", session, "简历.doc", new byte[10],
				new String[] { "sessionId", id })).getContentAsString();
		// After the cancel, the upload must be refused with the cancelled message and nothing may
		// enter the id's list.
		assertTrue(reply, reply.contains("上传已取消"));
		assertEquals(0, UploadSessionManager.getInstance().getFUSBeanList(id).size());

		// A join without a sessionId parameter is expected to produce an empty reply.
		assertEquals("", command("join", "1").getContentAsString());
		// This session never joined, so the process servlet must report that there is no upload
		// session.
		MockHttpSession fresh = new MockHttpSession(StrutsTestSupport.context());
		assertTrue(call(process, multipart("/uploadProcess.action", fresh, "a.doc", new byte[1], new String[0])).getContentAsString()
				.contains("没有上传会话"));
	}
}
