/*
 * A log point sent to the log server. Because it extends KSBaseEntity it also carries the
 * inherited sign field. PointLogRequest uses this type for both its request and its response.
 * Every field is a string, including the status and code values, so no numeric check or range
 * applies here. Each field is null until a caller sets it.
 */
package com.telvovex.plugin.entity;

/**
 * 日志点
 */
public class KSLogEntity extends KSBaseEntity {
    private String module;
    private String lanip;
    private String mac;
    /**
     * Empty until set; this class does not fill in the user.
     */
    private String uid;
    private String tfile;
    private String version;
    /**
     * Plain text; no set of allowed values is enforced.
     */
    private String status;
    private String action;
    private String message;
    /**
     * A string code, kept as text even when it holds digits.
     */
    private String bcode;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getLanip() {
        return lanip;
    }

    public void setLanip(String lanip) {
        this.lanip = lanip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTfile() {
        return tfile;
    }

    public void setTfile(String tfile) {
        this.tfile = tfile;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }
}
