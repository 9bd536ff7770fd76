/*
 * Carries a login token and login type back to the game after login; only the token can be set
 * through this class.
 */
package com.evvonor.bean;

/**
 * 登录成功后返回给游戏的用户信息
 */
public class FUserInfo {

	private String token;
	private String loginType;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getLoginType() {
		return loginType;
	}
}
