/*
 * Builds the parameter string that is signed for a payment request. Order fields, role info, the
 * caller's union id and AppConfig constants are gathered as key=value pairs, with free-text values
 * URL-encoded in UTF-8 through StringUtil.encode. The pairs are then sorted and joined with '&'.
 */
package com.evvonor.utils;

import android.text.TextUtils;

import com.evvonor.bean.FPayInfos;
import com.evvonor.config.AppConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 调用支付接口获取签名
 */
public class FSDKGetPaySignUtils {
	private static final String CHARSET = "UTF-8";

	/**
	 * 获取参数签名
	 * 
	 * @param payInfo
	 * @param union_id
	 * @return
	 */
	public static String getPaySign(FPayInfos payInfo, String union_id) {
		String old;
		List<String> olds = new ArrayList<String>();
		// If any encode call throws, the exception is caught, and the pairs added before it are
		// still sorted and joined, so later keys are missing from the result.
		try {
			olds.add("user_id=" + payInfo.getUid());
			olds.add("game_id=" + AppConfig.GAMEID);
			// money and product_price both carry the same price value.
			olds.add("money=" + String.valueOf(payInfo.getProPrice()));
			olds.add("order_id=" + StringUtil.encode(payInfo.getOrderId(), CHARSET));
			olds.add("union_id=" + union_id);
			olds.add("notify_url=" + StringUtil.encode(payInfo.getNotifyUrl(), CHARSET));
			olds.add("product_number=" + String.valueOf(payInfo.getProAmount()));
			olds.add("product_desc=" + StringUtil.encode(payInfo.getProDes(), CHARSET));
			olds.add("product_id=" + StringUtil.encode(String.valueOf(payInfo.getProId()),CHARSET));
			olds.add("product_name=" + StringUtil.encode(payInfo.getProName(),CHARSET));
			olds.add("product_price=" + String.valueOf(payInfo.getProPrice()));
			olds.add("sdk_version=" + AppConfig.SDK_VERSION);
			olds.add("game_version=" + AppConfig.GAME_VERSION);
			olds.add("role_info=" + StringUtil.encode(Utils.getRoleInfo(payInfo.getGameRolerInfo()),CHARSET));
			olds.add("package_id=" + StringUtil.encode(AppConfig.PACKAGE_NAME,CHARSET));
			olds.add("server_id=" + StringUtil.encode(payInfo.getServerId(),CHARSET));
			// user_extend is only included when extend is non-empty, so the key is absent rather
			// than empty otherwise.
			if(!TextUtils.isEmpty(payInfo.getExtend())){
				olds.add("user_extend=" + StringUtil.encode(payInfo.getExtend(), CHARSET));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sorting whole "key=value" strings orders the pairs by key name, for example game_id,
		// game_version, money, notify_url.
		Collections.sort(olds);

		old = "";
		// Every pair except the last is followed by '&', and the last is appended alone, so
		// ["a=1","b=2"] becomes "a=1&b=2" with no trailing separator.
		for (int i = 0; i < olds.size() - 1; i++) {
			old += olds.get(i);
			old += "&";
		}
		old += olds.get(olds.size() - 1);
		return old;
	}
}
