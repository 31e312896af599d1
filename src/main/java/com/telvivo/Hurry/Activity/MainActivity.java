/*
 * Hosts the app shell, a sliding menu whose body container shows the decor view of a child
 * activity started through the LocalActivityManager, beginning with IndexChangeMainActivity. Three
 * menu buttons swap that body for PersonalActivity, HelpActivity or an exit dialog. The back key
 * exits on a double press when the menu is on screen 1 and at once otherwise, and the menu key
 * toggles between screens 0 and 1. onCreate stores the device ID in Content and registers location
 * updates. Exit paths either start exitService with the MEID, or stop it and send a logout GET on
 * a worker thread, and then end the process with System.exit.
 */
package com.telvivo.Hurry.Activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.telvivo.Hurry.Content.Content;
import com.telvivo.Hurry.R;
import com.telvivo.Hurry.Service.exitService;
import com.telvivo.Hurry.Until.MyLocationListener;
import com.telvivo.Hurry.Until.MyPreference;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class MainActivity extends ActivityGroup implements View.OnClickListener {

	private ImageButton login_out;
	private ImageButton login_reback;
	private ImageButton login_exit;
	private static ViewGroup tabcontent;
	/**
	 * sendLogout swaps the literal token MEID in this query for the stored device ID.
	 * Content.serverAddr is read once, when the class loads.
	 */
	public static String exitUrl = "http://" + Content.serverAddr + "/exitService?mobile_serial_number=MEID&cancel_operation=1";
	public static Activity activity;
	private ImageButton btn_share;
	private Context mContext;
	public static String TAG = "MainActivity";
	/** 退出前的系统时间 */
	private long exitTime = 0;
	public Dialog dialog = null;
	public static SlidingMenuView slidingMenuView;

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		activity = this;
		setContentView(R.layout.activity_main);
		// 百度统计启动session有效时间,设置为5秒
		StatService.setSessionTimeOut(5);
		// 设备号与定位
		Content.setMEID(((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		MyLocationListener listener = new MyLocationListener(getApplicationContext());
		// Both providers feed one listener every 5000 ms with a minimum distance of 0, so updates
		// come from whichever source currently has a fix.
		lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 0, listener);
		lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, listener);
		slidingMenuView = (SlidingMenuView) this.findViewById(R.id.main_menu_view);
		// tabcontent is looked up inside the sliding menu and is the only container that every
		// child screen is placed into.
		tabcontent = (ViewGroup) slidingMenuView.findViewById(R.id.main_body);
		findId();
		initView();
	}

	/**
	 * Looks up the three menu buttons and sets the help icon; initView repeats the same lookups.
	 */
	private void findId() {
		login_out = (ImageButton) findViewById(R.id.btn_personal);
		login_reback = (ImageButton) findViewById(R.id.btn_re_back);
		login_exit = (ImageButton) findViewById(R.id.btn_Exit);
		login_reback.setImageDrawable(getResources().getDrawable(
				R.drawable.help));
	}

	/**
	 * Embeds IndexChangeMainActivity, puts its window in the emptied body, sets the icons, and
	 * routes the three buttons and tabcontent to onClick. tabcontent has no case in the switch, so
	 * clicks on it do nothing.
	 */
	private void initView() {
		Intent i = new Intent(this, IndexChangeMainActivity.class);
		View v = getLocalActivityManager().startActivity(
				IndexChangeMainActivity.class.getName(), i).getDecorView();
		tabcontent.removeAllViews();
		tabcontent.addView(v);
		login_out = (ImageButton) findViewById(R.id.btn_personal);
		login_reback = (ImageButton) findViewById(R.id.btn_re_back);
		login_exit = (ImageButton) findViewById(R.id.btn_Exit);
		login_reback.setImageDrawable(getResources().getDrawable(
				R.drawable.help));
		login_exit.setImageDrawable(getResources().getDrawable(R.drawable.exit));
		findViewById(R.id.btn_personal).setOnClickListener(this);
		findViewById(R.id.btn_re_back).setOnClickListener(this);
		findViewById(R.id.btn_Exit).setOnClickListener(this);
		tabcontent.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// The login icon is refreshed on each resume: the out image shows when auto-login or the
		// logged-in flag is set, and the login image shows otherwise.
		if (MyPreference.getInstance(mContext).getLOGIN_AUTO()
				|| MyPreference.getInstance(mContext).getIsLogin()) {
			login_out.setImageDrawable(getResources().getDrawable(
					R.drawable.out));
		} else {
			login_out.setImageDrawable(getResources().getDrawable(
					R.drawable.mainlogin));
		}
		super.onResume();
		StatService.onResume(this);
	}

	/**
	 * Used by the dialog exit path; the back-key path starts exitService instead.
	 */
	public void exitservice() {
		Intent stopser = new Intent(this, exitService.class);
		stopService(stopser);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_personal:
			// Each menu action first clears IndexChangeMainActivity.autoreflesh and empties the
			// body.
			IndexChangeMainActivity.autoreflesh = false;
			if (MyPreference.getInstance(mContext).getLOGIN_AUTO()
					|| MyPreference.getInstance(mContext).getIsLogin()) {
				login_out.setImageDrawable(getResources().getDrawable(
						R.drawable.user));
				// Opening the personal screen while logged in clears the auto-login preference,
				// and PersonalActivity.onCreate then resets the logged-in flag.
				MyPreference.getInstance(mContext).SetLOGIN_AUTO(false);
			}
			tabcontent.removeAllViews();
			showActivity(PersonalActivity.class);
			break;
		case R.id.btn_re_back:
			IndexChangeMainActivity.autoreflesh = false;
			tabcontent.removeAllViews();
			showActivity(HelpActivity.class);
			break;
		case R.id.btn_Exit:
			IndexChangeMainActivity.autoreflesh = false;
			// The body stays empty while the dialog is up: choosing no rebuilds the index screen,
			// and choosing yes leaves it empty as the app closes.
			tabcontent.removeAllViews();

			new AlertDialog.Builder(this)
					.setIcon(R.drawable.ic_launcher)
					.setTitle("退出")
					.setMessage("为了节省手机电量,建议您在退出后及时关闭GPS,确定退出应用吗？")
					.setPositiveButton("是", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							// The service is stopped and the activity finished first. The worker
							// thread then sends the logout, which must not run on the main thread,
							// and calls System.exit only after the request returns or fails.
							exitservice();
							finish();
							// 注销后退出
							MyThread m = new MyThread();
							new Thread(m).start();
						}
					}).setNegativeButton("否", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent i = new Intent(MainActivity.this,
									IndexChangeMainActivity.class);
							View v = getLocalActivityManager()
									.startActivity(
											IndexChangeMainActivity.class
													.getName(), i)
									.getDecorView();
							tabcontent.removeAllViews();
							tabcontent.addView(v);
						}
					}).show();
			break;
		}
	}

	/**
	 * Starts or brings back class c under its own class name as the child ID, and replaces the
	 * body with its window. It then installs a close callback and animates the menu shut.
	 */
	public void showActivity(Class<?> c) {
		Intent i = new Intent(this, c);
		View view = getLocalActivityManager().startActivity(c.getName(), i)
				.getDecorView();
		tabcontent.removeAllViews();
		tabcontent.addView(view);
		slidingMenuView.setCloseAnimation(new SlidingMenuView.CloseAnimation() {
			@Override
			public void closeMenuAnimation() {
				// Closes at once when -scrollX equals width - (totalWidth - width). For example,
				// with a width of 480 and a totalWidth of 720 the target is 240, so a scrollX of
				// -240 snaps closed.
				if (-slidingMenuView.getScrollX() == getWindowManager()
						.getDefaultDisplay().getWidth()
						- (slidingMenuView.totalWidth - getWindowManager()
								.getDefaultDisplay().getWidth())) {
					slidingMenuView.closeMenuAtOnce(1);
				}
			}
		});
		slidingMenuView.closeMenuAnimated(1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// On screen 1, presses at 10000 and 11500 ms are 1500 apart, which is not more than
			// 2000, so the app exits; presses at 10000 and 12500 only show the toast again. On any
			// other screen the first press exits.
			if (slidingMenuView.getCurrentScreen() == 1) {
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					Toast.makeText(getApplicationContext(),
							"再按一次退出程序 为了节省手机电量,建议您在退出后及时关闭GPS", Toast.LENGTH_SHORT)
							.show();
					exitTime = System.currentTimeMillis();
				} else {
					final Intent exitService1 = new Intent(this,
							exitService.class);
					exitService1.putExtra("MEID", Content.MEID);
					// exitService is started with the MEID extra before finish and System.exit end
					// the process.
					startService(exitService1);
					finish();
					System.exit(0);
				}
			} else {
				final Intent exitService1 = new Intent(this, exitService.class);
				exitService1.putExtra("MEID", Content.MEID);
				startService(exitService1);
				finish();
				System.exit(0);
			}
			// Back is consumed here, while the menu key toggles the screen and still falls through
			// to super.
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (slidingMenuView.getCurrentScreen() == 1) {
				slidingMenuView.snapToScreen(0);
			} else {
				slidingMenuView.snapToScreen(1);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Buffers the whole response in 1024-byte reads and decodes it with the platform default
	 * charset; any network or I/O error is thrown to the caller.
	 */
	public static String readParse(String urlPath) throws Exception {
		Log.i(TAG, urlPath);
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		URL url = new URL(urlPath);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		InputStream inStream = conn.getInputStream();
		byte[] data = new byte[1024];
		int len = 0;
		while ((len = inStream.read(data)) != -1) {
			outStream.write(data, 0, len);
		}
		inStream.close();
		Log.i(TAG, "123456789");
		return new String(outStream.toByteArray());
	}

	/**
	 * Blocking GET to exitUrl with the MEID filled in. Protocol and I/O errors are printed and
	 * swallowed, and the connection manager is shut down on both outcomes.
	 */
	public static void sendLogout() {
		HttpClient hc = new DefaultHttpClient();
		HttpGet hg = new HttpGet(exitUrl.replace("MEID", Content.getMEID()));
		Log.i(TAG, exitUrl.replace("MEID", Content.getMEID()));
		try {
			hc.execute(hg);
			Log.i(TAG, "147852369");
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		hc.getConnectionManager().shutdown();
		Log.i(TAG, "123456789");
	}

	/**
	 * Runs on the exit dialog's worker thread: it logs out first and then terminates the process.
	 */
	class MyThread implements Runnable {
		@Override
		public void run() {
			sendLogout();
			System.exit(0);
		}
	}
}
