/*
 * Streams picture files through /getPicture.do and checks that only names inside the configured
 * picture folder are served. Each test writes its file, logs in and requests the file by picName.
 * tearDown deletes both files, logs user 1 out and removes that user's system-log rows.
 */
package com.talvador.web.struts.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drasario.common.onlineuser.OnlineUserManager;
import com.drasario.common.util.ConfigUtil;
import com.talvador.web.SqlRows;
import com.talvador.web.StrutsTestSupport;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

public class GetPictureActionTest {
	/**
	 * Built by string concatenation, so getPictureDir() must end with a path separator.
	 */
	private final File picture = new File(ConfigUtil.getPictureDir() + "test-photo.jpg");
	/**
	 * A sibling of the picture folder, reachable only through a name starting with ../.
	 */
	private final File outside = new File(new File(ConfigUtil.getPictureDir()).getParentFile(), "test-outside.jpg");

	@After
	public void tearDown() {
		picture.delete();
		outside.delete();
		OnlineUserManager.getInstance().removeUserForLogout("1");
		SqlRows.sql("delete from oa_tbl_syslog where logEmpId=1");
	}

	private static void write(File file, byte[] bytes) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		out.write(bytes);
		out.close();
	}

	@Test
	public void streamsThePictureFromThePictureFolder() throws Exception {
		// 300 bytes holding 0..255 and then 0..43, so the comparison covers every byte value and a
		// body longer than 256 bytes.
		byte[] bytes = new byte[300];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) i;
		}
		write(picture, bytes);
		MockHttpSession session = StrutsTestSupport.login();
		MockHttpServletResponse response = StrutsTestSupport.send("/getPicture.do", session, "picName", "test-photo.jpg");
		assertTrue(response.getContentType().startsWith("image/jpeg"));
		assertArrayEquals(bytes, response.getContentAsByteArray());
	}

	@Test
	public void missingOrOutsideNameGivesEmptyBody() throws Exception {
		write(outside, new byte[] { 1, 2, 3 });
		MockHttpSession session = StrutsTestSupport.login();
		MockHttpServletResponse missing = StrutsTestSupport.send("/getPicture.do", session, "picName", "test-none.jpg");
		// Neither a missing file nor a name that leaves the folder gives an error status; both
		// return 200 with an empty body.
		assertEquals(200, missing.getStatus());
		assertEquals(0, missing.getContentAsByteArray().length);
		MockHttpServletResponse escaped = StrutsTestSupport.send("/getPicture.do", session, "picName", "../test-outside.jpg");
		assertEquals(200, escaped.getStatus());
		assertEquals(0, escaped.getContentAsByteArray().length);
	}
}
