/*
 * Returns one read-only text input named obj_text_value; clicking it calls DoCal with the input,
 * so only that script fills the value.
 */
package com.drasario.common.query;

/**
 * 返回日期
 *
 */
public class DateQuery implements QueryInterface {

	public String getControlHtml() {		
	    String strHtml="";
	    
	    strHtml = strHtml + "<input  maxlength=\"30\" ";
	    
	    strHtml = strHtml + " name=\"obj_text_value\" size=\"30\" style=\"width: 100\" " +
	    		"type=\"text\" readonly onclick=\"DoCal(this)\">";
	    
	    return strHtml;
	}
	
}
