/*
 * Menu item type codes and popup menu skin stylesheet paths.
 */
package com.drasario.common.menu;

public interface IMenubarConstants {
	/**
	 * These type codes are passed to setMenuItemType; AbstractMenuItem starts at 0, so an item
	 * stays a common item until its type is set otherwise.
	 */
	public static final int COMMONMENUITEM=0;
	
	public static final int CHECKBOXITEM=1;
		
	public static final int RADIOBUTTONITEM=2;
		
	public static final int MENUSEPARATOR=3;
	
	public static final String CSS_OFFICEXP="/commons/popupmenu/skins/officexp/officexp.css";
	public static final String CSS_OFFICE="/commons/popupmenu/skins/office.css";
	public static final String CSS_WINCLASSIC="/commons/popupmenu/skins/winclassic.css";
	public static final String CSS_LCARS="/commons/popupmenu/skins/lcars/lcars.css";
	public static final String CSS_QNX="/commons/popupmenu/skins/qnx/qnx.css";
	
	
}
