/*
 * Renders a plain editable attributeValue text box and a hidden attributeText field, ignoring
 * attributeId.
 */
package com.drasario.common.custquery.input;

public class DefaultInput implements IInput {

	@Override
	public String getInputHtml(Integer attributeId) {
		StringBuilder html =new StringBuilder("");
		html.append("<input type=text class=class_select_input id=attributeValue>");
		html.append("<input type=hidden id=attributeText>");
		return html.toString();
	}

}
