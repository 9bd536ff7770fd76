/*
 * Defines an abstract base that a platform-specific subclass extends to connect a channel's login,
 * payment, logout and exit flows to a game. The public methods check state, remember the calling
 * Activity in a per-flow field, then hand off to the matching abstract fsdk hook. The subclass
 * reports back through protected callbacks such as initSuccess, loginResult, paySuccess or
 * logoutSuccess. Those callbacks update the isInit and isloginSuccess flags and static AppConfig
 * values, forward the outcome to the registered FInitListener, and send an event through logPort.
 * Calls must go init, then login, then pay, because login and pay refuse to run until the earlier
 * flag is set.
 */
package com.evvonor.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.evvonor.bean.FPayInfos;
import com.evvonor.bean.FRolerInfo;
import com.evvonor.bean.FUserInfo;
import com.evvonor.config.AppConfig;
import com.evvonor.utils.FSDKGetPaySignUtils;
import com.evvonor.utils.FSDKLoginResultTokenUtils;
import com.evvonor.utils.MD5Utils;
import com.evvonor.utils.MyLog;
import com.evvonor.utils.NetWorkIsUseUtils;
import com.evvonor.utils.NetworkLogUtils;
import com.evvonor.utils.ReadAssetsUtils;
import com.evvonor.utils.SystemUtil;
import com.evvonor.utils.TaskUtils;
import com.evvonor.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 
 * 包名：com.evvonor.listener<br>
 * 描述：SDK接口规范<br>
 */
public abstract class SDKInterface {

	protected static final String TAG = "FSDK";
	/**
	 * Each flow keeps the Activity it was started from, so later callbacks (dialogs, toasts,
	 * logPort) use that context; these are set only by the public entry methods and stay null
	 * until then.
	 */
	protected Activity initActivity;
	protected Activity loginActivity;
	protected Activity payActivity;
	protected Activity logoutActivity;
	protected Activity exitActivity;

	/**
	 * Set true only on the token exchange's success path and cleared by loginFailed, logoutSuccess
	 * and switchAccount; pay and logout both check it.
	 */
	protected boolean isloginSuccess = false;
	protected boolean isInit = false;
	// 开发者信息
	protected FInitListener mInitListener;
	protected FUserInfo loginInfo;
	/**
	 * Filled from "order_id" in the server's order response and passed to onPaySuccess.
	 */
	protected String orderId;
	protected FPayInfos payInfo;
	/**
	 * Rebuilt on every pay call and read by requestPay, so a second pay replaces the first call's
	 * parameters.
	 */
	protected List<NameValuePair> params;

	protected abstract void fsdkInit();

	protected abstract void OnActivityResult(final Activity activity, int requestCode, int resultCode, Intent data);

	protected abstract void OnNewIntent(Intent intent);

	protected abstract void OnStart(Activity activity);
	protected abstract void OnResume(Activity activity);
	protected abstract void OnPause(Activity activity);
	protected abstract void OnStop(Activity activity);

	protected abstract void OnDestory(Activity activity);

	protected abstract void OnReStart(Activity activity);

	protected abstract void fsdkLogin();

	protected abstract String getPaySign(String sign);

	protected abstract void getLoginParams(JSONObject json);

	protected abstract void fsdkPay(Map<String, String> params);

	protected abstract void fsdkLogout();

	protected abstract void fsdkExit();

	protected abstract void floatApi(Activity activity, boolean isShow);

	protected abstract boolean IsSupportUserCenter();

	protected abstract void showAccountCenter(Activity activity);

	protected abstract void fsdkSubmitExtraData(Activity activity, int dataType, FRolerInfo rolerInfo);
	
	protected abstract void onConfigurationChanged(Configuration newConfig);
	
	protected abstract String getCompanyId();
	
	protected abstract String getPlatId(Context context);

