/*
 * Covers the tip list page and the clearing of online history. Tips for employees 1 and 2 are
 * inserted with RefreshDesktopActionTest.tip, using different statuses and times. messageTip.do
 * lists the caller's tips with status 0, counts a send and copies them to history, which history()
 * reads for system code 1004. tearDown logs user 1 out and deletes its log rows and every tip and
 * history row whose content starts with testtip.
 */
package com.talvador.web.struts.action;

import static org.junit.Assert.assertEquals;

import com.drasario.common.onlineuser.OnlineUserManager;
import com.drasario.dao.hibernate.MessageTipDAO;
import com.drasario.domain.MessageTip;
import com.drasario.domain.MessageTipHistory;
import com.talvador.dao.hibernate.HibernateSessionFactory;
import com.talvador.web.SqlRows;
import com.talvador.web.StrutsTestSupport;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** messageTip.do and clearOnlineHistory.do. */
public class MessageTipActionTest {

	@After
	public void tearDown() {
		OnlineUserManager.getInstance().removeUserForLogout("1");
		SqlRows.sql("delete from oa_tbl_syslog where logEmpId=1");
		// Every test's tip text starts with testtip, so the prefix finds all rows the tests made,
		// in both tables.
		SqlRows.sql("delete from oa_tbl_messagetip where tipContent like ?", "testtip%");
		SqlRows.sql("delete from oa_tbl_messagetiphistory where tipContent like ?", "testtip%");
	}

	private static List<MessageTipHistory> history(int empId) {
		// History is read for system code 1004, the code the assertions below expect on the copied
		// rows.
		List<MessageTipHistory> list = new MessageTipDAO().findHistoryTips(empId, "1004");
		HibernateSessionFactory.closeSession();
		return list;
	}

	@Test
	public void listsOwnUnsentTipsNewestFirstAndMovesThemToHistory() throws Exception {
		MockHttpSession session = StrutsTestSupport.login();
		// Two status-0 tips for employee 1 one minute apart, one with status 2, and one for
		// employee 2; only the first two may be listed.
		RefreshDesktopActionTest.tip(1, "testtip 旧", 0, new Date(System.currentTimeMillis() - 60000));
		RefreshDesktopActionTest.tip(1, "testtip 新", 0, new Date());
		RefreshDesktopActionTest.tip(1, "testtip 已发", 2, new Date());
		RefreshDesktopActionTest.tip(2, "testtip 他人", 0, new Date());
		MockHttpServletRequest request = StrutsTestSupport.request("/messageTip.do", session);
		MockHttpServletResponse response = StrutsTestSupport.send(request);
		assertEquals("/messageTip.jsp", response.getForwardedUrl());
		List<MessageTip> tips = (List<MessageTip>) request.getAttribute("tiplist");
		assertEquals(2, tips.size());
		assertEquals("testtip 新", tips.get(0).getTipContent());
		assertEquals("testtip 旧", tips.get(1).getTipContent());
		// Listing a tip counts one send on it.
		assertEquals(1, tips.get(0).getTipSendCount().intValue());
		// delivered tips leave the tip table for the history the page lists; the sent one stays
		assertEquals(1, SqlRows.list("select tipId from oa_tbl_messagetip where tipRecieverId=1 and tipContent like ?", "testtip%").size());
		List<MessageTipHistory> history = history(1);
		// History lists the newest tip first, as the page does.
		assertEquals(2, history.size());
		assertEquals("testtip 新", history.get(0).getTipContent());
		assertEquals(1, history.get(0).getTipSendCount().intValue());
		assertEquals("1004", history.get(0).getSystemCode());
	}

	@Test
	public void clearOnlineHistoryHidesOnlyOwnHistory() throws Exception {
		MockHttpSession session = StrutsTestSupport.login();
		RefreshDesktopActionTest.tip(1, "testtip 我的", 0, new Date());
		RefreshDesktopActionTest.tip(2, "testtip 他人", 0, new Date());
		StrutsTestSupport.send("/messageTip.do", session);
		// A second session with only empid 2 set, with no login, so employee 2's tip also reaches
		// history.
		MockHttpSession other = new MockHttpSession(StrutsTestSupport.context());
		other.setAttribute("empid", 2);
		StrutsTestSupport.send("/messageTip.do", other);
		assertEquals(1, history(1).size());
		// clearOnlineHistory forwards back to messageTip.do. Only employee 1's history disappears;
		// employee 2's stays.
		MockHttpServletResponse response = StrutsTestSupport.send("/clearOnlineHistory.do", session);
		assertEquals("/messageTip.do", response.getForwardedUrl());
		assertEquals(0, history(1).size());
		assertEquals(1, history(2).size());
		// The cleared row is still in the table with tipStatus 1, so clearing hides history rather
		// than deleting it.
		assertEquals(1, SqlRows.list("select historyId from oa_tbl_messagetiphistory where tipRecieverId=1 and tipStatus=1 and tipContent like ?", "testtip%").size());
	}
}
