/*
 * Reads manifest meta-data for this app as text or as an int, and turns a role into a JSON string
 * for upload. Both meta-data readers fetch the bundle fresh through getMetaData on each call. When
 * the bundle is missing they give null or 0.
 */
package com.evvonor.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.evvonor.bean.FRolerInfo;

import org.json.JSONObject;

/**
 * 读取manifest中的meta-data, 拼接角色信息
 */
public class Utils {

	/**
	 * Returns null if the package lookup fails; it can also be null when the manifest declares no
	 * meta-data.
	 */
	private static Bundle getMetaData(Context context) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return appInfo.metaData;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 读取字符串meta-data, 数字值返回其文本
	 */
	public static String getStrMetaData(Context context, String key) {
		Bundle metaData = getMetaData(context);
		// A missing bundle or key gives null, so callers can tell an absent value from an empty
		// one.
		if (metaData == null || metaData.get(key) == null) {
			return null;
		}
		// String.valueOf turns any stored value into text; for example an integer value 123 gives
		// "123".
		return String.valueOf(metaData.get(key));
	}

	/**
	 * 读取数字meta-data
	 */
	public static int getIntMetaData(Context context, String key) {
		Bundle metaData = getMetaData(context);
		// Bundle.getInt returns 0 for a missing key or a non-int value, so 0 cannot be told apart
		// from absent.
		return metaData == null ? 0 : metaData.getInt(key);
	}

	/**
	 * 角色信息转为json串
	 */
	public static String getRoleInfo(FRolerInfo role) {
		if (role == null) {
			// A null role gives "", not "{}".
			return "";
		}
		JSONObject json = new JSONObject();
		try {
			// org.json's put with a null value removes the key, so unset role fields are left out
			// of the JSON.
			json.put("server_id", role.getServer_Id());
			json.put("server_name", role.getServer_Name());
			json.put("role_id", role.getRole_Id());
			json.put("role_name", role.getRole_Name());
			json.put("role_grade", role.getRole_Grade());
			json.put("role_vip", role.getRole_Vip());
			json.put("role_balance", role.getRole_Balance());
			json.put("party_id", role.getRole_UserPartyId());
			json.put("party_name", role.getRole_UserParty());
			json.put("profession_id", role.getProfession_Id());
			json.put("profession_name", role.getProfession_RoleName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