	/**
	 * 初始化
	 * 
	 * @param activity
	 * @param mListener
	 */
	public void init(Activity activity, FInitListener mListener) {
		// Without a network, init returns before storing the listener, so no init callback fires
		// and isInit stays false.
		if (!NetWorkIsUseUtils.isNetworkAvailable(activity)) {
			Toast.makeText(activity, "网络连接失败，请检查网络配置!", Toast.LENGTH_SHORT).show();
			return;
		}
		initActivity = activity;
		mInitListener = mListener;
		// AppConfig is static state shared across the SDK; these values later go into the pay
		// request as sdk_version, game_version, package_id and game_id.
		AppConfig.SDK_VERSION = ReadAssetsUtils.getVersion(activity);
		AppConfig.GAME_VERSION = SystemUtil.getAppVersionName(activity);
		AppConfig.PACKAGE_NAME = SystemUtil.getAppPackageName(activity);
		AppConfig.GAMEID = Utils.getIntMetaData(activity, "F_GAMEID") + "";
		AppConfig.GAMEKEY = Utils.getStrMetaData(activity, "F_GAMEKEY");
		AppConfig.GAMESCREEN = Utils.getIntMetaData(activity, "FSCREENTYPE");

		// The subclass must end by calling initSuccess or initFail; only initSuccess sets isInit,
		// which login requires.
		fsdkInit();
	}

	protected void initSuccess() {
		isInit = true;
		if (mInitListener != null)
			mInitListener.onInitSuccess();
		logPort(initActivity,"init","success",null,null);
	}

	protected void initFail() {
		isInit = false;
		if (mInitListener != null)
			mInitListener.onInitFail();
		logPort(initActivity,"init","failed",null,null);
	}

	/**
	 * 返回sdk是否初始化成功
	 * 
	 * @return
	 */
	public boolean isInit() {
		return isInit;
	}

	/**
	 * 登陆接口
	 * 
	 * @param activity
	 */
	public void login(Activity activity) {
		Log.e(TAG, "调用登录接口");
		if (!isInit) {
			Toast.makeText(activity, "还未初始化", Toast.LENGTH_SHORT).show();
			return;
		}
		loginActivity = activity;
		fsdkLogin();
	}

	/**
	 * 登录成功后向服务器换取token
	 * 
	 * @param params
	 *            渠道登录返回的参数
	 */
	protected void loginResult(Map<String, String> params) {
		// Exchanges the channel's login parameters for a server token; on success getLoginParams
		// runs first, so the subclass sees the raw JSON before the listener is told.
		FSDKLoginResultTokenUtils.LoginResultToken(
				loginActivity,
				getPlatId(loginActivity), params, new ResponseTokenListener() {
					
					@Override
					public void onSuccess(JSONObject json) {
						getLoginParams(json);//登录成功，进入游戏前，回调的参数
						// optString returns an empty string for a missing key, so a response
						// without "token" still marks login successful with an empty token.
						AppConfig.tokenKey = json.optString("token");
						AppConfig.guid = json.optString("guid");
						MyLog.i(TAG, "短token [" + AppConfig.tokenKey, MyLog.getLine());
						loginInfo = new FUserInfo();
						loginInfo.setToken(AppConfig.tokenKey);
						isloginSuccess = true;
						if (mInitListener != null)
							mInitListener.onLoginSuccess(loginInfo);
						logPort(loginActivity,"login","success",null,null);
						
					}
					
					@Override
					public void onFailed(String msg) {
						// Failures go through loginFailed, which clears guid and the login flag.
						loginFailed(msg);
					}
				});
	}

	protected void loginFailed(String msg) {
		AppConfig.guid = "";
		isloginSuccess = false;
		if (mInitListener != null)
			mInitListener.onLoginFail(msg);
		logPort(loginActivity,"login","failed",null,null);
	}

	protected void loginCancel() {
		if (mInitListener != null)
			mInitListener.onLoginCancel();
		// A cancel is logged with status "failed", but isloginSuccess is left unchanged.
		logPort(loginActivity,"login","failed",null,null);
	}

	/**
	 * 返回用户是否登录成功
	 * 
	 * @return
	 */
	public boolean isLogin() {
		return isloginSuccess;
	}

