/*
 * Encodes text into letters, digits, a few symbols and @-escapes, and decodes it back; the same
 * decoder serves unescape2, which reads the %-escapes of JavaScript escape(). decode only accepts
 * a mark followed by a well-formed hex group, so stray marks pass through unchanged.
 */
package com.drasario.common.util;

/**
 * 字符串编码/解码
 */
public class EscapeUtil {

	/** 不编码的符号(字母和数字也不编码) */
	private static final String UNESCAPED = "*_+-./";

	/**
	 * 编码: 字母、数字和 *_+-./ 不变, 其他0-255的字符为"@"加两位十六进制, 其余为"@u"加四位十六进制(小写)
	 */
	public static String escape(String src) {
		// Sized for the worst case of six output characters per input char; a null src throws
		// NullPointerException.
		StringBuilder sb = new StringBuilder(src.length() * 6);
		for (int i = 0; i < src.length(); i++) {
			char c = src.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| UNESCAPED.indexOf(c) >= 0) {
				sb.append(c);
			} else if (c < 256) {
				// Example: a space, 0x20, becomes "@20".
				sb.append('@').append(hex(c, 2));
			} else {
				// Example: the char 0x1234 becomes "@u1234".
				sb.append("@u").append(hex(c, 4));
			}
		}
		return sb.toString();
	}

	/**
	 * escape的反向解码("@uXXXX"和"@XX")
	 */
	public static String unescape(String src) {
		return decode(src, '@');
	}

	/**
	 * 解码JavaScript escape()的结果("%uXXXX"和"%XX")
	 */
	public static String unescape2(String src) {
		return decode(src, '%');
	}

	/**
	 * mark加"uXXXX"或"XX"解码为对应字符, 不符合格式的mark原样保留
	 */
	private static String decode(String src, char mark) {
		StringBuilder sb = new StringBuilder(src.length());
		int i = 0;
		while (i < src.length()) {
			char c = src.charAt(i);
			if (c == mark) {
				// The four-digit form is tried first, so "@u0041" gives A rather than a literal u;
				// i + 5 < length ensures all six characters exist before reading them.
				if (i + 5 < src.length() && src.charAt(i + 1) == 'u' && isHex(src, i + 2, 4)) {
					// Each escape yields one char, so a character above 0xFFFF arrives as two
					// escaped surrogate halves.
					sb.append((char) Integer.parseInt(src.substring(i + 2, i + 6), 16));
					i += 6;
					continue;
				}
				// Example: "@41" gives A, while "@4" at the end of the string stays as it is.
				if (i + 2 < src.length() && isHex(src, i + 1, 2)) {
					sb.append((char) Integer.parseInt(src.substring(i + 1, i + 3), 16));
					i += 3;
					continue;
				}
			}
			sb.append(c);
			i++;
		}
		return sb.toString();
	}

	private static boolean isHex(String s, int begin, int len) {
		for (int i = begin; i < begin + len; i++) {
			if ("0123456789abcdefABCDEF".indexOf(s.charAt(i)) < 0) {
				return false;
			}
		}
		return true;
	}

	private static String hex(char c, int width) {
		String h = Integer.toHexString(c);
		while (h.length() < width) {
			h = "0" + h;
		}
		return h;
	}
}
