/*
 * Builds a person category condition from a hidden obj_text_value input and a read-only
 * empCategory box that hands itself and the hidden input to selectEmpCategory.
 */
package com.drasario.common.query;

/**
 * 人员类别查询条件的html
 *
 */
public class EmpCategoryQuery implements QueryInterface {

	public String getControlHtml() {
        String strHtml="";		
		
		strHtml = strHtml + "<input  maxlength=\"30\" ";
		strHtml = strHtml + " name=\"obj_text_value\" size=\"30\" style=\"width: 100\" type=\"hidden\">";
		
		strHtml = strHtml + "<input  maxlength=\"30\" ";
		// childNodes[0] only reaches the hidden input while it is the first child node of their
		// parent.
		strHtml = strHtml + " name=\"empCategory\" size=\"30\" style=\"width: 100\" " +
				"type=\"text\" readonly onclick=\"selectEmpCategory(this," +
				"this.parentNode.childNodes[0])\">";		
		
		return strHtml;
	}

}
