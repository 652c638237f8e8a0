/*
 * Checks the HTML pager that WebUtil2.pagerUtil builds from a request's URI and paging numbers. It
 * also checks how WebUtil2.parseUrl strips the pager's own parameters from a query string.
 */
package com.drasario.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

/** The pager a list page prints with WebUtil2. */
public class WebUtil2Test {

	@Test
	public void pagerLinksThePagesOfThisUri() {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/hr/jsp/hrinfo/list.jsp");
		// With zero records the pager is expected to shrink to a hidden totalCount div with no
		// links at all.
		assertEquals("<div id=totalCount style='display:none'>0</div>", WebUtil2.pagerUtil(request, 1, 10, 0, ""));
		// 25 records at 10 per page make 3 pages. With page 2 current, the first link points to
		// pages=1 and the next link to pages=3.
		String pager = WebUtil2.pagerUtil(request, 2, 10, 25, "");
		assertTrue(pager, pager.contains("共3页/<span id=totalCount>25</span>条记录"));
		assertTrue(pager.contains("submitpage('/hr/jsp/hrinfo/list.jsp?pages=1&pageSize='+document.all.pageSize.value)\">[首页]"));
		assertTrue(pager.contains("submitpage('/hr/jsp/hrinfo/list.jsp?pages=3&pageSize='+document.all.pageSize.value)\">[下一页]"));
		assertTrue(pager.contains("<input name=pageNum type='text' size='3' value='2'>"));
		// On page 3 of 3, the next and last labels are expected as plain text after spaces, not
		// inside a submitpage link.
		String last = WebUtil2.pagerUtil(request, 3, 10, 25, "");
		assertTrue(last.contains(" [下一页]  [尾页]"));
		// the page's own query string, without the pager's parameters
		assertEquals("deptId=1&empName=a&", WebUtil2.parseUrl("deptId=1&pages=2&empName=a&pageSize=10"));
	}
}
