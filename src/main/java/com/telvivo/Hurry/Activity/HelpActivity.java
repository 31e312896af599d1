/*
 * Shows the help screen: tapping the image opens a dialog with a larger image, and the top back
 * button restarts MainActivity in a fresh task. On creation it raises Content.HelpActivity_flag
 * and publishes itself through the static activity field, and it reports resume and pause to
 * StatService.
 */
package com.telvivo.Hurry.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.telvivo.Hurry.Content.Content;
import com.telvivo.Hurry.R;

public class HelpActivity extends Activity {
	public static String TAG = "HelpActivity";
	public ImageButton reback_back;
	public TextView soft_intruduction;
	/**
	 * Holds the most recently created instance; it is set in onCreate and never cleared in this
	 * class.
	 */
	public static Activity activity = null;
	public ImageButton reback_re = null;
	public ImageButton reback_helpright = null;
	public ImageView help_erweima = null;

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The flag is raised before the layout loads, and nothing in this class sets it back to
		// false.
		Content.HelpActivity_flag = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reback);
		// 百度统计启动session有效时间,设置为5秒
		StatService.setSessionTimeOut(5);

		activity = this;
		reback_back = (ImageButton) findViewById(R.id.reback_topBack);
		help_erweima = (ImageView) findViewById(R.id.help_erweima);
		help_erweima.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// A new ImageView is built on each tap so each dialog gets its own unattached
				// view, because setView cannot take a view that already has a parent.
				ImageView img = new ImageView(HelpActivity.this);
				img.setImageResource(R.drawable.erweima);
				new AlertDialog.Builder(HelpActivity.this)
						.setTitle("二维码")
						.setIcon(R.drawable.ic_launcher)
						.setView(img)
						.setPositiveButton("确定", null)
						.show();
			}

		});
		reback_back.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HelpActivity.this,
						MainActivity.class);
				// NEW_TASK together with CLEAR_TASK discards the whole current task, this screen
				// included, so MainActivity becomes the only entry instead of stacking on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}

		});

	}
}
