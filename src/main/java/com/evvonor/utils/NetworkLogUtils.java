/*
 * Sends a behaviour log. Each map entry becomes a form parameter, then game_id from AppConfig is
 * added and, when a role is given, the role as JSON. The list is posted in the background with no
 * dialog.
 */
package com.evvonor.utils;

import android.content.Context;

import com.evvonor.bean.FRolerInfo;
import com.evvonor.config.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 上报行为日志
 */
public class NetworkLogUtils {

	public static void logUtils(Context context, Map<String, String> map, FRolerInfo rolerInfo) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		// Appended after the map entries, so a map key named game_id is sent twice rather than
		// replaced.
		params.add(new BasicNameValuePair("game_id", AppConfig.GAMEID));
		if (rolerInfo != null) {
			params.add(new BasicNameValuePair("role_info", Utils.getRoleInfo(rolerInfo)));
		}
		// The base onPostExecute only closes a dialog, so the server's reply is dropped.
		new TaskUtils(context, "http://fsdk.sdkhost.example:8888/fsdk/android/user/log", params, false, null).run();
	}
}
