/*
 * Generic holder for one request entity; T is bounded by KSBaseEntity, so every entity it holds
 * has a sign field.
 */
package com.telvovex.plugin.core;

import com.telvovex.plugin.entity.KSBaseEntity;

/**
 * 请求数据
 */
public class Payload<T extends KSBaseEntity> {
    private T entity;

    public T getEntity() {
        return entity;
    }

    public void setEntity(T entity) {
        this.entity = entity;
    }
}
