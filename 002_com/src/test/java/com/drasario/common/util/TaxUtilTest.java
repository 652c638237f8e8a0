package com.drasario.common.util;

import org.junit.Assert;
import org.junit.Before;

public class TaxUtilTest {

	@Before
	public void setUp() throws Exception {
	}

	@org.junit.Test
	public void testCaclateTax() {
		Assert.assertEquals(TaxUtil.cacltax(5169.7), 350.46d, 0.001);
	}

}
