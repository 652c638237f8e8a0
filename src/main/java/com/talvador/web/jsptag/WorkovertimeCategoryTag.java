/*
 * Renders a work overtime category drop-down for a JSP page. The list holds the categories whose
 * useStatus is 0, sorted by categoryCode, and the select uses the name, id, style and onchange tag
 * attributes. Each option's value is a category id. For each one, a hidden input named option plus
 * that id carries the unit label from DataDicUtil.parseCaculateUnit. These inputs are gathered
 * separately and written just after the closing select tag.
 */
package com.talvador.web.jsptag;

import com.talvador.dao.hibernate.WorkOvertimeCategoryDAO;
import com.talvador.domain.WorkOvertimeCategory;
import com.drasario.common.util.DataDicUtil;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * 加班类型
*/
public class WorkovertimeCategoryTag extends TagSupport {

	private String name;
	private String id;
	private String style;
	private String onchange;
	

	public int doStartTag() {
		StringBuffer strbuffer = new StringBuffer();
		String hiddenStr = "";
		WorkOvertimeCategoryDAO cateogrydao;
		strbuffer.append("<select name=\"").append(name).append("\" id=\"")
			.append(id).append("\" style=\"").append(style).append("\" onchange=\"").append(onchange).append("\">");
		cateogrydao= new WorkOvertimeCategoryDAO();
		String hql = "from com.talvador.domain.WorkOvertimeCategory as category where category.useStatus=0 order by categoryCode";
		List list=cateogrydao.queryByHQL(hql);
		// A blank option valued 0 is preselected ahead of the categories.
		strbuffer.append("<option selected value='0'></option>");
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			WorkOvertimeCategory element = (WorkOvertimeCategory) iter.next();
			strbuffer.append("<option value=").append(element.getCategoryId()).append(">")
				.append(element.getCategoryName()).append("</option>");
			
			String unit = DataDicUtil.parseCaculateUnit(element.getCaculateUnit().shortValue());
			// The id suffix ties each hidden input to its option; an option valued 12 pairs with
			// option12.
			hiddenStr += "<input type='hidden' id='option"+element.getCategoryId()+"' name='option"+element.getCategoryId()+"' value='"+unit+"'>";
		}
		strbuffer.append("</select>");
		strbuffer.append(hiddenStr);
		try {
			// If writing fails, the exception is printed and the tag still returns
			// EVAL_BODY_INCLUDE.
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
