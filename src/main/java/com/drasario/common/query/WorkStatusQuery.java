/*
 * Builds a work status condition: a hidden obj_text_value input plus a read-only educationName box
 * whose click calls selectDataDic with code 5, itself and the hidden input.
 */
package com.drasario.common.query;

/**
 * 返回在职状态查询条件的html
 *
 */
public class WorkStatusQuery implements QueryInterface {

	public String getControlHtml() {
        String strHtml="";		
		
		strHtml = strHtml + "<input  maxlength=\"30\" ";
		strHtml = strHtml + " name=\"obj_text_value\" size=\"30\" style=\"width: 100\" type=\"hidden\">";
		
		strHtml = strHtml + "<input  maxlength=\"30\" ";
		// The hidden input must remain the first child node, since it is reached through
		// childNodes[0].
		strHtml = strHtml + " name=\"educationName\" size=\"30\" style=\"width: 100\" " +
				"type=\"text\" readonly onclick=\"selectDataDic(5,this," +
				"this.parentNode.childNodes[0])\">";		
		
		return strHtml;
	}

}
