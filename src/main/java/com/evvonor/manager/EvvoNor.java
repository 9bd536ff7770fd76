/*
 * Connects the shared SDKInterface flow to NoxSDKPlatform. Each fsdk* hook builds the SDK's entity
 * from AppConfig, payInfo, orderId or FRolerInfo, calls the matching SDK method, and maps the
 * returned status code onto base-class callbacks such as initSuccess, loginResult, payCancel or
 * logoutSuccess. Only the resume, pause and destroy lifecycle calls are forwarded to the SDK. One
 * shared instance holds logout-check state (random and the float-window fields). LogoutCheckTask
 * reads that state after a server round trip: an RSA check, an MD5 check and a match against
 * random must all pass before the float view is removed and logout or account switch goes ahead.
 */
package com.evvonor.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.telvovex.sdk.NoxSDKPlatform;
import com.telvovex.sdk.export.entity.KSAppEntity;
import com.telvovex.sdk.export.entity.KSConsumeEntity;
import com.telvovex.sdk.export.entity.KSUserEntity;
import com.telvovex.sdk.export.entity.KSUserRoleEntity;
import com.telvovex.sdk.export.listener.NoxEvent;
import com.telvovex.sdk.export.listener.OnConsumeListener;
import com.telvovex.sdk.export.listener.OnCreateRoleListener;
import com.telvovex.sdk.export.listener.OnEntryListener;
import com.telvovex.sdk.export.listener.OnExitListener;
import com.telvovex.sdk.export.listener.OnInitListener;
import com.telvovex.sdk.export.listener.OnLoginListener;
import com.telvovex.sdk.export.listener.OnLogoutListener;
import com.evvonor.bean.FRolerInfo;
import com.evvonor.config.AppConfig;
import com.evvonor.listener.SDKInterface;
import com.evvonor.utils.Base64;
import com.evvonor.utils.MD5Utils;
import com.evvonor.utils.TaskUtils;
import com.evvonor.utils.Utils;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EvvoNor extends SDKInterface {

    /**
     * Holder class: instance is built when Singleton is first touched, which in the shown code is
     * only through getInstance, so class initialization runs the constructor once without explicit
     * locking.
     */
    private static class Singleton {
        private static EvvoNor instance = new EvvoNor();
    }

    // 注销校验时发送的随机串
    private String random;
    // 悬浮窗是否显示
    private boolean isShowFloat;
    private WindowManager windowManager;
    private View floatView;

    /**
     * Private so that callers go through getInstance and share the one instance holding random and
     * the float state.
     */
    private EvvoNor() {
    }

    public static EvvoNor getInstance() {
        return EvvoNor.Singleton.instance;
    }

    /**
     * Mutable bean of account and identity fields with plain getters and setters and no logic of
     * its own.
     */
    static class User {
        private String account;
        private String token;
        private String idname;
        private String idnumber;
        private String phone;
        private String guid;

        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }


        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getIdname() {
            return idname;
        }

        public void setIdname(String idname) {
            this.idname = idname;
        }

        public String getIdnumber() {
            return idnumber;
        }

        public void setIdnumber(String idnumber) {
            this.idnumber = idnumber;
        }
    }

    @Override
    protected String getCompanyId() {
        return "15";

    }

    @Override
    protected String getPlatId(Context activity) {
        // Ignores the context argument and always returns the same constant.
        return "1018";
    }

    @Override
    protected void fsdkInit() {
        // APP_ID and APP_KEY are read through Utils.getStrMetaData on initActivity and stored in
        // AppConfig before the entity is built, so initActivity must already be set when this
        // runs.
        AppConfig.APPID = Utils.getStrMetaData(initActivity, "APP_ID");
        AppConfig.APPKEY = Utils.getStrMetaData(initActivity, "APP_KEY");
        KSAppEntity app = new KSAppEntity();
        app.setAppId(AppConfig.APPID);
        app.setAppKey(AppConfig.APPKEY);
        NoxSDKPlatform.init(app, initActivity, new OnInitListener() {
            @Override
            public void finish(NoxEvent<KSAppEntity> info) {
                // Only status 1005 counts as success; any other status, including 0, leads to
                // initFail.
                switch (info.getStatus()) {
                    case 1005:
                        //初始化成功
                        initSuccess();
                        break;
                    default:
                        //初始化失败
                        initFail();
                        break;
                }
            }
        });
    }


    @Override
    protected void fsdkLogin() {

        NoxSDKPlatform.getInstance().noxLogin(new OnLoginListener() {
            @Override
            public void finish(NoxEvent<KSUserEntity> info) {
                // Status 0 passes the SDK access token and uid to loginResult under the keys token
                // and uid, 1116 is reported as a cancel, and every other code is a generic failure
                // with the message fail.
                switch (info.getStatus()) {
                    case 0:
                        KSUserEntity user = info.getObject();
                        Map<String, String> map = new HashMap<>();
                        map.put("token", user.getAccessToken());
                        map.put("uid", user.getUid());
                        loginResult(map);
                        break;
                    case 1116:
                        loginCancel();
                        break;
                    default:
                        loginFailed("fail");
                        break;
                }
            }
        });

    }

    @Override
    protected void fsdkPay(Map<String, String> map) {
        // Title, description and extend come from payInfo and the order id from orderId, both held
        // by the base class; the map supplies only the amount and the notify URL.
        KSConsumeEntity consume = new KSConsumeEntity();
        consume.setGoodsTitle(payInfo.getProName());
        consume.setGoodsOrderId(orderId);
        consume.setGoodsDesc(payInfo.getProDes());
        consume.setPrivateInfo(payInfo.getExtend());
        // money is parsed as a double and then truncated toward zero to a long, so "6.99" gives 6;
        // a missing or non-numeric money throws before the SDK is called.
        consume.setOrderCoin(Double.valueOf(map.get("money")).longValue());
        consume.setNotifyUrl(map.get("callback_url"));

        NoxSDKPlatform.getInstance().noxConsume(consume, new OnConsumeListener() {
            @Override
            public void finish(NoxEvent<KSConsumeEntity> info) {
                // Status 0 is success, 1509 is a cancel, and any other code is reported as a
                // failure carrying orderId.
                switch (info.getStatus()) {
                    case 0:
                        paySuccess();
                        break;
                    case 1509:
                        payCancel();
                        break;
                    default:
                        //支付失败
                        payFailed(orderId);
                        break;
                }
            }
        });

    }

    @Override
    protected String getPaySign(String token) {
        // Returns null, so this adapter produces no pay signature for the base class.
        return null;
    }

    @Override
    protected void fsdkLogout() {
        NoxSDKPlatform.getInstance().noxLogout(new OnLogoutListener() {
            @Override
            public void finish(NoxEvent<KSUserEntity> event) {
                // On any non-zero status the failure goes to mInitListener when it is set and is
                // logged through logPort against logoutActivity.
                switch (event.getStatus()) {
                    case 0:
                        logoutSuccess();
                        break;
                    default:
                        if (mInitListener != null) {
                            mInitListener.onLogoutFail();
                        }
                       logPort(logoutActivity,"logout","failed",null,null);
                        break;
                }
            }
        });
    }

    @Override
    protected void fsdkExit() {
        NoxSDKPlatform.getInstance().noxExit(new OnExitListener() {
            @Override
            public void finish(NoxEvent<KSAppEntity> info) {
                // Only status 0 reaches onExit; for any other status no callback fires.
                switch (info.getStatus()) {
                    case 0:
                        if (mInitListener != null) {
                            mInitListener.onExit();
                        }
                        break;
                }
            }
        });
    }


    @Override
    protected void fsdkSubmitExtraData(Activity activity, int type, FRolerInfo roleInfo) {

        // Copies each role field one to one from FRolerInfo, so roleInfo must be non-null.
        KSUserRoleEntity userRole = new KSUserRoleEntity();
        userRole.setBalance(roleInfo.getRole_Balance());
        userRole.setPartyId(roleInfo.getRole_UserPartyId());
        userRole.setPartyName(roleInfo.getRole_UserParty());
        userRole.setProfessionId(roleInfo.getProfession_Id());
        userRole.setProfessionName(roleInfo.getProfession_RoleName());
        userRole.setRoleGrade(roleInfo.getRole_Grade());
        userRole.setRoleId(roleInfo.getRole_Id());
        userRole.setRoleName(roleInfo.getRole_Name());
        userRole.setServerId(roleInfo.getServer_Id());
        userRole.setServerName(roleInfo.getServer_Name());
        userRole.setVip(roleInfo.getRole_Vip());
        // For type values other than 16 and 18 the entity is built but nothing is sent; the two
        // SDK calls that are sent ignore their results through empty listeners.
        switch (type) {
            // enter game
            case 16:
                NoxSDKPlatform.getInstance().noxEntryGame(userRole, new OnEntryListener() {
                    @Override
                    public void finish(NoxEvent<KSUserRoleEntity> info) {

                    }
                });
                break;
            // create role
            case 18:
                NoxSDKPlatform.getInstance().noxCreateRole(userRole, new OnCreateRoleListener() {
                    @Override
                    public void finish(NoxEvent<KSUserRoleEntity> info) {

                    }
                });
                break;
        }
    }

    @Override
    public void showAccountCenter(Activity activity) {

    }

    @Override
    public boolean IsSupportUserCenter() {
        // Returning false reports that there is no user center, which matches the empty
        // showAccountCenter.
        return false;
    }

    @Override
    public void floatApi(Activity activity, boolean paramsFloat) {

    }

    @Override
    public void OnStart(Activity activity) {

    }

    @Override
    public void OnReStart(Activity activity) {

    }

    @Override
    public void OnResume(Activity activity) {
        // Resume, pause and destroy are the only lifecycle hooks forwarded to the SDK; the other
        // hooks do nothing.
        NoxSDKPlatform.getInstance().noxResume();
    }

    @Override
    public void OnPause(Activity activity) {
        NoxSDKPlatform.getInstance().noxPause();
    }

    @Override
    public void OnStop(Activity activity) {

    }

    @Override
    public void OnDestory(Activity activity) {
        NoxSDKPlatform.getInstance().noxDestroy();
    }

    @Override
    public void OnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void OnNewIntent(Intent intent) {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }


    @Override
    protected void getLoginParams(JSONObject object) {
        // Ignores the JSON object and registers a listener for logouts started from the SDK side.
        // Status 0 calls logoutSuccess; any other status is only logged against loginActivity and,
        // unlike fsdkLogout, does not call onLogoutFail.
        NoxSDKPlatform.getInstance().registerLogoutListener(new OnLogoutListener() {
            @Override
            public void finish(NoxEvent<KSUserEntity> event) {

                switch (event.getStatus()) {
                    case 0:
                        logoutSuccess();
                        break;
                    default:
                        logPort(loginActivity,"logout","failed",null,null);
                        break;
                }

            }
        });
    }

    // 参数按key排序, 拼成key=value&key=value
    private static String joinSortedParams(Map<String, String> params) {
        // The TreeMap copy orders keys by natural String order, so the order of the input map does
        // not matter: {b=2, a=1} gives "a=1&b=2". Values are appended without encoding, and an
        // empty map yields an empty string.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return sb.toString();
    }

    // 用Base64的X.509公钥校验签名
    private static boolean verifySign(String algorithm, String content, String sign, String publicKey) {
        try {
            // The key is always decoded as RSA. Any failure, such as an unknown algorithm, bad
            // Base64, a bad key or a bad signature, is caught and returned as false, so callers
            // see a rejection rather than an exception.
            Signature signature = Signature.getInstance(algorithm);
            signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey))));
            signature.update(content.getBytes("UTF-8"));
            return signature.verify(Base64.decode(sign));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Background request built on TaskUtils whose onPostExecute runs the verification; isSwitch
     * chooses between switching account and a plain logout when the check passes.
     */
    static class LogoutCheckTask extends TaskUtils {
        private final boolean isSwitch;
        final EvvoNor evvoNor;

        LogoutCheckTask(EvvoNor sdk, Context activity, String url, List pairs, boolean showDialog, String dialogText, boolean isSwitch) {
            super(activity, url, pairs, showDialog, dialogText);
            evvoNor = sdk;
            this.isSwitch = isSwitch;
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            // A null or empty response body is treated as a failed logout: the listener is told
            // and the failure is logged.
            if (TextUtils.isEmpty(json)) {
                if (evvoNor.mInitListener != null) {
                    evvoNor.mInitListener.onLogoutFail();
                }
                evvoNor.logPort(evvoNor.loginActivity, "logout", "failed", null, null);
                return;
            }
            JSONObject jObect = null;
            try {
                jObect = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Unparsable JSON leaves jObect null, which maps to code -1 and takes the failure
            // branch.
            int code = jObect == null ? -1 : jObect.optInt("code");
            if (code == 0) {
                String sign = jObect.optString("sign");
                String time = jObect.optString("time");
                JSONObject dataJsonStr = jObect.optJSONObject("data");
                Map<String, String> params = new HashMap<>();
                // Every field of the data object is copied into params as a string, so data must
                // be present in the response.
                Iterator<String> keys = dataJsonStr.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    params.put(key, dataJsonStr.optString(key));
                }
                // secret is removed from params so that it stays out of the sorted string; its
                // value is then passed to verifySign as the signature.
                String data = params.remove("secret");
                String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCFs883vsY1mBlAppwi6Fdvr8sCxmURpUKW1/iiv4cif5G6odjEcY0Jjwgp77GHEontw7E1gHRRKWCKWrUbQacTZCJTUICS0glHtLgloAk2NcTlaechR/D5jSRt0UjPhprFKR8gifRTdqy9ZnDi/UgCV88WRKEkDkA/s2bl1SfUhQIDAQAB";
                // The MD5 input is the key text followed by code, data and time in a fixed order:
                // with code 0, data S and time T it is the key followed by "code=0&data=S&time=T".
                String picStr = publicKey + "code=" + code + "&data=" + data + "&time=" + time;
                // Both the RSA signature and the hash signature must match, and the random token must be the one sent
                boolean isVerify = verifySign("SHA256WithRSA", publicKey + joinSortedParams(params), data, publicKey);
                // All conditions must hold. sign is compared with the MD5 result through exact
                // String equality, and the random check reads params, which still holds random
                // after secret was taken out.
                if (isVerify && sign.equals(MD5Utils.MD5(picStr)) && evvoNor.random != null && evvoNor.random.equals(params.get("random"))) {
                    // The float view is taken off the window before the switch or logout callbacks
                    // run, so it does not stay on screen afterwards.
                    if (evvoNor.isShowFloat) {
                        evvoNor.windowManager.removeView(evvoNor.floatView);
                        evvoNor.isShowFloat = false;
                    }
                    // The switch path calls switchAccount and then login with loginActivity; the
                    // plain path only calls logoutSuccess.
                    if (isSwitch) {
                        evvoNor.switchAccount();
                        evvoNor.login(evvoNor.loginActivity);
                    } else {
                        evvoNor.logoutSuccess();
                    }
                } else {
                    if (evvoNor.mInitListener != null) {
                        evvoNor.mInitListener.onLogoutFail();
                    }
                    evvoNor.logPort(evvoNor.loginActivity, "logout", "failed", null, null);
                }
            } else {
                if (evvoNor.mInitListener != null) {
                    evvoNor.mInitListener.onLogoutFail();
                }
                evvoNor.logPort(evvoNor.loginActivity, "logout", "failed", null, null);
            }
        }
    }
}
