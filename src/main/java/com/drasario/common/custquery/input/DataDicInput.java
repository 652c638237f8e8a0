/*
 * Renders a read-only text box and a hidden value field from the first QueryAttributeInput row of
 * the given attribute, with rows loaded in inputCode order.
 */
package com.drasario.common.custquery.input;

import com.talvador.dao.hibernate.QueryAttributeInputDAO;
import com.talvador.domain.QueryAttributeInput;

import java.util.List;

public class DataDicInput implements IInput {

	@Override
	public String getInputHtml(Integer attributeId) {
		String hql = "from com.talvador.domain.QueryAttributeInput where attributeId="+attributeId+" order by inputCode";
		QueryAttributeInputDAO inputdao = new QueryAttributeInputDAO();
		List<QueryAttributeInput> list = inputdao.queryByHQL(hql);
		// With no rows the result is an empty string; otherwise a first row with text pick and
		// value 5 gives onclick=pick(5,this.parentNode).
		if(list.size()>0){
			QueryAttributeInput input = list.get(0);
			StringBuilder html =new StringBuilder("");
			html.append("<input type=text class=class_select_input id=attributeText readonly onclick=");
			html.append(input.getInputText()+"("+input.getInputValue()+",this.parentNode)");
			html.append(">");
			html.append("<input type=hidden id=attributeValue>");
			return html.toString();
		}
		return "";
	}

}
