/*
 * Renders a menu as JavaScript that declares a Menu variable named after the menu and adds each
 * item in tab-index order. A context menu renders only an alert and declares no variable.
 */
package com.drasario.common.menu.popup;

import com.drasario.common.menu.AbstractMenu;
import com.drasario.common.menu.IMenuItem;
import com.drasario.common.menu.IMenubarConstants;

public class PopupMenu extends AbstractMenu implements IMenubarConstants {

	public PopupMenu(String menuName) {
		this.menuName = menuName;
	}
	
	public String toString() { 
		super.orderByTabIndex();
		StringBuffer sb = new StringBuffer();
		
		if (!isContextMenu) {
			// first: create the menu
			sb.append("var " + menuName + " = new Menu();\n");
			
			if (menuItems == null) { 
				return sb.toString();
			}
			
			// second: add the items
			IMenuItem menuItem;
			for (int i = 0; i < menuItems.size(); i++) {
			    menuItem = (IMenuItem) menuItems.get(i);
				sb.append(menuItem.toString());
				// Each item's script leaves its object in tmp, so the add has to come right after
				// that item's text and before the next item overwrites tmp.
				sb.append(menuName + ".add(tmp);\n");
			}
		// menu is right mouse button context menu
		} else { 
			sb.append("alert('暂时不支持鼠标右键！');\n");
		}
		return sb.toString();
	}
}
