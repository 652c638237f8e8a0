/*
 * Renders a select of bank records whose useStatus is 0, ordered by bank code, with a blank
 * preselected option valued 0 first; each option's value is the bank id and its text is the bank
 * name.
 */
package com.talvador.web.jsptag;

import com.talvador.dao.hibernate.BankInfoDAO;
import com.talvador.domain.BankInfo;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.tagext.TagSupport;

public class BankInfoTag extends TagSupport {
	private String name;
	private String id;
	private String style;
	private String onchange;
	
	public int doStartTag(){
		StringBuffer strbuffer=new StringBuffer();
		String hiddenStr = "";
		// Attribute values are written unescaped, and one left unset prints as the text "null",
		// since StringBuffer appends null that way.
		strbuffer.append("<select name=\"").append(name).append("\" id=\"").append(id)
		         .append("\" style=\"").append(style).append("\" onchange=\"").append(onchange).append("\">");
		BankInfoDAO bankdao=new BankInfoDAO();
		String hql="from com.talvador.domain.BankInfo as bank where bank.useStatus=0 order by bank.bankCode";
		List list=bankdao.queryByHQL(hql);
		 strbuffer.append("<option selected value='0'></option>");
		  for (Iterator iter = list.iterator(); iter.hasNext();) {
		        BankInfo element = (BankInfo) iter.next();	
		        strbuffer.append("<option value=").append(element.getBankId()).append(">").append(element.getBankName()).append("</option>");
		    }
    strbuffer.append("</select>");
		 strbuffer.append(hiddenStr);
		// A write failure is only printed; the tag still returns EVAL_BODY_INCLUDE, so the body is
		// still evaluated.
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
