/*
 * Hashes a string's UTF-8 bytes with MD5 into 32 lowercase hex digits.
 */
package com.evvonor.utils;

import java.security.MessageDigest;

/**
 * MD5签名
 */
public class MD5Utils {

	/**
	 * 字符串的MD5, 32位小写16进制
	 */
	public static String MD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns a byte such as -1 into 255, which prints as ff; %02x pads small
				// values, so 5 prints as 05.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after any exception, including a null text, so callers must handle null.
		return null;
	}
}
