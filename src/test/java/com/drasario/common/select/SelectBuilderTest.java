/*
 * Checks the JavaScript that SelectBuilder.buildSelect writes for employees 1, 3901 and 3902:
 * company name, current department, departments up the tree, employees and titles. setUp adds two
 * titles, a department under department 1 and two employees; tearDown deletes the employees first,
 * then the department, then the titles.
 */
package com.drasario.common.select;

import static org.junit.Assert.assertEquals;

import com.talvador.dao.hibernate.HibernateSessionFactory;
import com.talvador.web.SqlRows;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The employee selector script SelectBuilder gives a page. */
public class SelectBuilderTest {
	@Before
	public void setUp() {
		// the selector names company 9 of data.sql (the group's own company)
		SqlRows.sql("insert into oa_tbl_title (titleId, titleCode, titleName, useStatus) values (3902,'T2','专员',0),(3901,'T1','经理',0)");
		SqlRows.sql("insert into oa_tbl_department (deptId, deptCode, deptName, parentId, useStatus, companyId) values (3901,'0102','薪资组',1,0,1)");
		SqlRows.sql("insert into oa_tbl_employee (empId, empCode, empName, useStatus, DeptId, dutyId, titleId) values (3901,'E2','张三',0,3901,1,3902),(3902,'E1','李''四',0,1,1,3901)");
	}

	@After
	public void tearDown() {
		SqlRows.sql("delete from oa_tbl_employee where empId between 3901 and 3902");
		SqlRows.sql("delete from oa_tbl_department where deptId=3901");
		SqlRows.sql("delete from oa_tbl_title where titleId between 3901 and 3902");
	}

	@Test
	public void othersWithTheirDepartmentsUpToTheTopAndTitlesByCode() {
		String select;
		try {
			// The session is closed in finally, so a failing build still closes it.
			select = new SelectBuilder().buildSelect(1, 1, "from com.drasario.domain.Employee as emp where emp.empId in (1,3901,3902)");
		} finally {
			HibernateSessionFactory.closeSession();
		}
		// The company name is read from the database rather than written out, so the test holds
		// for whatever name company 9 has.
		String name = (String) SqlRows.list("select companyName from oa_tbl_company where companyId=9").get(0);
		// Employee 1 is missing from the output; 3902 (E1) precedes 3901 (E2), the titles come in
		// code order T1, T2 though inserted in reverse, and the quote in 李'四 is escaped as \'.
		assertEquals("var comName = '" + name + "';var thisDepId = '1';"
				+ "insertObject(myDepartment,new Department('1','人力资源部','0'));"
				+ "insertObject(myDepartment,new Department('3901','薪资组','1'));"
				+ "insertObject(myEmployee,new Employee('3902','李\\'四','1','3901'));"
				+ "insertObject(myEmployee,new Employee('3901','张三','3901','3902'));"
				+ "insertObject(myTitle,new Title('3901','经理'));"
				+ "insertObject(myTitle,new Title('3902','专员'));", select);
	}
}
