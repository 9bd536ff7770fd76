/*
 * Shows a short toast on the activity when the server id is not made up only of digits; the caller
 * gets no return value.
 */
package com.evvonor.utils;

import android.app.Activity;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 校验serverId
 */
public class CheckServerIdUtils {

	public static void checkServerId(Activity mActivity, String serverId){
		// The star lets matches() accept an empty id, while any non-digit such as in "12a" fails.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(serverId);
		if(!isNum.matches()){
			Toast.makeText(mActivity, "服务器Id格式错误，必须为纯整数!", Toast.LENGTH_SHORT).show();
			
		}
	}
}
