package com.drasario.common.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES（ECB，PKCS5 填充）加解密页面传递的参数（attachId、queryHQL、hql）。明文按 UTF-8 编码，
 * 密文为大写十六进制串，可直接放在 URL 中。密钥为 conf/drasario.properties 中的 DES_KEY（16 位十六进制）。
 */
public class DESUtil {

	private static final String ALGORITHM = "DES/ECB/PKCS5Padding";

	public static String doEncrypt(String text) {
		if (text == null) {
			return null;
		}
		try {
			byte[] bytes = getCipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// PKCS5 pads the text to whole 8-byte blocks. So 5 bytes of text become 8 bytes,
				// written as 16 hex characters.
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException("加密失败", e);
		}
	}

	public static String doDecrypt(String text) {
		if (text == null) {
			return null;
		}
		try {
			// Bad hex, a wrong key and bad padding all come out as IllegalArgumentException.
			return new String(getCipher(Cipher.DECRYPT_MODE).doFinal(hexToBytes(text)), "UTF-8");
		} catch (Exception e) {
			throw new IllegalArgumentException("解密失败", e);
		}
	}

	private static Cipher getCipher(int mode) throws Exception {
		// DES_KEY is read on every call. DESKeySpec uses its first 8 bytes, so it needs at least
		// 16 hex digits.
		byte[] key = hexToBytes(ConfigUtil.getPropertyValue("drasario.properties", "DES_KEY"));
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
		return cipher;
	}

	private static byte[] hexToBytes(String hex) {
		hex = hex.trim();
		if (hex.length() % 2 != 0) {
			throw new IllegalArgumentException("十六进制串长度不是偶数");
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
