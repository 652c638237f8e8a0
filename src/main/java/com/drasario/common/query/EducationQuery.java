/*
 * Builds an education condition: a hidden obj_text_value input plus a read-only educationName box
 * whose click calls selectDataDic with code 8, itself and the hidden input.
 */
package com.drasario.common.query;

/**
 * 返回学历查询条件的html
 *
 */
public class EducationQuery implements QueryInterface {

	public String getControlHtml() {
		String strHtml="";		
		
		strHtml = strHtml + "<input  maxlength=\"30\" ";
		strHtml = strHtml + " name=\"obj_text_value\" size=\"30\" style=\"width: 100\" type=\"hidden\">";
		
		strHtml = strHtml + "<input  maxlength=\"30\" ";
		// The hidden input must stay the first child node of the parent for childNodes[0] to find
		// it.
		strHtml = strHtml + " name=\"educationName\" size=\"30\" style=\"width: 100\" " +
				"type=\"text\" readonly onclick=\"selectDataDic(8,this," +
				"this.parentNode.childNodes[0])\">";		
		
		return strHtml;
	}

}
