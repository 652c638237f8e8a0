package com.drasario.common.menu;

/**
 * One entry of a menu; its type takes one of the item constants in IMenubarConstants.
 */
public interface IMenuItem extends IMenubarObject {
		
	/**
	 * Sets the label text for this menu item.
	 * @param menuItemLabelText	Label text for this menu item.
	 */
	public abstract void setMenuItemLabelText(String menuItemLabelText) ;
	public abstract String getMenuItemLabelText() ;
	
	
	/**
	 * Sets the type of menu item to be used.
	 * @param menuItemType Type of the menu item.
	 */
	public abstract void setMenuItemType(int menuItemType) ;
	public abstract int getMenuItemType() ;
	
	
	/**
	 * Sets the action for this menu item.
	 * @param menuItemAction	A valid href or a javascript function.
	 */
	public abstract void setMenuItemAction(String menuItemAction) ;
	public abstract String getMenuItemAction() ;
	
	
	/**
	 * Sets the location of the menu item's icon.
	 * @param menuItemIconSrc	The location of the menu item's icon.
	 */
	public abstract void setMenuItemIconSrc(String menuItemIconSrc) ;
	/**
	 * May return the source with a context path in front, not the exact value that was set.
	 */
	public abstract String getMenuItemIconSrc() ;
	
	
	/**
	 * Is the menu item diabled?
	 * @param isMenuItemDisabled	Disable the menu item.
	 */
	public abstract void setMenuItemDisabled(boolean isMenuItemDisabled) ;
	public abstract boolean isMenuItemDisabled() ;
	
	
	/**
	 * Is the menu item visible?
	 * @param isMenuItemVisible	Set the menu item as visible or invisible.
	 */
	public abstract void setMenuItemVisible(boolean isMenuItemVisible) ;
	public abstract boolean isMenuItemVisible() ;
	
	
	/**
	 * Sets the description as the tooltip of the menu.
	 * @param menuItemTooltip	The tooltip of the menu item.
	 */
	public abstract void setMenuItemTooltip(String menuItemTooltip) ;
	public abstract String getMenuItemTooltip() ;
	
	
	/**
	 * Sets the target for the <code>MenuItem</code>.
	 * @param menuItemTarget	The location at which menu items link opens.
	 */
	public abstract void setMenuItemTarget(String menuItemTarget);
	public abstract String getMenuItemTarget() ;
	
	
	/**
	 * Sets whether the <code>IMenuItem</code> is checked or not.  Currently applies 
	 * 		only to checkbox and radio button menu item types.
	 * @param isMenuItemChecked	Is the <code>IMenuItem</code> is checked.
	 */
	public abstract void setMenuItemChecked(boolean isMenuItemChecked) ;
	public abstract boolean isMenuItemChecked() ;
	
	
	/**
	 * Gives the name of the group radio button which the menu item belongs to.
	 * @param menuItemRadioGroupName	Name of the radio button.
	 */
	public abstract void setMenuItemRadioGroupName(String menuItemRadioGroupName) ;
	public abstract String getMenuItemRadioGroupName();
	
	
	/**
	 * Sets the submenu to be displayed when its parent menu is activated.
	 * @param menuItemSubMenu	Name of the submenu item.
	 */
	public abstract void setMenuItemSubMenu(IMenu menuItemSubMenu) ;
	public abstract IMenu getMenuItemSubMenu() ;
}
