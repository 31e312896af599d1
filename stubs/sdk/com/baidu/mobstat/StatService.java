/*
 * Stand-in for the Baidu mobile statistics SDK (com.baidu.mobstat), which no registry serves.
 * It only logs what the app tells it; nothing is collected or sent.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
	private static final String TAG = "StatService";

	public static void onResume(Context context) {
		Log.i(TAG, "page resume: " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "page pause: " + context.getClass().getSimpleName());
	}

	public static void setSessionTimeOut(int seconds) {
		Log.i(TAG, "session timeout: " + seconds + " s");
	}
}
