/*
 * Concrete builder whose assemble adds the tools menu and then the personal-settings menu to the
 * menubar it created on construction.
 */
package com.drasario.common.menu.impl;

import com.drasario.common.menu.IMenubarFactory;
import com.drasario.common.menu.menubar.AbstractMenubarBuilder;

public class MenuBarBuilder extends AbstractMenubarBuilder {

	public MenuBarBuilder(IMenubarFactory menubarFactory) {
		super(menubarFactory);
	}

	@Override
	public void assemble(Integer roleId) {
		buildToolMenuBar();
		buildSetMenuBar();
	}

}
