/*
 * Encodes bytes as standard Base64 text and decodes such text back to bytes, delegating to
 * java.util.Base64.
 */
package com.evvonor.utils;

/**
 * 标准Base64编解码
 */
public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String text) {
		return java.util.Base64.getDecoder().decode(text);
	}
}