	/**
	 * 支付接口
	 * 
	 * @param activity
	 *            pay支付
	 * @param info
	 *            支付的信息
	 */
	public void pay(Activity activity, FPayInfos info) {
		if (!isloginSuccess) {
			Toast.makeText(activity, "还未登录", Toast.LENGTH_SHORT).show();
			return;
		}
		// A notify URL holding a query string is rejected before any field is touched, so
		// payActivity and payInfo keep the previous call's values.
		if(info.getNotifyUrl().contains("?")){
			Toast.makeText(activity, "不能含有参数和特殊字符", Toast.LENGTH_SHORT).show();
			return;
		}
		payActivity = activity;

		payInfo = info;
		// 签名
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", info.getUid()));
		// money and product_price are both taken from getProPrice.
		params.add(new BasicNameValuePair("money", String.valueOf(info.getProPrice())));
		params.add(new BasicNameValuePair("game_id", AppConfig.GAMEID));
		params.add(new BasicNameValuePair("union_id", getPlatId(activity)));
		params.add(new BasicNameValuePair("product_id", info.getProId()));
		params.add(new BasicNameValuePair("product_name", info.getProName()));
		params.add(new BasicNameValuePair("product_desc", info.getProDes()));
		params.add(new BasicNameValuePair("product_number", String.valueOf(info.getProAmount())));
		params.add(new BasicNameValuePair("order_id", info.getOrderId()));
		params.add(new BasicNameValuePair("product_price", String.valueOf(info.getProPrice())));
		params.add(new BasicNameValuePair("notify_url", info.getNotifyUrl()));
		params.add(new BasicNameValuePair("sdk_version", AppConfig.SDK_VERSION));
		params.add(new BasicNameValuePair("game_version", AppConfig.GAME_VERSION));
		params.add(new BasicNameValuePair("package_id", AppConfig.PACKAGE_NAME));
		params.add(new BasicNameValuePair("server_id", info.getServerId()));
		params.add(new BasicNameValuePair("role_info",Utils.getRoleInfo(info.getGameRolerInfo())));
		// user_extend is sent only when non-empty; otherwise the key is absent from the request.
		if(!TextUtils.isEmpty(info.getExtend()))
			params.add(new BasicNameValuePair("user_extend",info.getExtend()));

		// The base string comes from FSDKGetPaySignUtils; a subclass may replace it by returning a
		// non-empty value from getPaySign. Either way only its MD5 is sent as "sign", while the
		// plain string is just logged.
		String sign = FSDKGetPaySignUtils.getPaySign(info, getPlatId(activity));
		String gsign = getPaySign(sign);
		if (!TextUtils.isEmpty(gsign)) {
			sign = gsign;
		}
		MyLog.d(TAG, "sign [" + sign, MyLog.getLine());
		params.add(new BasicNameValuePair("sign", MD5Utils.MD5(sign)));
		// 请求服务器支付信息
		requestPay();

	}

