package com.evvonor.manager;

import android.content.Context;
import android.text.TextUtils;

import com.evvonor.utils.TaskUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class EvvoNorClosure9 extends TaskUtils {
    private final boolean isSwitch;
    final EvvoNor evvoNor;

    EvvoNorClosure9(EvvoNor sdk, Context activity, String url, List pairs, boolean showDialog, String dialogText, boolean isSwitch) {
        super(activity, url, pairs, showDialog, dialogText);
        evvoNor = sdk;
        this.isSwitch = isSwitch;
    }

    @Override
    protected void onPostExecute(String json) {
        super.onPostExecute(json);
        if (TextUtils.isEmpty(json)) {
            if (EvvoNor.access$23(evvoNor) != null) {
                EvvoNor.access$23(evvoNor).onLogoutFail();
            }
            EvvoNor.access$25(evvoNor, EvvoNor.access$24(evvoNor), "logout", "failed", null, null);
            return;
        }
        JSONObject jObect = null;
        try {
            jObect = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int code = jObect == null ? -1 : jObect.optInt("code");
        if (code == 0) {
            String sign = jObect.optString("sign");
            String time = jObect.optString("time");
            JSONObject dataJsonStr = jObect.optJSONObject("data");
            Map<String, String> params = new HashMap<>();
            Iterator<String> keys = dataJsonStr.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, dataJsonStr.optString(key));
            }
            String data = params.remove("secret");
            String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCFs883vsY1mBlAppwi6Fdvr8sCxmURpUKW1/iiv4cif5G6odjEcY0Jjwgp77GHEontw7E1gHRRKWCKWrUbQacTZCJTUICS0glHtLgloAk2NcTlaechR/D5jSRt0UjPhprFKR8gifRTdqy9ZnDi/UgCV88WRKEkDkA/s2bl1SfUhQIDAQAB";
            String picStr = publicKey + "code=" + code + "&data=" + data + "&time=" + time;
            // Both the RSA signature and the hash signature must match, and the random token must be the one sent
            boolean isVerify = EvvoNor.access$10(evvoNor, "SHA256WithRSA", publicKey + EvvoNor.access$9(evvoNor, params), data, publicKey);
            if (isVerify && sign.equals(EvvoNor.access$11(picStr)) && EvvoNor.access$26(evvoNor) != null && EvvoNor.access$26(evvoNor).equals(params.get("random"))) {
                if (EvvoNor.access$15(evvoNor)) {
                    EvvoNor.access$16(evvoNor).removeView(EvvoNor.access$17(evvoNor));
                    EvvoNor.access$19(evvoNor, false);
                }
                if (isSwitch) {
                    EvvoNor.access$27(evvoNor);
                    evvoNor.login(EvvoNor.access$24(evvoNor));
                } else {
                    EvvoNor.access$28(evvoNor);
                }
            } else {
                if (EvvoNor.access$23(evvoNor) != null) {
                    EvvoNor.access$23(evvoNor).onLogoutFail();
                }
                EvvoNor.access$25(evvoNor, EvvoNor.access$24(evvoNor), "logout", "failed", null, null);
            }
        } else {
            if (EvvoNor.access$23(evvoNor) != null) {
                EvvoNor.access$23(evvoNor).onLogoutFail();
            }
            EvvoNor.access$25(evvoNor, EvvoNor.access$24(evvoNor), "logout", "failed", null, null);
        }
    }
}
