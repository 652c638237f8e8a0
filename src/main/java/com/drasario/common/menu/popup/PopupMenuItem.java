/*
 * Renders one menu item as JavaScript statements that build it in a variable named tmp. The item
 * type picks the constructor, and the optional properties are then set on tmp.
 */
package com.drasario.common.menu.popup;

import com.drasario.common.menu.AbstractMenuItem;
import com.drasario.common.menu.IMenubarConstants;

public class PopupMenuItem extends AbstractMenuItem implements IMenubarConstants {

	public PopupMenuItem(String menuItemLabelText) {
		this.menuItemLabelText = menuItemLabelText;
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		if (getMenuItemSubMenu() != null) {
			// The submenu's script goes first, so its menu variable already exists when this
			// item's constructor names it.
			sb.append(getMenuItemSubMenu());
		}
		
		sb.append("tmp = new ");
		
		switch (menuItemType) {
		case COMMONMENUITEM: 
			// When there is a submenu, its menu name becomes a fourth argument, for example
			// MenuItem("Links", null, null, connection).
			sb.append("MenuItem"+ "(\""+ menuItemLabelText + "\", null, null" + (menuItemSubMenu == null ? "" : ", " + menuItemSubMenu.getMenuName()) + ");\n");
			break;
		case CHECKBOXITEM:
			sb.append("CheckBoxMenuItem(\""+ menuItemLabelText +"\", " + isMenuItemChecked() + ", null" + (menuItemSubMenu == null ? "" : ", " + menuItemSubMenu.getMenuName()) + ");\n");
			break;
		case RADIOBUTTONITEM:
			sb.append("RadioButtonMenuItem(\""+ menuItemLabelText +"\", " + isMenuItemChecked() + ", "
					+ "\"" + menuItemRadioGroupName + "\", null" + (menuItemSubMenu == null ? "" : ", " + menuItemSubMenu.getMenuName()) + ");\n");
			break;
		case MENUSEPARATOR:
			sb.append("MenuSeparator()\n");
			// A separator returns here, so it gets no action, icon, target or tooltip, and no
			// disabled or visible flag.
			return sb.toString();
		// An unknown type is rendered the same as a common item.
		default:
			sb.append("MenuItem"+ "(\""+ menuItemLabelText +"\", null, null" + (menuItemSubMenu == null ? "" : ", " + menuItemSubMenu.getMenuName()) + ");\n");
		}
		// Each null property is left out, while disabled and visible are written as booleans on
		// every non-separator path.
		if (getMenuItemAction() != null) {
			sb.append("tmp.action = \"" + getMenuItemAction() + "\";\n");
		}
		
		if (getMenuItemIconSrc() != null) {
			sb.append("tmp.icon = \"" + getMenuItemIconSrc() +  "\";\n");
		}
		
		if (getMenuItemTarget() != null) {
			sb.append("tmp.target = \"" + getMenuItemTarget() + "\";\n");
		}
		
		if (getMenuItemTooltip() != null) {
			sb.append("tmp.tooltip = \"" + getMenuItemTooltip() + "\";\n");
		}
		sb.append("tmp.disabled = " + isMenuItemDisabled() + ";\n");
		
		sb.append("tmp.visible = " + isMenuItemVisible() + ";\n");
		
		return sb.toString();
	}
}
