package com.drasario.common.menu;

import com.drasario.common.menu.popup.PopupMenubarFactory;

/**
 * Default storage for a menu item; the type starts at 0, the common item type in
 * IMenubarConstants.
 */
public abstract class AbstractMenuItem extends AbstractMenuObject implements IMenuItem {
	
	protected int menuItemType = 0;
		
	protected String menuItemLabelText;
 
	protected String menuItemAction;
	
	protected String menuItemIconSrc;
	
	protected boolean isMenuItemDisabled = false;

	protected boolean isMenuItemVisible = true;
	
	protected String menuItemTooltip;
	
	protected String menuItemTarget;
	
	protected boolean isMenuItemChecked = false;
	
	protected String menuItemRadioGroupName;
	
	protected IMenu menuItemSubMenu;

	/**
	 * Sets the label text for this menu item.
	 * @param menuItemLabelText	Label text for this menu item.
	 */
	public void setMenuItemLabelText(String menuItemLabelText) {
		this.menuItemLabelText = menuItemLabelText;
	}
	
	public String getMenuItemLabelText() {
		return this.menuItemLabelText;
	}
	
	
	/**
	 * Sets the type of menu item to be used.
	 * @param menuItemType Type of the menu item.
	 */
	public void setMenuItemType(int menuItemType) {
		this.menuItemType = menuItemType;
	}
	
	public int getMenuItemType() {
		return this.menuItemType;
	}
	
	
	/**
	 * Sets the action for this menu item.
	 * @param menuItemAction	A valid href or a javascript function.
	 */
	public void setMenuItemAction(String menuItemAction) {
		this.menuItemAction = menuItemAction;
	}
	
	public String getMenuItemAction() {
		return this.menuItemAction;
	}

	
	/**
	 * Sets the location of the menu item's icon.
	 * @param menuItemIconSrc	The location of the menu item's icon.
	 */
	public void setMenuItemIconSrc(String menuItemIconSrc) {
		this.menuItemIconSrc = menuItemIconSrc;
	}
	
	/**
	 * Empty or null source gives null, so no icon is shown; otherwise the web context path is put
	 * in front, e.g. "/app" + "/img/a.gif".
	 */
	public String getMenuItemIconSrc() {
		if (this.menuItemIconSrc == null || this.menuItemIconSrc.length() == 0) {
			return null;
		}
		return PopupMenubarFactory.getWebContextPath() + this.menuItemIconSrc;
	}

	
	/**
	 * Is the menu item diabled?
	 * @param isMenuItemDisabled	Disable the menu item.
	 */
	public void setMenuItemDisabled(boolean isMenuItemDisabled) {
		this.isMenuItemDisabled = isMenuItemDisabled;
	}
	
	public boolean isMenuItemDisabled() {
		return this.isMenuItemDisabled;
	}

	
	/**
	 * Is the menu item visible?
	 * @param isMenuItemVisible	Set the menu item as visible or invisible.
	 */
	public void setMenuItemVisible(boolean isMenuItemVisible) {
		this.isMenuItemVisible = isMenuItemVisible;
	}
	
	public boolean isMenuItemVisible() {
		return this.isMenuItemVisible;
	}

	
	/**
	 * Sets the description as the tooltip of the menu.
	 * @param menuItemTooltip	The tooltip of the menu item.
	 */
	public void setMenuItemTooltip(String menuItemTooltip) {
		this.menuItemTooltip = menuItemTooltip;
	}
	
	public String getMenuItemTooltip() {
		return this.menuItemTooltip;
	}

	
	/**
	 * Sets the target for the <code>MenuItem</code>.
	 * @param menuItemTarget	The location at which menu items link opens.
	 */
	public void setMenuItemTarget(String menuItemTarget) {
		this.menuItemTarget = menuItemTarget;
	}

	public String getMenuItemTarget() {
		return this.menuItemTarget;
	}
	
	
	/**
	 * Sets whether the <code>IMenuItem</code> is checked or not.  Currently applies 
	 * 		only to checkbox and radio button menu item types.
	 * @param isMenuItemChecked	Is the <code>IMenuItem</code> is checked.
	 */
	public void setMenuItemChecked(boolean isMenuItemChecked) {
		this.isMenuItemChecked = isMenuItemChecked;
	}

	public boolean isMenuItemChecked() {
		return this.isMenuItemChecked;
	}
	

	/**
	 * Gives the name of the group radio button which the menu item belongs to.
	 * @param menuItemRadioGroupName	Name of the radio button.
	 */
	public void setMenuItemRadioGroupName(String menuItemRadioGroupName) {
		this.menuItemRadioGroupName = menuItemRadioGroupName;
	}
	
	
	public String getMenuItemRadioGroupName(){
		return this.menuItemRadioGroupName;
	}

	
	/**
	 * Sets the submenu to be displayed when its parent menu is activated.
	 * @param menuItemSubMenu	Name of the submenu item.
	 */
	public void setMenuItemSubMenu(IMenu menuItemSubMenu) {
		this.menuItemSubMenu = menuItemSubMenu;
	}
	
	public IMenu getMenuItemSubMenu() {
		return this.menuItemSubMenu;
	}

	/**
	 * An item has no children to order, so this does nothing.
	 */
	public void orderByTabIndex() {
		
	}
	
}
