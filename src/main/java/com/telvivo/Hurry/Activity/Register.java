/*
 * Runs a phone-number sign-up screen that texts a six-digit code and then registers the number
 * with a password. onCreate generates the code and stores it in Content. Tapping the code button
 * validates the number, records it in Content and sends an HTTP GET through SendCodeTask. Tapping
 * submit re-reads every field and starts RegisterTask only when the number matches the one the
 * code was sent to and the typed code matches the stored one. Both tasks fetch through readParse
 * off the main thread, then read a "result" integer from the JSON reply on the main thread.
 */
package com.telvivo.Hurry.Activity;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.telvivo.Hurry.Content.Content;
import com.telvivo.Hurry.R;
import com.telvivo.Hurry.Service.exitService;
import com.telvivo.Hurry.Until.RandomNumGet;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 注册和验证码
 */
public class Register extends Activity implements View.OnClickListener {

	public ImageButton re_back;
	public ImageButton re_in;
	public ImageButton re_cancle;
	public EditText re_user;
	public EditText re_psw;
	public EditText re_pswtwo;
	public EditText re_check;
	public Button re_getcheck;

	/**
	 * Static copies of the space-stripped field text, overwritten whenever onClick or the confirm
	 * field's focus listener reads the form.
	 */
	public static String user_num;
	public static String psw_one;
	public static String psw_two;
	public static String check_data;

	/**
	 * The tokens "Number" and "CheckDate" are placeholders swapped by String.replace in onClick,
	 * for example with 13912345678 and the stored code.
	 */
	public String GetCheckDateURL = "http://" + Content.serverAddr + "/sendMessageService?telephone=Number&content=CheckDate";
	/**
	 * "Number" is replaced before "psw", so the inserted digits cannot form a new "psw" token; the
	 * password itself goes through Uri.encode.
	 */
	public String RegisterURL = "http://" + Content.serverAddr + "/registerService?user_name=Number&user_psd=psw";

	public SendCodeTask sendCodeTask;
	public RegisterTask registerTask;
	// 日志标签
	public static String TAG = "Register";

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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		/*
		 * 1)获取组件 2)设置监听器
		 */
		// 获取验证码
		findWidget();
		// The code is generated once per creation of this screen, so every send from it texts the
		// same value, and submit compares the typed code against it through Content.getCheckDate.
		Content.setCheckDate(RandomNumGet.ForSixNumber());

