/*
 * JUnit 4 checks of TaxUtil's tax amounts and rates, with inputs placed on and just past bracket
 * edges.
 */
package com.drasario.common.util;

import org.junit.Assert;
import org.junit.Before;

public class TaxUtilTest {

	@Before
	public void setUp() throws Exception {
	}

	@org.junit.Test
	public void testCaclateTax() {
		// 5169.7 leaves 3169.7 in the 15% bracket: 475.455 − 125 = 350.455, rounded to 350.46.
		Assert.assertEquals(TaxUtil.cacltax(5169.7), 350.46d, 0.001);
	}

	@org.junit.Test
	public void testBrackets() {
		Assert.assertEquals(0, TaxUtil.cacltax(2000), 0);
		Assert.assertEquals(0, TaxUtil.caclrate(2000));
		Assert.assertEquals(25, TaxUtil.cacltax(2500), 0);
		Assert.assertEquals(5, TaxUtil.caclrate(2500));
		Assert.assertEquals(35, TaxUtil.cacltax(2600), 0);
		// 7000 leaves exactly 5000, still at 15%, so 750 − 125 = 625. One more unit moves to 20%
		// and gives 625.2.
		Assert.assertEquals(625, TaxUtil.cacltax(7000), 0);
		Assert.assertEquals(15, TaxUtil.caclrate(7000));
		Assert.assertEquals(625.2, TaxUtil.cacltax(7001), 0);
		Assert.assertEquals(20, TaxUtil.caclrate(7001));
		Assert.assertEquals(29625, TaxUtil.cacltax(102000), 0);
		Assert.assertEquals(30075, TaxUtil.cacltax(103000), 0);
		Assert.assertEquals(45, TaxUtil.caclrate(103000));
	}

}
