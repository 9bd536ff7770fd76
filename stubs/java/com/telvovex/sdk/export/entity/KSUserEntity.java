package com.telvovex.sdk.export.entity;

/**
 * Stand-in for the Nox SDK's KSUserEntity (the Nox SDK is not part of this build): the members the project calls.
 */
public class KSUserEntity {
    private String uid;
    private String accessToken;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
