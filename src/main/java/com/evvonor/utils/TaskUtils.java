/*
 * Runs one POST of name-value pairs on a new thread and can show a progress dialog before it
 * starts. The reply, or null if the request throws, goes back to the main thread through
 * onPostExecute. Subclasses can override onPostExecute, and by default it only closes the dialog.
 */
package com.evvonor.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 后台post请求, 结果回到主线程
 */
public class TaskUtils {

	private final Context context;
	private final String url;
	private final List<NameValuePair> pairs;
	private final boolean showDialog;
	private final String dialogText;
	private ProgressDialog dialog;

	/**
	 * pairs is a raw List, so the compiler does not check that its items are NameValuePair.
	 */
	public TaskUtils(Context context, String url, List pairs, boolean showDialog, String dialogText) {
		this.context = context;
		this.url = url;
		this.pairs = pairs;
		this.showDialog = showDialog;
		this.dialogText = dialogText;
	}

	/**
	 * 请求结束, 在主线程回调
	 */
	protected void onPostExecute(String result) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void run() {
		if (showDialog) {
			// ProgressDialog.show needs the UI thread and a window context, so run must be called
			// on the main thread when showDialog is true.
			dialog = ProgressDialog.show(context, null, dialogText);
		}
		// Bound to the main looper, so the callback runs on the UI thread whichever thread called
		// run.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = null;
				try {
					// A failed request leaves result null, and onPostExecute still runs, so the
					// dialog always closes.
					result = HttpUtils.post(url, pairs);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Copied into a final local so the inner Runnable can capture it.
				final String answer = result;
				handler.post(new Runnable() {
					@Override
					public void run() {
						onPostExecute(answer);
					}
				});
			}
		}).start();
	}
}
