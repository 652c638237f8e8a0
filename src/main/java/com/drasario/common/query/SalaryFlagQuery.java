/*
 * Returns a fixed select named obj_text_value with options 1 and 0; 1 comes first, so it is
 * preselected.
 */
package com.drasario.common.query;

/**
 * 返回薪酬标志查询条件的html
 *
 */
public class SalaryFlagQuery implements QueryInterface {

	public String getControlHtml() {
		String html = "<select name=\"obj_text_value\" style=\"width: 100\">";
		html = html + "<option value=\"1\">可发</option>";
		html = html + "<option value=\"0\">停发</option>";
		html = html + "</select>";
		
		return html;
	}

}
