/*
 * Forwards a role id to a builder's assemble; callers read the result from the builder.
 */
package com.drasario.common.menu.menubar;

public class MenubarDirector {

	private IMenubarBuilder menubarBuilder;
	
	public MenubarDirector(IMenubarBuilder menubarBuilder) {
		this.menubarBuilder = menubarBuilder;
	}
	
	public void build(Integer roleId) {
		
		menubarBuilder.assemble(roleId);
	}
	
}
