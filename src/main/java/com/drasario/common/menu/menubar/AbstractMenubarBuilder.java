/*
 * Holds one menubar, made by the given factory during construction, and fills it with menus built
 * from the same factory. Each build method creates a menu, creates and configures its items, adds
 * them under tab indexes, and then adds the menu to the shared menubar. Subclasses choose which
 * build methods assemble calls. The result is read through getMenuBar, so assemble has to run
 * before the menubar is read.
 */
package com.drasario.common.menu.menubar;

import com.drasario.common.menu.IMenu;
import com.drasario.common.menu.IMenuItem;
import com.drasario.common.menu.IMenubar;
import com.drasario.common.menu.IMenubarFactory;

import java.util.List;

public abstract class AbstractMenubarBuilder implements IMenubarBuilder {

	/**
	 * Protected so subclasses can create more menus and items with the same factory that made the
	 * menubar.
	 */
	protected IMenubarFactory menubarFactory;
	private IMenubar menuBar;
	
	public AbstractMenubarBuilder(IMenubarFactory menubarFactory) {
		this.menubarFactory = menubarFactory;
		// The menubar is created here, so it exists before any build method adds to it; a null
		// factory fails at this call with a NullPointerException.
		init();
	}
	
	private void init() {
		menuBar = menubarFactory.createMenubar();
	}
	
	public void buildToolMenuBar() {
		IMenu menu = menubarFactory.createMenu("tool");
		menu.setMenuButtonName("常用工具");
		
		IMenuItem menuItem00 = menubarFactory.createMenuItem("万年历");
		menuItem00.setMenuItemAction("javascript:window.open('/tools/tools_calendar.htm','万年历','width=690,height=320,status=no')");
		menuItem00.setMenuItemTarget("_ablank");
		
		IMenuItem menuItem01 = menubarFactory.createMenuItem("计算器");
		menuItem01.setMenuItemAction("javascript:window.open('/tools/tools_jishuanqi.htm','计算器','width=530,height=300,status=no')");
		
		IMenuItem menuItem02 = menubarFactory.createMenuItem("员工通讯录");
		menuItem02.setMenuItemAction("tools/addressbook/addressbook_company.jsp");
		menuItem02.setMenuItemTarget("main");
		
		IMenuItem menuItem03 = menubarFactory.createMenuItem("常用连接");
		IMenu submenu = menubarFactory.createMenu("connection");
		IMenuItem menuItem0 = menubarFactory.createMenuItem("天气预报");
		menuItem0.setMenuItemAction("javascript:window.open('/tools/weather.htm','天气预报','width=800,height=600,scrollbars=yes,status=no')");
		// All four links share tab index 0, so their relative order is left to how the submenu
		// sorts equal indexes.
		submenu.addMenuItem(menuItem0, 0);
		IMenuItem menuItem1 = menubarFactory.createMenuItem("地图查询");
		menuItem1.setMenuItemAction("javascript:window.open('/tools/map.htm','地图查询','width=800,height=600,scrollbars=yes,status=no')");
		submenu.addMenuItem(menuItem1, 0);
		IMenuItem menuItem3 = menubarFactory.createMenuItem("新浪新闻");
		menuItem3.setMenuItemAction("http://www.sina.com");
		menuItem3.setMenuItemTarget("_ablank");
		submenu.addMenuItem(menuItem3, 0);
		IMenuItem menuItem4 = menubarFactory.createMenuItem("百度搜索");
		menuItem4.setMenuItemAction("http://www.baidu.com");
		menuItem4.setMenuItemTarget("_ablank");
		submenu.addMenuItem(menuItem4, 0);
		// The item keeps the submenu, and rendering the item writes the submenu's script ahead of
		// the item itself.
		menuItem03.setMenuItemSubMenu(submenu);
		
		// Steps of 10 leave room between items; for example, an item at index 15 sorts between the
		// first and second items.
		menu.addMenuItem(menuItem00, 10);
		menu.addMenuItem(menuItem01, 20);
		menu.addMenuItem(menuItem02, 30);
		menu.addMenuItem(menuItem03, 40);
		
		// Index 500 is the key the menubar uses when ordering its menus, and it is lower than the
		// 600 given to the settings menu.
		menuBar.addMenu(menu, 500);
	}
	
	public void buildSetMenuBar() {
		IMenu menu = menubarFactory.createMenu("empset");
		menu.setMenuButtonName("个人设置");
		
		IMenuItem menuItem00 = menubarFactory.createMenuItem("修改密码");
		menuItem00.setMenuItemAction("tools/updatePassword.jsp");
		menuItem00.setMenuItemTarget("main");
		
		IMenuItem menuItem10 = menubarFactory.createMenuItem("个人信息设置");
		menuItem10.setMenuItemAction("tools/updatePersonalInfo.jsp");
		menuItem10.setMenuItemTarget("main");
		
		IMenuItem menuItem20 = menubarFactory.createMenuItem("关联人员设置");
		menuItem20.setMenuItemAction("jsp/desktop/relaemp/empSelect.jsp");
		menuItem20.setMenuItemTarget("main");
		
		IMenuItem menuItem30 = menubarFactory.createMenuItem("个人自定义组设置");
		menuItem30.setMenuItemAction("tools/personalteam/addressbook_company.jsp");
		menuItem30.setMenuItemTarget("main");
		
		menu.addMenuItem(menuItem00, 10);
		menu.addMenuItem(menuItem10, 20);
		menu.addMenuItem(menuItem20, 30);
		menu.addMenuItem(menuItem30, 40);
		
		menuBar.addMenu(menu, 600);
	}
	
	/**
	 * Adds menus built by the caller, each under its own tab index. Every element must be an IMenu
	 * or the cast throws ClassCastException, and an empty list adds nothing.
	 */
	public void buildMenuBar(List menus){
		for(int i=0;i<menus.size();i++) {
			IMenu menu = (IMenu)menus.get(i);
			menuBar.addMenu(menu, menu.getTabIndex());
		}
	}
	
	/**
	 * Returns the same instance each time, holding the menus from every build call made so far.
	 */
	public IMenubar getMenuBar() {
		return menuBar;
	}

}
