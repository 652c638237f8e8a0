/*
 * Builds a duty condition: a hidden obj_text_value input carries the value, and a read-only
 * dutyName box calls selectDuty with itself and that hidden input.
 */
package com.drasario.common.query;

/**
 * 返回岗位查询条件的html
 *
 */
public class DutyQuery implements QueryInterface {

	public String getControlHtml() {
		String strHtml="";		
		
		strHtml = strHtml + "<input  maxlength=\"30\" ";
		strHtml = strHtml + " name=\"obj_text_value\" size=\"30\" style=\"width: 100\" type=\"hidden\">";
		
		strHtml = strHtml + "<input  maxlength=\"30\" ";
		// The hidden input is reached as this.parentNode.childNodes[0], so it must be the first
		// child node.
		strHtml = strHtml + " name=\"dutyName\" size=\"30\" style=\"width: 100\" " +
				"type=\"text\" readonly onclick=\"selectDuty(this," +
				"this.parentNode.childNodes[0])\">";		
		
		return strHtml;
	}

}
