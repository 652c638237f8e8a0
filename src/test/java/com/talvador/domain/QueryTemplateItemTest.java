/*
 * Tests how one query template item renders a single HQL condition from a logic joiner, bracket
 * counts, an attribute path, a condition keyword and a value. toHQL builds a fresh item for each
 * assertion and returns its text. sql runs native statements in one committed transaction, so the
 * tree conditions find department and contract-category rows to walk. tearDown removes those fixed
 * ids after every test.
 */
package com.talvador.domain;

import static org.junit.Assert.assertEquals;

import com.drasario.common.util.FormatUtil;
import com.talvador.dao.hibernate.HibernateSessionFactory;

import java.util.Date;

import org.apache.commons.lang.time.DateUtils;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.junit.After;
import org.junit.Test;

public class QueryTemplateItemTest {

	private static final String DATE = "empfile.oaTblEmployee.inductionDate";
	private static final String DEPT = "empfile.oaTblEmployee.oaTblDepartment.deptId";

	/**
	 * The assertions show logic type 1 rendering as "and" and 0 as "or", and each bracket count as
	 * that many parentheses: a left count of 2 gives "((".
	 */
	private static String toHQL(int logicType, int leftBracket, String script, String condition, String value, int rightBracket) {
		QueryAttribute attribute = new QueryAttribute();
		attribute.setAttributeScript(script);
		QueryTypeCondition typeCondition = new QueryTypeCondition();
		typeCondition.setConditionValue(condition);
		QueryTemplateItem item = new QueryTemplateItem();
		item.setLogicType((short) logicType);
		item.setLeftBracket((short) leftBracket);
		item.setRightBracket((short) rightBracket);
		item.setAttribute(attribute);
		item.setCondition(typeCondition);
		item.setAttributeValue(value);
		return item.toHQL();
	}

	/**
	 * The deletes and inserts commit before the session closes, so a later toHQL that reads these
	 * rows sees them. If any statement throws, the commit and close are skipped.
	 */
	private static void sql(String... stmts) {
		Session s = HibernateSessionFactory.getSession();
		Transaction tx = s.beginTransaction();
		for (String q : stmts) {
			s.createSQLQuery(q).executeUpdate();
		}
		tx.commit();
		HibernateSessionFactory.closeSession();
	}

	@After
	public void tearDown() {
		// Closes any session that toHQL left open before sql opens its own for the deletes.
		HibernateSessionFactory.closeSession();
		sql("DELETE FROM oa_tbl_department WHERE deptId IN (931, 932, 933, 934)", "DELETE FROM hr_tbl_contractcategory WHERE id IN (931, 932)");
	}

	@Test
	public void equalsAndLikeWithLogicAndBrackets() {
		// The single quote in the value comes out doubled inside the quoted literal, as HQL string
		// syntax requires.
		assertEquals("and  empfile.oaTblEmployee.empName ='O''Neil' ",
				toHQL(1, 0, "empfile.oaTblEmployee.empName", "=", "O'Neil", 0));
		assertEquals("or ( empfile.oaTblEmployee.sex <>'1' )", toHQL(0, 1, "empfile.oaTblEmployee.sex", "<>", "1", 1));
		assertEquals("and  ((empfile.oaTblEmployee.empName like '%甲%'  ))",
				toHQL(1, 2, "empfile.oaTblEmployee.empName", "like", "甲", 2));
	}

	@Test
	public void dateRangesAndServiceLength() {
		assertEquals("and ( " + DATE + " >='2020-01-01' ", toHQL(1, 1, DATE, ">=", "2020-01-01", 0));
		assertEquals("and  " + DATE + " <='2021-12-31' )", toHQL(1, 0, DATE, "<=", "2021-12-31", 1));
		// at least 3 years / at most 6 months in the company: compared with today minus that time
		String yearsAgo = FormatUtil.formatDate("yyyy-MM-dd", DateUtils.addYears(new Date(), -3));
		// workyearofcorp<= with 3 becomes "induction date <= today minus 3 years", so only people
		// hired at least three years ago match. The expected bound is computed at run time, so the
		// test holds on any day.
		assertEquals("and  " + DATE + " <='" + yearsAgo + "' ", toHQL(1, 0, DATE, "workyearofcorp<=", "3", 0));
		String monthsAgo = FormatUtil.formatDate("yyyy-MM-dd", DateUtils.addMonths(new Date(), -6));
		assertEquals("and  " + DATE + " >='" + monthsAgo + "' ", toHQL(1, 0, DATE, "workmonthofcorp>=", "6", 0));
	}

	@Test
	public void departmentContainsItsSubDepartments() {
		// 931 > 932 > 933; 934 is a sibling of 931
		sql("INSERT INTO oa_tbl_department (deptId, deptCode, deptName, parentId, useStatus, companyId) VALUES"
				+ " (931, '931', 'A', 1, 0, 1), (932, '932', 'B', 931, 0, 1), (933, '933', 'C', 932, 0, 1), (934, '934', 'D', 1, 0, 1)");
		// containssub on 931 expands to an or-list of 931 and its descendants 932 and 933, leaving
		// out the sibling 934. A leaf such as 933 lists only itself.
		assertEquals("and  (" + DEPT + "=931  or " + DEPT + "=932 or " + DEPT + "=933) ", toHQL(1, 0, DEPT, "containssub", "931", 0));
		assertEquals("and  (" + DEPT + "=933 ) ", toHQL(1, 0, DEPT, "containssub", "933", 0));
		// Plain "=" quotes the value and does not expand the tree.
		assertEquals("and  " + DEPT + " ='931' ", toHQL(1, 0, DEPT, "=", "931", 0));
	}

	@Test
	public void contractCategoryContainsItsSubCategories() {
		sql("INSERT INTO hr_tbl_contractcategory (id, code, name, parentId, useStatus) VALUES (931, '931', 'A', 0, 0), (932, '932', 'B', 931, 0)");
		// Contract categories expand the same way, but the list opens with an always-false 1=2
		// term.
		assertEquals("and  (1=2 or contract.categoryId=931  or contract.categoryId=932) ",
				toHQL(1, 0, "contract.categoryId", "contractcategory", "931", 0));
	}
}
