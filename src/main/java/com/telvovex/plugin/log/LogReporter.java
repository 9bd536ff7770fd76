/*
 * Sends event log records to a server through PointLogRequest. One lazily created instance gathers
 * its values once: the device's MAC and LAN IP, a tfile tag built from channel, app id and
 * version, and a message listing each private instance field of the device entity as name=value
 * pairs joined by "###". Each report call copies these values into a fresh KSLogEntity, sets the
 * event code and appends any extra text to the message. It then runs the request on RequestTask's
 * executor, using DefaultLogCallback when no listener is given.
 */
package com.telvovex.plugin.log;

import com.telvovex.plugin.core.Payload;
import com.telvovex.plugin.entity.KSDeviceEntity;
import com.telvovex.plugin.entity.KSLogEntity;
import com.telvovex.plugin.log.point.PointLogRequest;
import com.telvovex.plugin.util.PluginUtils;
import com.telvovex.plugin.callback.Callback;
import com.telvovex.plugin.device.PluginEnvironment;
import com.telvovex.plugin.task.RequestTask;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class LogReporter {

    /**
     * The single shared instance, created and read only inside the synchronized getInstance.
     */
    private static LogReporter instance = null;

    /**
     * 需要回传的字段数据
     */
    private String lanIp = "-", uid = "-", tfile = "-", version = "-", status = "1", action = "3.2", message = "-", mac = "-";

    /**
     * Configs
     */
    private PluginEnvironment config;

    /**
     * Only the first call's config is used, and later calls get the same instance whatever config
     * they pass.
     */
    public synchronized static LogReporter getInstance(PluginEnvironment config) {
        if (instance == null) {
            instance = new LogReporter(config);
        }
        return instance;
    }

    private LogReporter(PluginEnvironment config) {
        this.config = config;
        mac = PluginUtils.getMacAddress(this.config.getContext());
        lanIp = PluginUtils.getLocalIpAddress();

        // tfile
        String channel = this.config.getAppEntity().getChannelNum();
        version = "3.2";
        // For channel "c1" and app id "42" the tag becomes "c1-42-3.2".
        tfile = channel + "-" + this.config.getAppEntity().getAppId() + "-" + version;

        KSDeviceEntity entity = this.config.getDeviceEntity();

        try {
            // Reflection failures leave the message as "-", so construction still succeeds.
            message = describeDevice(entity);
        } catch (Exception e) {
            e.printStackTrace();
            message = "-";
        }
    }

    /**
     * Maps numeric event codes to readable names, for example "83" to "crash".
     */
    private static Map<String, String> codeNames = new HashMap<String, String>();

    static {
        codeNames.put("80", "loader_init");
        codeNames.put("81", "loader_loaded");
        codeNames.put("82", "login_download");
        codeNames.put("83", "crash");
        codeNames.put("201", "third_user_info");
    }

    public final void report(String code) {
        report(code, null, null);
    }

    public final void report(String code, String msg) {
        report(code, msg, null);
    }

    /**
     * 上报日志
     *
     * @param code
     * @param msg
     * @param listener
     */
    public final void report(String code, String msg, Callback<KSLogEntity> listener) {
        KSLogEntity entity = new KSLogEntity();
        entity.setModule("SDK-CLIENT");
        entity.setLanip(lanIp);
        entity.setMac(mac);
        entity.setUid(uid);
        entity.setTfile(tfile);
        entity.setVersion(version);
        entity.setStatus(status);
        entity.setAction(action);
        entity.setMessage(message);

        entity.setUid("-");
        // The caller's event code goes into bcode, while all other fields come from values
        // captured in the constructor.
        entity.setBcode(code);
        if (msg != null) {
            // Extra text follows a "###" separator, so base message "a=1" with msg "x" gives
            // "a=1###x".
            entity.setMessage(entity.getMessage() + "###" + msg);
        }

        @SuppressWarnings("unchecked")
        Callback<KSLogEntity> callbackToUse = (listener == null) ? new DefaultLogCallback(this) : listener;

        // 执行请求
        @SuppressWarnings({ "unchecked", "rawtypes" })
        PointLogRequest request = new PointLogRequest(config);
        // When the caller passes no listener, a DefaultLogCallback bound to this reporter receives
        // the result.
        request.setCallback(callbackToUse);
        @SuppressWarnings("unchecked")
        Payload<KSLogEntity> payload = new Payload<KSLogEntity>();
        payload.setEntity(entity);
        request.executeOnExecutor(RequestTask.getExecutor(), payload);
    }

    /**
     * Builds "name=value" pairs for each private non-static field declared directly on the
     * entity's class, reading the values through public no-argument getters. Field order follows
     * getDeclaredFields, which the platform does not fix. A field without a matching public getter
     * makes getMethod throw NoSuchMethodException, which reaches the constructor's catch.
     */
    private static String describeDevice(KSDeviceEntity deviceEntity) throws Exception {
        final StringBuilder deviceInfoSb = new StringBuilder();

        // 反射所有私有属性
        Field[] fields = deviceEntity.getClass().getDeclaredFields();
        String fieldName = null, methodName = null, currentInfo = null;
        for (final Field f : fields) {
            int mode = f.getModifiers();
            if (Modifier.isPrivate(mode) && !Modifier.isStatic(mode)) {
                // 拼装方法名，反射使用get方法获取
                fieldName = f.getName();
                // Capitalises the first letter of the field name, so field "model" maps to getter
                // "getModel".
                methodName = "get" + fieldName.substring(0, 1).toUpperCase(Locale.getDefault()) + fieldName.substring(1);

                // 获取属性内容
                Method accessMethod = deviceEntity.getClass().getMethod(methodName);
                // String.valueOf turns a null getter result into the text "null".
                currentInfo = String.valueOf(accessMethod.invoke(deviceEntity));
                deviceInfoSb.append(fieldName).append("=").append(currentInfo).append("###");
            }
        }

        // 去除###
        if (deviceInfoSb.length() > 0){
            // Removes the trailing "###", so fields a and b yield "a=1###b=2".
            deviceInfoSb.delete(deviceInfoSb.length() - 3, deviceInfoSb.length());
        }
        return deviceInfoSb.toString();
    }
}
