/*
 * Writes Android info and debug logs with a caller line number in brackets, for example "[42]
 * started".
 */
package com.evvonor.utils;

import android.util.Log;

/**
 * 带调用行号的日志
 */
public class MyLog {

	public static void i(String tag, String msg, int line) {
		Log.i(tag, "[" + line + "] " + msg);
	}

	public static void d(String tag, String msg, int line) {
		Log.d(tag, "[" + line + "] " + msg);
	}

	/**
	 * 调用者所在的行号
	 */
	public static int getLine() {
		// Index 0 of the new trace is getLine itself, so index 1 is the caller, whose line number
		// is then passed to i or d.
		return new Throwable().getStackTrace()[1].getLineNumber();
	}
}
