/*
 * Returns this app's package name and its version name from the package manager.
 */
package com.evvonor.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用的版本和包名
 */
public class SystemUtil {

	public static String getAppVersionName(Context context) {
		try {
			// Looks up the app's own package; if the package manager cannot find it, the method
			// falls through to an empty string.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getAppPackageName(Context context) {
		return context.getPackageName();
	}
}
