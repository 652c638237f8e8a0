/*
 * Returns a fixed select named obj_text_value with options valued 2 then 1; 2 is listed first and
 * so preselected.
 */
package com.drasario.common.query;

/**
 * 返回性别查询条件的html
 *
 */
public class SexQuery implements QueryInterface {

	public String getControlHtml() {
		String html = "<select name=\"obj_text_value\" style=\"width: 100\">";
		html = html + "<option value=\"2\">男</option>";
		html = html + "<option value=\"1\">女</option>";
		html = html + "</select>";
		
		return html;
	}

}
