/*
 * Checks that markup characters and non-ASCII letters become entities, while the apostrophe is
 * left unchanged.
 */
package com.drasario.common.json;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** How messageTip.jsp prints a tip's text. */
public class HTMLEncoderTest {

	@Test
	public void markupAndNonAsciiBecomeEntities() {
		assertEquals("&lt;b&gt;&#35843;&#21160; &amp; &quot;A&quot;&lt;/b&gt; &eacute;'",
				new HTMLEncoder().transform("<b>调动 & \"A\"</b> é'"));
	}
}
