/*
 * A ProgressDialog subclass that only passes the context through.
 */
package com.telvivo.Hurry.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 登录等待框。
 */
public class GtProgressDialog extends ProgressDialog {

	public GtProgressDialog(Context context) {
		super(context);
	}
}
