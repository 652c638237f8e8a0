/*
 * Builder contract: assemble fills a menubar for a role id, and getMenuBar returns it.
 */
package com.drasario.common.menu.menubar;

import com.drasario.common.menu.IMenubar;

public interface IMenubarBuilder {

	public IMenubar getMenuBar();
	
	public void assemble(Integer roleId);
}
