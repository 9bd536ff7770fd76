/*
 * Validates a payment request before it is sent and shows a short Toast naming the first field
 * that fails. Checks run in a fixed order: order and product fields, then the server id, role info
 * and price, then the role's fields, then the currency name. The method returns nothing, so a
 * caller only learns the outcome from what appears on screen.
 */
package com.evvonor.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.evvonor.bean.FPayInfos;

/**
 * 校验支付的参数信息
 */
public class FSDKCheckPayInfoUtils {
	/**
	 * payInfo must be non-null because it is read without a check. Only the first failing branch
	 * of the else-if chain runs, so one call shows at most one message.
	 */
	public static void checkNull(Activity mActivity, FPayInfos payInfo) {
		if (TextUtils.isEmpty(payInfo.getOrderId())) {
			Toast.makeText(mActivity, "订单号不能为空!", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(payInfo.getProDes())) {
			Toast.makeText(mActivity, "商品描述不能为空!", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(payInfo.getProId())) {
			Toast.makeText(mActivity, "商品ID不能为空!", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(payInfo.getProName())) {
			Toast.makeText(mActivity, "商品名称不能为空!", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(payInfo.getServerId())) {
			Toast.makeText(mActivity, "游戏服务器ID不能为空,必须是纯数字!", Toast.LENGTH_SHORT)
					.show();
		} else if (payInfo.getGameRolerInfo() == null) {
			// The null check on the role info must stay above the checks that read its fields, or
			// a missing role info would throw NullPointerException instead of showing this
			// message.
			Toast.makeText(mActivity, "游戏角色信息不能为空!", Toast.LENGTH_SHORT)
					.show();
		} else if (payInfo.getProAmount() <= 0) {
			// Quantity must be at least 1, so zero and negative counts are rejected.
			Toast.makeText(mActivity, "购买商品数量必须大于0", Toast.LENGTH_SHORT)
					.show();
		} else if (payInfo.getProPrice() % 100 != 0
				|| payInfo.getProPrice() < 1) {
			// Reached when the price is not a whole multiple of 100 or is below 1: 150 fails
			// because 150 % 100 is 50, 0 fails the lower bound, and 200 passes both.
			Toast.makeText(mActivity, "金额必须是100的倍数,金额必须大于0",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(String.valueOf(payInfo.getExchangeRate()))) {
			Toast.makeText(mActivity, "兑换比率不能为空,必须是纯数字!",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(payInfo.getGameRolerInfo()
				.getRole_Balance())) {
			Toast.makeText(mActivity, "账户余额不能为空!", Toast.LENGTH_SHORT)
					.show();
		} else if (TextUtils.isEmpty(payInfo.getGameRolerInfo().getRole_Grade())) {
			Toast.makeText(mActivity, "角色等级不能为空,可以为0!", Toast.LENGTH_SHORT)
					.show();
		} else if (TextUtils.isEmpty(payInfo.getGameRolerInfo().getRole_Id())) {
			Toast.makeText(mActivity, "角色id不能为空!", Toast.LENGTH_SHORT)
					.show();
		} else if (TextUtils.isEmpty(payInfo.getGameRolerInfo().getRole_Name())) {
			Toast.makeText(mActivity, "角色名称不能为空!", Toast.LENGTH_SHORT)
					.show();
		} else if (TextUtils.isEmpty(payInfo.getGameRolerInfo()
				.getRole_UserParty())) {
			Toast.makeText(mActivity, "角色所在公会不能为空，可以写无!",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(payInfo.getGameRolerInfo().getRole_Vip())) {
			Toast.makeText(mActivity, "vip等级不能为空，可以写为0!",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(payInfo.getGameRolerInfo()
				.getServer_Name())) {
			Toast.makeText(mActivity, "角色所在服务器名称不能为空!",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(payInfo.getGameMoneyName())) {
			Toast.makeText(mActivity, "货币名称不能为空!", Toast.LENGTH_SHORT)
					.show();
		} else if (TextUtils.isEmpty(payInfo.getServerId())) {
			Toast.makeText(mActivity, "服务器id不能为空!", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
