/*
 * Produces the input-field HTML for a query attribute by loading an IInput implementation named at
 * run time and asking it for markup for that attribute id.
 */
package com.drasario.common.custquery.helper;

import com.drasario.common.custquery.input.IInput;

public class InputHelper {
	private static InputHelper instance = null;
	private InputHelper(){}
	
	public static InputHelper getInstance(){
		if(instance==null){
			return new InputHelper();
		}
		return instance;
	}
	
	public String getInputHTML(Integer attributeId, String className) throws ClassNotFoundException,
			InstantiationException, IllegalAccessException {
		// The class must be on the classpath, have an accessible no-argument constructor and
		// implement IInput, or this throws.
		Class clazz = Class.forName(className);
		IInput input = (IInput)clazz.newInstance();
		
		return input.getInputHtml(attributeId);
	}
}
