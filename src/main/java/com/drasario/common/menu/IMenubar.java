/*
 * Menubar contract: menus are added with a tab index, found or removed by name, and counted.
 */
package com.drasario.common.menu;

public interface IMenubar extends IMenubarObject {

	public abstract void addMenu(IMenu menu,int tabIndex);
	
	public abstract void removeMenu(String menuName);
	
	public abstract IMenu getMenu(String menuName);
	
	public abstract int getMenuCount();
	
}
