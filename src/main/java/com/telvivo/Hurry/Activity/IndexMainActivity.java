/*
 * Runs a home screen that loads area, weather, nearby bike-station and bus data on background
 * threads and shows them in a station spinner, a line-picker button, a bus list and weather and
 * bike panels. Each request is a MyThread whose work is chosen by the static handlerFlag as it
 * stands when the thread is built. Results come back as Message.what codes to MyHandler instances,
 * which rebuild the views on the main thread. A ten-second timer, a direction toggle, a spinner
 * change and a pull-down refresh each start another request. A multi-choice dialog narrows the
 * loaded run data into SelectBus for the list, and a popup shares text through ShareSDK or SMS.
 * State is shared through static fields here and in Bus, SelectBus, Wether, Bike and Content.
 */
package com.telvivo.Hurry.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;

import com.baidu.mobstat.StatService;
import com.telvivo.Hurry.Adapter.IndexListViewAdapter;
import com.telvivo.Hurry.Adapter.IndexListViewTenReAdapter;
import com.telvivo.Hurry.Adapter.IndexSelectLineListViewAdapter;
import com.telvivo.Hurry.Content.Content;
import com.telvivo.Hurry.NetUtil.GetBike;
import com.telvivo.Hurry.NetUtil.GetBus;
import com.telvivo.Hurry.NetUtil.GetWether;
import com.telvivo.Hurry.R;
import com.telvivo.Hurry.Service.exitService;
import com.telvivo.Hurry.Until.UpdateManager;
import com.telvivo.Hurry.entry.Bike;
import com.telvivo.Hurry.entry.Bus;
import com.telvivo.Hurry.entry.SelectBus;
import com.telvivo.Hurry.entry.Wether;
import com.telvivo.Hurry.widget.CustomProgressDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * The activity is itself the listener for pull-to-refresh, for ShareSDK results, for the
 * Handler.Callback that turns those results into toasts, and for clicks on the two popup share
 * buttons.
 */
public class IndexMainActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener,PlatformActionListener,Handler.Callback,View.OnClickListener {
	/**
	 * Set to the running instance in onCreate, so other code can reach this activity statically.
	 */
	public static Activity tempActivity = null;
	public static String weatherUrl = "http://" + Content.serverAddr + "/weather";
	public static String Area = "http://" + Content.serverAddr + "/get_aqi";
	/**
	 * The two coordinates are placeholder text: the full-load thread replaces them with
	 * Content.getX() and Content.getY() through String.replace, and the distance parameter is sent
	 * as written.
	 */
	public static String bike = "http://" + Content.serverAddr + "/getBicycle?x=118.38&y=31.32&distance=500";
	/**
	 * MEID, GPSX and GPSY are tokens that the full load replaces, in that order, with the device
	 * id and the current coordinates.
	 */
	public static String BusURL = "http://" + Content.serverAddr + "/loadService?mobile_serial_number=MEID&load_operation=1&x=GPSX"
			+ "&y=GPSY&user_name=null";
	public static String exitUrl = "http://" + Content.serverAddr + "/exitService?mobile_serial_number=1234546789"
			+ "&load_operation=1";// 退出登陆
	/**
	 * Prefix ending in "?"; each station query appends its own parameter string to it.
	 */
	public static String BusQuery = "http://" + Content.serverAddr + "/runStatusService?";

	/**
	 * Chooses what the next MyThread does (1 full load, 2 and 5 station query, 3 ten-second
	 * refresh). MyThread copies it when constructed, so it must be set just before each thread is
	 * made.
	 */
	public static int handlerFlag = 1;
	/**
	 * Guards the full load in onCreate and is cleared once that load is started.
	 */
	public boolean firstLoding = true;
	/**
	 * A Spinner reports a selection once its adapter is set; while this is true that first
	 * callback is swallowed instead of starting a query. The full-load handler sets it back to
	 * true just before spinnerInit.
	 */
	public static boolean SpinnerSelectedfirstflag = true;
	public static String TAG = "IndexMainActivity";
	public static boolean midleftFlag = true;
	/**
	 * Sent as line_direct in every station query. It also decides which direction animation plays
	 * and which handler gets a direction-change result.
	 */
	public static int direct = 1;// 方向，1为上行，2位下行；
	/**
	 * Flipped by the direction button, with true mapped to direct 1; setContent resets it to true
	 * after a full load.
	 */
	public static boolean booldirect = true;

	/**
	 * Holds the spinner text for the request in progress. The worker overwrites it with the
	 * URL-encoded form and clears it after the request.
	 */
	public static String station_name = "";
	/**
	 * The label text from the last confirmed line pick, shown again by the ten-second refresh
	 * while line_no is not empty.
	 */
	public static String Selectline_no = "";

	// ------------------------------------------
	private View MenuView = null;
	ImageButton shareMessage;
	ImageButton shareWeixin;
	// -------------------------------------------

	PopupWindow pop;
	private ArrayAdapter<String> adapter = null;
	private IndexListViewAdapter indexlistViewAdapter = null;
	private IndexListViewTenReAdapter indextenreAdapter;
	private IndexSelectLineListViewAdapter indexselectlineAdapter;
	/**
	 * The names of the picked lines, each followed by a space. It is cleared by a spinner change,
	 * a direction change and by opening the picker, and the refresh handler tests it for empty to
	 * choose the button label.
	 */
	public String line_no = "";

	public Bus bus = new Bus();
	/**
	 * Handed to the selected-lines adapter; the picker's OK button fills SelectBus's static arrays
	 * before that adapter is built.
	 */
	public SelectBus selectbus = new SelectBus();
	public Spinner spinnerOne = null;
	public ListView index_listview = null;
	public Button index_busSelect;
	public CustomProgressDialog progressDialog;
	public LinearLayout midleft;
	
	public Button midlefttop;
	public Button midleftbuttom;

	/**
	 * Rebuilt by Animation() and attached to the list before each new adapter, so every reload
	 * animates its rows.
	 */
	public LayoutAnimationController controller;

