/*
 * Renders an attributeValue text box that blocks pasting and cancels keys whose codes fall outside
 * the listed ranges, plus a hidden attributeText field.
 */
package com.drasario.common.custquery.input;

public class WorkNumInput implements IInput {

	@Override
	public String getInputHtml(Integer attributeId) {
		return "<input onpaste=\\\"return false\\\" onkeydown=\\\"if(!((event.keyCode>=48 && event.keyCode<=57) || (event.keyCode>=96 && event.keyCode<=105) || (event.keyCode==8) || (event.keyCode==16)))event.returnValue=false;\\\" type=text class=class_select_input id=attributeValue><input type=hidden id=attributeText>";
	}
	
}
