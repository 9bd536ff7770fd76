/*
 * Reads device and app details through Android APIs. The screen width, height and density are
 * returned as decimal strings. The IMEI and MAC lookups return null when the system call throws.
 */
package com.evvonor.utils;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 手机信息
 */
public class PhoneInfo {

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getSysversion() {
		return Build.VERSION.RELEASE;
	}

	public static String getImei(Activity activity) {
		try {
			// getDeviceId can throw SecurityException without the phone-state permission; that and
			// any other exception give null instead.
			return ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getScreenWidth(Activity activity) {
		// Pixel counts from the current display metrics, turned into text; for example 1080
		// becomes "1080".
		return String.valueOf(activity.getResources().getDisplayMetrics().widthPixels);
	}

	public static String getScreenHeight(Activity activity) {
		return String.valueOf(activity.getResources().getDisplayMetrics().heightPixels);
	}

	public static String getDensityDpi(Activity activity) {
		return String.valueOf(activity.getResources().getDisplayMetrics().densityDpi);
	}

	public static String getPackageName(Activity activity) {
		return activity.getPackageName();
	}

	public static String getMacAddress(Activity activity) {
		try {
			// Uses the application context for the Wi-Fi service; any exception during the lookup
			// yields null.
			WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return null;
		}
	}
}
