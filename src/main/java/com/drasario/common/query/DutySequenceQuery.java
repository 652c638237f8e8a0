/*
 * Builds a select named obj_text_value listing every row that DutySequenceDAO.findAll returns.
 * Each option takes the sequence id as its value and the sequence name as its text.
 */
package com.drasario.common.query;

import com.talvador.dao.hibernate.DutySequenceDAO;
import com.talvador.domain.DutySequence;

import java.util.Iterator;
import java.util.List;

/**
 * 职系查询类,用来查询所有的职系.
 *
 */
public class DutySequenceQuery implements QueryInterface {
	
	public String getControlHtml(){
		StringBuffer strbuffer = new StringBuffer();
		strbuffer.append("<select name=\"obj_text_value\" style=\"width: 100\">");
		DutySequenceDAO roledao = new DutySequenceDAO();
		// No filter or ordering is applied here, unlike the level queries, so the options follow
		// the order in which findAll returns them.
		List list = roledao.findAll();
		Iterator iter = list.iterator();

		while(iter.hasNext()){
			DutySequence element = (DutySequence)iter.next();
			strbuffer.append("<option value=")
				.append(element.getSequenceId()).append(">")
				.append(element.getSequenceName())
				.append("</option>");
		}
		strbuffer.append("</select>");
		return strbuffer.toString();
	}

}
