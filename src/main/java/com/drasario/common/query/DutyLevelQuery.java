/*
 * Builds a select named obj_text_value from duty levels loaded through a new DutyLevelDAO on every
 * call. Each row becomes one option, with the level code as its value and the level name as its
 * text.
 */
package com.drasario.common.query;

import com.talvador.dao.hibernate.DutyLevelDAO;
import com.talvador.domain.DutyLevel;

import java.util.Iterator;
import java.util.List;

/**
 * 职级查询类,用来查询所有的职级.
 *
 */
public class DutyLevelQuery implements QueryInterface {

	public String getControlHtml(){
		StringBuffer strbuffer = new StringBuffer();
		strbuffer.append("<select name=\"obj_text_value\" style=\"width: 100\">");
		DutyLevelDAO leveldao = new DutyLevelDAO();
		// Only rows with useStatus 0 are listed, ordered by levelCode; if no rows match, the
		// result is an empty select.
		String hql = "from com.talvador.domain.DutyLevel as level where useStatus=0 order by levelCode";
		List list = leveldao.queryByHQL(hql);
		Iterator iter = list.iterator();

		while(iter.hasNext()){
			DutyLevel element = (DutyLevel)iter.next();
			strbuffer.append("<option value=")
				.append(element.getLevelCode()).append(">")
				.append(element.getLevelName())
				.append("</option>");
		}
		strbuffer.append("</select>");
		return strbuffer.toString();
	}

}
