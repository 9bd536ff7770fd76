/*
 * Request body that groups the sign method, app and device entities, a version string and the
 * content text. It is a plain holder, and nothing here fills or checks these values.
 */
package com.telvovex.plugin.entity;

import com.telvovex.sdk.export.entity.KSAppEntity;

/**
 * 请求体
 */
public class KSBodyEntity {
    /**
     * An int, so an unset sign method reads as 0.
     */
    private int signMethod;
    private KSAppEntity app;
    private KSDeviceEntity device;
    /**
     * Plain text; this class does not parse or compare versions.
     */
    private String version;
    /**
     * Held as one string; this class does not encode or decode it.
     */
    private String contentBody;

    public int getSignMethod() {
        return signMethod;
    }

    public void setSignMethod(int signMethod) {
        this.signMethod = signMethod;
    }

    public KSAppEntity getApp() {
        return app;
    }

    public void setApp(KSAppEntity app) {
        this.app = app;
    }

    public KSDeviceEntity getDevice() {
        return device;
    }

    public void setDevice(KSDeviceEntity device) {
        this.device = device;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContentBody() {
        return contentBody;
    }

    public void setContentBody(String contentBody) {
        this.contentBody = contentBody;
    }
}
