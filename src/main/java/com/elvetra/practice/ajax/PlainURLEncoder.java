/*
 * Converts a string to and from plain hexadecimal text. encode writes each byte of the
 * platform-default encoding as two uppercase hex digits from tab, and decode turns each digit pair
 * back into a byte and rebuilds the string.
 */
package com.elvetra.practice.ajax;

import java.io.ByteArrayOutputStream;

public class PlainURLEncoder {

	private static char	tab[] = new char[] {'0', '1', '2', '3', '4', '5', '6',
												'7', '8', '9', 'A', 'B', 'C',
												'D', 'E', 'F'};

	public PlainURLEncoder() {

	}

	public static String encode(String s) {

		try {

			if (s == null || s.equals(""))
				return "";

			String tmpStr = "";

			byte tmpByte[] = s.getBytes();

			for (int i = 0; i < tmpByte.length; i++) {

				// The shift binds tighter than the mask, so a negative byte still yields 0–15; for
				// example 'A' (0x41) gives tab[4] then tab[1], so "41".
				tmpStr += tab[0x0F & tmpByte[i] >> 4];
				tmpStr += tab[0x0F & tmpByte[i]];
				}

			return tmpStr;

		}
		catch (Exception e) {

			e.printStackTrace();

		}

		return s;

	}

	public static String decode(String s) {

		try {

			if (s == null || s.equals(""))
				return "";

			ByteArrayOutputStream bytess = new ByteArrayOutputStream();

			byte tmpByte[] = s.toUpperCase().getBytes();

			// An odd-length input drops its last character, because only whole pairs are read.
			for (int i = 0; i < tmpByte.length / 2; i++) {

				tmpByte[i * 2] = hexCharToNibble(tmpByte[i * 2]);
				tmpByte[i * 2 + 1] = hexCharToNibble(tmpByte[i * 2 + 1]);
				bytess.write((tmpByte[i * 2] << 4) | tmpByte[i * 2 + 1]);
				}

			bytess.flush();

			return new String(bytess.toByteArray());

		}
		catch (Exception e) {}

		return s;

	}

	private static byte hexCharToNibble(byte b) {

		// Values above 57 ('9') are taken as 'A'–'F', and 65–70 minus 55 gives 10–15.
		if (b > 57)
			b -= 55;
		else
			b -= 48;

		return b;

	}

}
