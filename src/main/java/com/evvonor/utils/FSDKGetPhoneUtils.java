/*
 * Collects device details from PhoneInfo, replaces each null value with a "no_" placeholder, and
 * serializes the values into a JSON string for upload. All values live in static fields shared
 * across calls.
 */
package com.evvonor.utils;

import android.app.Activity;

import org.json.JSONObject;

/**
 * 拼接手机信息,上传给服务器
 */
public class FSDKGetPhoneUtils {

	private static String screenHeight;
	private static String densityDpi;
	private static String screenWidth;
	private static String imei;
	private static String model;
	private static String packageName;
	private static String macAddress;
	private static String systemVersion;

	private static String phoneInfoMsg;

	public static String getPhoneInfo(Activity activity) {

		try {
			model = PhoneInfo.getModel();
			if (model == null) {
				model = "no_model";
			}
			imei = PhoneInfo.getImei(activity);
			if (imei == null) {
				imei = "no_imei";
			}
			screenWidth = PhoneInfo.getScreenWidth(activity);
			if (screenWidth == null) {
				screenWidth = "no_screenWidth";
			}
			screenHeight = PhoneInfo.getScreenHeight(activity);
			if (screenHeight == null) {
				screenHeight = "no_screenHeight";
			}
			densityDpi = PhoneInfo.getDensityDpi(activity);
			if (densityDpi == null) {
				densityDpi = "no_densityDpi";
			}
			systemVersion = PhoneInfo.getSysversion();
			if (systemVersion == null) {
				systemVersion = "no_systemVersion";
			}
			packageName = PhoneInfo.getPackageName(activity);
			if (packageName == null) {
				packageName = "no_packageName";
			}
			macAddress = PhoneInfo.getMacAddress(activity);
			if (macAddress == null) {
				macAddress = "no_macAddress";
			}

			// A missing IMEI, for example, ends up as "imei":"no_imei" in the output.
			JSONObject phoneInfo = new JSONObject();
			phoneInfo.put("model", model);
			phoneInfo.put("imei", imei);
			phoneInfo.put("screenWidth", screenWidth);
			phoneInfo.put("screenHeight", screenHeight);
			phoneInfo.put("densityDpi", densityDpi);

			phoneInfo.put("packageName", packageName);
			phoneInfo.put("macAddress", macAddress);

			// This assignment only happens on success, so an exception returns the previous call's
			// JSON, or null if no call has succeeded yet.
			phoneInfoMsg = phoneInfo.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return phoneInfoMsg;
	}
}
