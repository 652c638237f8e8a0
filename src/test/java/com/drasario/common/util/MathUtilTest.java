/*
 * Pins the results of MathUtil's add, subtract, multiply, divide and round helpers on doubles that
 * plain double arithmetic gets slightly wrong, such as 0.1 + 0.2.
 */
package com.drasario.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathUtilTest {

	@Test
	public void exactArithmeticAndHalfUpRounding() {
		assertEquals(0.3, MathUtil.add(0.1, 0.2), 0);
		assertEquals(0.1, MathUtil.sub(1.0, 0.9), 0);
		assertEquals(1.21, MathUtil.mul(1.1, 1.1), 0);
		assertEquals(3.3333333333, MathUtil.div(10, 3), 0);
		assertEquals(2.35, MathUtil.round(2.345, 2), 0);
		// The double literal 1.005 is stored slightly below 1.005, yet 1.01 is expected, so
		// rounding must go by the value's decimal form.
		assertEquals(1.01, MathUtil.round(1.005, 2), 0);
		assertEquals(2.34, MathUtil.round(2.3449, 2), 0);
		assertEquals(3, MathUtil.round(2.5, 0), 0);
		// Halves round away from zero: 2.5 gives 3 and -2.5 gives -3.
		assertEquals(-3, MathUtil.round(-2.5, 0), 0);
	}
}
