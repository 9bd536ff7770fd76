/*
 * Builds random strings from letters and digits using a shared SecureRandom.
 */
package com.evvonor.utils;

import java.security.SecureRandom;

/**
 * 随机字符串
 */
public class RandomNum {

	private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final SecureRandom random = new SecureRandom();

	/**
	 * 由字母和数字组成的随机串
	 */
	public static String createRandomString(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			// Each character is drawn uniformly from the 62 letters and digits; length 0 gives an
			// empty string, and a negative length makes the StringBuilder constructor throw.
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
