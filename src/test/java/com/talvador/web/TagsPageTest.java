/*
 * Opens the tags example page, logged in, with 35 records, then clicks its next-page link and
 * checks that the following page loads with page number 2.
 */
package com.talvador.web;

import static org.junit.Assert.assertEquals;

import com.drasario.common.onlineuser.OnlineUserManager;
import com.gargoylesoftware.htmlunit.html.HtmlInput;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

/** The tags example page: its pager turns the page. */
public class TagsPageTest {

	@ClassRule
	public static final ExternalResource WEBAPP = PageTestSupport.webapp();

	@After
	public void tearDown() {
		// Drops the online-user entry for id 1 so that each test's login starts with no earlier
		// login recorded.
		OnlineUserManager.getInstance().removeUserForLogout("1");
	}

	@Test
	public void nextPageShowsWithoutAGroup() throws Exception {
		HtmlPage page = PageTestSupport.login().getPage(PageTestSupport.start() + "/tools/tags.jsp?totalcount=35");
		HtmlPage next = page.getAnchorByText("[下一页]").click();
		assertEquals(200, next.getWebResponse().getStatusCode());
		assertEquals("2", ((HtmlInput) next.getElementsByName("pageno").get(0)).getValueAttribute());
	}
}