		// Session时间
		StatService.setSessionTimeOut(5);
		//匹配密码
		re_pswtwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The check runs only when focus leaves the confirm field; spaces are stripped
				// first, so "ab c" and "abc" count as equal.
				if(!hasFocus){
					psw_one = re_psw.getText().toString().replace(" ", "");
					psw_two = re_pswtwo.getText().toString().replace(" ", "");
					if(!psw_one.equals(psw_two)){
						Toast.makeText(getApplicationContext(), "您两次输入的密码不一致,请重新输入!", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		//用户名 
		re_user.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any edit of the phone field re-enables the code button. After a reply arrives,
				// this is the only way back, since SendCodeTask re-enables it only on a network
				// failure.
				re_getcheck.setBackgroundColor(getResources().getColor(R.color.yzm_yellow));
				re_getcheck.setEnabled(true);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
	}

	/* 获取组件并设置监听器 */
	public void findWidget() {
		re_back = (ImageButton) findViewById(R.id.re_topBack);
		re_in = (ImageButton) findViewById(R.id.re_in);
		re_cancle = (ImageButton) findViewById(R.id.re_cancle);
		re_user = (EditText) findViewById(R.id.re_user);
		re_psw = (EditText) findViewById(R.id.re_psw);
		re_pswtwo = (EditText) findViewById(R.id.re_pswtwo);
		re_check = (EditText) findViewById(R.id.re_check);
		re_getcheck = (Button) findViewById(R.id.re_forcheck);

		re_back.setOnClickListener(this);
		re_in.setOnClickListener(this);
		re_cancle.setOnClickListener(this);

		re_getcheck.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.re_topBack:
			// 返回到主界面
			Intent intent = new Intent(this, MainActivity.class);
			// The flags clear the current task, so back does not return to this screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			break;
		case R.id.re_forcheck:

			//判断手机号码是否正确
			user_num = re_user.getText().toString().replace(" ", "");
			if (isMobileNO(user_num)) {
				// Disabling the button before the task starts stops a second tap from sending
				// another request while the first is running.
				re_getcheck.setBackgroundColor(getResources().getColor(R.color.forCheckCode));
				re_getcheck.setEnabled(false);
				// Submit later requires this exact number, so changing the phone field after
				// requesting a code makes submit show the "number that received the code" message.
				Content.setRegisterNumber(user_num);// 注册用户号码
				sendCodeTask = new SendCodeTask();
				// 获取验证码：
				sendCodeTask.execute(GetCheckDateURL.replace("Number", user_num).replace("CheckDate",Content.getCheckDate()));
			} else {
				Toast.makeText(getApplicationContext(), "请输入正确手机号码!", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.re_in:
			// 将注册内容提交到服务器上
			user_num = re_user.getText().toString().replace(" ", "");
			psw_one = re_psw.getText().toString().replace(" ", "");
			psw_two = re_pswtwo.getText().toString().replace(" ", "");
			check_data = re_check.getText().toString().replace(" ", "");	

			Log.i(TAG, user_num);

			if (isMobileNO(user_num)) {
				// 当前接收验证码的用户号码
				if ("".equals(psw_one)) {
					Toast.makeText(getApplicationContext(), "密码不能为空!",Toast.LENGTH_LONG).show();
				} else if (!psw_one.equals(psw_two)) {
					Toast.makeText(getApplicationContext(), "您两次输入的密码不一致,请重新输入!",Toast.LENGTH_LONG).show();
				} else if (user_num.equals(Content.getRegisterNumber())) {
					Log.i(TAG,"号码=======" + user_num);
					if (check_data.equals(Content.getCheckDate())) {
						registerTask = new RegisterTask();
						registerTask.execute(RegisterURL.replace("Number", user_num).replace("psw",Uri.encode(psw_one)));
						// Submit stays disabled until RegisterTask.onPostExecute re-enables it,
						// which it does on every outcome.
						re_in.setEnabled(false);
					} else {
						Toast.makeText(getApplicationContext(), "验证码不正确！",Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(getApplicationContext(),"请填写接受验证码的手机号码!", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "请输入正确手机号码!",Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.re_cancle:
			// 跳转到个人中心
			Intent inten = new Intent(this, PersonalActivity.class);
			inten.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(inten);
			break;

		}

	}

	/**
	 * 访问网络，读取返回内容
	 * 
	 * @param urlPath 访问地址
	 */
	public static String readParse(String urlPath) throws Exception {
		// Reads the whole body in 1024-byte chunks until read returns -1, then decodes it with the
		// platform default charset. Exceptions propagate to the caller, and both tasks turn them
		// into a null result.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data = new byte[1024]; // 缓存

		URL url = new URL(urlPath); // 访问的网络
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		InputStream inStream = conn.getInputStream(); // 建立连接

		int len = 0;
		try {
			while ((len = inStream.read(data)) != -1) {
				outStream.write(data, 0, len);
			}
		} finally {
			inStream.close();
			conn.disconnect();
		}
		return new String(outStream.toByteArray()); // 转为字符串

	}

	/**
	 * 判断电话号码是否合理
	 */
	public boolean isMobileNO(String mobiles) {
		// For example, 13912345678 matches as 13, 9, then eight digits. 15412345678 fails because
		// 4 is excluded after 15, and the ten-digit 1391234567 fails the \d{8} count.
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,1-9]))\\d{8}$"); // 定义表达式

		Matcher m = p.matcher(mobiles); // 准备判断
		return m.matches();
	}

	/**
	 * 发送手机号码
	 */
	class SendCodeTask extends AsyncTask<String, Integer, String> {

		/**
		 * 异步操作准备
		 */
		@Override
		protected void onPreExecute() {
			Log.i(TAG, "验证码异步执行开始");
		}

		/**
		 * 访问网络
		 */
		@Override
		protected String doInBackground(String... arg0) {
			try {
				String result = readParse(arg0[0]); // 调用访问方法
				Log.i(TAG, result);
				return result;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		/**
		 * 访问结果带入程序
		 */
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			Log.i(TAG, "验证码异步结束");
			if (data == null) {
				Toast.makeText(getApplicationContext(), "网络连接获取数据失败，很抱歉！", Toast.LENGTH_LONG).show();
				re_getcheck.setBackgroundColor(getResources().getColor(R.color.yzm_yellow));
				re_getcheck.setEnabled(true);
				return;
			}

			JSONObject dataDecode = new JSONObject(data);
			int result_Code = dataDecode.getInt("result");

			// A result of 0 shows the already-registered dialog; any other value shows nothing and
			// leaves the button disabled.
			if (result_Code == 0) {
				new AlertDialog.Builder(Register.this).setTitle("手机验证码").setMessage("该手机已经被注册！请重新输入！")
						.setPositiveButton("确定", null).show();
			
			} 

		}
	}

	/**
	 * 手机注册
	 */

	class RegisterTask extends AsyncTask<String, Integer, String> {

		/**
		 * 异步操作准备
		 */
		@Override
		protected void onPreExecute() {
			Log.i(TAG, "注册异步执行开始");
		}

		/**
		 * 访问网络
		 */
		@Override
		protected String doInBackground(String... arg0) {
			try {
				return readParse(arg0[0]); // 调用访问方法

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * 访问结果带入程序
		 */
		@Override
		protected void onPostExecute(String result) {
			// A null result comes from an exception in doInBackground; submit is re-enabled so the
			// form can be sent again.
			if (result == null) {
				Toast.makeText(getApplicationContext(), "网络连接获取数据失败，很抱歉！", Toast.LENGTH_LONG).show();
				re_in.setEnabled(true);
				return;
			}
			JSONObject dataDecode = new JSONObject(result);
			int result_Code = dataDecode.getInt("result");
			Log.i(TAG, "result::" + result_Code);
			// Only result 1 counts as success and opens PersonalActivity in a cleared task; every
			// other value is reported as an already-registered number.
			if (result_Code == 1) {
				Intent intent = new Intent(Register.this, PersonalActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				Register.this.startActivity(intent);
				Toast.makeText(getApplicationContext(), "您注册成功,请您登录!", Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(getApplicationContext(), "您的手机号码已被注册,请重新输入号码",Toast.LENGTH_LONG).show();
			}
			Log.i(TAG, "注册异步结束");
			super.onPostExecute(result);
			re_in.setEnabled(true);

		}
	}

	/**
	 * 休眠10秒
	 */
	class myThread implements Runnable {

		/**
		 * Only sleeps ten seconds on whichever thread runs it and has no other effect.
		 */
		@Override
		public void run() {

			try {
				
				Thread.sleep(10000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Time of the last first back press in milliseconds. Starting at 0 makes the first press
	 * always take the toast branch.
	 */
	private long mExitTime = 0;// 双击退出时间

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Two presses within 2000 ms exit. A press at 10000 ms records that time; a second at
			// 11500 ms gives 1500, which is not above 2000, so the exit branch runs. A second at
			// 12500 ms shows the toast again.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(
						getApplicationContext(),"再按一次退出程序 为了节省手机电量,建议您在退出后及时关闭GPS",Toast.LENGTH_SHORT)
						.show();

				mExitTime = System.currentTimeMillis();

			} else {

				// The exit service is started with Content.MEID before System.exit ends the
				// process.
				Intent exitService = new Intent(this, exitService.class);
				exitService.putExtra("MEID", Content.MEID);
				startService(exitService);

				System.exit(0);
			}

			// Returning true consumes both back presses, so the default back handling never
			// finishes the activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
