/*
 * JUnit 4 checks that parsePayType maps each code from 1 to 6 to its exact label.
 */
package com.drasario.common.util;

import org.junit.Assert;
import org.junit.Before;

public class StringUtilTest {

	@Before
	public void setUp() throws Exception {
	}

	@org.junit.Test
	public void testParseDeptTrack() {
	}

	@org.junit.Test
	public void testParsePayType() {
		// Each expected label must match parsePayType's text character for character.
		Assert.assertEquals(StringUtil.parsePayType("2"), "支票");
		Assert.assertEquals(StringUtil.parsePayType("1"), "现金");
		Assert.assertEquals(StringUtil.parsePayType("3"), "电汇");
		Assert.assertEquals(StringUtil.parsePayType("4"), "转账");
		Assert.assertEquals(StringUtil.parsePayType("5"), "网上支付");
		Assert.assertEquals(StringUtil.parsePayType("6"), "其他");
	}

}
