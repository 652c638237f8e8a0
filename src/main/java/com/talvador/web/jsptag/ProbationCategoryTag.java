/*
 * Renders a probation category drop-down for a JSP page from the categories whose useStatus is 0,
 * ordered by categoryCode. The tag attributes name, id, style and onchange reach the fields
 * through the setters, and doStartTag copies them into the select element. Each category also gets
 * two hidden inputs keyed by its id, such as option5 and date5, matching the value of its option:
 * one holds the period length with its unit label, the other the date that period reaches from
 * today.
 */
package com.talvador.web.jsptag;

import com.talvador.dao.hibernate.ProbationCategoryDAO;
import com.talvador.domain.ProbationCategory;
import com.drasario.common.util.FormatUtil;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;

import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.time.DateUtils;

/**
 * 试用期类型
*/
public class ProbationCategoryTag extends TagSupport {

	private String name;
	private String id;
	private String style;
	private String onchange;
	

	public int doStartTag() {
		// Hidden inputs are collected here and written after the closing select tag, because input
		// elements cannot sit inside a select.
		String hiddenStr = "";
		StringBuffer strbuffer = new StringBuffer();
		strbuffer.append("<select name=\"").append(name).append("\" id=\"")
			.append(id).append("\"  style=\"").append(style).append("\" onchange=\"").append(onchange).append("\">");
		
		ProbationCategoryDAO dao = new ProbationCategoryDAO();
		// The blank first option is preselected, so a form submitted with no category chosen sends
		// 0.
		strbuffer.append("<option selected value='0'></option>");
		String hql = "from com.talvador.domain.ProbationCategory where useStatus=0 order by categoryCode";
		for(Iterator iter=dao.queryByHQL(hql).iterator();iter.hasNext();){
			ProbationCategory element = (ProbationCategory)iter.next();
			strbuffer.append("<option value=").append(element.getCategoryId()).append(">")
				.append(element.getCategoryName()).append("</option>");
			String unit = "天";
			// The date is worked out from the server clock each time the tag renders, not stored
			// with the category.
			String planDate = "";
			// Only unit code 3 counts in months; every other code falls through to days. For
			// example, number 6 with code 3 gives the value 6月 and a date six months from now,
			// while number 30 with code 1 gives 30天 and a date 30 days out.
			if(element.getCaculateUnit().shortValue()==3){
				unit = "月";
				planDate = FormatUtil.formatDate("yyyy-MM-dd", DateUtils.addMonths(new Date(), element.getNumber()));
			}else{
				planDate = FormatUtil.formatDate("yyyy-MM-dd", DateUtils.addDays(new Date(), element.getNumber()));
			}
			hiddenStr += "<input type='hidden' id='option"+element.getCategoryId()+"' name='option"+element.getCategoryId()+"' value='"+element.getNumber()+unit+"'>";
			hiddenStr += "<input type='hidden' id='date"+element.getCategoryId()+"' name='date"+element.getCategoryId()+"' value='"+planDate+"'>";
		}
		
		strbuffer.append("</select>");
		strbuffer.append(hiddenStr);
		try {
			// A write failure is only printed, and the method still returns normally.
			pageContext.getOut().print(strbuffer.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
		// EVAL_BODY_INCLUDE lets any tag body render after the generated markup.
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
