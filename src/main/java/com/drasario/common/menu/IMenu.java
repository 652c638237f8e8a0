package com.drasario.common.menu;

/**
 * A menu holding items that are looked up and removed by label text.
 */
public interface IMenu extends IMenubarObject {
	
	/**
	 * Adds a menu item to this menu.
	 * @param menuItem	The menu item to be added.
	 */
	public abstract void addMenuItem(IMenuItem menuItem,int tabIndex);
			
	/**
	 * Removes the <code>IMenuItem</code> with <code>menuItemLabelText</code> 
	 * 		from this menu. 
	 * @param menuItemLabelText	Label name of the menuItem.
	 * @see IMenuItem
	 */
	public abstract void removeMenuItem(String menuItemLabelText);
	
	
	/**
	 * Returns the <code>IMenuItem</code> with the label name of <code>menuItemLabelText</code> 
	 * from this menu.
	 * @param menuItemLabelText	Label name of the menu item.
	 */
	public abstract IMenuItem getMenuItem(String menuItemLabelText);
	
	
	/**
	 * Returns the number of menu items on this menu.
	 * @return An integer of the number of menu items on this menu.
	 */
	public abstract int getMenuItemCount() ;
	
	
	/**
	 * Names this menu.
	 * @param menuName	Name of the menu.
	 */
	public abstract void setMenuName(String menuName) ;
	public abstract String getMenuName() ;
	
	
	/**
	 * Let the menu know if we are handling control-click as a right-click.
	 * @param isContextMenu	Is <code>IMenu</code> a context menu.
	 */
	public abstract void setContextMenu(boolean isContextMenu) ;
	public abstract boolean isContextMenu() ;
	
	
	/**
	 * Name of this menu if it is used as a submenu item.
	 * @param menuButtonName	Name of the submenu item.
	 */
	public abstract void setMenuButtonName(String menuButtonName) ;
	public abstract String getMenuButtonName() ;
	
	
	/**
	 * Sets the path of the icon to be displayed in the button
	 * @param displayIcon	path of the icon
	 */
	public abstract void setDisplayIcon(String displayIcon);
	public abstract String getDisplayIcon();
	
	

}
