/*
 * Returns a fixed select named obj_text_value with options 1 then 0, so 1 is the default choice.
 */
package com.drasario.common.query;

/**
 * 返回分离流程查询条件的html
 *
 */
public class SeparateProcessQuery implements QueryInterface {

	public String getControlHtml() {
		String html = "<select name=\"obj_text_value\" style=\"width: 100\">";
		html = html + "<option value=\"1\">已办</option>";
		html = html + "<option value=\"0\">未办</option>";
		html = html + "</select>";
		
		return html;
	}

}
