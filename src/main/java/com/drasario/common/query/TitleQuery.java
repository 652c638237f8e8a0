/*
 * Builds a title condition: a hidden obj_text_value input holds the value, and a read-only
 * titleName box calls selectTitle with itself and that input.
 */
package com.drasario.common.query;

/**
 * 返回职称查询条件的html
 *
 */
public class TitleQuery implements QueryInterface {

	public String getControlHtml() {        
	    String strHtml="";		
		
		strHtml = strHtml + "<input  maxlength=\"30\" ";
		strHtml = strHtml + " name=\"obj_text_value\" size=\"30\" style=\"width: 100\" type=\"hidden\">";
		
		strHtml = strHtml + "<input  maxlength=\"30\" ";
		// childNodes[0] finds the hidden input only while it is the first child node of the
		// parent.
		strHtml = strHtml + " name=\"titleName\" size=\"30\" style=\"width: 100\" " +
				"type=\"text\" readonly onclick=\"selectTitle(this," +
				"this.parentNode.childNodes[0])\">";
		
		return strHtml;
	}

}
