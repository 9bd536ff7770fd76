/*
 * Base for request entities, holding only the sign string that subclasses such as KSLogEntity
 * inherit.
 */
package com.telvovex.plugin.entity;

/**
 * 请求实体的基类
 */
public class KSBaseEntity {
    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
