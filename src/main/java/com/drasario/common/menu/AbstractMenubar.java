package com.drasario.common.menu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds the menus of a menubar in insertion order until orderByTabIndex sorts them.
 */
public abstract class AbstractMenubar extends AbstractMenuObject implements IMenubar{

	protected List menus=new ArrayList();

	/**
	 * Creates an empty menubar.
	 */
	public AbstractMenubar(){}
			
	/**
	 * Adds an <code>IMenu</code> to the menubar.
	 * @param menu	The <code>IMenu</code> to be added.
	 * @param tabIndex	The tab index of the menu.
	 */
	public void addMenu(IMenu menu,int tabIndex){
		menu.setTabIndex(tabIndex);
		menus.add(menu);
	}
	
	/**
	 * Removes an <code>IMenu</code> from the menubar with the 
	 * specified menu button name.
	 * @param menuButtonName	Button name of the <code>IMenu</code>.
	 */
	public void removeMenu(String menuButtonName){
		// A null or empty name matches nothing.
		if(menuButtonName==null||menuButtonName.length()==0){
			return ;
		}
		for(int i=0;i<this.menus.size();i++){
			IMenu menu=(IMenu)this.menus.get(i);
			// Throws NullPointerException when a stored menu has no button name.
			if(menu.getMenuButtonName().equals(menuButtonName)){
				// After a removal the next element shifts into index i and is skipped, so two
				// matching menus in a row leave the second one in place.
				this.menus.remove(i);
			}
		}
	}
	
	/**
	 * Returns an <code>IMenu</code> with a specified menu button name in the  
	 * menubar.
	 * @param menuButtonName	Button name of the <code>IMenu</code>
	 */
	public IMenu getMenu(String menuButtonName){
		if(menuButtonName==null||menuButtonName.length()==0){
			return null;
		}
		for(int i=0;i<this.menus.size();i++){
			IMenu menu=(IMenu)this.menus.get(i);
			// Menus are matched by button name, not by menu name.
			if(menu.getMenuButtonName().equals(menuButtonName)){
				return menu;
			}
		}
		return null;
	}
	
	/**
	 * Returns the number of menus in the menubar.
	 * @return An integer of the number of menus in the menubar.
	 */
	public int getMenuCount(){
		if(menus!=null)
			return this.menus.size();
		return 0;
	}
	
	
	/**
	 * The sort is stable, so menus with equal tab indexes keep the order they were added in.
	 */
	public void orderByTabIndex() {
		  Collections.sort(menus, new Comparator(){
			  public int compare(Object o1,Object o2){
				  IMenu menu1 = (IMenu)o1;
				  IMenu menu2 = (IMenu)o2;
				  return (new Integer(menu1.getTabIndex())).compareTo(new Integer(menu2.getTabIndex()));
			  }
		  });

	}
	

}
