/*
 * Tests BeanUtil.isDateDiff with unset, differing and database-loaded dates. setUp inserts
 * employee 1241 with native SQL and commits, and tearDown deletes that row and closes the factory
 * session. As a result, the row exists only while each test runs.
 */
package com.drasario.common.util;

import com.talvador.domain.EmployeeFile;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.domain.Employee;

import java.sql.Date;

import com.talvador.dao.hibernate.HibernateSessionFactory;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class BeanUtilTest {

	/**
	 * @throws java.lang.Exception
	 */
	@Before
	public void setUp() throws Exception {
		// The employee the last assertion reads.
		Session session = HibernateSessionFactory.getSession();
		Transaction tx = session.beginTransaction();
		session.createSQLQuery("insert into oa_tbl_employee (empId, empCode, empName, birthday) values (1241, '1241', 'BeanUtilTest', '1972-08-01')").executeUpdate();
		tx.commit();
	}

	@After
	public void tearDown() {
		Session session = HibernateSessionFactory.getSession();
		Transaction tx = session.beginTransaction();
		session.createSQLQuery("delete from oa_tbl_employee where empId=1241").executeUpdate();
		tx.commit();
		HibernateSessionFactory.closeSession();
	}

	/**
	 * Test method for {@link com.drasario.common.util.BeanUtil#isDateDiff(java.util.Date, java.util.Date)}.
	 */
	@Test
	public void testIsDateDiff() {
	    EmployeeFile empfile1=new EmployeeFile();
	    EmployeeFile empfile2=new EmployeeFile();
	    empfile1.setGraduateDate(Date.valueOf("2009-01-02"));
        empfile2.setGraduateDate(Date.valueOf("2009-01-03"));
        // Neither object had its file-save date set, and false is what isDateDiff gives for two
        // nulls or two equal dates.
        Assert.assertEquals(BeanUtil.isDateDiff(empfile1.getFileSaveDate(), empfile2.getFileSaveDate()),false);
        // Graduate dates one day apart compare unequal, so the expected result is true.
        Assert.assertEquals(BeanUtil.isDateDiff(empfile1.getGraduateDate(), empfile2.getGraduateDate()),true);
        EmployeeDAO empdao=new EmployeeDAO();
        Employee emp1=empdao.findById(1241);
        Employee emp2=new Employee();
        emp2.setBirthday(Date.valueOf("1972-08-01"));
        // Both sides hold 1972-08-01, the loaded one coming from the setUp row, so compareTo gives
        // 0 and the expected result is false.
        Assert.assertEquals(BeanUtil.isDateDiff(emp1.getBirthday(), emp2.getBirthday()),false);
	}

}
