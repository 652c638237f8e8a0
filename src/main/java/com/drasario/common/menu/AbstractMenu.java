package com.drasario.common.menu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Holds a menu's items in insertion order until orderByTabIndex sorts them.
 */
public abstract class AbstractMenu extends AbstractMenuObject implements IMenu{
	
	/**
	 * Raw list of IMenuItem; callers must add only IMenuItem objects or the casts below fail.
	 */
	protected List menuItems = new ArrayList();

	protected String menuName; // The name.
	
	protected boolean isContextMenu = false ; // Handle control-click as a right-click.

	/**
	 * This field is separate from the tab index kept in AbstractMenuObject, which is the one read
	 * by getTabIndex.
	 */
	protected int tabIndex = 0;

	protected StringBuffer contextMenuJavaScript = new StringBuffer();
	
	protected String menuButtonName; // the display name of the button
	
	protected String displayIcon; // path of the icon for the button
		
	/**
	 * Creates an empty <code>IMenu</code>.
	 */ 
	public AbstractMenu() {}
	

	/**
	 * Adds a menu item to this menu.
	 * @param menuItem	The menu item to be added.
	 * @param index	The tab index of the menu item.
	 */
	public void addMenuItem(IMenuItem menuItem, int index) {
		// The index only affects position after orderByTabIndex; the item is first appended at the
		// end.
		menuItem.setTabIndex(index);
		menuItems.add(menuItem);
	}
	
	/**
	 * Removes the <code>IMenuItem</code> with <code>menuItemLabelText</code> 
	 * 		from this menu. 
	 * @param menuItemLabelText	Label name of the menuItem.
	 * @see IMenuItem
	 */
	public void removeMenuItem(String menuItemLabelText){
		if(menuItems == null){
			return;
		}
		
		for(Iterator iter = menuItems.iterator(); iter.hasNext();){
			IMenuItem menuItem = (IMenuItem)iter.next();
			// Throws NullPointerException when a stored item has a null label.
			if(menuItem.getMenuItemLabelText().equals(menuItemLabelText)){
				// Only the first item with a matching label is removed, and the method returns
				// right away, so the iterator is never advanced after the change.
				menuItems.remove(menuItem);
				return;
			}
		}
	}
	
	/**
	 * Returns the <code>IMenuItem</code> with <code>menuItemLabelText</code> 
	 * 		from this menu. 
	 * @param menuItemLabelText	Label name of the menuItem.
	 * @see IMenuItem
	 */
	public IMenuItem getMenuItem(String menuItemLabelText){
		if(this.menuItems == null){
			return null;
		}
		
		for(Iterator iter = this.menuItems.iterator(); iter.hasNext();){
			IMenuItem menuItem = (IMenuItem)iter.next();
			// Returns the first item with a matching label; duplicates after it are never reached.
			if(menuItem.getMenuItemLabelText().equals(menuItemLabelText)){
				return menuItem;
			}
		}
		
		return null;
	}

	
	public int getMenuItemCount() {
		if(this.menuItems == null)
			return 0;
		return this.menuItems.size();
		
	}
	
	/**
	 * Names this menu.
	 * @param menuName	Name of the menu.
	 */
	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}
	
	public String getMenuName() {
		return this.menuName;
	}
	
	
	/**
	 * Let the menu know if we are handling control-click as a right-click.
	 * @param isContextMenu	Is <code>IMenu</code> a context menu.
	 */
	public void setContextMenu(boolean isContextMenu) {
		this.isContextMenu = isContextMenu;
	}
	
	public boolean isContextMenu() {
		return this.isContextMenu;
	}
	

	/**
	 * Name of this menu if it is used as a submenu item.
	 * @param menuButtonName	Name of the submenu item.
	 */
	public void setMenuButtonName(String menuButtonName) {
		this.menuButtonName = menuButtonName;
	}
	
	public String getMenuButtonName() {
		return this.menuButtonName;
	}

	public void setDisplayIcon(String displayIcon) {
		this.displayIcon = displayIcon;
	}

	public String getDisplayIcon() {
		return displayIcon;
	}

	/**
	 * The sort is stable, so items with equal tab indexes keep the order they were added in.
	 */
	public void orderByTabIndex() {
		  Collections.sort(menuItems, new Comparator(){
			  public int compare(Object o1,Object o2){
				  IMenuItem menuItem1 = (IMenuItem)o1;
				  IMenuItem menuItem2 = (IMenuItem)o2;
				  return (new Integer(menuItem1.getTabIndex())).compareTo(new Integer(menuItem2.getTabIndex()));
			  }
		  });

	}

	
}
