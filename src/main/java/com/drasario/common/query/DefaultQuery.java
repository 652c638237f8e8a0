/*
 * Returns a fixed text input with class class_select_input and no name attribute.
 */
package com.drasario.common.query;

/**
 * 返回缺省的html控件小文本输入框
 *
 */
public class DefaultQuery implements QueryInterface{

	public String getControlHtml() {
		return "<input type=text class=class_select_input>";
	}

}
