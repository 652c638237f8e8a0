/*
 * Returns a select named obj_text_value with three fixed options valued 0, 1 and 3; none is marked
 * selected, so the browser preselects 0.
 */
package com.drasario.common.query;

/**
 * 返回保险缴费方式查询条件的html
 *
 */
public class InsureFeetypeQuery implements QueryInterface {

	public String getControlHtml() {
		// 固定选项
		String html = "<select name=\"obj_text_value\" style=\"width: 100\">";
		html = html + "<option value=\"0\">无</option>";
		html = html + "<option value=\"1\">代扣代缴</option>";
		html = html + "<option value=\"3\">预缴</option>";
		html = html + "</select>";
		
		return html;
	}

}
