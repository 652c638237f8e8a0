/*
 * Builds a condition from a hidden obj_text_value input and a read-only box named empCategory
 * whose click passes itself and the hidden input to selectHRLeader.
 */
package com.drasario.common.query;

/**
 * 用来返回查询用的人力资源经理html 
 *
 */
public class HRLeaderQuery implements QueryInterface {

	public String getControlHtml() {
        String strHtml="";		
		
		strHtml = strHtml + "<input  maxlength=\"30\" ";
		strHtml = strHtml + " name=\"obj_text_value\" size=\"30\" style=\"width: 100\" type=\"hidden\">";
		
		strHtml = strHtml + "<input  maxlength=\"30\" ";
		// The hidden input is found by position as the first child node, so the order of the two
		// inputs matters.
		strHtml = strHtml + " name=\"empCategory\" size=\"30\" style=\"width: 100\" " +
				"type=\"text\" readonly onclick=\"selectHRLeader(this," +
				"this.parentNode.childNodes[0])\">";		
		
		return strHtml;
	}

}
