/*
 * Drives one blacklist entry for employee file 9001 through listing with a cause, editing that
 * cause and lifting the listing, reading the stored row back after each request. HrFlowFixture
 * builds the shared rows before each test and drops them after it. Every request goes through one
 * login session.
 */
package com.talvador.web.struts.action;

import static com.talvador.web.struts.action.HrFlowFixture.text;
import static org.junit.Assert.assertEquals;

import com.talvador.web.StrutsTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class BlacklistActionTest {
	private MockHttpSession session;

	@Before
	public void setUp() throws Exception {
		HrFlowFixture.create();
		session = StrutsTestSupport.login();
	}

	@After
	public void tearDown() {
		HrFlowFixture.drop();
	}

	/**
	 * Posts the pairs to /blacklist.do under the logged-in session and returns the body, which the
	 * action fills with "success" or "fail".
	 */
	private String send(String... params) throws Exception {
		return StrutsTestSupport.send("/blacklist.do", session, params).getContentAsString();
	}

	@Test
	public void personIsListedCauseEditedAndListingLifted() throws Exception {
		assertEquals("success", send("actionmethod", "save", "empFileId", "9001", "blackCause", "伪造学历"));
		// Found by employee file, so the edit and undo steps below act on the row this save just
		// created.
		String blackId = text("SELECT blackId FROM hr_tbl_blacklist WHERE blackEmpFileId=9001");
		assertEquals("1|1|伪造学历", text("SELECT CONCAT_WS('|', status, operateEmpId, blackCause) FROM hr_tbl_blacklist WHERE blackId=" + blackId));
		// operateTime depends on the clock, so only its presence is checked.
		assertEquals("1", text("SELECT COUNT(*) FROM hr_tbl_blacklist WHERE operateTime IS NOT NULL AND blackId=" + blackId));

		assertEquals("success", send("actionmethod", "edit", "blackId", blackId, "blackCause", "伪造学历及工作经历"));
		assertEquals("伪造学历及工作经历", text("SELECT blackCause FROM hr_tbl_blacklist WHERE blackId=" + blackId));

		assertEquals("success", send("actionmethod", "undo", "blackId", blackId, "unBlackCause", "核实有误"));
		// Lifting keeps the row and sets status 0, recording its own operator and cause beside the
		// original ones.
		assertEquals("0|1|核实有误", text("SELECT CONCAT_WS('|', status, unoperateEmpId, unBlackCause) FROM hr_tbl_blacklist WHERE blackId=" + blackId));
		assertEquals("1", text("SELECT COUNT(*) FROM hr_tbl_blacklist WHERE unBlackTime IS NOT NULL AND blackId=" + blackId));

		// blackId 0 matches no entry, so edit answers "fail".
		assertEquals("fail", send("actionmethod", "edit", "blackId", "0", "blackCause", "x"));
	}
}
