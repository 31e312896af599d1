/*
 * A Dialog using the CustomProgressDialog style, whose layout shows the message passed at
 * construction.
 */
package com.telvivo.Hurry.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.telvivo.Hurry.R;

/**
 * 自定义等待框：一张图和一行提示文字。
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, String message) {
		super(context, R.style.CustomProgressDialog);
		// setContentView must come first; before it, findViewById finds no text view.
		setContentView(R.layout.customprogressdialog);
		((TextView) findViewById(R.id.id_tv_loadingmsg)).setText(message);
	}
}
