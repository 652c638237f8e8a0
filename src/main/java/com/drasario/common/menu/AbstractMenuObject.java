/*
 * Base for menubars, menus and items: it holds the CSS path, the custom JavaScript buffer and the
 * tab index that parents sort their children by.
 */
package com.drasario.common.menu;

public abstract class AbstractMenuObject implements IMenubarObject{
	private StringBuffer customJavaScript;
	
	private String menubarCSS;
	
	private int tabIndex;
	
	public StringBuffer getCustomJavaScript(){
		return customJavaScript;
	}
	
	public String getMenubarCSS(){
		return menubarCSS;
	}
	public int getTabIndex(){
		return tabIndex;
	}
	/**
	 * Stores the caller's buffer itself, not a copy.
	 */
	public void setCustomJavaScript(StringBuffer customJavaScript){
		this.customJavaScript=customJavaScript;
	}
	public void setMenubarCSS(String menubarCSS){
		this.menubarCSS=menubarCSS;
	}
	public void setTabIndex(int tabIndex){
		this.tabIndex=tabIndex;
	}
}
