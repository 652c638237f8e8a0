package com.drasario.common.json;

/**
 * Custom transformer that will transform the object
 * into a String before returning the value to JavaScript
 * 
 *
 */
public interface Transformer {
	/**
	 * Transform the <code>object</code> to a String
	 * @param object	Object to transform
	 * @return the transformed String
	 */
	public String transform(Object object);
}
