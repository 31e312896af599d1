/*
 * Stand-in for the ShareSDK framework (cn.sharesdk.framework), which no registry serves:
 * delivers a message to its callback on the main thread.
 */
package cn.sharesdk.framework.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {
	public static boolean sendMessage(Message msg, Handler.Callback callback) {
		return new Handler(Looper.getMainLooper(), callback).sendMessage(msg);
	}
}
