/*
 * Builds a department condition from a hidden obj_text_value input and a read-only deptName box
 * that passes itself and the hidden input to selectDept.
 */
package com.drasario.common.query;

/**
 * 返回部门选择查询条件的html代码
 * 
 */
public class DepartmentQuery implements QueryInterface {

	public String getControlHtml() {
		String strHtml="";		
		
		strHtml = strHtml + "<input  maxlength=\"30\" ";
		strHtml = strHtml + " name=\"obj_text_value\" size=\"30\" style=\"width: 100\" type=\"hidden\">";
		
		strHtml = strHtml + "<input  maxlength=\"30\" ";
		// The second argument finds the hidden input as the first child node of the shared parent,
		// so the two inputs must stay in this order.
		strHtml = strHtml + " name=\"deptName\" size=\"30\" style=\"width: 100\" " +
				"type=\"text\" readonly onclick=\"selectDept(this," +
				"this.parentNode.childNodes[0])\">";		
		
		return strHtml;
	}

}
