/*
 * Factory contract that creates menu items and menus by name, and creates menubars.
 */
package com.drasario.common.menu;

public interface IMenubarFactory {
	public IMenuItem createMenuItem(String menuItemName);
	
	public IMenu createMenu(String menuName);
	
	public IMenubar createMenubar();
}
