/*
 * Renders a read-only attributeValue text box that calls DoCal on click, plus a hidden
 * attributeText field; attributeId is ignored.
 */
package com.drasario.common.custquery.input;

public class DateInput implements IInput {

	@Override
	public String getInputHtml(Integer attributeId) {
		StringBuilder html=new StringBuilder("");
		html.append("<input type=text class=class_select_input id=attributeValue readonly onclick=DoCal(this)>");
		html.append("<input type=hidden id=attributeText>");
		return html.toString();
	}

}
