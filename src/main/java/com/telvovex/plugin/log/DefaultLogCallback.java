/*
 * A do-nothing log callback: the constructor ignores its reporter and onSuccess discards every
 * report.
 */
package com.telvovex.plugin.log;

import com.telvovex.plugin.entity.KSLogEntity;
import com.telvovex.plugin.callback.Callback;

/**
 * 默认的日志回调器，不做任何处理
 */
final class DefaultLogCallback implements Callback<KSLogEntity> {

	DefaultLogCallback(LogReporter reporter) {
	}

	@Override
	public final void onSuccess() {
		// do nothing
	}
}
