/*
 * Renders a select of leave categories with useStatus 0, ordered by category code, followed by one
 * hidden input per category holding its attendance-unit text. Page script can then read the unit
 * of the chosen option from the element whose id is "option" plus that option's value.
 */
package com.talvador.web.jsptag;

import com.talvador.dao.hibernate.LeaveCategoryDAO;
import com.talvador.domain.LeaveCategory;
import com.drasario.common.util.DataDicUtil;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.tagext.TagSupport;

public class LeaveCategoryTag extends TagSupport {
	private String name;
	private String id;
	private String style;
	private String onchange;
	
	public int doStartTag(){
		StringBuffer strbuffer=new StringBuffer();
		String hiddenStr = "";
		strbuffer.append("<select name=\"").append(name).append("\" id=\"").append(id)
		         .append("\" style=\"").append(style).append("\" onchange=\"").append(onchange).append("\">");
		String hql="from com.talvador.domain.LeaveCategory as category where category.useStatus=0 order by categoryCode";
		LeaveCategoryDAO categorydao=new LeaveCategoryDAO();
		List list=categorydao.queryByHQL(hql);
		 strbuffer.append("<option selected value='0'></option>");
		  for (Iterator iter = list.iterator(); iter.hasNext();) {
		        LeaveCategory element = (LeaveCategory) iter.next();	
		        strbuffer.append("<option value=").append(element.getCategoryId()).append(">").append(element.getCategoryName()).append("</option>");
		        
			      //考勤单位
			      String caculateUnit = DataDicUtil.parseCaculateUnit(element.getCaculateUnit().shortValue());			        
			        // For category id 7 this yields a hidden input with id and name "option7". The
			        // inputs are gathered in a separate string and appended only after the closing
			        // select tag.
			        hiddenStr += "<input type='hidden' id='option"+element.getCategoryId() +"' name='option"+ element.getCategoryId()+"' value='"+caculateUnit+"'>";
			      }
		    strbuffer.append("</select>");
		    strbuffer.append(hiddenStr);
		try{
		pageContext.getOut().print(strbuffer.toString());
		}catch (IOException e) {
		e.printStackTrace();
		}
		return EVAL_BODY_INCLUDE;
		}
		
		public void setId(String id){
		this.id=id;
		}
		public void setName(String name){
		this.name=name;
		}
		public void setStyle(String style){
		this.style=style;
		}
		public void setOnchange(String onchange){
		this.onchange=onchange;
		}
}
