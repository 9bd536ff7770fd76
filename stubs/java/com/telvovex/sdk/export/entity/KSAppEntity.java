/*
 * Holds seven string fields, each with a plain getter and setter and no checks.
 */
package com.telvovex.sdk.export.entity;

/**
 * Stand-in for the Nox SDK's KSAppEntity (the Nox SDK is not part of this build): the members the project calls.
 */
public class KSAppEntity {
    private String appId;
    private String appKey;
    private String appName;
    private String packageName;
    private String packageSign;
    private String sign;
    private String channelNum;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageSign() {
        return packageSign;
    }

    public void setPackageSign(String packageSign) {
        this.packageSign = packageSign;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }
}
