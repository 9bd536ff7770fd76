/*
 * Receives either the parsed JSON reply or a failure message from a token exchange.
 */
package com.evvonor.listener;

import org.json.JSONObject;

/**
 * 服务器换取token的回调
 */
public interface ResponseTokenListener {

	void onSuccess(JSONObject json);

	void onFailed(String msg);
}
