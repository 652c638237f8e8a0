/*
 * Renders an attributeValue select box with one option per QueryAttributeInput row of the
 * attribute, in inputCode order, followed by a hidden attributeText field.
 */
package com.drasario.common.custquery.input;

import com.talvador.dao.hibernate.QueryAttributeInputDAO;
import com.talvador.domain.QueryAttributeInput;

import java.util.List;

public class SelectInput implements IInput {
	@Override
	public String getInputHtml(Integer attributeId) {
		String hql = "from com.talvador.domain.QueryAttributeInput where attributeId="+attributeId+" order by inputCode";
		QueryAttributeInputDAO inputdao = new QueryAttributeInputDAO();
		List<QueryAttributeInput> list = inputdao.queryByHQL(hql);
		String html="<select class=class_select_select id=attributeValue>";
		// Option values come from inputValue and labels from inputText; with no rows the select
		// has no options.
		for(QueryAttributeInput input:list){
			html+="<option value=\\\""+input.getInputValue()+"\\\">"+input.getInputText()+"</option>";
		}
		html+="</select>";
		html+="<input type=hidden id=attributeText>";
		return html;
	}
}
