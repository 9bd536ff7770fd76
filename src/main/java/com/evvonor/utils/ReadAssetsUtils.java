/*
 * Reads the SDK version from the first line of a text file in assets; every failure gives an empty
 * string.
 */
package com.evvonor.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 读取assets中的SDK版本号
 */
public class ReadAssetsUtils {

	private static final String VERSION_FILE = "fsdk_version.txt";

	public static String getVersion(Context context) {
		try (BufferedReader reader = new BufferedReader(
				new InputStreamReader(context.getAssets().open(VERSION_FILE), "UTF-8"))) {
			String line = reader.readLine();
			// Only the first line counts, trimmed; an empty file gives "", the same as a missing
			// file.
			return line == null ? "" : line.trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
