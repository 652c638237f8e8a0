/*
 * Renders a travel category drop-down for a JSP page from the categories whose useStatus is 0,
 * ordered by categoryCode. The select takes its name, id, style and onchange from the tag
 * attributes. Each category adds an option valued by its id, plus a hidden input named option
 * followed by that id. The input's value is the label DataDicUtil.parseCaculateUnit returns for
 * the category's unit code. All hidden inputs are appended after the select closes.
 */
package com.talvador.web.jsptag;

import com.talvador.dao.hibernate.TravelCategoryDAO;
import com.talvador.domain.TravelCategory;
import com.drasario.common.util.DataDicUtil;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * 出差类型
*/
public class TravelCategoryTag extends TagSupport {

	private String name;
	private String id;
	private String style;
	private String onchange;
	

	public int doStartTag() {
		StringBuffer strbuffer = new StringBuffer();
		String hiddenStr = "";
		TravelCategoryDAO cateogrydao;
		strbuffer.append("<select name=\"").append(name).append("\" id=\"")
			.append(id).append("\" style=\"").append(style).append("\" onchange=\"").append(onchange).append("\">");
		cateogrydao= new TravelCategoryDAO ();
		String hql = "from com.talvador.domain.TravelCategory as category where category.useStatus=0 order by categoryCode";
		List list=cateogrydao.queryByHQL(hql);
		// The preselected blank option comes before the categories and submits 0 when nothing is
		// picked.
		strbuffer.append("<option selected value='0'></option>");
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			TravelCategory element = (TravelCategory) iter.next();
			strbuffer.append("<option value=").append(element.getCategoryId()).append(">")
				.append(element.getCategoryName()).append("</option>");
			String unit = DataDicUtil.parseCaculateUnit(element.getCaculateUnit().shortValue());
			// The input name pairs with the option value; category id 7 gets an input named and
			// identified as option7.
			hiddenStr += "<input type='hidden' id='option"+element.getCategoryId()+"' name='option"+element.getCategoryId()+"' value='"+unit+"'>";
		}
		strbuffer.append("</select>");
		strbuffer.append(hiddenStr);
		try {
			// Output errors are only printed; EVAL_BODY_INCLUDE then renders any body.
			pageContext.getOut().print(strbuffer.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return EVAL_BODY_INCLUDE;
	}


	public void setId(String id) {
		this.id = id;
	}




	public void setName(String name) {
		this.name = name;
	}




	public void setStyle(String style) {
		this.style = style;
	}




	public void setOnchange(String onchange) {
		this.onchange = onchange;
	}

	
	
}
