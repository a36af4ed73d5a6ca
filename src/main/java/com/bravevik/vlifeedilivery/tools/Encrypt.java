package com.bravevik.vlifeedilivery.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具
 */
public class Encrypt {

	private static final char[] HEX = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * MD5 of the string's UTF-8 bytes as 32 upper-case hex digits; callers lower-case it.
	 */
	public static String MD5(String str) {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			// every Java platform must provide MD5
			throw new IllegalStateException(e);
		}
		// Fixed UTF-8 keeps the hash the same whatever the platform's default charset.
		byte[] digest = md.digest(str.getBytes(StandardCharsets.UTF_8));
		// A 16-byte digest gives 32 hex characters.
		char[] chars = new char[digest.length * 2];
		for (int i = 0; i < digest.length; i++) {
			// The mask drops sign extension from negative bytes. For example, byte 0xA5 gives 'A'
			// then '5'.
			chars[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
			chars[i * 2 + 1] = HEX[digest[i] & 0x0f];
		}
		return new String(chars);
	}
}
