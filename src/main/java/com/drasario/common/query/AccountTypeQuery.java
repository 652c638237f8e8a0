/*
 * Builds an account type condition: a hidden obj_text_value input holds the chosen value, and a
 * read-only text box calls selectDataDic with code 3, itself and that hidden input.
 */
package com.drasario.common.query;

/**
 * 返回账户类型查询条件的html
 *
 */
public class AccountTypeQuery implements QueryInterface {

	public String getControlHtml() {
		String strHtml="";		
		
		strHtml = strHtml + "<input  maxlength=\"30\" ";
		strHtml = strHtml + " name=\"obj_text_value\" size=\"30\" style=\"width: 100\" type=\"hidden\">";
		
		strHtml = strHtml + "<input  maxlength=\"30\" ";
		// childNodes[0] reaches the hidden input only if it is the first child node of its parent.
		strHtml = strHtml + " name=\"educationName\" size=\"30\" style=\"width: 100\" " +
				"type=\"text\" readonly onclick=\"selectDataDic(3,this," +
				"this.parentNode.childNodes[0])\">";		
		
		return strHtml;
	}

}
