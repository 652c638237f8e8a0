package com.drasario.common.menu;

public interface IMenubarObject {
	
	/**
	 * Each <code>IMenuObject</code> can have its own CSS file applied to it, this can vary from object to object,
	 * for example the  menu bar object can use tabs while the menu object can use linear or pie menus.
     * @param menubarCSS	The highest CSS priority for this menu bar.
     */
	
	public void setMenubarCSS(String menubarCSS);
	
	public String getMenubarCSS();

	/**
	 * Sets the custom JavaScript code to be used in the object.
	 * @param customJavaScript	Custom JavaScript code to be used in the menubar.
	 */
	
	public void setCustomJavaScript(StringBuffer customJavaScript);
	
	public StringBuffer getCustomJavaScript();

    /**
     * Sets the tabIndex for the object, used by orderByTabIndex() to order the object's children.
     * @param tabIndex	The tabIndex for the object.
     */

	public void setTabIndex(int tabIndex);
	
	public int getTabIndex();
	
	/**
	 * Sorts the object's direct children by tab index; leaf items do nothing.
	 */
	public void orderByTabIndex();
}
