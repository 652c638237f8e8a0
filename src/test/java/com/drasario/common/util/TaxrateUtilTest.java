/*
 * Checks TaxrateUtil's tax amount (cacltax) and applied rate (caclrate) against tax-rate table
 * 9701 that SalaryRows.create inserts and SalaryRows.remove deletes again.
 */
package com.drasario.common.util;

import static org.junit.Assert.assertEquals;

import com.talvador.dao.hibernate.HibernateSessionFactory;
import com.talvador.web.SalaryRows;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TaxrateUtilTest {

	@Before
	public void setUp() {
		SalaryRows.create();
	}

	@After
	public void tearDown() {
		HibernateSessionFactory.closeSession();
		SalaryRows.remove();
	}

	/** Tax rate 9701: base 2000; (0,500] 5%, (500,2000] 10% less 25, (2000,5000] 15% less 125. */
	@Test
	public void bracketsOfTheTaxRateTable() {
		TaxrateUtil util = TaxrateUtil.getInstance();
		assertEquals(0, util.cacltax(2000, 9701), 0);
		assertEquals(0, util.caclrate(1500, 9701), 0);
		// Income 2010 leaves 10 above the base, taxed at 5%, which gives 0.5.
		assertEquals(0.5, util.cacltax(2010, 9701), 0);
		assertEquals(25, util.cacltax(2500, 9701), 0);
		assertEquals(5, util.caclrate(2500, 9701), 0);
		// 2500.1 leaves 500.1 above the base, in the 10% bracket: 50.01 less 25 gives 25.01.
		assertEquals(25.01, util.cacltax(2500.1, 9701), 0);
		assertEquals(10, util.caclrate(2500.1, 9701), 0);
		assertEquals(175, util.cacltax(4000, 9701), 0);
		// 7000 leaves 5000, the top of the last bracket: 750 less 125 gives 625.
		assertEquals(625, util.cacltax(7000, 9701), 0);
		assertEquals(15, util.caclrate(7000, 9701), 0);
		// One cent past the last bracket, both methods give -1.
		assertEquals(-1, util.cacltax(7000.01, 9701), 0);
		assertEquals(-1, util.caclrate(7000.01, 9701), 0);
	}
}
