/*
 * Hashes the UTF-8 bytes of a string through the shared instance; any error, a null input
 * included, is rethrown as an unchecked exception.
 */
package com.drasario.common.util;

import java.security.MessageDigest;

/**
 * MD5 digest as 32 upper-case hex characters.
 */
public class MD5Util {
	private static MD5Util instance = new MD5Util();

	public static MD5Util getInstance() {
		return instance;
	}

	public String getMD5ofStr(String inbuf) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(inbuf.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps negative bytes in 0 to 255, so each prints as exactly
				// two digits.
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
