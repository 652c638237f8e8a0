/*
 * Builds a select named obj_text_value from salary levels loaded through a new SalaryLevelDAO on
 * each call. Every row gives one option, with the level code as its value and the level name as
 * its label.
 */
package com.drasario.common.query;

import com.talvador.dao.hibernate.SalaryLevelDAO;
import com.talvador.domain.SalaryLevel;

import java.util.Iterator;
import java.util.List;

/**
 * 薪资等级查询类,用来查询所有的薪资等级.
 *
 */

public class SalaryLevelQuery implements QueryInterface {

	public String getControlHtml(){
		StringBuffer strbuffer = new StringBuffer();
		strbuffer.append("<select name=\"obj_text_value\" style=\"width: 100\">");
		SalaryLevelDAO leveldao = new SalaryLevelDAO();
		// Only levels with useStatus 0 appear, sorted by levelCode; when none match, the select
		// has no options.
		String hql = "from com.talvador.domain.SalaryLevel as level where level.useStatus=0 order by levelCode";
		List list = leveldao.queryByHQL(hql);
		Iterator iter = list.iterator();

		while(iter.hasNext()){
			SalaryLevel element = (SalaryLevel)iter.next();
			strbuffer.append("<option value=")
				.append(element.getLevelCode()).append(">")
				.append(element.getLevelName())
				.append("</option>");
		}
		strbuffer.append("</select>");
		return strbuffer.toString();
	}
}
