/*
 * Log-point upload request: a RequestTask with KSLogEntity as both its request and its response
 * type, bound to a fixed endpoint given as a method-prefixed string.
 */
package com.telvovex.plugin.log.point;

import com.telvovex.plugin.device.PluginEnvironment;
import com.telvovex.plugin.entity.KSLogEntity;
import com.telvovex.plugin.task.RequestTask;

/**
 * 日志点上报请求
 */
public final class PointLogRequest extends RequestTask<KSLogEntity, KSLogEntity> {

    public PointLogRequest(PluginEnvironment environment) {
        super(environment, "POST:http://log.telvovex.example:8888/sdk/log");
    }
}
