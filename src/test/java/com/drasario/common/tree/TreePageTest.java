/*
 * Opens tools/tree.jsp in an HtmlUnit browser for each builder under the tree folders and clicks a
 * node of every tree whose nodes call selectthis. The fixture rows and the PARAMS table are reused
 * from TreeBuildersTest, whose setUp and tearDown run around each test here. A tree counts as a
 * selector only if the script after "var treeroot" contains "selectthis("; exactly 29 such trees
 * are expected.
 */
package com.drasario.common.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drasario.common.onlineuser.OnlineUserManager;
import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlAnchor;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.talvador.web.PageTestSupport;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

/** Selector trees in tools/tree.jsp: clicking a node calls the page's selectthis. */
public class TreePageTest {
	/**
	 * An instance is kept only to reuse its setUp and tearDown, not to run its tests.
	 */
	private final TreeBuildersTest rows = new TreeBuildersTest();

	@ClassRule
	public static final ExternalResource WEBAPP = PageTestSupport.webapp();

	@Before
	public void setUp() {
		rows.setUp();
	}

	@After
	public void tearDown() {
		rows.tearDown();
		// Removes the online-user entry for user "1" that the browser login keeps.
		OnlineUserManager.getInstance().removeUserForLogout("1");
	}

	@Test
	public void clickingANodeOfEverySelectorTreeShowsTheSelectedNode() throws Exception {
		WebClient browser = PageTestSupport.login();
		int selectors = 0;
		for (String dir : new String[] { "impl", "impl2", "strategy" }) {
			for (File file : new File("src/main/java/com/drasario/common/tree/" + dir).listFiles()) {
				String name = file.getName().replace(".java", "");
				Object param = TreeBuildersTest.PARAMS.get(name);
				HtmlPage page = browser.getPage(PageTestSupport.start() + "/tools/tree.jsp?builder=tree." + dir + "." + name
						+ (param == null ? "" : "&param=" + param));
				String html = page.getWebResponse().getContentAsString();
				// Trees without selectthis calls are not selectors and are skipped without being
				// counted.
				if (!html.substring(html.indexOf("var treeroot")).contains("selectthis(")) {
					continue;
				}
				HtmlAnchor node = null;
				for (HtmlAnchor anchor : page.getAnchors()) {
					// Every selectthis link must carry the "javascript:" prefix; a bare
					// "selectthis(" href would be opened as a relative URL.
					assertTrue(name + ": " + anchor.getHrefAttribute(), !anchor.getHrefAttribute().startsWith("selectthis("));
					if (node == null && anchor.getHrefAttribute().startsWith("javascript:selectthis(")) {
						node = anchor;
					}
				}
				node.click();
				String selected = page.getElementById("selected").getTextContent();
				// After the click, the element with id "selected" must show text containing the
				// clicked node's label.
				assertTrue(name + ": " + selected, selected.length() > 0 && selected.contains(node.getTextContent()));
				selectors++;
			}
		}
		assertEquals(29, selectors);
	}
}
