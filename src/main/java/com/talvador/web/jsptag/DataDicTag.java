/*
 * Renders a select of the enabled items in one data-dictionary group, chosen by the groupid
 * attribute; a blank option valued 0 comes first and is preselected, and each item's id becomes
 * its option value.
 */
package com.talvador.web.jsptag;

import com.talvador.dao.hibernate.DataDicGroupDAO;
import com.talvador.domain.DataDicGroup;
import com.talvador.domain.DataDicItem;

import java.io.IOException;
import java.util.Iterator;

import javax.servlet.jsp.tagext.TagSupport;

public class DataDicTag extends TagSupport {
	private String name;
	private String id;
	private String style;
	private String onchange;
	private String groupid;
	
	public int doStartTag(){
		StringBuffer strbuffer=new StringBuffer();
		strbuffer.append("<select name=\"").append(name).append("\" id=\"").append(id)
		         .append("\"  style=\"").append(style).append("\"");
		// Unlike the other select tags here, onchange is left out entirely when unset instead of
		// printing "null".
		if(onchange!=null)
			strbuffer.append(" onchange=\"").append(onchange).append("\"");
		strbuffer.append(">");
		DataDicGroupDAO dao=new DataDicGroupDAO();
		// groupid must be a numeric string, or Integer.valueOf throws NumberFormatException; if
		// findById returns null, the getter call on the next use throws.
		DataDicGroup group=dao.findById(Integer.valueOf(groupid));
		 strbuffer.append("<option selected value='0'></option>");
		  // Options follow the iteration order of the group's item collection, because no sort is
		  // applied here.
		  for (Iterator iter = group.getHrTblDatadicitemses().iterator(); iter.hasNext();) {
		        DataDicItem element = (DataDicItem) iter.next();	
		      // 只列出启用的项目
		      if(element.getUseStatus()==0)
		        strbuffer.append("<option value=").append(element.getItemId()).append(">").append(element.getItemName()).append("</option>");
		    }
    strbuffer.append("</select>");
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
		public void setGroupid(String groupid){
			this.groupid=groupid;
			}
}
