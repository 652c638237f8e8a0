/*
 * Tests the HTML value input that the custom query page builds for each attribute. One test reads
 * page 1 through ParseJSON.getPageJSON and compares the inputHTML of three of its attributes. The
 * other calls InputHelper for attribute 3901 with the DataDicInput adapter, before and after
 * inserting one input row.
 */
package com.drasario.common.custquery.helper;

import static org.junit.Assert.assertEquals;

import com.drasario.common.custquery.input.DataDicInput;
import com.talvador.dao.hibernate.HibernateSessionFactory;
import com.talvador.web.SqlRows;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

/** The value inputs of the custom query page, as ParseJSON.getPageJSON gives them. */
public class InputHelperTest {

	@After
	public void tearDown() {
		// Deletes the row the dictionary test inserts, so a rerun again starts with no input row
		// for 3901, and closes the session afterwards.
		SqlRows.sql("delete from hr_tbl_queryattributeinput where inputId=3901");
		HibernateSessionFactory.closeSession();
	}

	@Test
	public void pageAttributesCarryTheInputOfTheirAdapter() {
		JSONObject page = new JSONObject(new ParseJSON().getPageJSON(1));
		HibernateSessionFactory.closeSession();
		JSONArray attributes = page.getJSONArray("groups").getJSONObject(0).getJSONArray("attributes");
		assertEquals("<input type=text class=class_select_input id=attributeValue><input type=hidden id=attributeText>",
				attributes.getJSONObject(0).getString("inputHTML"));
		assertEquals("<input type=text class=class_select_input id=attributeValue readonly onclick=DoCal(this)><input type=hidden id=attributeText>",
				attributes.getJSONObject(1).getString("inputHTML"));
		// The expected text holds a backslash before each quote around the option values; the
		// entry at index 2 is not checked.
		assertEquals("<select class=class_select_select id=attributeValue><option value=\\\"2\\\">男</option><option value=\\\"1\\\">女</option></select>"
				+ "<input type=hidden id=attributeText>", attributes.getJSONObject(3).getString("inputHTML"));
	}

	@Test
	public void dictionaryInputCallsThePickerOfItsFirstRow() throws Exception {
		String adapter = DataDicInput.class.getName();
		// With no input row the adapter gives an empty string; after the insert the picker name
		// selectDataDic comes from inputText and its argument 8 from inputValue.
		assertEquals("", InputHelper.getInstance().getInputHTML(3901, adapter));
		SqlRows.sql("insert into hr_tbl_queryattributeinput (inputId, attributeId, inputCode, inputText, inputValue) values (3901,3901,'01','selectDataDic','8')");
		assertEquals("<input type=text class=class_select_input id=attributeText readonly onclick=selectDataDic(8,this.parentNode)><input type=hidden id=attributeValue>",
				InputHelper.getInstance().getInputHTML(3901, adapter));
	}
}
