/*
 * Tests /refreshDesktop.do, which answers XML with the online count and the number of unsent tips
 * for the logged-in user. When system 4 is locked, the same request instead invalidates the
 * session and answers an empty body. tearDown logs user 1 out, removes its log rows and the test
 * tips, and unlocks system 4.
 */
package com.talvador.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drasario.common.onlineuser.OnlineUserManager;
import com.drasario.dao.hibernate.MessageTipDAO;
import com.drasario.domain.MessageTip;
import com.talvador.dao.hibernate.HibernateSessionFactory;
import com.talvador.web.SqlRows;
import com.talvador.web.StrutsTestSupport;

import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

public class RefreshDesktopActionTest {

	@After
	public void tearDown() {
		OnlineUserManager.getInstance().removeUserForLogout("1");
		SqlRows.sql("delete from oa_tbl_syslog where logEmpId=1");
		SqlRows.sql("delete from oa_tbl_messagetip where tipContent like ?", "testtip%");
		SqlRows.sql("update cc_tbl_system set lockStatus=0 where systemId=4");
	}

	/** A tip as EmployeeDeployBusiness sends it. */
	static MessageTip tip(int receiverId, String content, int sendCount, Date created) {
		// Builds a tip of type 8 with status 0 from sender 1, saves it and then closes the
		// Hibernate session.
		MessageTip tip = new MessageTip();
		tip.setTipContent(content);
		tip.setTipRecieverId(receiverId);
		tip.setTipSenderId(1);
		tip.setTipSendCount(sendCount);
		tip.setTipStatus((short) 0);
		tip.setTipType((short) 8);
		tip.setSystemCode("1004");
		tip.setTipCreateTime(created);
		tip.setLastSendTime(created);
		new MessageTipDAO().save(tip);
		HibernateSessionFactory.closeSession();
		return tip;
	}

	@Test
	public void answersOnlineCountAndUnsentTipCount() throws Exception {
		MockHttpSession session = StrutsTestSupport.login();
		// Of the four tips, only the two for user 1 with a sendCount of 0 are counted: the one
		// already sent and the one for user 2 are left out, giving HasMessageTip 2.
		tip(1, "testtip 一", 0, new Date());
		tip(1, "testtip 二", 0, new Date());
		tip(1, "testtip 已发", 1, new Date());
		tip(2, "testtip 他人", 0, new Date());
		MockHttpServletResponse response = StrutsTestSupport.send("/refreshDesktop.do", session);
		assertTrue(response.getContentType().startsWith("application/xml"));
		String xml = response.getContentAsString();
		// The expected online count is read from the manager at assertion time, so other sessions
		// still logged in do not break the match.
		assertTrue(xml, xml.contains("<RefreshInfo OnlineCount=\"" + OnlineUserManager.getInstance().getOnlineCount()
				+ "\" HasMessageTip=\"2\"/>"));
		assertFalse(session.isInvalid());
	}

	@Test
	public void lockedSystemEndsTheSession() throws Exception {
		MockHttpSession session = StrutsTestSupport.login();
		// A lockStatus of 1 on system 4 makes the action end the session.
		SqlRows.sql("update cc_tbl_system set lockStatus=1 where systemId=4");
		MockHttpServletResponse response = StrutsTestSupport.send("/refreshDesktop.do", session);
		assertTrue(session.isInvalid());
		assertEquals("", response.getContentAsString());
	}
}
