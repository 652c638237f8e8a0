/*
 * Delegates MD5 hashing of a string to the shared MD5Util instance.
 */
package com.drasario.common.util;

public class MD5 {
	public String getMD5ofStr(String inbuf) {
		return MD5Util.getInstance().getMD5ofStr(inbuf);
	}
}
