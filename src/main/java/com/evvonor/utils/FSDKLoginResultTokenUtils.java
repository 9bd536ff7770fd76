/*
 * Sends a platform login result to the server for verification and reports the reply through a
 * listener. The platform id, AppConfig constants and every entry of data are written into a JSON
 * string. That string is encrypted with DES under a random 8-character key, and the key itself is
 * encrypted with RSA using the embedded public key. The two base64 parts are concatenated into one
 * token, which TaskUtils posts. The response callback reads the static mListener, which each call
 * overwrites.
 */
package com.evvonor.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.evvonor.config.AppConfig;
import com.evvonor.listener.ResponseTokenListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用平台登录成功的data,进行token拼接,返回给服务器
 */
public class FSDKLoginResultTokenUtils {
	public static final String TAG = FSDKLoginResultTokenUtils.class
			.getSimpleName();
	public static ResponseTokenListener mListener;

	/**
	 * 拼接token,服务器校验
	 * 
	 * @param platId
	 *            平台id
	 * @param data
	 *            平台登录成功的信息
	 * @param listener
	 *            回调
	 */
	public static void LoginResultToken(Activity act, String platId,
			Map<String, String> data, final ResponseTokenListener listener) {
		// The callback reads this static field rather than the parameter, so a second call before
		// the first reply arrives sends the first reply to the newer listener.
		mListener = listener;
		// json串
		StringBuilder sb = new StringBuilder();
		sb.append("{\"union_id\":\"" + platId + "\",");
		sb.append("\"game_id\":\"" + AppConfig.GAMEID + "\",");
		sb.append("\"sdk_version\":\"" + AppConfig.SDK_VERSION + "\",");
		sb.append("\"game_version\":\"" + AppConfig.GAME_VERSION + "\",");
		sb.append("\"union_data\":{");

		for (Iterator<String> it = data.keySet().iterator(); it.hasNext();) {
			String key = it.next();
			sb.append("\"" + key + "\":\"" + data.get(key) + "\",");
		}
		// Removes the comma after the final union_data entry so the object closes as ..."k":"v"}}.
		sb.replace(sb.lastIndexOf(","), sb.lastIndexOf(",") + 1, "");
		sb.append("}}");

		// 获取des密钥为明文
		String deskey = RandomNum.createRandomString(8);
		// 利用非对称算法加密,得到base64编码格式
		String rsakey = Rsa
				.encrypt(deskey,
						"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCKeilrp845MMpBsZMf/4xwKdfi24mvVfw35UmsE+rA3jP8iPNCjWxfU9rLmNOLpJXwAGYfNzbF1yQ+nJoAbTpam8aUT7FyEW7Vu/fswk2jyNKOAiYCzhcjCnEc7H41YWIRngvNbcFnlde2rp2HNm7E0v2UmmE2yFEYwvmjjHlZfwIDAQAB");
		// 利用des密钥,通过对称算法加密json串,得到base64编码格式
		byte[] desToken = DESCipher.Instance().encryptToDES(deskey,sb.toString());
		String desToken_Base64 = new String(Base64.encode(desToken));
		// The RSA-encrypted key comes first and the DES ciphertext follows with no separator
		// between them.
		String token = rsakey + desToken_Base64;
		// Only the token's length is logged, not its content.
		MyLog.i(TAG, "我的token: [" + token.length(), MyLog.getLine());

		List<NameValuePair> parames = new ArrayList<NameValuePair>();
		parames.add(new BasicNameValuePair("token", token));
		new TaskUtils(act, "http://fsdk.sdkhost.example:8888/fsdk/android/user/login", parames, true, "加载中...") {
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				MyLog.i(TAG, "登录result=[" + result, MyLog.getLine());
				// A null or empty response body is reported as onFailed("fail").
				if (TextUtils.isEmpty(result)) {
					if (mListener != null) {
						mListener.onFailed("fail");
					}
				} else {
					JSONObject jObj = null;
					try {
						jObj = new JSONObject(result);
						int code = jObj.optInt("code");
						// optInt returns 0 when "code" is absent, so a reply without a code is
						// treated as success. onSuccess receives the "data" object, or null if
						// that key is missing.
						if (code == 0) {
							JSONObject dObj = jObj.optJSONObject("data");
							if (mListener != null) {
								mListener.onSuccess(dObj);
							}
						} else {
							if (mListener != null) {
								// Any non-zero code passes the whole raw response text to
								// onFailed.
								mListener.onFailed(result);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// Only the JSONObject constructor throws here, so jObj is still null and
						// the listener receives "fail".
						String s = jObj == null ? "fail" : jObj.optString("msg");
						if (mListener != null) {
							mListener.onFailed(s);
						}
					}
				}

			}

		}.run();

	}
}
