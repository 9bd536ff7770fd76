/*
 * Describes a device with string fields: MAC, model, system version, IMEI, IMSI, screen density
 * and IP. Each starts null. Every value is text, including the density, so a number such as 480
 * would be stored as "480".
 */
package com.telvovex.plugin.entity;

/**
 * 设备信息
 */
public class KSDeviceEntity {
    /**
     * Could be null when the source lookup failed; nothing here replaces a missing value.
     */
    private String mac;
    private String model;
    private String deviceVersion;
    /**
     * Same as the MAC: any identifier may be absent, and the class keeps whatever the caller sets.
     */
    private String imei;
    private String imsi;
    /**
     * Text, not a number, so callers must parse it themselves.
     */
    private String dpi;
    private String ip;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getDpi() {
        return dpi;
    }

    public void setDpi(String dpi) {
        this.dpi = dpi;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
