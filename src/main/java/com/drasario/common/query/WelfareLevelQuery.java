/*
 * Builds a select named obj_text_value from welfare levels that a new WelfareLevelDAO loads on
 * each call. Each row becomes an option, with the level code as its value and the level name as
 * its text.
 */
package com.drasario.common.query;

import com.talvador.dao.hibernate.WelfareLevelDAO;
import com.talvador.domain.WelfareLevel;

import java.util.Iterator;
import java.util.List;

/**
 * 福利等级查询类,用来查询所有的福利等级.
 *
 */

public class WelfareLevelQuery implements QueryInterface {

	public String getControlHtml(){
		StringBuffer strbuffer = new StringBuffer();
		strbuffer.append("<select name=\"obj_text_value\" style=\"width: 100\">");
		WelfareLevelDAO leveldao = new WelfareLevelDAO();
		// The query keeps rows with useStatus 0 and sorts them by levelCode; with no matching rows
		// the select is empty.
		String hql = "from com.talvador.domain.WelfareLevel as level where level.useStatus=0 order by levelCode";
		List list = leveldao.queryByHQL(hql);
		Iterator iter = list.iterator();

		while(iter.hasNext()){
			WelfareLevel element = (WelfareLevel)iter.next();
			strbuffer.append("<option value=")
				.append(element.getLevelCode()).append(">")
				.append(element.getLevelName())
				.append("</option>");
		}
		strbuffer.append("</select>");
		return strbuffer.toString();
	}
}
