/*
 * Builds endpoint URLs from one base address and performs synchronous HTTP GET and POST requests
 * with Apache HttpClient, returning the response body as a string. Each request creates a new
 * DefaultHttpClient. An empty URL returns null without a request, and any status other than 200
 * also returns null. Network and I/O errors propagate to the caller as exceptions.
 */
package com.evvonor.utils;

import android.text.TextUtils;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
	private static final String TAG = HttpUtils.class.getSimpleName();
	private static final String base_url ="http://android.gamehost.example/";// 基础链接
	private static final String login_verify_url = "login/checkchannel/";// 登录校验链接
	private static final String pay_verify_url = "payment/createorderid/";// 创建订单链接
	
	public static String getBaseUrl(){
		return base_url;
	}
	
	public static String getLoginVerify() {
		return base_url + login_verify_url;
	}

	public static String getPayVerify() {
		return base_url + pay_verify_url;
	}

	/** 以post形式请求Http链接，返回Json字符串 **/
 	public static String post(String url, List<NameValuePair> params)
			throws Exception {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		printParams(params);
		String retSrc = null;
		HttpPost httpPost = new HttpPost(url);
		// A null or empty list sends a POST with no body; otherwise the pairs are form-encoded in
		// UTF-8.
		if (params != null && params.size() > 0) {
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		}
		HttpClient httpClient = new DefaultHttpClient();// 实例化HttpClient
		HttpResponse httpResponse = httpClient.execute(httpPost);
		int code = httpResponse.getStatusLine().getStatusCode();
		if (code == 200) {
			// Without a charset argument, toString uses the entity's declared charset and falls
			// back to ISO-8859-1.
			retSrc = EntityUtils.toString(httpResponse.getEntity());
		}
		return retSrc;
	}

	private static void printParams(List<NameValuePair> params) {
		if (params == null) {
			return;
		}
		StringBuffer paramsStr = new StringBuffer();
		for (int i = 0; i < params.size(); i++) {
			paramsStr.append(params.get(i).toString() + "&");
		}
	}
 	/**
	 * 以get请求Http链接，返回Json字符串
	 **/
	public static String get(String url) throws Exception {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		String retSrc = null;
		HttpGet httpGet = new HttpGet(url);
		HttpClient httpClient = new DefaultHttpClient();// 实例化HttpClient
		HttpResponse httpResponse = httpClient.execute(httpGet);
		int code = httpResponse.getStatusLine().getStatusCode();
		if (code == 200) {
			retSrc = EntityUtils.toString(httpResponse.getEntity());
		}
		return retSrc;
	}
}
