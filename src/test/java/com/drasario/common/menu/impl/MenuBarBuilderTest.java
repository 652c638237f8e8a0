/*
 * Builds the menubar by calling build(1) through MenubarDirector and MenuBarBuilder, with the
 * popup factory under /hr, then checks the generated HTML and script. The helper at fails when a
 * fragment is missing and otherwise returns its position. Comparing those positions checks the
 * order of the tools menu, its items and its button, then the personal settings menu, its items
 * and its button.
 */
package com.drasario.common.menu.impl;

import static org.junit.Assert.assertTrue;

import com.drasario.common.menu.IMenubar;
import com.drasario.common.menu.IMenubarConstants;
import com.drasario.common.menu.menubar.MenubarDirector;
import com.drasario.common.menu.popup.PopupMenubarFactory;

import org.junit.Test;

/** The menubar index.jsp prints. */
public class MenuBarBuilderTest {

	/**
	 * Fails with both texts in the message when part is absent, so positions compared later are
	 * never -1.
	 */
	private static int at(String text, String part) {
		int i = text.indexOf(part);
		assertTrue(part + " in " + text, i >= 0);
		return i;
	}

	@Test
	public void toolsThenPersonalSettingsWithTheirItemsInOrder() {
		MenuBarBuilder builder = new MenuBarBuilder(PopupMenubarFactory.newInstance("/hr"));
		new MenubarDirector(builder).build(1);
		IMenubar menubar = builder.getMenuBar();
		// The officexp CSS and an empty custom script are set before toString, and they account
		// for the expected stylesheet at the start and the empty script block at the end.
		menubar.setMenubarCSS(IMenubarConstants.CSS_OFFICEXP);
		menubar.setCustomJavaScript(new StringBuffer());
		String html = menubar.toString();
		assertTrue(html.startsWith("<link type=\"text/css\" rel=\"StyleSheet\" href=\"/hr/commons/popupmenu/skins/officexp/officexp.css\" />\n"
				+ "<script type=\"text/javascript\" src=\"/hr/commons/popupmenu/js/poslib.js\"></script>\n"));
		// the tools menu (tab 500) before the personal settings (tab 600), each declared before its button
		int tool = at(html, "var tool = new Menu();\n");
		int calendar = at(html, "tmp = new MenuItem(\"万年历\", null, null);\n");
		int calculator = at(html, "tmp = new MenuItem(\"计算器\", null, null);\n");
		int links = at(html, "var connection = new Menu();\n");
		int linksItem = at(html, "tmp = new MenuItem(\"常用连接\", null, null, connection);\n");
		int toolButton = at(html, "riseMenuBar.add(new MenuButton(\"常用工具\", tool));\n");
		int empset = at(html, "var empset = new Menu();\n");
		// Only this item is also checked for its action and target lines, so
		// tools/updatePassword.jsp opening in main must follow the item directly.
		int password = at(html, "tmp = new MenuItem(\"修改密码\", null, null);\ntmp.action = \"tools/updatePassword.jsp\";\ntmp.target = \"main\";\n");
		int team = at(html, "tmp = new MenuItem(\"个人自定义组设置\", null, null);\n");
		int setButton = at(html, "riseMenuBar.add(new MenuButton(\"个人设置\", empset));\n");
		assertTrue(tool < calendar && calendar < calculator && calculator < links && links < linksItem && linksItem < toolButton);
		assertTrue(toolButton < empset && empset < password && password < team && team < setButton);
		assertTrue(html.endsWith("riseMenuBar.write();\n</script>\n<script language='JavaScript'>\n</script>\n"));
	}
}
