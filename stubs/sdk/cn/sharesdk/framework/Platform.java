/*
 * Stand-in for the ShareSDK framework (cn.sharesdk.framework), which no registry serves.
 * The "Wechat" platform stands in for the WeChat client: without package com.tencent.mm it
 * reports a WechatClientNotExistException, with it it hands the text over by ACTION_SEND.
 */
package cn.sharesdk.framework;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Checks whether the WeChat package is installed, then either reports a WeChat-missing error or
 * sends the title and text by ACTION_SEND and reports completion. Unlike ShareSDK, it does this
 * whatever the platform name or share type.
 */
public class Platform {
	public static final int SHARE_TEXT = 1;
	private static final int ACTION_SHARE = 9;
	private static final String WECHAT_PACKAGE = "com.tencent.mm";

	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		Context context = ActivityThread.currentApplication();
		try {
			context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			listener.onError(this, ACTION_SHARE, new WechatClientNotExistException());
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage(WECHAT_PACKAGE);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, params.title);
		intent.putExtra(Intent.EXTRA_TEXT, params.text);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		listener.onComplete(this, ACTION_SHARE, new java.util.HashMap<String, Object>());
	}

	public static class ShareParams {
		String title;
		String text;
		int shareType;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}
	}

	static class WechatClientNotExistException extends Exception {
		WechatClientNotExistException() {
			super("WeChat client is not installed");
		}
	}
}
