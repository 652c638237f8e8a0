/*
 * Builds a condition from a hidden obj_text_value input and a read-only empCategory box whose
 * click calls selectSalaryLeader with itself and the hidden input.
 */
package com.drasario.common.query;

/**
 * 用来返回查询用的薪酬福利经理html 
 *
 */
public class SalaryLeaderQuery implements QueryInterface {

	public String getControlHtml() {
        String strHtml="";		
		
		strHtml = strHtml + "<input  maxlength=\"30\" ";
		strHtml = strHtml + " name=\"obj_text_value\" size=\"30\" style=\"width: 100\" type=\"hidden\">";
		
		strHtml = strHtml + "<input  maxlength=\"30\" ";
		// The hidden input is located as this.parentNode.childNodes[0], so it must stay the first
		// child node.
		strHtml = strHtml + " name=\"empCategory\" size=\"30\" style=\"width: 100\" " +
				"type=\"text\" readonly onclick=\"selectSalaryLeader(this," +
				"this.parentNode.childNodes[0])\">";		
		
		return strHtml;
	}

}
