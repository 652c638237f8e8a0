/*
 * Renders a select of paid-leave categories with useStatus 0, ordered by category code, followed
 * by one hidden input per category holding its unit text. Each input's id and name are "option"
 * plus the category id, so page script can read the unit once an option is chosen.
 */
package com.talvador.web.jsptag;

import com.talvador.dao.hibernate.PaidLeaveCategoryDAO;
import com.talvador.domain.PaidLeaveCategory;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.tagext.TagSupport;

public class PaidLeaveCategoryTag extends TagSupport {
	private String name;
	private String id;
	private String style;
	private String onchange;
	
	public int doStartTag(){
		StringBuffer strbuffer=new StringBuffer();
		String hiddenStr = "";
		strbuffer.append("<select name=\"").append(name).append("\" id=\"").append(id)
		         .append("\" style=\"").append(style).append("\" onchange=\"").append(onchange).append("\">");
		PaidLeaveCategoryDAO categorydao=new PaidLeaveCategoryDAO();
		String hql="from com.talvador.domain.PaidLeaveCategory as category where category.useStatus=0 order by categoryCode";
		List list=categorydao.queryByHQL(hql);
		 strbuffer.append("<option selected value='0'></option>");
		  for (Iterator iter = list.iterator(); iter.hasNext();) {
		        PaidLeaveCategory element = (PaidLeaveCategory) iter.next();
		      
		      // The unit is chosen inline rather than through a lookup: a caculateUnit of 2 gives
		      // 小时 and any other value gives 天, so a category with unit 3 would show 天.
		      String caculateUnit = "天";
		      if(element.getCaculateUnit()==2)
		        caculateUnit = "小时";
		        hiddenStr += "<input type='hidden' id='option"+element.getCategoryId() +"' name='option"+ element.getCategoryId()+"' value='"+caculateUnit+"'>";
		        strbuffer.append("<option value=").append(element.getCategoryId()).append(">").append(element.getCategoryName()).append("</option>");
		    }
    // The hidden inputs follow the closing select; they are built in the same loop as the options,
    // so each one matches exactly one option.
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
