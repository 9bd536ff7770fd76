/*
 * Listener whose onSuccess RequestTask calls once a response has status zero.
 */
package com.telvovex.plugin.callback;

public interface Callback<T> {
	void onSuccess();
}
