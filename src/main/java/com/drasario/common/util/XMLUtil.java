/*
 * Cuts each comma-separated role code to its first l characters (4 here, since level is not 1), so
 * 400101 becomes 4001. It prints each result and gathers the prefixes in a set.
 */
package com.drasario.common.util;

import java.util.HashSet;
import java.util.Set;

public class XMLUtil {

	public static void main(String[] args) {
		String roles = "1001,1002,2001,2004,400101,400203,";
		String role = "10";
		int level = 4;
		int l = 2;
		if (level != 1) {
			l += 2;
		}
		String[] rolearray = roles.split(",");
		Set roleset = new HashSet();
		for (int i = 0; i < rolearray.length; i++) {
			String rolestr = rolearray[i].substring(0, l);
			System.out.println(rolestr + ": " + rolearray[i] + "  " + l);
			roleset.add(rolestr);
		}
	}
}
