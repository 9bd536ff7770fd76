/*
 * Process-wide static settings with no initial values. Each string starts null and GAMESCREEN
 * starts 0 until init or login code assigns them. NetworkLogUtils reads GAMEID from here.
 */
package com.evvonor.config;

/**
 * 初始化和登录时设置的配置
 */
public class AppConfig {
	public static String APPID;
	public static String APPKEY;
	public static String GAMEID;
	public static String GAMEKEY;
	public static int GAMESCREEN;
	public static String SDK_VERSION;
	public static String GAME_VERSION;
	public static String PACKAGE_NAME;
	// 登录换取的短token
	public static String tokenKey;
	public static String guid;
}
