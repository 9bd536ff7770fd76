/*
 * Callback interface the game implements to receive init, login, payment, logout, account-switch
 * and exit results; the payment callbacks take untyped Object values.
 */
package com.evvonor.listener;

import com.evvonor.bean.FUserInfo;

/**
 * 游戏接收SDK回调的监听
 */
public interface FInitListener {

	void onLoginSuccess(FUserInfo userInfo);

	void onLoginFail(String msg);

	void onLoginCancel();

	void onPaySuccess(Object payResult);

	void onPayFail(Object msg);

	void onPayCancel();

	void onExit();

	void onInitSuccess();

	void onInitFail();

	void onLogoutSuccess();

	void onLogoutFail();

	void onSwitchAccount();
}
