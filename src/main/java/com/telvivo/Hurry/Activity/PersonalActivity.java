/*
 * Login screen. On creation it clears the stored logged-in flag, then fills the fields and the
 * auto-login toggle from MyPreference. The login button validates the input and starts a
 * LoginTask, which in yihu mode posts the name and an uppercase SHA-1 of the password via
 * HttpSendPost, and otherwise GETs LoginUrl with the typed values substituted. A JSON reply with
 * Status 1 saves the name, password, mode and logged-in state, then restarts MainActivity in a
 * fresh task. A double back press starts exitService and ends the process.
 */
package com.telvivo.Hurry.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.telvivo.Hurry.Content.Content;
import com.telvivo.Hurry.R;
import com.telvivo.Hurry.Service.exitService;
import com.telvivo.Hurry.Until.HttpSendPost;
import com.telvivo.Hurry.Until.MyPreference;
import com.telvivo.Hurry.Until.SHA1;
import com.telvivo.Hurry.widget.GtProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class PersonalActivity extends Activity {
	public ImageButton login_back;
	public ImageButton login_auto;
	public ImageButton login_into;
	public EditText login_user;
	public EditText login_psw;
	public Button Login_register;
	public String user;
	public String psw;
	public ImageButton login_re;
	public ImageButton login_yihuselect;
	public TextView login_userError;
	public TextView login_pswError;
	/**
	 * Loaded in init, this selects both the endpoint and the request form, and it is saved back
	 * after a successful login.
	 */
	public Boolean yihu_inflag = false;
	public Boolean login_autoflag = false;
	/**
	 * The click handler swaps the exact user_name=test1 and user_psd=123456 segments for the typed
	 * values, so changing those segments here stops the substitution from matching.
	 */
	public String LoginUrl = "http://" + Content.serverAddr + "/loginService?user_name=test1&user_psd=123456";
	public String yihu_loginURL = "http://wwwhost1.ewoho.com/YihuServices/Default.ashx?ServiceName=UserLogin";
	private LoginTask mTask;
	public static final String TAG = "PersonalActivity";
	private boolean islogin = false;
	/**
	 * POST body built by the click handler and read by LoginTask on its background thread; the
	 * login button stays disabled while a task runs.
	 */
	public static String parme;
	private GtProgressDialog mDialog = null;
	/**
	 * Time of the last first back press, used for the 2000 ms double-press exit.
	 */
	private long mExitTime = 0;
	private Context mContext;
	public static Activity activity = null;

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
		Content.PersonalActivity_flag = true;
		super.onCreate(savedInstanceState);
		mDialog = new GtProgressDialog(this);
		mContext = this;
		setContentView(R.layout.activity_personal);
		activity = this;
		// 百度统计启动session有效时间,设置为5秒
		StatService.setSessionTimeOut(5);
		// islogin is still false here, so opening this screen marks the user as logged out until a
		// login succeeds.
		MyPreference.getInstance(mContext).SetIsLogin(islogin);
		findWidget();
		init();

		// The watcher is added after init, so filling in the saved name does not wipe the saved
		// password.
		login_user.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int start, int before,
					int count) {
				// Any edit to the user name blanks the password, so a stored password is not sent
				// with a different name.
				login_psw.setText("");
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		login_back.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonalActivity.this,
						MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}

		});
		// 自动登陆按钮监听
		login_auto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag, the icon and the stored preference change together on each tap, and
				// the preference is written at once.
				if (login_autoflag) {
					login_auto.setImageDrawable(getResources().getDrawable(
							R.drawable.login_autofalse));
					login_autoflag = false;
					MyPreference.getInstance(mContext).SetLOGIN_AUTO(
							login_autoflag);

				} else {
					login_auto.setImageDrawable(getResources().getDrawable(
							R.drawable.login_autotrue));
					login_autoflag = true;
					MyPreference.getInstance(mContext).SetLOGIN_AUTO(
							login_autoflag);
				}
			}
		});
		// 登陆监听
		login_into.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// All spaces are removed before the checks, so input made only of spaces counts as
				// empty.
				user = login_user.getText().toString().replace(" ", "");
				psw = login_psw.getText().toString().replace(" ", "");
				Log.i(TAG, user);
				if ("".equals(user)) {
					Toast.makeText(getApplicationContext(), "用户名不能为空！",
							Toast.LENGTH_LONG).show();
				} else if ("".equals(psw)) {
					Toast.makeText(getApplicationContext(), "密码不能为空！",
							Toast.LENGTH_LONG).show();
				} else {
					mTask = new LoginTask();
					if (yihu_inflag) {
						// In yihu mode the URL passed to execute is not used, because
						// doInBackground reads yihu_loginURL and parme directly; Open_id is sent
						// empty.
						String ps = SHA1.Encrypt(psw, "SHA-1").toUpperCase();
						parme = "loginkey=" + Uri.encode(user) + "&password=" + ps
								+ "&logintype=1&Open_id=";
						mTask.execute(new String[] { yihu_loginURL });
						// The button stays disabled until onPostExecute enables it again, which
						// prevents overlapping tasks.
						login_into.setEnabled(false);
					} else {
						// The values are URL-encoded, so a password such as a&b becomes a%26b and
						// cannot add extra parameters; the password segment is replaced before the
						// name segment.
						mTask.execute(new String[] { LoginUrl.replace("user_psd=123456",
								"user_psd=" + Uri.encode(psw)).replace("user_name=test1",
								"user_name=" + Uri.encode(user)) });
						login_into.setEnabled(false);
					}

				}
			}
		});
		Login_register.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonalActivity.this,
						Register.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);

			}

		});
		login_user.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				login_userError.setVisibility(View.GONE);
				login_pswError.setVisibility(View.GONE);
			}
		});
		login_pswError.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				login_userError.setVisibility(View.GONE);
				login_pswError.setVisibility(View.GONE);
			}
		});
	}

	public void findWidget() {
		login_back = (ImageButton) findViewById(R.id.login_topBack);
		login_auto = (ImageButton) findViewById(R.id.login_auto);
		login_into = (ImageButton) findViewById(R.id.login_into);
		login_user = (EditText) findViewById(R.id.login_user);
		login_psw = (EditText) findViewById(R.id.login_psw);
		Login_register = (Button) findViewById(R.id.login_register);
		login_userError = (TextView) findViewById(R.id.login_usererror);
		login_pswError = (TextView) findViewById(R.id.login_pswerror);
	}

	public void init() {
		yihu_inflag = MyPreference.getInstance(mContext).getIsYIHU();
		login_autoflag = MyPreference.getInstance(mContext).getLOGIN_AUTO();
		Log.i(TAG, "yihu_inflag" + yihu_inflag);
		Log.i(TAG, "login_autoflag:" + login_autoflag);
		if (login_autoflag) {
			login_auto.setImageDrawable(getResources().getDrawable(
					R.drawable.login_autotrue));
		} else {
			login_auto.setImageDrawable(getResources().getDrawable(
					R.drawable.login_autofalse));
		}
		login_user.setText(MyPreference.getInstance(mContext).getLoginName());
		login_psw.setText(MyPreference.getInstance(mContext).getPassword());
	}

	/**
	 * Buffers the whole body in 1024-byte reads and decodes it with the default charset, closing
	 * the stream and disconnecting in finally even when a read fails.
	 */
	public static String readParse(String urlPath) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int len = 0;
		URL url = new URL(urlPath);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		InputStream inStream = conn.getInputStream();
		try {
			while ((len = inStream.read(data)) != -1) {
				outStream.write(data, 0, len);
			}
		} finally {
			inStream.close();
			conn.disconnect();
		}
		return new String(outStream.toByteArray());
	}

	class LoginTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... arg0) {
			String result = null;
			if (yihu_inflag) {
				try {
					result = HttpSendPost.sendPost(yihu_loginURL, parme);
					Log.i(TAG, result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					result = readParse(arg0[0]);
					Log.i(TAG, result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.i(TAG, "异步结束");
			if (result == null) {
				hideLoad();
				Toast.makeText(getApplicationContext(), "网络连接获取数据失败，很抱歉！",
						Toast.LENGTH_LONG).show();
				login_into.setEnabled(true);
				return;
			}
			// The reply must be a JSON object with an integer Status: 1 means success, and any
			// other value is treated as a wrong name or password.
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("Status");
			if (resultCode == 1) {
				hideLoad();
				Intent intent = new Intent(PersonalActivity.this,
						MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				// MainActivity is started first, and the preferences are then saved synchronously
				// within this same callback.
				startActivity(intent);

				// The saved values are read again from the fields with spaces removed, which
				// matches what was sent.
				MyPreference
						.getInstance(mContext)
						.SetLoginName(
								login_user.getText().toString()
										.replace(" ", ""));
				MyPreference
						.getInstance(mContext)
						.SetPassword(
								login_psw.getText().toString().replace(" ", ""));
				MyPreference.getInstance(mContext).SetIsYIHU(yihu_inflag);
				islogin = true;
				MyPreference.getInstance(mContext).SetIsLogin(islogin);
				Toast.makeText(getApplicationContext(), "登录成功!",
						Toast.LENGTH_LONG).show();
			} else {
				hideLoad();
				Toast.makeText(getApplicationContext(), "登录失败!用户名或密码不正确！",
						Toast.LENGTH_LONG).show();
			}
			// The button is enabled again after both success and failure; the null branch does
			// this before its early return.
			login_into.setEnabled(true);
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			Log.i(TAG, "异步执行开始");
			// The progress dialog appears on the UI thread before the background work, and each
			// outcome in onPostExecute hides it.
			showLoad(R.string.refresh);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(getApplicationContext(),
						"再按一次退出程序 为了节省手机电量,建议您在退出后及时关闭GPS", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				// A second press within 2000 ms starts exitService with the MEID and ends the
				// process without calling finish first.
				final Intent exitService = new Intent(this, exitService.class);
				exitService.putExtra("MEID", Content.MEID);
				startService(exitService);

				System.exit(0);
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showLoad(int resId) {
		mDialog.setMessage(getString(resId));
		mDialog.show();
	}

	/**
	 * The null check covers dismissal before onCreate has built the dialog.
	 */
	private void hideLoad() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

}