	public TextView indextopwether;
	public TextView areatop;
	public TextView areabuttom;

	public TextView buttommidOne;
	public TextView buttommidTwo;
	public TextView buttommidThree;

	public TextView buttomrightOne;
	public TextView buttomrightTwo;
	public TextView buttomrightThree;

	public static int operationflag = 1;
	public static boolean staionSelectFlag = true;
	public ImageButton index_share;
	public static boolean isTenre_flag = true;
	/**
	 * True once a ten-second refresh has rebuilt the list. While true, index_busSelect keeps the
	 * user's current checks instead of rebuilding them from saved lines.
	 */
	public static boolean istenReflag = false;
	public static boolean firstgexing_flag = true;
	SwipeRefreshLayout swipeLayout;

	public long currentTimestart;
	private static String apkpath = "/mnt/sdcard/Hurrydownloadtest/GoTime.apk";
	// ------------------------------------------------------------------------动画
	protected Animation animation;
	public ImageView imgbus;
	public int the_Animationtrue_ID = R.anim.myown_design;
	public int the_Animationfalse_ID = R.anim.myown_designtwo;
	public static Handler handlerAnimationtrue = new Handler();
	/**
	 * Runs once, one second after it is posted. It plays the direction-1 animation only if direct
	 * is still 1 then, so a toggle within that second suppresses it.
	 */
	private Runnable runnableanimationtrue = new Runnable() {
		public void run() {
			if (direct == 1) {
				update();
			}
		}

		void update() {
			load_start_Animation(the_Animationtrue_ID);
		}

	};
	public static Handler handlerAnimationfalse = new Handler();
	/**
	 * Mirror of the direction-1 runnable: it acts only if direct is still 2 when it fires one
	 * second after posting.
	 */
	private Runnable runnableanimationfalse = new Runnable() {
		public void run() {
			if (direct == 2) {
				update();
			}
		}

		void update() {
			load_start_Animation(the_Animationfalse_ID);
		}

	};

