/*
 * Holds client settings: the app data entity and a host Activity. setChannel writes the channel
 * straight into the app entity. A null entity given to the constructor makes setChannel throw
 * NullPointerException.
 */
package com.telvovex.plugin.core;

import android.app.Activity;

import com.telvovex.sdk.export.entity.KSAppEntity;

/**
 * 客户端配置
 */
public final class PluginConfig {
    // 应用数据
    private KSAppEntity appEntity;
    // 宿主Activity
    private Activity activity;

    public PluginConfig(KSAppEntity appEntity) {
        this.appEntity = appEntity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置渠道，记录在应用数据中随日志上报
     */
    public void setChannel(String channel) {
        // Changes the shared entity in place, so any holder of the same KSAppEntity sees the new
        // channel.
        appEntity.setChannelNum(channel);
    }

    public KSAppEntity getAppEntity() {
        return appEntity;
    }
}
