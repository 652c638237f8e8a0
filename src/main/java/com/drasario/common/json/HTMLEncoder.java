/*
 * Escapes text for HTML one character at a time. A static table maps character codes to named
 * entities, and the constructor fills it on first use. transform looks up each character there,
 * writes a numeric reference for any other code above 128, and copies the rest unchanged.
 */
package com.drasario.common.json;

import java.util.HashMap;
import java.util.Map;

/**
 * HTML encoder that will attempt make the strings encoded are the same as the strings in HTML
 * ex. {@code <div>} to {@code &lt;div&gt;}
 * 
 *
 */
public class HTMLEncoder implements Transformer {
	/**
	 * Keyed by the int value of a char; because it is static, every instance reads the same
	 * entries.
	 */
	private static final Map<Integer,String> htmlEntities = new HashMap<Integer, String>();
	
	public HTMLEncoder(){
		// The table is filled only while it is empty, so the first construction populates it and
		// later instances reuse it; transform relies on this having run.
		if(htmlEntities.isEmpty()){
			htmlEntities.put(34,"&quot;"); //" - double-quote
			htmlEntities.put(38,"&amp;"); //& - ampersand
			htmlEntities.put(60,"&lt;"); //< - less-than
			htmlEntities.put(62,"&gt;"); //> - greater-than

			// Mapping of ISO 8859-1 characters to HTML entities
			htmlEntities.put(160,"&nbsp;"); // non-breaking space
			htmlEntities.put(169,"&copy;"); // copyright sign
			htmlEntities.put(174,"&reg;"); // registered sign
			htmlEntities.put(192,"&Agrave;"); 
			htmlEntities.put(193,"&Aacute;"); 
			htmlEntities.put(194,"&Acirc;"); 
			htmlEntities.put(195,"&Atilde;"); 
			htmlEntities.put(196,"&Auml;"); 
			htmlEntities.put(197,"&Aring;"); 
			htmlEntities.put(198,"&AElig;"); 
			htmlEntities.put(199,"&Ccedil;"); 
			htmlEntities.put(200,"&Egrave;"); 
			htmlEntities.put(201,"&Eacute;"); 
			htmlEntities.put(202,"&Ecirc;"); 
			htmlEntities.put(203,"&Euml;"); 
			htmlEntities.put(204,"&Igrave;"); 
			htmlEntities.put(205,"&Iacute;"); 
			htmlEntities.put(206,"&Icirc;"); 
			htmlEntities.put(207,"&Iuml;"); 
			htmlEntities.put(208,"&ETH;"); 
			htmlEntities.put(209,"&Ntilde;"); 
			htmlEntities.put(210,"&Ograve;"); 
			htmlEntities.put(211,"&Oacute;"); 
			htmlEntities.put(212,"&Ocirc;"); 
			htmlEntities.put(213,"&Otilde;"); 
			htmlEntities.put(214,"&Ouml;"); 
			htmlEntities.put(216,"&Oslash;"); 
			htmlEntities.put(217,"&Ugrave;"); 
			htmlEntities.put(218,"&Uacute;"); 
			htmlEntities.put(219,"&Ucirc;"); 
			htmlEntities.put(220,"&Uuml;"); 
			htmlEntities.put(221,"&Yacute;"); 
			htmlEntities.put(222,"&THORN;"); 
			htmlEntities.put(223,"&szlig;"); 
			htmlEntities.put(224,"&agrave;"); 
			htmlEntities.put(225,"&aacute;"); 
			htmlEntities.put(226,"&acirc;"); 
			htmlEntities.put(227,"&atilde;"); 
			htmlEntities.put(228,"&auml;"); 
			htmlEntities.put(229,"&aring;"); 
			htmlEntities.put(230,"&aelig;"); 
			htmlEntities.put(231,"&ccedil;"); 
			htmlEntities.put(232,"&egrave;"); 
			htmlEntities.put(233,"&eacute;"); 
			htmlEntities.put(234,"&ecirc;"); 
			htmlEntities.put(235,"&euml;"); 
			htmlEntities.put(236,"&igrave;"); 
			htmlEntities.put(237,"&iacute;"); 
			htmlEntities.put(238,"&icirc;"); 
			htmlEntities.put(239,"&iuml;"); 
			htmlEntities.put(240,"&eth;"); 
			htmlEntities.put(241,"&ntilde;"); 
			htmlEntities.put(242,"&ograve;"); 
			htmlEntities.put(243,"&oacute;"); 
			htmlEntities.put(244,"&ocirc;"); 
			htmlEntities.put(245,"&otilde;"); 
			htmlEntities.put(246,"&ouml;"); 
			htmlEntities.put(248,"&oslash;"); 
			htmlEntities.put(249,"&ugrave;"); 
			htmlEntities.put(250,"&uacute;"); 
			htmlEntities.put(251,"&ucirc;"); 
			htmlEntities.put(252,"&uuml;"); 
			htmlEntities.put(253,"&yacute;"); 
			htmlEntities.put(254,"&thorn;"); 
			htmlEntities.put(255,"&yuml;");
			htmlEntities.put(8364,"&euro;");
		} // end if
	} // end HTMLEncoder();

	/**
	 * Builds the result in one pass; for example, a less-than sign, the letter a and the character
	 * with code 20013 become &lt;a&#20013;.
	 */
	public String transform(Object value) {
		// The value must be non-null, since toString is called on it directly; any object is
		// encoded through its string form.
		String val = value.toString();
		StringBuilder builder = new StringBuilder();
		for (int i=0;i<val.length();i++){
			// charAt yields a UTF-16 code unit, so a character outside the Basic Multilingual
			// Plane is written as two numeric references, one for each surrogate.
			int intVal = val.charAt(i);
			if(htmlEntities.containsKey(intVal)){
				builder.append(htmlEntities.get(intVal));
			} else if (intVal>128) {
				// other non-ASCII characters become numeric character references
				builder.append("&#");
				// The code is written in decimal, so code 8212 gives &#8212;.
				builder.append(intVal);
				builder.append(";");
			} else {
				// Codes up to 128 that are not in the table, such as letters, digits and the
				// apostrophe, pass through unchanged.
				builder.append(val.charAt(i));
			}
		} // end for
		return builder.toString();
	} // end transform(Object)
}
