/*
 * Creates the popup menubar, menu and item objects, and keeps the web context path that
 * PopupMenubar puts in front of its script, style and icon paths.
 */
package com.drasario.common.menu.popup;

import com.drasario.common.menu.IMenu;
import com.drasario.common.menu.IMenuItem;
import com.drasario.common.menu.IMenubar;
import com.drasario.common.menu.IMenubarFactory;

public final class PopupMenubarFactory implements IMenubarFactory {

	/**
	 * Starts as an empty string, so output rendered before any newInstance call gets no context
	 * prefix.
	 */
	private static String webContextPath = "";
	
	private static PopupMenubarFactory factory;
	
	private PopupMenubarFactory() {}

	/**
	 * Reuses one instance, but each call overwrites the static context path, so the most recent
	 * call's path applies to all later rendering.
	 */
	public static PopupMenubarFactory newInstance(String contextPath) {
		if (factory == null) {
			factory = new PopupMenubarFactory();
		}
		factory.setWebContextPath(contextPath);
		return factory;
	}
	
	public IMenuItem createMenuItem(String menuItemLabelText) {
		return new PopupMenuItem(menuItemLabelText);
	}

	public IMenu createMenu(String menuName) {
		IMenu menu = new PopupMenu(menuName);
		return menu;
	}

	public IMenubar createMenubar() {
		IMenubar menuBar = new PopupMenubar();
		return menuBar;
	}
	
	public static String getWebContextPath() {
		return webContextPath;
	}

	private void setWebContextPath(String contextPath) {
		webContextPath = contextPath;
	}

}
