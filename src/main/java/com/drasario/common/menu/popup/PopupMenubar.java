/*
 * Renders the whole menubar as an HTML fragment. The fragment holds a stylesheet link, three
 * script includes under the web context path, an inline script that writes each menu's definition
 * and adds a MenuButton for it, and a last script block with the menubar's custom JavaScript.
 * Menus are sorted by tab index first. An empty menubar renders only an alert script.
 */
package com.drasario.common.menu.popup;

import com.drasario.common.menu.AbstractMenubar;
import com.drasario.common.menu.IMenu;

public class PopupMenubar extends AbstractMenubar {

	public String toString() {
		super.orderByTabIndex();
		// Both paths use the context path held in the factory's static field. Until newInstance
		// has run, that prefix is empty.
		String jsPath = PopupMenubarFactory.getWebContextPath() + "/commons/popupmenu/";
		String cssPath = PopupMenubarFactory.getWebContextPath() + getMenubarCSS();
		if (menus.size() == 0) {
			return "<script type=\"text/javascript\">alert('菜单生成出错！')</script>\n";
		} else {
			StringBuffer sb = new StringBuffer();
			
			sb.append("<link type=\"text/css\" rel=\"StyleSheet\" href=\"" + cssPath + "\" />\n");	
			
			// static
			sb.append("<script type=\"text/javascript\" src=\"" + jsPath + "js/poslib.js\"></script>\n");
			sb.append("<script type=\"text/javascript\" src=\"" + jsPath + "js/scrollbutton.js\"></script>\n");
			sb.append("<script type=\"text/javascript\" src=\"" + jsPath + "js/menu4.js\"></script>\n");
			sb.append("<script type=\"text/javascript\">\n");
			
			sb.append("\nvar riseMenuBar = new MenuBar();\n");
			for (int i=0; i<menus.size(); i++) {
				IMenu menu = (IMenu)menus.get(i);
				
				String menuButtonName = menu.getMenuButtonName();
				StringBuffer jsFunction = menu.getCustomJavaScript();
				String iconSrc = menu.getDisplayIcon();
				// Appending the menu writes its Menu script, which defines the variable the
				// MenuButton call below refers to by menu name.
				sb.append(menu); 
				// For example: riseMenuBar.add(new MenuButton("菜单1", empEdit, getDate(), "<contextPath>/commons/popupmenu/images/desktop.gif"));
				if ((jsFunction != null) && (jsFunction.length() > 0) )  {
					if ((iconSrc != null) && (iconSrc.length() > 0)) {
						sb.append("riseMenuBar.add(new MenuButton(\"" + menuButtonName + "\", " + menu.getMenuName() + ", \"" + jsFunction + "\", \"" 
								+ PopupMenubarFactory.getWebContextPath() + iconSrc + "\"));\n");
					} else {
						sb.append("riseMenuBar.add(new MenuButton(\"" + menuButtonName + "\", " + menu.getMenuName() + ", \"" + jsFunction + "\"));\n");
					}
				} else {
					if ((iconSrc != null) && (iconSrc.length() > 0)) {
						sb.append("riseMenuBar.add(new MenuButton(\"" + menuButtonName + "\", " + menu.getMenuName() + ", null, \"" 
								+ PopupMenubarFactory.getWebContextPath() + iconSrc + "\"));\n");
					} else {
						sb.append("riseMenuBar.add(new MenuButton(\"" + menuButtonName + "\", " + menu.getMenuName() + "));\n");
					}
				}
			}
			
			sb.append("riseMenuBar.write();\n");
			sb.append("</script>\n");
			
			// custom JavaScript supplied for the menubar
			sb.append("<script language='JavaScript'>\n");
			// This block is written whenever at least one menu exists, whatever the custom script
			// contains.
			sb.append(getCustomJavaScript());
			sb.append("</script>\n");
			
			return sb.toString();
		}
	}

}
