/*
 * checkUpdate shows a dialog whose title, message and buttons come from string resources. The
 * positive button dismisses the dialog and opens the fixed download address with ACTION_VIEW; the
 * negative button only dismisses it.
 */
package com.telvivo.Hurry.Until;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.telvivo.Hurry.R;

/**
 * 软件更新提醒：服务器上的版本号较新时，提示用户去下载页更新。
 */
public class UpdateManager {
	public static int Version_code = 0; // 服务器上的版本号
	private static final String downloadUrl = "http://apk.hiapk.com/m/downloads?id=com.telvivo.Hurry&vcode=3&source=4";
	private Context mContext;

	/**
	 * The context both builds the dialog and starts the viewer activity, so it must be one that
	 * can show dialogs, such as an Activity.
	 */
	public UpdateManager(Context context) {
		this.mContext = context;
	}

	public void checkUpdate() {
		new AlertDialog.Builder(mContext)
				.setTitle(R.string.soft_update_title)
				.setMessage(R.string.soft_update_info)
				.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// ACTION_VIEW with a web address lets the system choose the app that opens
						// the page.
						mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
					}
				})
				.setNegativeButton(R.string.soft_update_later, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}
}
