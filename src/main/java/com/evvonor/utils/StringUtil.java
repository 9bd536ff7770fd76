/*
 * URL-encodes text in a named charset; an unknown charset name throws UnsupportedEncodingException
 * to the caller.
 */
package com.evvonor.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 字符串URL编码
 */
public class StringUtil {

	public static String encode(String text, String charset) throws UnsupportedEncodingException {
		return URLEncoder.encode(text, charset);
	}
}
