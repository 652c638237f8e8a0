/*
 * Returns a select named obj_text_value with fixed options valued 0, 1 and 3; the first option, 0,
 * is the default because none is marked selected.
 */
package com.drasario.common.query;

/**
 * 返回支付方式查询条件的html
 *
 */
public class PayTypeQuery implements QueryInterface {

	public String getControlHtml() {
		// 固定选项
		String html = "<select name=\"obj_text_value\" style=\"width: 100\">";
		html = html + "<option value=\"0\">未确定</option>";
		html = html + "<option value=\"1\">银行</option>";
		html = html + "<option value=\"3\">现金</option>";
		html = html + "</select>";		
		
		return html;
	}

}
