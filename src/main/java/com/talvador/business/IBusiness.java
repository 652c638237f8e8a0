/*
 * Key names under which business actions store a result flag and note.
 */
package com.talvador.business;

public interface IBusiness {

	static final String ERROR = "Error";
	static final String EXENOTE = "ExeNote";
}
