/*
 * Checks the script entry QueryField.toString writes for a salary-level field whose options come
 * from the SalaryLevelQuery adapter, using three levels inserted before the test and deleted after
 * it.
 */
package com.drasario.common.query;

import static org.junit.Assert.assertEquals;

import com.talvador.dao.hibernate.HibernateSessionFactory;
import com.talvador.domain.QueryField;
import com.talvador.domain.QueryTable;
import com.talvador.web.SqlRows;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Query conditions as QueryField writes them into the query page's script. */
public class QueryClassLoaderTest {

	@Before
	public void setUp() {
		// S0 has useStatus 1 and does not appear among the expected options, while S1 and S2
		// follow the existing 01 entry in code order, even though S2 is inserted first.
		SqlRows.sql("insert into hr_tbl_salarylevel (levelId, levelCode, levelName, useStatus) values (3901,'S2','二级',0),(3902,'S1','一级',0),(3903,'S0','停用',1)");
	}

	@After
	public void tearDown() {
		SqlRows.sql("delete from hr_tbl_salarylevel where levelId between 3901 and 3903");
		HibernateSessionFactory.closeSession();
	}

	@Test
	public void fieldScriptCarriesTheControlOfItsAdapter() {
		QueryTable table = new QueryTable();
		table.setTableName("empfile");
		QueryField field = new QueryField();
		field.setHrTblQueryTable(table);
		field.setFieldName("salaryLevelId");
		field.setFieldDesc("薪资等级");
		field.setFieldType((short) 1);
		field.setFieldValueAdapter("com.drasario.common.query.SalaryLevelQuery");
		// The entry gives the description, the table.field path and type 1, then the select HTML
		// as a quoted string.
		assertEquals("new Array('薪资等级','empfile.salaryLevelId',1,'<select name=\"obj_text_value\" style=\"width: 100\">"
				+ "<option value=01>默认薪资等级</option><option value=S1>一级</option><option value=S2>二级</option></select>');", field.toString());
	}
}