	/**
	 * 请求服务器支付信息
	 */
	private void requestPay() {

		// Posts params to the order endpoint with a progress message; the reply is handled in
		// onPostExecute.
		new TaskUtils(payActivity, "http://fsdk.sdkvendor.example:8888/fsdk/android/user/getorder", params, true, "支付参数验证中...") {
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (TextUtils.isEmpty(result)) {
					Toast.makeText(payActivity, "订单验证参数为空！", Toast.LENGTH_SHORT).show();
					payLogPort("failed");
					return;
				}
				MyLog.d(TAG, "获取订单返回信息 [" + result, MyLog.getLine());
				JSONObject object = null;
				try {
					object = new JSONObject(result);
					String code = object.getString("code");
					// code is compared as the string "0"; if it is missing, getString throws and
					// control falls into the catch block.
					if ("0".equals(code)) {
						Map<String, String> pay = new HashMap<String, String>();
						JSONObject json = object.getJSONObject("data");
						Iterator<String> keys = json.keys();
						String key;
						// Copies every field of "data" as a string via optString, so
						// {"order_id":123} becomes "123" in the map handed to fsdkPay.
						while (keys.hasNext()) {
							key = keys.next();
							pay.put(key, json.optString(key));
						}
						orderId = pay.get("order_id");
						// The subclass starts the channel payment and must later call paySuccess,
						// payFailed or payCancel.
						fsdkPay(pay);
					} else {
						Toast.makeText(payActivity, "订单验证参数有误！", Toast.LENGTH_SHORT).show();
						payLogPort("failed");
					}
				} catch (Exception e) {
					e.printStackTrace();
					String msg = "fail";
					// object is null when the reply was not valid JSON, leaving msg as "fail";
					// otherwise msg is the "msg" field, or empty if absent.
					if (object != null) {
						msg = object.optString("msg");
					}
					payFailed(msg);
				}

			}

		}.run();
	}

	protected void paySuccess() {
		if (mInitListener != null)
			mInitListener.onPaySuccess(orderId);
		payLogPort("success");
	}

	protected void payFailed(String msg) {
		if (mInitListener != null)
			mInitListener.onPayFail(msg);
		payLogPort("failed");
	}

	protected void payCancel() {
		if (mInitListener != null)
			mInitListener.onPayCancel();
		payLogPort("failed");
	}
	/**
	 * Each pay outcome is logged twice, as "pay" and "role_pay", with the role and order id from
	 * payInfo.
	 */
	protected void payLogPort(String status){
		logPort(payActivity,"pay",status,payInfo.getGameRolerInfo(),payInfo.getOrderId());
		logPort(payActivity,"role_pay",status,payInfo.getGameRolerInfo(),payInfo.getOrderId());
	}
	/**
	 * 注销
	 * 
	 * @param activity
	 *            logout注销
	 */
	public void logout(Activity activity) {
		Log.e(TAG, "调用了注销接口");
		// Logging out without a login reports failure at once and never reaches fsdkLogout.
		if (!isloginSuccess) {
			if (mInitListener != null)
				mInitListener.onLogoutFail();
			logPort(activity,"logout","failed",null,null);
			return;
		}
		logoutActivity = activity;
		fsdkLogout();
	}

	protected void logoutSuccess() {
		Log.e(TAG, "注销成功，游戏需主动调用登录接口");
		AppConfig.guid = "";
		isloginSuccess = false;
		if (mInitListener != null)
			mInitListener.onLogoutSuccess();
		logPort(loginActivity,"logout","success",null,null);
	}

	/**
	 * Clears the same state as logoutSuccess but notifies onSwitchAccount instead; both are logged
	 * as a successful "logout".
	 */
	protected void switchAccount() {
		Log.e(TAG, "切换账号，游戏不主动调用登录接口");
		AppConfig.guid = "";
		isloginSuccess = false;
		if (mInitListener != null)
			mInitListener.onSwitchAccount();
		logPort(loginActivity,"logout","success",null,null);
	}

	/**
	 * 退出
	 * 
	 * @param activity
	 */
	public void exit(Activity activity) {
		exitActivity = activity;
		fsdkExit();
	}

	/**
	 * Builds its dialog on exitActivity, so exit must have run first; only the confirm button
	 * calls onExit, while cancel just dismisses.
	 */
	protected void exitDialog() {
		// 确认窗口
		AlertDialog.Builder dialog = new AlertDialog.Builder(exitActivity);
		dialog.setMessage("是否要退出游戏?");
		dialog.setTitle("温馨提示");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 开发者退出
				if (mInitListener != null)
					mInitListener.onExit();

			}
		});
		dialog.setNegativeButton("取消", null);
		dialog.create().show();
	}

	public void submitExtraData(Activity activity, int dataType, FRolerInfo rolerInfo) {
		// Types 16 to 20 are logged with the role action names listed below and status "success";
		// any other value skips logging but still reaches fsdkSubmitExtraData.
		switch (dataType) {
		//		进入游戏：	"role_login"
		//		升级：		"role_update"
		//		创建角色：	"role_create"
		//		退出游戏：	"role_logout"
		//		充值： 	"role_pay"
		case 16:
			logPort(activity,"role_login","success",rolerInfo,null);
			break;
		case 17:
			logPort(activity,"role_update","success",rolerInfo,null);
			break;
		case 18:
			logPort(activity,"role_create","success",rolerInfo,null);
			
			break;
		case 19:
			logPort(activity,"role_logout","success",rolerInfo,null);
			
			break;
		case 20:
			logPort(activity,"role_pay","success",rolerInfo,null);
			
			break;
		default:
			break;
		}
		fsdkSubmitExtraData(activity, dataType, rolerInfo);
	}

	/**
	 * union_id is computed from the passed context, and cp_order_id is added only for a non-empty
	 * orderId, so init, login and logout events carry none.
	 */
	protected void logPort(Context activity, String action, String status, FRolerInfo rolerInfo, String orderId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("company_id",getCompanyId());
		map.put("union_id",getPlatId(activity));
		map.put("action",action);
		map.put("status",status);
		if(!TextUtils.isEmpty(orderId)){
			map.put("cp_order_id",orderId);
		}
		NetworkLogUtils.logUtils(activity, map, rolerInfo);
		
	}
}
