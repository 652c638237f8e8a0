/*
 * Looks up text by key in a resource bundle that is loaded once, when the class initializes.
 */
package com.drasario.common.menu.menubar;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class MenubarMessages {

	private static final String BUNDLE_NAME = "com.sursen.commons.menu.menubar.messages";
	
	/**
	 * Loaded in the static initializer, so a missing bundle makes the class fail to initialize.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
	
	private MenubarMessages() {}
	
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key returns the key wrapped in exclamation marks, for example "title"
			// becomes "!title!".
			return '!' + key + '!';
		}
	}
	
}
