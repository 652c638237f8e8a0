/*
 * Checks EscapeUtil as a round trip: escape must turn the two-character Chinese input into exactly
 * the "@u"-prefixed string that unescape must turn back into it.
 */
package com.drasario.common.util;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class EscapeUtilTest {

    /**
     * @throws java.lang.Exception
     */
    @Before
    public void setUp() throws Exception {
    }

    /**
     * Test method for {@link com.drasario.common.util.EscapeUtil#escape(java.lang.String)}.
     */
    @Test
    public void testEscape() {
        Assert.assertEquals(EscapeUtil.escape("中文"),"@u4e2d@u6587");
    }

    /**
     * Test method for {@link com.drasario.common.util.EscapeUtil#unescape(java.lang.String)}.
     */
    @Test
    public void testUnescape() {
        Assert.assertEquals(EscapeUtil.unescape("@u4e2d@u6587"),"中文");
    }

}