	// ------------------------------------------------------------------------
	// 定时器：每10秒刷新一次车辆信息
	public static Handler handler = new Handler();
	/**
	 * Starts a flag-3 query and then re-posts itself every 10000 ms, without waiting for the
	 * previous thread to finish. Only onDestroy removes it.
	 */
	private Runnable runnable = new Runnable() {
		public void run() {
			update();
			handler.postDelayed(this, 10000);
		}

		void update() {
			// handlerFlag must be 3 before MyThread is constructed, and tenrefreshHandler must
			// exist before the thread sends to it.
			handlerFlag = 3;
			tenrefreshHandler = new MyHandler();
			MyThread TenRefresh = new MyThread();
			new Thread(TenRefresh).start();
		}
	};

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
	protected void onDestroy() {
		// Removing the timer stops the self-reposting refresh from starting requests after the
		// activity is gone.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.i(TAG,
				"++++++++++++++++++++++++++++++++++++++++++++++++++++++++++重新载入");
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_homepage);
		StatService.setSessionTimeOut(5);
		// 实例化SwipeRefreshLayout并设置各项参数
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		swipeLayout.setOnRefreshListener(this);
		// 设置下拉时的颜色变化，最多可以设置4个
		swipeLayout.setColorScheme(R.color.forrefreshone,
				R.color.forrefreshfour, R.color.forrefreshthree,
				R.color.forrefreshone);
		tempActivity = this;
		firstgexing_flag = true;
		// -----------------------------------------------------------------------------------加载对话框
		Activity activity = this;
		while (activity.getParent() != null) {
			activity = activity.getParent();
		}
		progressDialog = new CustomProgressDialog(activity, getResources()
				.getString(R.string.refresh));
		// ----------------------------------------------------------------------------------更新
		if (Content.isFirstLodingUpdateflag) {
			UpdateManager manager = new UpdateManager(this);
			// 检查软件更新
			manager.checkUpdate();
			Content.isFirstLodingUpdateflag = false;
		}
		// ------------------------------------------------------------------------------------更新
		// 获得手机的唯一标识
		getMEID();
		// Binds the views used below; index_share and midleft must be found before their listeners
		// are set, or the calls would hit null.
		findid();
		imgbus = (ImageView) findViewById(R.id.changedirect);
		imgbus.setImageDrawable(getResources().getDrawable(
				R.drawable.index_bustwo));
		// Starts the direction-1 animation one second after creation, matching the initial direct
		// value of 1.
		handlerAnimationtrue.postDelayed(runnableanimationtrue, 1000); // 启动定时器

		Log.i(TAG, Content.localAddr
				+ "-------------------------------------------------");
		Log.i(TAG, Content.x + "-------------------------------------------------------------");
		Log.i(TAG, Content.getY() + "--------------------------------------------------------");
		// The data load and timer start only when the located city equals this one name. Otherwise
		// an alert finishes the activity and ends the process when confirmed.
		if (Content.localAddr.equals("芜湖市")) {
			if (firstLoding) {
				showLoad(R.string.refresh);
				Log.i(TAG, "刷新窗口！！");
				// init starts a flag-1 thread that has already copied its flag, so the timer's
				// later write of 3 does not change that load. The first refresh runs one second
				// later and then every ten seconds.
				init();
				handlerFlag = 1;
				handler.postDelayed(runnable, 1000); // 启动定时器
				firstLoding = false;
			}
		} else {
			AlertDialog alert = new AlertDialog.Builder(IndexMainActivity.this)
					.setIcon(R.drawable.ic_launcher).setTitle("提示")
					.setMessage("此应用现仅为芜湖市公交提供服务，由于现在不能给您提供帮助我们感到万分抱歉！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							dialog.dismiss();
							IndexMainActivity.this.finish();
							System.exit(0); // 退出应用程序
						}
					}).show();
		}
		// Each tap inflates a fresh popup layout, points both share buttons at this activity's
		// onClick, and lets popMenu decide whether to show or dismiss the window.
		index_share.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				MenuView = getLayoutInflater().inflate(R.layout.popview, null);
				shareMessage = (ImageButton) MenuView.findViewById(R.id.shareMessage);
				// 点击显示popwindow监听事件
				fileOnClick(1, shareMessage);
				shareWeixin = (ImageButton) MenuView.findViewById(R.id.shareWeixin);
				// 点击显示popwindow监听事件
				fileOnClick(2, shareWeixin);
				popMenu(MenuView,v);
			}
		});
		
		// Toggles direction: it sets direct to 1 or 2, posts the matching animation, clears the
		// line picks, shows progress and runs a flag-2 query. MyThread picks myHandlerdirectup or
		// myHandlerdirectdown by direct.
		midleft.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Log.i(TAG, booldirect + "-----------------------------------------------------------");
				booldirect = !booldirect;
				Log.i(TAG, booldirect + "-----------------------------------------------------------");
				if(booldirect == true){
					direct = 1;
					handlerAnimationtrue.postDelayed(runnableanimationtrue, 1000);
					line_no = "";
					istenReflag = false;
					IndexMainActivity.this.showLoad(R.string.refresh);
					midleftFlag = true;
					direct = 1;
					// Flag and handler are both set before the MyThread is constructed, because
					// the thread copies the flag at construction and reads the handler field when
					// it runs.
					handlerFlag = 2;
					myHandlerdirectup = new MyHandler();
					MyThread directup = new MyThread();
					new Thread(directup).start();
				}else{
					direct = 2;
					handlerAnimationfalse.postDelayed(runnableanimationfalse, 1000);
					line_no = "";
					istenReflag = false;
					IndexMainActivity.this.showLoad(R.string.refresh);
					midleftFlag = false;
					direct = 2;
					handlerFlag = 2;
					myHandlerdirectdown = new MyHandler();
					MyThread directdown = new MyThread();
					new Thread(directdown).start();
				}
			}
		});

	}

	// ---------------------------------------------------------------------------------------------加载动画
	private void load_start_Animation(int i) {
		animation = AnimationUtils.loadAnimation(this, i);
		// The duration set here replaces whatever the animation resource defines, so each
		// direction animation runs 12 seconds.
		animation.setDuration(12000);// 设置动画持续时间
		imgbus.startAnimation(animation);// 开始动画

	}

	// ---------------------------------------------------------------------------------------------加载动画
	// --------------------------------------------------------------------------------------------获取手机唯一标识
	public void getMEID() {
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The id is kept in Content and used as the device serial in every request URL and in the
		// exit service intent; reading it needs the phone-state permission.
		Content.setMEID(tm.getDeviceId());

	}

	// --------------------------------------------------------------------------------------------获取手机唯一标识
	public void Animation() {
		// Builds one row animation: a fade from 0 to 1 over 500 ms, plus a 300 ms pixel translate,
		// a 30-to-10 degree rotation and a scale from 5x by 2x down to 0. AnimationSet(false) lets
		// each child keep its own interpolator.
		AnimationSet set = new AnimationSet(false);
		Animation animation = new AlphaAnimation(0, 1);
		animation.setDuration(500);
		set.addAnimation(animation);

		animation = new TranslateAnimation(1, 13, 10, 50);
		animation.setDuration(300);
		set.addAnimation(animation);

		animation = new RotateAnimation(30, 10);
		animation.setDuration(300);
		set.addAnimation(animation);
		animation = new ScaleAnimation(5, 0, 2, 0);
		animation.setDuration(300);
		set.addAnimation(animation);
		// A delay of 1 means each row starts one animation length after the previous row: 500 ms
		// here, the longest child.
		controller = new LayoutAnimationController(set, 1);

	}

	// -----------------------------------------------------------------------------------findid------------------------------------
	public void findid() {
		// Must run after setContentView, since findViewById searches the inflated layout.
		indextopwether = (TextView)findViewById(R.id.indextopwether);
		areatop = (TextView)findViewById(R.id.areatop);
		areabuttom = (TextView)findViewById(R.id.areabuttom);
		buttommidOne = (TextView)findViewById(R.id.buttommidOne);
		buttommidTwo = (TextView)findViewById(R.id.buttommidTwo);
		buttommidThree = (TextView)findViewById(R.id.buttommidThree);
		buttomrightOne = (TextView)findViewById(R.id.buttomrightOne);
		buttomrightTwo = (TextView)findViewById(R.id.buttomrightTwo);
		buttomrightThree = (TextView)findViewById(R.id.buttomrightThree);
		index_share = (ImageButton)findViewById(R.id.index_share);
		midleft = (LinearLayout)findViewById(R.id.midleft);
	}

	// ----------------------------------------------------------------------------------
	// ----------------------------------------------------------------------------------
	/* 初始化进入某一个班次的车辆信息显示列表，先自加载然后定时器定时重复加载 */
	// ----------------------------------------------------------------------------------
	// ----------------------------------------------------------------------------------
	public void init() {

		// The thread sends its result to myHandler, so myHandler is created before the thread
		// starts.
		handlerFlag = 1;
		Log.i(TAG, "init开启！");
		myHandler = new MyHandler();
		MyThread m = new MyThread();
		new Thread(m).start();

	}

	// -------------------------------------------------------------------------------------------------------------------------------

	public void setContent() {
		// Called after a full load, so the view state returns to direction 1 whatever direction
		// was chosen before the refresh.
		operationflag = 1;
		direct = 1;
		booldirect = true;
	}

	// ------------------------------------------------------------------------------------------------------------------------

	public void index_busSelect() {
		// Prepares defSel, the checked state of the picker, with one entry per Bus.linename. After
		// a spinner change every line is checked. If no ten-second refresh has run yet, checks
		// come from Bus.check_line. Otherwise defSel keeps its current checks.
		index_busSelect = (Button) findViewById(R.id.index_busSelect);
		if (Content.SpinnerSelectedNofirstflag) {
			defSel = new boolean[Bus.linename.length];
			for (int i = 0; i < defSel.length; i++) {
				defSel[i] = true;
			}
		} else {
			if (istenReflag == false) {
				defSel = new boolean[Bus.linename.length];
				Bus.personal_xiguanflag = new boolean[Bus.linename.length];
				// Uses the first line name as the button label; an empty Bus.linename makes this
				// index throw.
				index_busSelect.setText(Bus.linename[0]);
				// When saved lines exist, a line is checked if its lineno equals any check_line
				// entry. For example lineno {"1","2","3"} with check_line {"2"} gives
				// {false,true,false}. Bus.lineno may be no longer than Bus.linename, because
				// defSel is indexed by it.
				if (Bus.isCheck_lineall() == false) {// 有设置默认的公交路线
					for (int i = 0; i < Bus.lineno.length; i++) {
						for (int j = 0; j < Bus.check_line.length; j++) {
							if (Bus.lineno[i].equals(Bus.check_line[j])) {
								defSel[i] = true;
							}
						}
					}
					// Copies the checks built from saved lines into Bus.personal_xiguanflag. In
					// the all-checked branch that array stays all false, as newly allocated.
					System.arraycopy(defSel, 0, Bus.personal_xiguanflag, 0,
							Bus.personal_xiguanflag.length);
				} else {
					for (int i = 0; i < defSel.length; i++) {
						defSel[i] = true;
					}
				}
			}
		}
		// A new listener replaces the old one on each call, so the picker always opens over the
		// current defSel.
		index_busSelect.setOnClickListener(new OnClickListenerImp());

	}

	// ----------------------------------------------------------------------------------
	// ----------------------------------------------------------------------------------
	/* 为路线spinner生成并设置适配器 */
	// ----------------------------------------------------------------------------------
	// ----------------------------------------------------------------------------------
	public void spinnerInit() {
		// The adapter is rebuilt from Bus.station on every full load. Setting it triggers one
		// automatic selection, which SpinnerSelectedfirstflag absorbs.
		spinnerOne = (Spinner) findViewById(R.id.index_spinner);
			adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, Bus.station);
			adapter.setDropDownViewResource(R.layout.spinner_style);
			spinnerOne.setAdapter(adapter);
			spinnerOne.setOnItemSelectedListener(new SpinnerSelectedListener());
			spinnerOne.setVisibility(View.VISIBLE);

	}

	// --------------------------------------------------------------------------------------------------------------------------
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
		@SuppressLint("ShowToast") 
		
		public void onItemSelected(AdapterView<?> parent, View v, int position,long id) {
			line_no = "";
			((TextView) v).setTextColor(Color.WHITE);
			istenReflag = false;

			if (SpinnerSelectedfirstflag) {
				SpinnerSelectedfirstflag = false;
				firstgexing_flag = true;
			} else {
				IndexMainActivity.this.showLoad(R.string.refresh);
				firstgexing_flag = false;
				Content.SpinnerSelectedNofirstflag = true;
				station_name = IndexMainActivity.this.spinnerOne
						.getSelectedItem().toString();

				myHandlerSelectStation.postDelayed(runnabletwo, 1000); // 启动定时器
			}
		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	// ------------------------------------------------------------------------------------------------------------------------
	// ----------------------------------------------------------------------------------
	/* 为路线ListView生成并设置适配器 */
	// ----------------------------------------------------------------------------------
	public void IndexListItem() {

		// A new adapter and a fresh layout animation are attached on every call, so the list is
		// rebuilt and re-animated rather than updated in place.
		index_listview = (ListView) findViewById(R.id.List_bus);
		indexlistViewAdapter = new IndexListViewAdapter(this,
				R.layout.index_listitem, bus, R.id.index_busItem);
		Animation();
		index_listview.setLayoutAnimation(controller);
		index_listview.setAdapter(indexlistViewAdapter);
	}

	// --------------------------------------------------------------------------------------------------------------------

	// ----------------------------------------------------------------------------------
	/* 为主页功能设置气温、地点显示 */
	// ----------------------------------------------------------------------------------
	public void indexWeatherAreaInit() {
		// Text comes from Wether's statics, filled by the full-load thread before what=1 is
		// handled.
		indextopwether.setText(Wether.getTemp() + " ℃");
		areatop.setText(Wether.getWind());
		areabuttom.setText(Wether.getArea());
		
		String weather = Wether.getWether();
		// Every keyword is tested in turn and each match overwrites the top icon, so the last
		// matching keyword wins. A later keyword that contains an earlier one ends on the later
		// icon, and a description naming two conditions shows the one tested last. With no match,
		// the previous icon stays.
		if (weather.indexOf("多云") != -1){
			Drawable drawable = this.getResources().getDrawable(R.drawable.duoyun);
			indextopwether.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable,null,null);
		}
		if (weather.indexOf("阴") != -1){
			Drawable drawable = this.getResources().getDrawable(R.drawable.yin);
			indextopwether.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable,null,null);
		}
		if (weather.indexOf("晴") != -1){
			Drawable drawable = this.getResources().getDrawable(R.drawable.qing);
			indextopwether.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable,null,null);
		}
		if (weather.indexOf("阵雨") != -1){
			Drawable drawable = this.getResources().getDrawable(R.drawable.zhengyu);
			indextopwether.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable,null,null);
		}
		if (weather.indexOf("雷阵雨") != -1){
			Drawable drawable = this.getResources().getDrawable(R.drawable.leizhengyu);
			indextopwether.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable,null,null);
		}
		if (weather.indexOf("雷阵雨伴有冰雹") != -1){
			Drawable drawable = this.getResources().getDrawable(R.drawable.leizhengyuandbinbao);
			indextopwether.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable,null,null);
		}
		if (weather.indexOf("雨夹雪") != -1){
			Drawable drawable = this.getResources().getDrawable(R.drawable.yujiaxue);
			indextopwether.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable,null,null);
		}
		if (weather.indexOf("小雨") != -1){
			Drawable drawable = this.getResources().getDrawable(R.drawable.xiaoyu);
			indextopwether.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable,null,null);
		}
		if (weather.indexOf("中雨") != -1){
			Drawable drawable = this.getResources().getDrawable(R.drawable.zhongyu);
			indextopwether.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable,null,null);
		}
		if (weather.indexOf("大雨") != -1){
			Drawable drawable = this.getResources().getDrawable(R.drawable.dayu);
			indextopwether.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable,null,null);
		}
		if (weather.indexOf("暴雨") != -1){
			Drawable drawable = this.getResources().getDrawable(R.drawable.baoyu);
			indextopwether.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable,null,null);
		}
		if (weather.indexOf("大暴雨") != -1){
			Drawable drawable = this.getResources().getDrawable(R.drawable.dabaoyu);
			indextopwether.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable,null,null);
		}
		if (weather.indexOf("特大暴雨") != -1){
			Drawable drawable = this.getResources().getDrawable(R.drawable.tedabaoyu);
			indextopwether.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable,null,null);
		}
		if (weather.indexOf("阵雪") != -1){
			Drawable drawable = this.getResources().getDrawable(R.drawable.zhengxue);
			indextopwether.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable,null,null);
		}
		if (weather.indexOf("小雪") != -1){
			Drawable drawable = this.getResources().getDrawable(R.drawable.xiaoxue);
			indextopwether.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable,null,null);
		}
		if (weather.indexOf("中雪") != -1){
			Drawable drawable = this.getResources().getDrawable(R.drawable.zhongxue);
			indextopwether.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable,null,null);
		}
		if (weather.indexOf("大雪") != -1){
			Drawable drawable = this.getResources().getDrawable(R.drawable.daxue);
			indextopwether.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable,null,null);
		}
		if (weather.indexOf("暴雪") != -1){
			Drawable drawable = this.getResources().getDrawable(R.drawable.baoxue);
			indextopwether.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable,null,null);
		}
		if (weather.indexOf("雾") != -1){
			Drawable drawable = this.getResources().getDrawable(R.drawable.wu);
			indextopwether.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable,null,null);
		}
		if (weather.indexOf("冻雨") != -1){
			Drawable drawable = this.getResources().getDrawable(R.drawable.dongyu);
			indextopwether.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable,null,null);
		}
		if (weather.indexOf("沙尘暴") != -1){
			Drawable drawable = this.getResources().getDrawable(R.drawable.shachengbao);
			indextopwether.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable,null,null);
		}
		if (weather.indexOf("浮尘") != -1){
			Drawable drawable = this.getResources().getDrawable(R.drawable.fuchen);
			indextopwether.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable,null,null);
		}
		if (weather.indexOf("扬沙") != -1){
			Drawable drawable = this.getResources().getDrawable(R.drawable.yangsha);
			indextopwether.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable,null,null);
		}
		if (weather.indexOf("霾") != -1){
			Drawable drawable = this.getResources().getDrawable(R.drawable.wumai);
			indextopwether.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable,null,null);
		}

	}

	// //====================================================================================公共自行车站点信息
	public void indexBikeInit() {
		// Fills three station rows from Bike's statics, which the full load parsed from the bike
		// request.
		buttommidOne.setText(Bike.getADDRESSOne());
		buttommidTwo.setText(Bike.getADDRESSTwo());
		buttommidThree.setText(Bike.getADDRESSThree());
		// The second figure is CCOUNT minus BCOUNT: for example BCOUNT 12 and CCOUNT 30 show 12
		// bikes and 18 free slots.
		buttomrightOne.setText("车辆" + Bike.getBCOUNTOne() + "辆,空车位"
				+ (Bike.getCCOUNTOne() - Bike.getBCOUNTOne()));

		buttomrightTwo.setText("车辆" + Bike.getBCOUNTTwo() + "辆,空车位"
				+ (Bike.getCCOUNTTwo() - Bike.getBCOUNTTwo()));

		buttomrightThree.setText("车辆" + Bike.getBCOUNTThree() + "辆,空车位"
				+ (Bike.getCCOUNTThree() - Bike.getBCOUNTThree()));
	}

	// //=================================================================================================

	// 加载进度；
	private void showLoad(int resId) {

		// Every path that shows this shared dialog depends on a MyHandler branch or the worker's
		// catch block calling hideLoad.
		progressDialog.show();
	}

	private void hideLoad() {
		// The check covers a call made before onCreate has built the dialog.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Time of the last back press that showed the hint. Starting at 0 makes the first press always
	 * show it, since the current time is far above 2000.
	 */
	private long mExitTime = 0;

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// Presses more than 2000 ms apart only show the hint. For example a press at 10000
			// then 11500 differs by 1500 and exits, while 10000 then 12500 differs by 2500 and
			// shows the hint again.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(
						this,
						"再按一次退出程序 为了节省手机电量,建议您在退出后及时关闭GPS",
						Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
				return true;
			} else {
				// Before ending the process, starts exitService with the device id, so the logout
				// runs in a service.
				Intent exitService = new Intent(this, exitService.class);
				exitService.putExtra("MEID", Content.MEID);
				startService(exitService);
				finish();
				System.exit(0); // 退出应用程序
			}
		}
		return super.onKeyDown(keyCode, event);

	}

	// 下拉刷新
	// ----------------------------------------------------------------------------------
	@Override
	 public void onRefresh() {  
	        // After 500 ms the swipe indicator is stopped and the modal progress dialog takes
	        // over. It reruns the full load while the ten-second timer keeps its own schedule.
	        new Handler().postDelayed(new Runnable() {  
	            public void run() {  
	                swipeLayout.setRefreshing(false); 
	                showLoad(R.string.refresh);
	                init();
	                Log.i(TAG, "下拉刷新成功！");
	            }  
	        }, 500);    
	    } 
	//----------------------------------------------------------SHARE
  public void fileOnClick(int key,ImageButton mLayout){	
	 // Both keys attach the activity as the listener, and any other key attaches nothing; onClick
	 // tells the buttons apart by view id.
	 switch(key){
		 case 1:
			 mLayout.setOnClickListener(this);
			 break;
		 case 2:
			 mLayout.setOnClickListener(this);
			 break;
	default:
		break;
	  }
   }
  
  //----------------------------------------------------
  public void popMenu(View popview,View view){
	  
	// Three states: no window builds a new one below the anchor, 1 px right and 20 px down; a
	// showing window is dismissed and dropped; a window that exists but is hidden is replaced. The
	// replacement is not outside-touchable. Replacing matters because each tap inflates a new
	// popview whose buttons must be the ones shown.
	if(pop == null){
  	    // The window wraps its content. The last argument, true, makes it focusable.
  	    pop = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
  	    // A background is needed for outside touches and the back key to dismiss a focusable
  	    // PopupWindow.
  	    pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  //防止点不到外部；
  	    pop.setAnimationStyle(R.style.PopupAnimation);
  	    pop.setOutsideTouchable(true);            //除监听外部触发事件
  	    pop.showAsDropDown(view, 1, 20);
  	    pop.update();
  	    
	}//当弹出框点击时，我们想把菜单按钮进行重新隐藏
	else if(pop.isShowing()){
  	    pop.dismiss();
  	    pop = null;
	 }
	else {
		pop = null;//当弹出框点击的时候，我应该将原来的弹出方法置为空
  	    pop = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
  	    pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  	    pop.setAnimationStyle(R.style.PopupAnimation);
  	    pop.setOutsideTouchable(false);
  	    pop.showAsDropDown(view, 1, 20); 
  	    pop.update();
	}
 }

	/**
	 * Builds a text-only share whose body is a string resource followed by a fixed download link.
	 */
	private Platform.ShareParams getShareParams(View v)
	{
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle("微信分享");
		sp.setShareType(Platform.SHARE_TEXT);
		sp.setText((getResources().getString(R.string.share_contentweixin) + "http://apk.hiapk.com/m/downloads?id=com.telvivo.Hurry&vcode=3&source=4"));
		return sp;
	}
	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}
	@Override
	public void onCancel(Platform plat, int action) {
	Message msg = new Message();
	msg.arg1 = 3;
	msg.arg2 = action;
	msg.obj = plat;
	UIHandler.sendMessage(msg, this);
   }
	@Override
	public void onError(Platform plat, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		// For errors obj is the Throwable, not the Platform, and handleMessage reads its class
		// name.
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
	}
	@Override
	public boolean handleMessage(Message msg) {
		String text = "微信分享";
		switch (msg.arg1)
		{
			case 1:// 成功
			{
				text = ((Platform) msg.obj).getName()+ " completed at " + "微信分享";
			}
			break;
			case 2:// 失败
			{
				if ("WechatClientNotExistException".equals(msg.obj.getClass().getSimpleName()))
				{
					text = getString(R.string.wechat_client_inavailable);
				}
				else if ("WechatTimelineNotSupportedException".equals(msg.obj.getClass().getSimpleName()))
				{
					text = getString(R.string.wechat_client_inavailable);
				}
				else
				{
					text = getString(R.string.share_failed);
				}
			}
			break;
			case 3:// 取消
			{
				text = ((Platform) msg.obj).getName()+ " canceled at " + "微信分享";
			}
			break;
		}
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
		// Returning false tells the dispatching handler that the message was not fully consumed.
		return false;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shareMessage:
			Platform.ShareParams sp = getShareParams(v);
			Platform plat = ShareSDK.getPlatform("Wechat");
			plat.setPlatformActionListener(this);
			plat.share(sp);
			// The window is dismissed but kept, so the next popMenu call takes its hidden-window
			// branch and builds a new popup.
			pop.dismiss();
			break;
		
		default:
			Intent intent = new Intent(Intent.ACTION_VIEW); 
			intent.putExtra("sms_body", getResources().getString(R.string.share_content)); 
			// An ACTION_VIEW intent of this type with an sms_body extra opens the messaging app
			// with that body prefilled.
			intent.setType("vnd.android-dir/mms-sms");
			startActivity(intent);
			pop.dismiss();
			break;
    	}
    
	}
    private void copyBigDataToSD(String strOutFileName) throws IOException {  
    	OutputStream myOutput = new FileOutputStream(strOutFileName);  
    	InputStream myInput=this.getAssets().open("GoTime.apk");
    	byte[] buffer = new byte[1024];  
        int length = myInput.read(buffer);  
        while(length > 0)  
        {  
            myOutput.write(buffer, 0, length);   
            length = myInput.read(buffer);  
        }  
        myOutput.flush();  
        myInput.close();  
        myOutput.close();          
    }  
	//-----------------------------------------------------------
	/* 为列表生成数据 */
	// ----------------------------------------------------------------------------------
	// ----------------------------------------------------------------------------------
	private Handler myHandlerSelectStation = new Handler();
	private Runnable runnabletwo = new Runnable() {
		public void run() {
			update();
		}

		void update() {
			// Flag 5 must be set and indexselectstation created before the thread, which sends its
			// what=2 result there.
			handlerFlag = 5;
			indexselectstation = new MyHandler();
			MyThread selectStation = new MyThread();
			new Thread(selectStation).start();
		}
	};

	/**
	 * Each request kind has its own handler field. Flags 1 and 3 read theirs when sending the
	 * result, flags 2 and 5 when the run starts, so each is assigned before its thread starts.
	 */
	public MyHandler myHandler;
	public MyHandler myHandlerdirectup;
	public MyHandler myHandlerdirectdown;
	public MyHandler selectrunlines;

	public MyHandler indexselectstation;
	public MyHandler tenrefreshHandler;

	/**
	 * Handler() binds to the Looper of the thread that builds it. Each MyHandler here is built in
	 * a UI callback or a runnable run by a Handler, which is what lets handleMessage change views.
	 */
	class MyHandler extends Handler {

		@SuppressLint("NewApi") 
		public void handleMessage(Message msg) {
			// 此处可以更新UI
			Log.i("MyHandler", "handleMessage......");
			// Full-load result. The swallow flag is set before spinnerInit so the automatic first
			// selection does not start a query, the picker and list are rebuilt from the new data,
			// and the dialog is hidden last.
			if (msg.what == 1) {
				SpinnerSelectedfirstflag = true;
				spinnerInit();
				index_busSelect();
				IndexListItem();
				indexWeatherAreaInit();
				indexBikeInit();
				setContent();
				hideLoad();
				Log.i(TAG, "刷新结束");
			}
			// Result of a direction or station query: the picker state and list are rebuilt from
			// the newly parsed Bus data.
			if (msg.what == 2) {
				Log.i(TAG, "进入第二个handler！");
				index_busSelect();
				IndexListItem();
				hideLoad();
			}
			// Ten-second refresh result. istenReflag is set first so index_busSelect keeps the
			// user's checks. SpinnerSelectedNofirstflag is cleared at the end, so later refreshes
			// also keep them.
			if (msg.what == 3) {
				Log.i(TAG, "进入第3个handler！");
				istenReflag = true;
				index_busSelect();
				// After a spinner change, and whenever no pick is confirmed, the label is the
				// first line name; otherwise it is the last confirmed text.
				if (Content.SpinnerSelectedNofirstflag) {
					index_busSelect.setText(Bus.linename[0]);
				}else{
					if(line_no.equals("")){
						index_busSelect.setText(Bus.linename[0]);
					}else{
						index_busSelect.setText(Selectline_no);
					}
				}
				index_listview = (ListView) findViewById(R.id.List_bus);
				indextenreAdapter = new IndexListViewTenReAdapter(IndexMainActivity.this,R.layout.index_listitem, bus, R.id.index_busItem);
				Animation();
				index_listview.setLayoutAnimation(controller);
				Log.i(TAG, "ListView十秒刷新适配器初始化成功！");
				index_listview.setAdapter(indextenreAdapter);
				hideLoad();
				Content.SpinnerSelectedNofirstflag = false;
			}
			// Picker result: shows the SelectBus rows filled by the OK button. No hideLoad here,
			// since the picker shows no progress dialog.
			if (msg.what == 4) {
				index_listview = (ListView) findViewById(R.id.List_bus);
				indexselectlineAdapter = new IndexSelectLineListViewAdapter(
						IndexMainActivity.this, R.layout.index_listitem,
						selectbus, R.id.index_busItem);
				Animation();
				index_listview.setLayoutAnimation(controller);
				Log.i(TAG, "ListView适配器初始化成功！");
				index_listview.setAdapter(indexselectlineAdapter);
			}
		}
	};

	class MyThread implements Runnable {
		private final int flag = handlerFlag;

		/**
		 * Every request runs on this worker thread, and the work it does is picked by the static
		 * handlerFlag as it stood when the thread was made. Callers must set handlerFlag, and assign the
		 * MyHandler that gets the result, before they make the thread. Flag 1 is the full first
		 * load, 2 and 5 are a station query, and 3 is the ten-second refresh.
		 */
		public void run() {
			Log.d("thread.......", "mThread........");
			String Bus_json;
			String Bike_json;
			try {
				// Runs area, weather, bike and bus requests in sequence, each parse storing into
				// statics that the what=1 branch reads. A failure in any one skips the message
				// entirely.
				if (flag == 1) {
					Bus.setCheck_lineall(false);
					Message msg = new Message();
					String Area_json = GetWether.readParse(Area);
					GetWether.getAreaJsonString(Area_json);

					String wt_json = GetWether.readParse(weatherUrl);
					GetWether.getWetherJsonString(wt_json);

					// Swaps the placeholder coordinates for the current ones: if getX() gives
					// 118.4 the URL carries x=118.4.
					Bike_json = GetBike.readParse(bike.replace("118.38",
							Content.getX() + "").replace("31.32", Content.getY()
							+ ""));
					GetBike.getBikeJsonString(Bike_json);
					Bus_json = GetBus.readParse(BusURL.replace("MEID",
							Content.getMEID()).replace("GPSX",
							Content.getX() + "").replace("GPSY",
							Content.getY() + ""));
					GetBus.getBusJsonString(Bus_json);
					Log.i(TAG, Bus_json);
					GetBus.forAddFirstLoad();
					 msg.what = 1;
					myHandler.sendMessage(msg);
				}

				if (flag == 2 || (flag == 5)) {
					// 选择站点或切换方向时各自创建了对应的handler
					MyHandler resultHandler = flag == 5 ? indexselectstation
							: (direct == 1 ? myHandlerdirectup : myHandlerdirectdown);
					// Reads the spinner from the worker thread. Before spinnerInit has run,
					// spinnerOne is null; the exception is then caught below, which also hides the
					// dialog.
					station_name = spinnerOne.getSelectedItem().toString();
					Log.i(TAG, "进入到第二个适配器！");
					// The spinner text is URL-encoded as UTF-8 before it goes into the query
					// string.
					station_name = URLEncoder.encode(station_name, "utf-8");
					// search_operation is 1 here and 2 in the ten-second refresh; line_direct
					// carries direct as it reads now.
					String canshuURL = "station_name=" + station_name
							+ "&mobile_serial_number=" + Content.getMEID()
							+ "&search_operation=1" + "&line_no=null"
							+ "&line_direct=" + direct + "&x="
							+ Content.getX().toString() + "&y="
							+ Content.getY().toString() + "&user_name=null";
					Log.i(TAG, BusQuery);
					Log.i(TAG, canshuURL);
					// BusQuery is a shared static prefix; each query appends its parameters to its
					// own copy, so threads running at once do not mix their parameters.
					String queryUrl = BusQuery + canshuURL;
					Log.i(TAG, queryUrl);

					Bus_json = GetBus.readParse(queryUrl);
					station_name = "";
					Log.i(TAG, Bus_json);
					// --------------------------------------------
					GetBus.QueryBus(Bus_json);
					GetBus.forAddFirstLoad();
					Message msgdown = new Message();
					msgdown.what = 2;
					// Both flag 2 and flag 5 report what=2, so the UI rebuilds the same way for a
					// direction change and a station change.
					resultHandler.sendMessage(msgdown);
				}
				// The periodic query: same parameters as a station query except
				// search_operation=2, parsed by QueryBus and forTenBusRunline, and reported as
				// what=3.
				if (flag == 3) {
					Log.i(TAG, "进入到第3个适配器！");
					station_name = spinnerOne.getSelectedItem().toString();
					station_name = URLEncoder.encode(station_name, "utf-8");
					Log.i(TAG, station_name);
					Log.i(TAG, Content.getMEID());
					Log.i(TAG, Content.getX().toString());
					Log.i(TAG, Content.getY().toString());
					Log.i(TAG, direct + "");
					String canshuURL = "station_name=" + station_name
							+ "&mobile_serial_number=" + Content.getMEID()
							+ "&search_operation=2" + "&line_no=null"
							+ "&line_direct=" + direct + "&x="
							+ Content.getX().toString() + "&y="
							+ Content.getY().toString() + "&user_name=null";
					String queryUrl = BusQuery + canshuURL;
					Log.i(TAG, queryUrl);
					Bus_json = GetBus.readParse(queryUrl);
					Log.i(TAG, "    " + Bus_json);
					station_name = "";
					GetBus.QueryBus(Bus_json);
					GetBus.forTenBusRunline();
					Message msgdown = new Message();
					msgdown.what = 3;
					tenrefreshHandler.sendMessage(msgdown);
				}
			} catch (Exception e) {
				e.printStackTrace();
				hideLoad();
			}

		}

	};

	/**
	 * Checked state per line, shared by index_busSelect, the picker dialog and its OK handler. It
	 * must be as long as Bus.lineAndStation, the item list the dialog shows.
	 */
	public static boolean[] defSel;
	/**
	 * Opens the multi-choice line picker over defSel. OK builds the label and the SelectBus arrays
	 * from the checked lines and then posts what=4.
	 */
	public class OnClickListenerImp implements View.OnClickListener {

		public void onClick(View arg0) {
			// Cleared on open, so a cancelled picker leaves it empty and the next refresh labels
			// the button with the first line name.
			line_no = "";
			Dialog dlg =  new AlertDialog.Builder(IndexMainActivity.this)
			.setTitle("选择公交线路")
			.setIcon(R.drawable.ic_launcher)
			.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							line_no = "";
							// Joins the checked names with trailing spaces: checks on indexes 0
							// and 2 of {"A","B","C"} give "A C ".
							for (int i = 0; i < defSel.length;
									i++) {
								if (defSel[i]) {
									line_no += Bus.linename[i]+ " ";
								}
							}
							Selectline_no = line_no;
							index_busSelect.setText(Selectline_no);
							// The number of checked lines sizes every SelectBus array, so each
							// checked line must fill exactly one slot.
							int count = 0;
							for (int i = 0; i < defSel.length; i++) {
								if (defSel[i]) {
									count += 1;
								}
							}
							Log.i(TAG, "trueNo=" + count);
							SelectBus.selectlinename = new String[count];
							SelectBus.selectdisteam = new String[count];
							SelectBus.selectstationname = new String[count];
							SelectBus.selectneedtime = new String[count];
							SelectBus.selectflag = new boolean[count];
								int j = 0;
								// For each checked line, every runline entry with the same name
								// copies its distance, time, station and a true flag. If none
								// matched by the last entry, only the name is filled, leaving the
								// flag false and the other fields null. With runline {"A"} and
								// checks A and B: slot 0 holds A's data and slot 1 holds only "B".
								// Two runline entries with one name advance j twice, so j can pass
								// count and the write throws.
								for (int i = 0; i < defSel.length;
										i++) {
									if (defSel[i]) {
										if (Bus.runline.length > 0) {
											boolean hasline = true;
											for (int k = 0; k < Bus.runline.length; k++) {
												if (Bus.linename[i].equals(Bus.runline[k])) {
													SelectBus.selectlinename[j] = Bus.runline[k];
													SelectBus.selectdisteam[j] = Bus.rundistance[k];
													SelectBus.selectneedtime[j] = Bus.runtime[k];
													SelectBus.selectstationname[j] = Bus.runstationName[k];
													SelectBus.selectflag[j] = true;
													Log.i(TAG, "有路线：" + j);
													j = j + 1;
													hasline = false;
												}
												if (k == (Bus.runline.length - 1)) {
													if (hasline) {
														SelectBus.selectlinename[j] = Bus.linename[i];
														j = j + 1;
													}
												}

											}
										} else {
											SelectBus.selectlinename[j] = Bus.linename[i];
											Log.i(TAG,Bus.linename[i]+ "123456");
											SelectBus.selectflag[j] = false;
											Log.i(TAG, "无路线：" + j);
											j = j + 1;
										}
									}
								}

								Log.i(TAG, "selectNo" + j);
								// Built inside the dialog callback on the main thread; the message
								// to itself is handled after this click returns.
								selectrunlines = new MyHandler();
								Message selectline = new Message();
								selectline.what = 4;
								selectrunlines.sendMessage(selectline);
						}
					})
			.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
						}
					})
			.setMultiChoiceItems(Bus.lineAndStation, defSel,
					new DialogInterface.OnMultiChoiceClickListener(){
				@Override
				public void onClick(DialogInterface dialog,
						int which, boolean isChecked) {
					// 获取选中项
					// 把列表项状态的值，保存在defSel[]数组内
					for (int i = 0; i < Bus.linename.length; i++) {
						// Only a check event writes here, setting defSel at the clicked index to
						// true; the loop visits each index but acts only on which.
						if (i == which&& isChecked) {
							defSel[i] = true;
						}
						}
				}
			}).create();
			dlg.show();
			}
		}
}
