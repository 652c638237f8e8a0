/*
 * Encrypts text to a hex string made of the 12-byte IV followed by the ciphertext and its 16-byte
 * tag, and decrypts by splitting that string back apart. Both directions go through getCipher,
 * which rereads the key from configuration on each call. An empty string encrypts to 56 hex
 * characters.
 */
package com.drasario.common.util;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密页面传递的参数（attachId、queryHQL、hql）：AES-GCM，每次加密取随机的 12 字节 IV 置于密文前，
 * 被改动的密文解密时失败。明文按 UTF-8 编码，密文为大写十六进制串，可直接放在 URL 中。
 * 密钥为 conf/drasario.properties 中的 DES_KEY（32 位十六进制，即 128 位）。
 */
public class DESUtil {

	private static final String ALGORITHM = "AES/GCM/NoPadding";

	public static String doEncrypt(String text) {
		if (text == null) {
			return null;
		}
		try {
			byte[] iv = new byte[12];
			// A fresh IV on each call makes the same text encrypt differently every time.
			new SecureRandom().nextBytes(iv);
			byte[] bytes = getCipher(Cipher.ENCRYPT_MODE, iv).doFinal(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : iv) {
				// Every byte becomes exactly two digits; for example, byte 10 gives "0A".
				sb.append(String.format("%02X", b & 0xff));
			}
			for (byte b : bytes) {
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
			byte[] bytes = hexToBytes(text);
			// Input under 12 bytes, or a failed tag check, throws and is reported as
			// IllegalArgumentException.
			Cipher cipher = getCipher(Cipher.DECRYPT_MODE, Arrays.copyOf(bytes, 12));
			return new String(cipher.doFinal(bytes, 12, bytes.length - 12), "UTF-8");
		} catch (Exception e) {
			throw new IllegalArgumentException("解密失败", e);
		}
	}

	private static Cipher getCipher(int mode, byte[] iv) throws Exception {
		byte[] key = hexToBytes(ConfigUtil.getPropertyValue("drasario.properties", "DES_KEY"));
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		// Both modes must use the same 128-bit tag length.
		cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
		return cipher;
	}

	private static byte[] hexToBytes(String hex) {
		// Integer.parseInt below accepts lowercase hex as well as uppercase.
		hex = hex.trim();
		if (hex.length() % 2 != 0) {
			throw new IllegalArgumentException("十六进制串长度不是偶数");
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// A pair such as "0A" gives 10; a non-hex pair throws NumberFormatException.
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
