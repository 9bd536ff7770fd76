/*
 * Holds the Android context and app entity handed in by the caller and builds a device description
 * once at construction. initDevice fills a KSDeviceEntity with MAC, model, OS release, IMEI and
 * IMSI when readable, screen dpi and local IP. getDeviceEntity returns that same instance and
 * rebuilds it only if it is null. copyAppEntity gives request builders a separate KSAppEntity
 * carrying six fields of the stored one, so edits to the copy leave the shared entity unchanged.
 */
package com.telvovex.plugin.device;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.telvovex.plugin.entity.KSDeviceEntity;
import com.telvovex.plugin.util.PluginUtils;
import com.telvovex.sdk.export.entity.KSAppEntity;

public class PluginEnvironment {
    protected Context context;
    protected KSAppEntity appEntity;
    private KSDeviceEntity deviceEntity= null;

    public PluginEnvironment(Context context, KSAppEntity appEntity) {
        this.context = context;
        this.appEntity = appEntity;
        initDevice();
    }

    private void initDevice() {
        deviceEntity = new KSDeviceEntity();

        deviceEntity.setMac(PluginUtils.getMacAddress(context));

        deviceEntity.setModel(Build.MODEL);
        deviceEntity.setDeviceVersion(Build.VERSION.RELEASE);
        try {
            // Both telephony reads share one try, so if the IMEI read throws, IMSI is not
            // attempted and both stay unset.
            deviceEntity.setImei(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
            deviceEntity.setImsi(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId());
        } catch (Exception e) {
            // 无电话权限、新系统或无电话服务时不取imei/imsi
        }
        deviceEntity.setDpi(String.valueOf(context.getResources().getDisplayMetrics().densityDpi));
        deviceEntity.setIp(PluginUtils.getLocalIpAddress());
    }

    public Context getContext() {
        return this.context;
    }

    public KSAppEntity getAppEntity() {
        return appEntity;
    }

    public final KSAppEntity copyAppEntity() {
        KSAppEntity ksAppEntity = new KSAppEntity();
        ksAppEntity.setAppId(this.appEntity.getAppId());
        ksAppEntity.setAppName(this.appEntity.getAppName());
        ksAppEntity.setPackageName(this.appEntity.getPackageName());
        ksAppEntity.setPackageSign(this.appEntity.getPackageSign());
        ksAppEntity.setSign(this.appEntity.getSign());
        ksAppEntity.setChannelNum(this.appEntity.getChannelNum());

        return ksAppEntity;
    }

    public final KSDeviceEntity getDeviceEntity() {
        if(null == deviceEntity)
            initDevice();

        return this.deviceEntity;
    }
}
