/*
 * Builds a condition from a hidden obj_text_value input and a read-only empCategory box whose
 * click passes itself and the hidden input to selectWelfareLeader.
 */
package com.drasario.common.query;

/**
 * 用来返回查询用的福利经理html 
 *
 */
public class WelfareLeaderQuery implements QueryInterface {

	public String getControlHtml() {
		String strHtml="";		
		
		strHtml = strHtml + "<input  maxlength=\"30\" ";
		strHtml = strHtml + " name=\"obj_text_value\" size=\"30\" style=\"width: 100\" type=\"hidden\">";
		
		strHtml = strHtml + "<input  maxlength=\"30\" ";
		// Because the hidden input is found by position as the first child node, the two inputs
		// must keep this order.
		strHtml = strHtml + " name=\"empCategory\" size=\"30\" style=\"width: 100\" " +
				"type=\"text\" readonly onclick=\"selectWelfareLeader(this," +
				"this.parentNode.childNodes[0])\">";		
		
		return strHtml;
	}

}
