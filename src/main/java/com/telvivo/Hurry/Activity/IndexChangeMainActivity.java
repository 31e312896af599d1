/*
 * Drives a home screen that waits for a located address, then fetches area and weather data,
 * nearby bike stations and bus running status, and shows them. It also lets the user refilter
 * buses by station, by a set of lines and by direction. Each network request runs in a MyThread
 * whose job is chosen by the static handlerFlag when the thread object is built. Results are
 * stored by parser classes in shared static state, and a numbered Message to myHandler tells the
 * UI thread which views to rebuild. Firstrunnable gates the first load, runnable repeats a refresh
 * every 20 seconds while the activity is resumed, and share results come back through
 * handleMessage.
 */
package com.telvivo.Hurry.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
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
import com.telvivo.Hurry.Adapter.IndexLodeListViewAdapter;
import com.telvivo.Hurry.Content.Content;
import com.telvivo.Hurry.NetUtil.GetBike;
import com.telvivo.Hurry.NetUtil.GetWether;
import com.telvivo.Hurry.NetUtil.LodeBus;
import com.telvivo.Hurry.NetUtil.changeDirect_LodeBus;
import com.telvivo.Hurry.NetUtil.changeRunLine_LodeBus;
import com.telvivo.Hurry.R;
import com.telvivo.Hurry.Service.exitService;
import com.telvivo.Hurry.Until.UpdateManager;
import com.telvivo.Hurry.entry.Bike;
import com.telvivo.Hurry.entry.ForBus;
import com.telvivo.Hurry.entry.SelectBus;
import com.telvivo.Hurry.entry.Wether;
import com.telvivo.Hurry.widget.CustomProgressDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Timer;

/**
 * Implements the refresh, share-callback, handler-callback, focus and click interfaces itself, so
 * swipeLayout, ShareSDK's UIHandler and the share buttons all call back into this one instance.
 */
public class IndexChangeMainActivity extends Activity implements
		SwipeRefreshLayout.OnRefreshListener, PlatformActionListener,
		Handler.Callback, View.OnFocusChangeListener, View.OnClickListener{

    /**
     * Set true by a tap in the line list just before it calls rdButton.setChecked, so the checkbox
     * listener can tell that change from a user tap on the checkbox and swallow it once.
     */
    private boolean multselect = false;
    /**
     * Share popup content; it is inflated again on every share tap, and popMenu wraps it in pop.
     */
    private View MenuView = null;

	/**
	 * Working copy of ForBus.ischeck that the line dialog edits. Only the confirm button copies it
	 * back. The cancel button reloads it from ForBus.ischeck, and so does opening the dialog while
	 * islineCheck is false.
	 */
	public static boolean []defSel;

	public TextView indextopwether, areatop, areabuttom, buttommidOne,
			buttommidTwo, buttommidThree, buttomrightOne, buttomrightTwo,
			buttomrightThree;
	public Button changedirect;
	public static int count = 0;
	/**
	 * Assigned in onCreate, so it refers to whichever instance was created last.
	 */
	public static Activity tempActivity = null;

	/**
	 * Static so the scroll listener and the delayed refresh runnable can reach it.
	 */
	public static SwipeRefreshLayout swipeLayout;

	public Timer timer;

	/**
	 * These URL strings are built from Content.serverAddr once, when the class is initialised, so
	 * a later change to serverAddr does not reach them.
	 */
	public static String weatherUrl = "http://" + Content.serverAddr + "/weather";


	private ArrayAdapter<String> adapter = null;



	
	public static String Area = "http://" + Content.serverAddr + "/get_aqi";

	/**
	 * MyThread job 1 replaces the texts 118.38 and 31.32 with the current coordinates, so these
	 * two literals must stay unique within the string.
	 */
	public static String bike = "http://" + Content.serverAddr + "/getBicycle?x=118.38&y=31.32&distance=1000";

	// loadService
	public static String LodeUrl = "http://" + Content.serverAddr + "/loadService?mobile_serial_number=MEID&load_operation=1&x=GPSX&y=GPSY&user_name=null";

	// exitService
	public static String exitUrl = "http://" + Content.serverAddr + "/exitService?mobile_serial_number=1234546789&load_operation=1";

	// BusQuery
	public static String BusQueryUrl = "http://" + Content.serverAddr + "/runStatusService?station_name=ST_name&mobile_serial_number=MEID&search_operation=sho&line_no=scLine&line_direct=lD&&x=GPSX&y=GPSY&user_name=coust&station_ids=scST&type=typeflag";

	/**
	 * Selects the job of the next MyThread: 1 full load, 2 direction change, 3 station change, 4
	 * line change, 5 periodic refresh. MyThread copies it when constructed, so callers must set it
	 * before new MyThread().
	 */
	public static int handlerFlag = 1;

	/**
	 * While true, the next spinner selection callback is skipped. A Spinner reports its initial
	 * selection once an adapter is set, and that report must not start a second load.
	 */
	public static boolean SpinnerSelectedfirstflag = true;

	/**
	 * Removing runnable here ends the 20-second refresh chain; onResume starts it again.
	 */
	@Override
	protected void onStop() {
		handler.removeCallbacks(runnable);
		super.onStop();
	}

	@Override
	public void onResume() {
		autoreflesh = true;
		// Until Firstrunnable has done the first load, Firstrunnable posts runnable itself; after
		// that, each resume restarts the loop one second later.
		if (!firstLoding) {
			handler.postDelayed(runnable, 1000);
		}
		StatService.onResume(this);
		super.onResume();
	}

	@Override
	public void onPause() {
		handler.removeCallbacks(runnable);
		StatService.onPause(this);
		super.onPause();
	}

	/**
	 * Timer(true) is a daemon timer; cancelling it here ends its thread along with the activity.
	 */
	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		autoreflesh = true;
		setContentView(R.layout.activity_homepage);
		SpinnerSelectedfirstflag = true;

		StatService.setSessionTimeOut(1);

		timer = new Timer(true);
		DisplayMetrics dm = new DisplayMetrics();
		// Reads the display size in pixels, forces the root layout to exactly that size, and
		// stores the width in Content.allwidth.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeigh = dm.heightPixels;
		Content.allwidth = screenWidth;

		LinearLayout ly = (LinearLayout) findViewById(R.id.mainlayout);
		android.view.ViewGroup.LayoutParams lp = ly.getLayoutParams();
		lp.height = screenHeigh;
		lp.width = screenWidth;
		ly.setLayoutParams(lp);

		// 下拉刷新
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		// Pull-to-refresh starts disabled; the list's scroll listener enables it only while the
		// first row is at the top.
		swipeLayout.setEnabled(false);
		swipeLayout.setOnFocusChangeListener(IndexChangeMainActivity.this);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(R.color.forrefreshone,
				R.color.forrefreshfour, R.color.forrefreshthree,
				R.color.forrefreshone);
		tempActivity = this;
		
		firstgexing_flag = true;

		// Walks up to the outermost parent activity, so the progress dialog is created against
		// that window when this activity is embedded in another.
		Activity parActivity = this;
		while (null != parActivity.getParent()) {
			parActivity = parActivity.getParent();
		}

		progressDialog = new CustomProgressDialog(parActivity,
				getResources().getString(R.string.refresh));

		findid();

		// 方向切换按钮
		changedirect = (Button) findViewById(R.id.changedirect);

		// setCompoundDrawables draws with the drawable's own bounds, so the 60x60 bounds must be
		// set first or the icon has no size.
		Drawable drawable = getResources().getDrawable(R.drawable.changdirectone);
		drawable.setBounds(0, 0, 60, 60);
		changedirect.setCompoundDrawables(null, drawable, null, null);

		Log.i(TAG, Content.localAddr + "-------------------------------------------------");

		Log.i(TAG, Content.x + "-------------------------------------------------------------");
		Log.i(TAG, Content.getY() + "--------------------------------------------------------");


		// 检测新版本。
		int LocalversionCode = getVersionCode(this);
		Log.i(TAG, " " + LocalversionCode);
		Log.i(TAG, UpdateManager.Version_code + "=Version_code");
		// The installed version is compared with UpdateManager.Version_code only while
		// Content.isFirstLodingUpdateflag is set. If the server's code is higher, the update check
		// runs and Firstrunnable is not posted here. In every other case the progress dialog shows
		// and Firstrunnable starts checking for a location after one second.
		if (Content.isFirstLodingUpdateflag) {
			if (UpdateManager.Version_code > LocalversionCode) {
				UpdateManager manager = new UpdateManager(this);
				manager.checkUpdate();
				Content.isFirstLodingUpdateflag = false;
			} else {
				showLoad(R.string.refresh);
				// timecount counts the one-second checks Firstrunnable makes while no address is
				// known.
				timecount = 0;
				Firsthandler.postDelayed(Firstrunnable, 1000);
			}
		} else {
			timecount = 0;
			showLoad(R.string.refresh);
			Firsthandler.postDelayed(Firstrunnable, 1000);
		}

		// Each tap inflates a new popup view, binds both share buttons to this activity's onClick,
		// and lets popMenu show or hide the popup.
		index_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MenuView = getLayoutInflater().inflate(R.layout.popview,
						null);
				shareMessage = (ImageButton) MenuView
						.findViewById(R.id.shareMessage);
				fileOnClick(1, shareMessage);
				shareWeixin = (ImageButton) MenuView.findViewById(R.id.shareWeixin);
				fileOnClick(2, shareWeixin);
				popMenu(MenuView, v);
			}
		});

		// 筛选反向
		changedirect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.i(TAG, booldirect + "-----------------------------------------------------------");
				// booldirect only decides which icon is shown and which handler field is created;
				// the requested direction comes from ForBus.getDirect below.
				booldirect = !booldirect;
				Log.i(TAG, booldirect + "-----------------------------------------------------------");

				// The request asks for the direction opposite to the one last stored in ForBus: 1
				// gives 2, and any other number gives 1. A non-numeric value makes
				// Integer.parseInt throw NumberFormatException.
				if (Integer.parseInt(ForBus.getDirect()) == 1) {
					direct = 2;
				} else {
					direct = 1;
				}

				if (booldirect) {
					Drawable drawable = getResources().getDrawable(
							R.drawable.changdirectone);
					drawable.setBounds(0, 0, 60, 60);
					changedirect.setCompoundDrawables(null, drawable, null,
							null);
					showLoad(R.string.refresh);
					midleftFlag = true;
					// handlerFlag must be 2 before MyThread is built, because the thread copies it
					// in its constructor; the result comes back as message 4.
					handlerFlag = 2;
					myHandlerdirectup = new MyHandler();
					MyThread directup = new MyThread();
					new Thread(directup).start();
				} else {
					Drawable drawable = getResources().getDrawable(
							R.drawable.changedirecttwo);
					drawable.setBounds(0, 0, 60, 60);
					changedirect.setCompoundDrawables(null, drawable, null,
							null);
					showLoad(R.string.refresh);
					midleftFlag = false;
					handlerFlag = 2;
					myHandlerdirectdown = new MyHandler();
					MyThread directdown = new MyThread();
					new Thread(directdown).start();
				}
			}
		});
	}

	public static boolean midleftFlag = true;
	/**
	 * Sent as line_direct in every runStatusService request; the direction button flips it between
	 * 1 and 2.
	 */
	public static int direct = 1;
	public static boolean booldirect = true;
	public static String station_name = "";
	public static String Selectline_no = "";
	public static boolean LineSelectAll = false;
	/**
	 * True while the checkbox is reopening the line dialog, so the click handler keeps the pending
	 * defSel instead of reloading it from ForBus.ischeck. The spinner, init and jobs 1 to 4 reset
	 * it to false.
	 */
	public static boolean islineCheck = false;
	public static int operationflag = 1;
	public static boolean staionSelectFlag = true;
	public static boolean isTenre_flag = true;
	public static boolean istenReflag = true;
	public static boolean firstgexing_flag = true;
	/**
	 * Read by runnable. While it is true, each run schedules the next one. A run that finds it
	 * false stops the chain and sets it back to true.
	 */
	public static boolean autoreflesh = true;
	/**
	 * Static handlers shared by all instances. The refresh chain posted on handler keeps going
	 * until removeCallbacks in onStop or onPause removes it.
	 */
	public static Handler handler = new Handler();
	public static Handler Firsthandler = new Handler();
	public CustomProgressDialog progressDialog;
	public CheckBox rdButton;
	public Button negtive;
	public Button postive;

	public Button index_busSelect;

	public LinearLayout midleft;
	public Button midlefttop;
	public Button midleftbuttom;

	public ImageButton index_share;

	PopupWindow pop;
	protected Animation animation;
	public LayoutAnimationController controller;

	public static String TAG = "IndexChangeMainActivity";
	public static ListView index_listview = null;
	/**
	 * Every result message from MyThread goes to myHandler; the other MyHandler fields are only
	 * created before particular jobs start.
	 */
	public MyHandler myHandler, refreshHandler;
	public MyHandler myHandlerdirectup;
	public MyHandler myHandlerdirectdown;
	public MyHandler lineCheckHandler;
	/**
	 * Stays true until Firstrunnable starts the first full load; onResume checks it before
	 * restarting the refresh loop.
	 */
	public boolean firstLoding = true;
	private int timecount = 0;

	private IndexLodeListViewAdapter indexLodelistViewAdapter = null;
	public ForBus bus = new ForBus();
	public SelectBus selectbus = new SelectBus();
	/**
	 * Built by ForSelectLineNo from the checked lines. line_no and station_id go into request
	 * URLs; line_name is the label of the line button.
	 */
	public static String line_no = "";
	public static String station_id = "";
	public static String line_name = "";

	// 站点下拉列表
	public Spinner spinnerOne = null;
	public MyHandler selectstationHandler, selectrunlinesHandler;
	public boolean isListTop = false;

	// 动画
	public int the_Animationtrue_ID = R.anim.myown_design;
	public int the_Animationfalse_ID = R.anim.myown_designtwo;
	public long currentTimestart;

	/**
	 * Builds the bus list's layout animation from a set that does not share an interpolator. Over
	 * 380 ms it fades in; over 300 ms each it moves from (1,10) to (13,38) pixels, turns from 30
	 * to 10 degrees, and scales from 5x by 2x down to zero. A controller delay of 1 starts each
	 * row one animation length after the previous row.
	 */
	public void Animation() {

		AnimationSet set = new AnimationSet(false);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(380);
		set.addAnimation(animation);

		animation = new TranslateAnimation(1, +13f, 10f, 38f);
		animation.setDuration(300);
		set.addAnimation(animation);

		animation = new RotateAnimation(30.0f, 10);
		animation.setDuration(300);
		set.addAnimation(animation);

		animation = new ScaleAnimation(5.0f, 0.0f, 2.0f, 0.0f);
		animation.setDuration(300);
		set.addAnimation(animation);

		controller = new LayoutAnimationController(set, 1f);

	}

	/**
	 * Must run after setContentView because it looks views up in the inflated layout. The line
	 * button and spinner are looked up later, when bus data arrives.
	 */
	public void findid() {

		indextopwether = (TextView) findViewById(R.id.indextopwether);
		areatop = (TextView) findViewById(R.id.areatop);
		areabuttom = (TextView) findViewById(R.id.areabuttom);

		buttommidOne = (TextView) findViewById(R.id.buttommidOne);
		buttommidTwo = (TextView) findViewById(R.id.buttommidTwo);
		buttommidThree = (TextView) findViewById(R.id.buttommidThree);

		buttomrightOne = (TextView) findViewById(R.id.buttomrightOne);
		buttomrightTwo = (TextView) findViewById(R.id.buttomrightTwo);
		buttomrightThree = (TextView) findViewById(R.id.buttomrightThree);

		index_share = (ImageButton) findViewById(R.id.index_share); 

		midleft = (LinearLayout) findViewById(R.id.midleft);

		index_listview = (ListView) findViewById(R.id.List_bus);

	}

	/**
	 * Starts job 1, a full reload. A fresh myHandler is created first, on the thread that calls
	 * init, and all messages of this load go to it.
	 */
	public void init() {

		handlerFlag = 1;
		Log.i(TAG, "init开启！");

		islineCheck = false;

		myHandler = new MyHandler();
		MyThread m = new MyThread();
		new Thread(m).start();

	}

	// 线路Button菜单
	public void index_busSelect() {

		// Recomputes the line strings from ForBus.ischeck so the button label matches the latest
		// data. Each call then attaches a new listener that replaces the previous one.
		index_busSelect = (Button) findViewById(R.id.index_busSelect);

		ForSelectLineNo();

		index_busSelect.setText(line_name);

		index_busSelect.setOnClickListener(new OnClickListenerImp());

	}

	/**
	 * Opens the multi-choice line dialog, which edits defSel. Its custom layout adds an all-lines
	 * checkbox and separate confirm and cancel buttons. After an all-lines change, the dialog is
	 * reopened by cancelling it and calling performClick on the line button.
	 */
	public class OnClickListenerImp implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {

			line_no = "";

			// When the checkbox reopens the dialog, islineCheck is true and the pending defSel is
			// kept instead of being reloaded.
			if (!islineCheck) {

				defSel = new boolean[ForBus.ischeck.length];
				System.arraycopy(ForBus.ischeck, 0, defSel, 0,
						defSel.length);
			}
			LinearLayout layout = (LinearLayout) LayoutInflater.from(
					IndexChangeMainActivity.this).inflate(R.layout.dialog, null);
			rdButton = (CheckBox) layout.findViewById(R.id.lineAllCheck);
			// Counts checked lines to decide whether the all-lines checkbox starts ticked. For
			// example, 3 of 3 checked sets LineSelectAll true and 2 of 3 sets it false; an empty
			// list also counts as all selected.
			int s = 0;

			for (int i = 0; i < defSel.length; i++) {
				if (defSel[i])
					s++;
			}

			LineSelectAll = s == defSel.length;

			AlertDialog.Builder dialog = new AlertDialog.Builder(
					IndexChangeMainActivity.this).setTitle("选择公交线路")
					.setIcon(R.drawable.ic_launcher);

			dialog.setMultiChoiceItems(ForBus.lineAndStation, defSel,
					new DialogInterface.OnMultiChoiceClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which,
								boolean isChecked) {

							// This local count hides the static field of the same name.
							int count = 0;

							// The loop bound is ForBus.lineName.length but it indexes defSel, so
							// both arrays are expected to have the same length.
							for (int i = 0; i < ForBus.lineName.length; i++) {
								if (i == which && isChecked) {
									defSel[i] = true;
								}
								if (defSel[i])
									count++;

							}
							// multselect is raised before setChecked so the checkbox listener
							// ignores this programmatic change. That listener fires only when the
							// checked state actually flips.
							if (count == defSel.length) {
								multselect = true;
								LineSelectAll = true;
								rdButton.setChecked(true);
							} else {
								multselect = true;
								LineSelectAll = false;
								rdButton.setChecked(false);
							}

						}
					});
			dialog.setView(layout);

			dialog.create();
			// dialogtwo is captured by the button listeners below so they can close this dialog.
			final Dialog dialogtwo = dialog.show();
			postive = (Button) layout.findViewById(R.id.postive);
			postive.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Commits the pending choices into ForBus.ischeck and rebuilds the line
					// strings from them.
					dialogtwo.dismiss();
					System.arraycopy(defSel, 0, ForBus.ischeck, 0,
							defSel.length);
					ForSelectLineNo();
					// ForSelectLineNo assigns line_name the literal "" and appends only for
					// checked lines. With nothing checked it still holds that same literal, so
					// this reference comparison is true, and the notice's button reopens the
					// dialog.
					if (line_name == "") {
						new AlertDialog.Builder(IndexChangeMainActivity.this)
								.setIcon(R.drawable.ic_launcher).setTitle("提示")
								.setMessage("请选择至少一条线路!")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										index_busSelect = (Button) findViewById(R.id.index_busSelect);

										index_busSelect.performClick();
									}
								}).show();
					} else {
						index_busSelect.setText(line_name);
						// Job 4 sends a runStatusService request with type 3; its result comes
						// back as message 6.
						handlerFlag = 4;

						showLoad(R.string.refresh);

						selectrunlinesHandler = new MyHandler();
						MyThread Runlineselect = new MyThread();
						new Thread(Runlineselect).start();

					}
				}
			});
			negtive = (Button) layout.findViewById(R.id.negive);
			negtive.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Cancel discards the edits by reloading defSel from the committed
					// ForBus.ischeck.
					defSel = new boolean[ForBus.ischeck.length];
					System.arraycopy(ForBus.ischeck, 0, defSel, 0,
							defSel.length);
					dialogtwo.dismiss();

				}
			});

			if (LineSelectAll)
				rdButton.setChecked(true);
			else
				rdButton.setChecked(false);

			// Handles the all-lines checkbox. Ticking it while at least one line is unticked
			// checks every line. Otherwise a change caused by a list tap (multselect) is swallowed
			// once, and a user tap switches between all and none according to LineSelectAll. Each
			// real change closes the dialog and reopens it through performClick, with islineCheck
			// true, so the list shows the new defSel.
			rdButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					islineCheck = true;
					int s = 0;
					for (int i = 0; i < defSel.length; i++) {
						if (defSel[i])
							s++;
					}
					// With 4 lines and 3 checked, defSel.length - s is 1, so ticking the box
					// selects all four.
					if (defSel.length - s >= 1 && isChecked) {
						for (int i = 0; i < defSel.length; i++) {
							defSel[i] = true;
						}
						multselect = false;
						dialogtwo.cancel();

						index_busSelect = (Button) findViewById(R.id.index_busSelect);

						index_busSelect.performClick();

					} else {

						if (multselect) {
							multselect = false;
						} else {
							if (LineSelectAll) {
								for (int i = 0; i < defSel.length; i++) {
									defSel[i] = false;
								}
								LineSelectAll = false;
								multselect = false;
								dialogtwo.cancel();

								index_busSelect = (Button) findViewById(R.id.index_busSelect);

								index_busSelect.performClick();
							} else {
								for (int i = 0; i < defSel.length; i++) {
									defSel[i] = true;
								}
								LineSelectAll = true;
								multselect = false;
								dialogtwo.cancel();

								index_busSelect = (Button) findViewById(R.id.index_busSelect);

								index_busSelect.performClick();
							}
						}

					}
				}
			});

		}

	}

	// 站点下拉框。
	public void spinnerInit() {
		// Fills the station spinner from ForBus.STATION_NAME; message 3 rebuilds it after each
		// full load.
		spinnerOne = (Spinner) findViewById(R.id.index_spinner);
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ForBus.STATION_NAME);
		adapter.setDropDownViewResource(R.layout.spinner_style);
		spinnerOne.setAdapter(adapter);

		spinnerOne
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Clears the pending-dialog flag and line_no. The selected row view is
						// cast to TextView, which holds for simple_spinner_item, so its text can
						// be set white.
						islineCheck = false;

						line_no = "";
						((TextView) view).setTextColor(Color.WHITE);

						// The first callback after the adapter is set only clears the flag. Later
						// selections run job 3, a station query with type 1, whose result arrives
						// as message 5.
						if (SpinnerSelectedfirstflag)
							SpinnerSelectedfirstflag = false;
						else {
							showLoad(R.string.refresh);
							handlerFlag = 3;
							selectstationHandler = new MyHandler();
							MyThread Spinnerselect = new MyThread();
							new Thread(Spinnerselect).start();

						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}

				});

		spinnerOne.setVisibility(View.VISIBLE);

	}


	/**
	 * Creates a new adapter over bus on every call, which is how fresh results reach the list, and
	 * sets the layout animation again for the new rows.
	 */
	public void IndexListItem() {

		index_listview.setOnFocusChangeListener(this);
		indexLodelistViewAdapter = new IndexLodeListViewAdapter(
				IndexChangeMainActivity.this, R.layout.index_listitem,bus, R.id.index_busItem);
		Animation();
		index_listview.setLayoutAnimation(controller);
		index_listview.setAdapter(indexLodelistViewAdapter);
		
				index_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
					
					@Override
					public void onScrollStateChanged(AbsListView absListView, int i) {
					}

					@Override
					public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
						// Pull-to-refresh is enabled only when row 0 is the first visible row, so
						// a downward drag in mid-list scrolls instead of refreshing.
						if (firstVisibleItem == 0) {
							// mListView滑动到顶部，则下拉刷新允许使用。
							swipeLayout.setEnabled(true);
						} else {
							swipeLayout.setEnabled(false);
						}
					}
				});
	}



	/**
	 * Runs for message 1, after GetWether has stored the parsed area and weather data in Wether.
	 */
	public void indexWeatherAreaInit() {

		indextopwether.setText(Wether.getTemp() + " ℃");
		areatop.setText(Wether.getWind());
		areabuttom.setText(Wether.getArea());

		String weather = Wether.getWether();

		// Each keyword test is independent, and a later match overwrites an earlier icon, so
		// longer terms are checked after the shorter ones they contain. A thunder-shower
		// description also contains the shower keyword, and the later thunder-shower test sets the
		// final icon. If no keyword matches, the icon from the previous call stays.
		if (weather.indexOf("多云") != -1) {
			Drawable drawable = getResources().getDrawable(R.drawable.duoyun);
			drawable.setBounds(0, 0, 50, 50);
			indextopwether.setCompoundDrawables(null, drawable, null, null);
		}

		if (weather.indexOf("阴") != -1) {
			Drawable drawable = getResources().getDrawable(R.drawable.yin);
			drawable.setBounds(0, 0, 50, 50);
			indextopwether.setCompoundDrawables(null, drawable, null, null);
		}
		if (weather.indexOf("晴") != -1) {
			Drawable drawable = getResources().getDrawable(R.drawable.qing);
			drawable.setBounds(0, 0, 50, 50);
			indextopwether.setCompoundDrawables(null, drawable, null, null);
		}

		if (weather.indexOf("阵雨") != -1) {
			Drawable drawable = getResources().getDrawable(R.drawable.zhengyu);
			drawable.setBounds(0, 0, 50, 50);
			indextopwether.setCompoundDrawables(null, drawable, null, null);
		}
		if (weather.indexOf("雷阵雨") != -1) {
			Drawable drawable = getResources()
					.getDrawable(R.drawable.leizhengyu);
			drawable.setBounds(0, 0, 50, 50);
			indextopwether.setCompoundDrawables(null, drawable, null, null);
		}

		if (weather.indexOf("雷阵雨伴有冰雹") != -1) {
			Drawable drawable = getResources().getDrawable(
					R.drawable.leizhengyuandbinbao);
			drawable.setBounds(0, 0, 50, 50);
			indextopwether.setCompoundDrawables(null, drawable, null, null);
		}

		if (weather.indexOf("雨夹雪") != -1) {
			Drawable drawable = getResources().getDrawable(R.drawable.yujiaxue);
			drawable.setBounds(0, 0, 50, 50);
			indextopwether.setCompoundDrawables(null, drawable, null, null);
		}

		if (weather.indexOf("小雨") != -1) {
			Drawable drawable = getResources().getDrawable(R.drawable.xiaoyu);
			drawable.setBounds(0, 0, 50, 50);
			indextopwether.setCompoundDrawables(null, drawable, null, null);
		}

		if (weather.indexOf("中雨") != -1) {
			Drawable drawable = getResources().getDrawable(R.drawable.zhongyu);
			drawable.setBounds(0, 0, 50, 50);
			indextopwether.setCompoundDrawables(null, drawable, null, null);
		}

		if (weather.indexOf("大雨") != -1) {
			Drawable drawable = getResources().getDrawable(R.drawable.dayu);
			drawable.setBounds(0, 0, 50, 50);
			indextopwether.setCompoundDrawables(null, drawable, null, null);
		}

		if (weather.indexOf("暴雨") != -1) {
			Drawable drawable = getResources().getDrawable(R.drawable.baoyu);
			drawable.setBounds(0, 0, 50, 50);
			indextopwether.setCompoundDrawables(null, drawable, null, null);
		}

		if (weather.indexOf("大暴雨") != -1) {
			Drawable drawable = getResources().getDrawable(R.drawable.dabaoyu);
			drawable.setBounds(0, 0, 50, 50);
			indextopwether.setCompoundDrawables(null, drawable, null, null);
		}

		if (weather.indexOf("特大暴雨") != -1) {
			Drawable drawable = getResources().getDrawable(R.drawable.tedabaoyu);
			drawable.setBounds(0, 0, 50, 50);
			indextopwether.setCompoundDrawables(null, drawable, null, null);
		}

		if (weather.indexOf("阵雪") != -1) {
			Drawable drawable = getResources().getDrawable(R.drawable.zhengxue);
			drawable.setBounds(0, 0, 50, 50);
			indextopwether.setCompoundDrawables(null, drawable, null, null);
		}

		if (weather.indexOf("小雪") != -1) {
			Drawable drawable = getResources().getDrawable(R.drawable.xiaoxue);
			drawable.setBounds(0, 0, 50, 50);
			indextopwether.setCompoundDrawables(null, drawable, null, null);
		}

		if (weather.indexOf("中雪") != -1) {
			Drawable drawable = getResources().getDrawable(R.drawable.zhongxue);
			drawable.setBounds(0, 0, 50, 50);
			indextopwether.setCompoundDrawables(null, drawable, null, null);
		}

		if (weather.indexOf("大雪") != -1) {
			Drawable drawable = getResources().getDrawable(R.drawable.daxue);
			drawable.setBounds(0, 0, 50, 50);
			indextopwether.setCompoundDrawables(null, drawable, null, null);
		}

		if (weather.indexOf("暴雪") != -1) {
			Drawable drawable = getResources().getDrawable(R.drawable.baoxue);
			drawable.setBounds(0, 0, 50, 50);
			indextopwether.setCompoundDrawables(null, drawable, null, null);
		}

		if (weather.indexOf("雾") != -1) {
			Drawable drawable = getResources().getDrawable(R.drawable.wu);
			drawable.setBounds(0, 0, 50, 50);
			indextopwether.setCompoundDrawables(null, drawable, null, null);
		}

		if (weather.indexOf("冻雨") != -1) {
			Drawable drawable = getResources().getDrawable(R.drawable.dongyu);
			drawable.setBounds(0, 0, 50, 50);
			indextopwether.setCompoundDrawables(null, drawable, null, null);
		}

		if (weather.indexOf("沙尘暴") != -1) {
			Drawable drawable = getResources().getDrawable(R.drawable.shachengbao);
			drawable.setBounds(0, 0, 50, 50);
			indextopwether.setCompoundDrawables(null, drawable, null, null);
		}

		if (weather.indexOf("浮尘") != -1) {
			Drawable drawable = getResources().getDrawable(R.drawable.fuchen);
			drawable.setBounds(0, 0, 50, 50);
			indextopwether.setCompoundDrawables(null, drawable, null, null);
		}

		if (weather.indexOf("扬沙") != -1) {
			Drawable drawable = getResources().getDrawable(R.drawable.yangsha);
			drawable.setBounds(0, 0, 50, 50);
			indextopwether.setCompoundDrawables(null, drawable, null, null);
		}

		if (weather.indexOf("霾") != -1) {
			Drawable drawable = getResources().getDrawable(R.drawable.wumai);
			drawable.setBounds(0, 0, 50, 50);
			indextopwether.setCompoundDrawables(null, drawable, null, null);
		}

	}

	/**
	 * Fills three bike station rows for message 2. The empty-slot figure is CCOUNT minus BCOUNT;
	 * for example, CCOUNT 20 and BCOUNT 7 show 7 bikes and 13 empty slots.
	 */
	public void indexBikeInit() {
		buttommidOne.setText(Bike.getADDRESSOne());
		buttommidTwo.setText(Bike.getADDRESSTwo());
		buttommidThree.setText(Bike.getADDRESSThree());
		buttomrightOne.setText("车辆" + Bike.getBCOUNTOne() + "辆,空车位"
				+ (Bike.getCCOUNTOne() - Bike.getBCOUNTOne()));
		buttomrightTwo.setText("车辆" + Bike.getBCOUNTTwo() + "辆,空车位"
				+ (Bike.getCCOUNTTwo() - Bike.getBCOUNTTwo()));
		buttomrightThree.setText("车辆" + Bike.getBCOUNTThree() + "辆,空车位"
				+ (Bike.getCCOUNTThree() - Bike.getBCOUNTThree()));
	}

	/**
	 * Applies MyThread results on the handler's thread: 1 weather, 2 bikes, 3 first bus load, 4
	 * direction change, 5 station change, 6 line change, 7 periodic refresh.
	 */
	class MyHandler extends Handler {

		// 接收到消息后处理
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			Log.i("MyHandler", "handleMessage......");
			switch (msg.what) {
			case 1:
				indexWeatherAreaInit();
				break;
			case 2:
				indexBikeInit();
				break;
			case 3:
		
			// ResultCode 0 closes the progress dialog and shows a nothing-nearby notice.
			// ResultCode 1 builds the spinner, line button and list, then closes the dialog. Any
			// other value leaves the progress dialog open.
			if(ForBus.ResultCode==0){
				hideLoad();
			TextView tv = new TextView(IndexChangeMainActivity.this);
			tv.setText("找不到您周围1公里范围内的交通工具，很抱歉！");
			new AlertDialog.Builder(IndexChangeMainActivity.this)
					.setIcon(R.drawable.ic_launcher).setTitle("提示！")
					.setView(tv)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					}).show();

			}
			
				if (ForBus.ResultCode == 1) {
					Log.i("MyHandler", "handleMessage3333333333333......");
					spinnerInit();
					index_busSelect();
					IndexListItem();
					hideLoad();

				}
				break;

			case 4:
				Log.i("MyHandler", "handleMessage4444444444444444444444......");
				// Messages 4 and 5 also run index_busSelect again, which recomputes the line
				// strings and rebinds the button before the list is rebuilt.
				index_busSelect();
				IndexListItem();
				 index_busSelect.setText(line_name);
				 hideLoad();
				break;

			case 5:
				Log.i("MyHandler", "handleMessage555555555555555555555......");
				index_busSelect();
				IndexListItem();
				 index_busSelect.setText(line_name);
				 hideLoad();
				break;

			case 6:
				Log.i("MyHandler", "handleMessage6666666666666......");
				// Messages 6 and 7 keep the existing line strings and only rebuild the list and
				// its label.
				IndexListItem();
				index_busSelect.setText(line_name);
				hideLoad();
				break;
			case 7:
				Log.i("MyHandler", "handleMessage777777777777......");
				IndexListItem();
				 index_busSelect.setText(line_name);
				 hideLoad();
				break;

			default:
				break;
			}

		}

	}

	/**
	 * Background job. The final flag copies handlerFlag at construction, so a later tap that
	 * changes handlerFlag does not alter a job already created. Each job fetches JSON, lets a
	 * parser class store it, then posts a numbered message to myHandler.
	 */
	class MyThread implements Runnable {
		private final int flag = handlerFlag;

		@Override
		public void run() {
			Message msg;

			switch (flag) {
			case 1:
				try {
					// The area response is fetched and parsed before the weather response, and
					// message 1 is sent only after both, so indexWeatherAreaInit sees both.
					String Area_json = GetWether.readParse(Area);

					GetWether.getAreaJsonString(Area_json);

					String wt_json = GetWether.readParse(weatherUrl);

					GetWether.getWetherJsonString(wt_json);

					msg = new Message();
					msg.what = 1;
					myHandler.sendMessage(msg);

					msg = new Message();
					// Puts the current coordinates in place of the two literals in the bike
					// template; with getX() returning 118.4 the query becomes x=118.4.
					String Bike_json = GetBike.readParse(bike.replace("118.38",
							Content.getX() + "").replace("31.32",
							Content.getY() + ""));
					GetBike.getBikeJsonString(Bike_json);
					msg.what = 2;
					myHandler.sendMessage(msg);

					Log.i(TAG, LodeUrl.replace("MEID", Content.getMEID())
							.replace("GPSX", Content.getX() + "")
							.replace("GPSY", Content.getY() + ""));
					msg = new Message();
					// MEID, GPSX and GPSY in LodeUrl are replaced with the device id and the
					// coordinates.
					String Bus_json = LodeBus
							.readParse(LodeUrl
									.replace("MEID", Content.getMEID())
									.replace("GPSX", Content.getX() + "")
									.replace("GPSY", Content.getY() + ""));

					// On a null response the parser is skipped and an error dialog is posted to
					// the UI thread. Message 3 is still sent, and the handler then acts on
					// whatever ForBus.ResultCode already holds.
					if(Bus_json!=null){
				
					LodeBus.AnalyseBusJson(Bus_json);

					}
					else{
						hideLoad();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
							TextView tv = new TextView(IndexChangeMainActivity.this);
							tv.setText("网络连接获取数据失败，很抱歉！");
							new AlertDialog.Builder(IndexChangeMainActivity.this)
									.setIcon(R.drawable.ic_launcher).setTitle("提示！")
									.setView(tv)
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									}).show();
							}
						});
					}

					islineCheck = false;
					Log.i(TAG, Bus_json
							+ "--------------------------------------------------");
					msg.what = 3;
					myHandler.sendMessage(msg);

				} catch (Exception e) {
					// Any exception ends the job after the progress dialog is hidden; messages
					// already sent are still handled.
					e.printStackTrace();
					hideLoad();
				}
				break;

			// 切换方向
			case 2:
				try {

					// The line strings are rebuilt from ForBus.ischeck before the URL is
					// assembled, so the request uses the committed selection.
					ForSelectLineNo();

					// The station name is the spinner's current item, URL-encoded in UTF-8; every
					// other value is appended as it is. With line_no 1,3, and direct 2, the query
					// contains line_no=1,3,&line_direct=2. This job sends search_operation 1 and
					// type 2.
					String beseUrl = "http://" + Content.serverAddr + "/runStatusService?station_name="
							+ URLEncoder.encode(spinnerOne.getSelectedItem()
									.toString(), "utf-8")
							+ "&mobile_serial_number="
							+ Content.getMEID()
							+ "&search_operation="
							+ "1"
							+ "&line_no="
							+ line_no
							+ "&line_direct="
							+ direct
							+ "&x="
							+ Content.getX()
							+ "&y="
							+ Content.getY()
							+ "&user_name="
							+ "null"
							+ "&station_ids="
							+ station_id
							+ "&type=" + "2";

					Log.i(TAG, beseUrl);
					String changedirect_BusJson = changeDirect_LodeBus
							.readParse(beseUrl);
					Log.i(TAG, changedirect_BusJson);

					if(changedirect_BusJson!=null){
					changeDirect_LodeBus.AnalyseBusJson(changedirect_BusJson);
					}
					else{
						hideLoad();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
							TextView tv = new TextView(IndexChangeMainActivity.this);
							tv.setText("网络连接获取数据失败，很抱歉！");
							new AlertDialog.Builder(IndexChangeMainActivity.this)
									.setIcon(R.drawable.ic_launcher).setTitle("提示！")
									.setView(tv)
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									}).show();
							}
						});
					}
					islineCheck = false;

					msg = new Message();
					msg.what = 4;
					myHandler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
					hideLoad();
				}
				break;

			// 站点筛选！
			case 3:
				try {

					ForSelectLineNo();

					// Same request as the direction job but with type 1; its result goes to
					// message 5.
					String beseUrl = "http://" + Content.serverAddr + "/runStatusService?station_name="
							+ URLEncoder.encode(spinnerOne.getSelectedItem()
									.toString(), "utf-8")
							+ "&mobile_serial_number="
							+ Content.getMEID()
							+ "&search_operation="
							+ "1"
							+ "&line_no="
							+ line_no
							+ "&line_direct="
							+ direct
							+ "&x="
							+ Content.getX()
							+ "&y="
							+ Content.getY()
							+ "&user_name="
							+ "null"
							+ "&station_ids="
							+ station_id
							+ "&type=" + "1";

					Log.i(TAG, beseUrl);
					String changespain_BusJson = changeDirect_LodeBus
							.readParse(beseUrl);
					Log.i(TAG, changespain_BusJson);

					if(changespain_BusJson!=null){
					changeDirect_LodeBus.AnalyseBusJson(changespain_BusJson);
					}
					else{
						hideLoad();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
							TextView tv = new TextView(IndexChangeMainActivity.this);
							tv.setText("网络连接获取数据失败，很抱歉！");
							new AlertDialog.Builder(IndexChangeMainActivity.this)
									.setIcon(R.drawable.ic_launcher).setTitle("提示！")
									.setView(tv)
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									}).show();
							}
						});
					}

					islineCheck = false;

					msg = new Message();
					msg.what = 5;
					myHandler.sendMessage(msg);

				} catch (UnsupportedEncodingException e) {
					// This catch does not hide the progress dialog, unlike the general catch
					// below.
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
					hideLoad();
				}
				break;

			// 公交线路内容筛选！
			case 4:
				try {

					ForSelectLineNo();

					// Type 3 with search_operation 1, parsed by changeRunLine_LodeBus; the result
					// goes to message 6.
					String beseUrl = "http://" + Content.serverAddr + "/runStatusService?station_name="
							+ URLEncoder.encode(spinnerOne.getSelectedItem()
									.toString(), "utf-8")
							+ "&mobile_serial_number="
							+ Content.getMEID()
							+ "&search_operation="
							+ "1"
							+ "&line_no="
							+ line_no
							+ "&line_direct="
							+ direct
							+ "&x="
							+ Content.getX()
							+ "&y="
							+ Content.getY()
							+ "&user_name="
							+ "null"
							+ "&station_ids="
							+ station_id
							+ "&type=" + "3";

					Log.i(TAG, beseUrl);
					String changeRunlines_BusJson = changeRunLine_LodeBus
							.readParse(beseUrl);
					Log.i(TAG, changeRunlines_BusJson);

					if(changeRunlines_BusJson!=null){
					changeRunLine_LodeBus
							.AnalyseBusJson(changeRunlines_BusJson);
					}
					else{
						hideLoad();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
							TextView tv = new TextView(IndexChangeMainActivity.this);
							tv.setText("网络连接获取数据失败，很抱歉！");
							new AlertDialog.Builder(IndexChangeMainActivity.this)
									.setIcon(R.drawable.ic_launcher).setTitle("提示！")
									.setView(tv)
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									}).show();
							}
						});
					}

					islineCheck = false;

					msg = new Message();
					msg.what = 6;
					myHandler.sendMessage(msg);

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
					hideLoad();
				}
				break;

			// 自动刷新
			case 5:
				try {

					ForSelectLineNo();

					// The periodic refresh differs from the line job only in search_operation 2.
					// It leaves islineCheck unchanged, and its result goes to message 7.
					String beseUrl = "http://" + Content.serverAddr + "/runStatusService?station_name="
							+ URLEncoder.encode(spinnerOne.getSelectedItem()
									.toString(), "utf-8")
							+ "&mobile_serial_number="
							+ Content.getMEID()
							+ "&search_operation="
							+ "2"
							+ "&line_no="
							+ line_no
							+ "&line_direct="
							+ direct
							+ "&x="
							+ Content.getX()
							+ "&y="
							+ Content.getY()
							+ "&user_name="
							+ "null"
							+ "&station_ids="
							+ station_id
							+ "&type=" + "3";

					Log.i(TAG, beseUrl);
					String auturefresh_BusJson = changeRunLine_LodeBus
							.readParse(beseUrl);
					Log.i(TAG, auturefresh_BusJson);

					if(auturefresh_BusJson!=null){
					changeRunLine_LodeBus.AnalyseBusJson(auturefresh_BusJson);
					}
					else{
						hideLoad();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
							TextView tv = new TextView(IndexChangeMainActivity.this);
							tv.setText("网络连接获取数据失败，很抱歉！");
							new AlertDialog.Builder(IndexChangeMainActivity.this)
									.setIcon(R.drawable.ic_launcher).setTitle("提示！")
									.setView(tv)
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									}).show();
							}
						});
					}

					msg = new Message();
					msg.what = 7;
					myHandler.sendMessage(msg);

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
					hideLoad();
				}
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Rebuilds line_no, station_id and line_name from the checked entries of ForBus.ischeck,
	 * reading lineNo, stationId and lineName at the same indexes. With ischeck {true,false,true}
	 * and line numbers 1,2,3, line_no becomes 1,3, with a trailing comma, and line_name ends in a
	 * space. With nothing checked, all three stay empty.
	 */
	public void ForSelectLineNo() {

		line_no = "";
		station_id = "";
		line_name = "";

		for (int i = 0; i < ForBus.ischeck.length; i++) {
			if (ForBus.ischeck[i]) {
				line_no += ForBus.lineNo[i] + ",";
				station_id += ForBus.stationId[i] + ",";
				line_name += ForBus.lineName[i] + " ";
			}
		}

	}

	private void showLoad(int resId) {

		progressDialog.show();
	}
	/**
	 * Does nothing when progressDialog is null, so error paths can call it unconditionally.
	 */
	private void hideLoad() {
		if (progressDialog!=null){
			progressDialog.dismiss();
		}
	}

	private long mExitTime=0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The first back press, or one more than 2000 ms after the last, shows a hint and records
		// the time. A second press within 2000 ms starts exitService with the device id, finishes
		// the activity and ends the process. For example, presses at 0 and 1500 ms exit, while
		// presses at 0 and 2500 ms only show the hint again.
		if((keyCode== KeyEvent.KEYCODE_BACK) && event.getAction()== KeyEvent.ACTION_DOWN)
		{
			if((System.currentTimeMillis()-mExitTime)>2000)
			{
				Toast.makeText(IndexChangeMainActivity.this,
						"再按一次退出程序 为了节省手机电量,建议您在退出后及时关闭GPS",
						Toast.LENGTH_SHORT).show();
				mExitTime= System.currentTimeMillis();
			}
			else
			{
				Intent exitService = new Intent(IndexChangeMainActivity.this,
						exitService.class);
				exitService.putExtra("MEID", Content.MEID);
				startService(exitService);

				IndexChangeMainActivity.this.finish();
				System.exit(0);
			}
			return  true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	public void onRefresh() {
		
		// Runs 500 ms later on the UI thread: it hides the swipe indicator, shows the progress
		// dialog and starts job 1 through init. SpinnerSelectedfirstflag is reset so the rebuilt
		// spinner's initial selection does not start a station query.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				swipeLayout.setRefreshing(false);
				showLoad(R.string.refresh);
				SpinnerSelectedfirstflag = true;
				init();
		
				Log.i(TAG, "下拉刷新成功！");
			}
		}, 500);
	}
	
	
	 /**
	  * Both indexes attach the same listener, this activity's onClick, which tells the buttons
	  * apart by view id; any other index attaches nothing.
	  */
	 public void fileOnClick(int index,ImageButton mLayout) {
	        switch(index)
	        {
	            case 1:             
	            	mLayout.setOnClickListener( this);		            	
	               break;               	               
	            case 2:           	            	
	            	mLayout.setOnClickListener( this);	
	            	break;
	        }
	    }
	 

	 
	    /**
	     * Toggles the share popup. If pop is null, it builds a focusable, outside-touchable popup
	     * below the anchor, offset 1 and 20 pixels. If pop is showing, it dismisses it and drops
	     * the reference. If pop is set but no longer showing, it builds a replacement that is not
	     * outside-touchable.
	     */
	    public void popMenu(View menuview,View view)
	    {
	        if (pop == null)
	        {
	            pop= new PopupWindow(menuview,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
	            pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	            pop.setAnimationStyle(R.style.PopupAnimation);
	            pop.setOutsideTouchable(true);
	            pop.showAsDropDown(view ,1,20);
	            pop.update();             
	        }
	        else
	        {	        	
	            if (pop.isShowing())
	            {	            
	                pop.dismiss();
	                pop = null;	               	            	
	            }
	            else
	            {        
	            	pop = null;
	                pop = new PopupWindow(menuview,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
	                pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  
	                pop.setAnimationStyle(R.style.PopupAnimation);
	                pop.setOutsideTouchable(false);
	                pop.showAsDropDown(view,1,20); 
	                pop.update();             
	            }
	        }
	    }
	    
	    
	    ImageButton shareMessage;
	    ImageButton shareWeixin;
	    /**
	     * The shareMessage id shares text through ShareSDK's Wechat platform and reports the
	     * outcome to this activity's listener methods. Every other id opens the SMS composer with
	     * the share text. Both paths close pop.
	     */
	    @Override
	    public void onClick(View v) {		
	    	switch(v.getId())
			{
				case R.id.shareMessage:							
						Platform.ShareParams sp = getShareParams(v);
					    Platform plat = ShareSDK.getPlatform ("Wechat"); 
					    plat.setPlatformActionListener (this); 
					    plat.share(sp);
					    pop.dismiss();		
					break;
					
				default:{
					
					
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.putExtra("sms_body", getResources().getString(R.string.share_content)); 
					intent.setType("vnd.android-dir/mms-sms");
					startActivity(intent);
					pop.dismiss();
				}
			
			}
	    	
	    }
	    
	   
	    
	    
	    /**
	     * Required by View.OnFocusChangeListener; focus changes on swipeLayout and the list are
	     * ignored.
	     */
	    @Override
	    public void onFocusChange(View v, boolean hasFocus) {
	      
	    }
	    
	    /**
	     * Builds a plain-text share: the share_contentweixin string followed by a link.
	     */
	    private Platform.ShareParams getShareParams(View v)
	    {
	        Platform.ShareParams sp = new Platform.ShareParams();	 
	        sp.setTitle("微信分享");
	        sp.setShareType(Platform.SHARE_TEXT);
	        sp.setText(getResources().getString(R.string.share_contentweixin)+"http://share.example/app");
	        return sp;
	    }
	    
	    
	    /**
	     * Each ShareSDK callback packs arg1 (1 done, 2 error, 3 cancelled), the action, and the
	     * platform or error into a Message. UIHandler then hands it to this activity's
	     * handleMessage.
	     */
	    @Override
	    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		 	Message msg=new Message();
			msg.arg1=1;
			msg.arg2=action;
			msg.obj=plat;
			UIHandler.sendMessage(msg, this);
	    }

	    @Override
	    public void onCancel(Platform plat, int action) {
		   Message msg=new Message();
		   msg.arg1=3;
		   msg.arg2=action;
		   msg.obj=plat;
		   UIHandler.sendMessage(msg, this);
	    }

	   
	    @Override
	    public void onError(Platform plat, int action, Throwable t) {
		  t.printStackTrace();
		  Message msg=new Message();
		  msg.arg1=2;
		  msg.arg2=action;
		  msg.obj=t;
		  UIHandler.sendMessage(msg, this);
	    }
	   
	    /**
	     * Turns a share result into a long toast. Errors are told apart by the simple class name
	     * of the exception: both client-missing cases show one text, and any other error shows the
	     * generic failure text.
	     */
	    @Override
	    public boolean handleMessage(Message msg) {
		  String text="微信分享";
		  switch(msg.arg1){
			case 1:{ //成功
				Platform plat = (Platform)msg.obj;
				text = plat.getName() + " completed at "+text;
			}
			break;
			case 2:{ //失败
				if("WechatClientNotExistException".equals(msg.obj.getClass().getSimpleName())) { 
					text = getString(R.string.wechat_client_inavailable);
				} else if("WechatTimelineNotSupportedException".equals(msg.obj.getClass().getSimpleName())) {
					text = getString(R.string.wechat_client_inavailable); 
				}else{
					text = getString(R.string.share_failed); 
				}
			}
			break;
			case 3:{ //取消
				Platform plat = (Platform)msg.obj;
				text = plat.getName() + " canceled at "+text;
			}
			break;
		  }
		  Toast.makeText(IndexChangeMainActivity.this, text, Toast.LENGTH_LONG).show();
		  return false;
	    }

	    /**
	     * Refresh loop on the static handler. While autoreflesh is true, each run starts job 5 and
	     * reposts itself 20000 ms later; a false flag or removeCallbacks in onStop or onPause ends
	     * it.
	     */
	    private Runnable runnable = new Runnable() {

			@Override
			public void run() {
				if (autoreflesh) {
					update();
					Log.i(TAG, "run方法开启！" + autoreflesh);
					// 每20秒自动刷新一次
					handler.postDelayed(this, 20000);
				} else {
					Log.i(TAG, "run方法关闭！");
					autoreflesh = true;
				}
			}

			void update() {
				// handlerFlag is set before MyThread is built, because the thread copies it on
				// construction.
				handlerFlag = 5;
				refreshHandler = new MyHandler();
				MyThread Refresh = new MyThread();
				new Thread(Refresh).start();
			}
		};
	    
	    /**
	     * Waits for Content.localAddr by checking again every second; once a value appears, update
	     * starts the first load.
	     */
	    private Runnable Firstrunnable=new Runnable(){
			
			void update() {
				
				// Only one fixed city name is served. Any other located address shows a notice
				// whose button finishes the activity and ends the process. The firstLoding check
				// keeps the first load from running twice.
				if (Content.localAddr.equals("芜湖市")) {
					if (firstLoding) {
						Log.i(TAG, "刷新窗口！！");
						
						// init starts job 1 first; the refresh loop then starts one second later,
						// and clearing firstLoding lets onResume restart the loop from then on.
						init();
						handlerFlag=1;
						handler.postDelayed(runnable, 1000);
						
						firstLoding = false;

					}
				} else {
					new AlertDialog.Builder(IndexChangeMainActivity.this)
							.setIcon(R.drawable.ic_launcher)
							.setTitle("提示")
							.setMessage("我们现在仅仅能给位处芜湖市的居民提供服务，其他地方暂时“水土不服”，给大家带来不便，敬请谅解！")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											IndexChangeMainActivity.this
													.finish();
											System.exit(0);
										}
									}).show();
				}
			}
			
			 @Override
			 public void run() {
				
				Log.i(TAG, "地址：==============================" + Content.localAddr);
				
				// 尚未定位成功。
				if (Content.localAddr == null) {
					
					/**
					 * 如果在设置的时间没有连接， 则提示网络不给力!
					 * */
					if (timecount >= 15) {
						// timecount rises by one on each check that finds no address, so the
						// sixteenth run sees 15 and shows a network notice that exits. That run
						// comes about 16 seconds after onCreate posted the first check.
						new AlertDialog.Builder(IndexChangeMainActivity.this)
								.setIcon(R.drawable.ic_launcher)
								.setTitle("提示")
								.setMessage("您的网络不给力哦~请稍后再试！")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();

												IndexChangeMainActivity.this
														.finish();
												System.exit(0);
											}
										}).show();
					} else {
						// 定位不成功一秒检查一次。
						timecount = timecount + 1;
						Firsthandler.postDelayed(this, 1 * 1000);

					}

				} else {

					update();
				}
	 }
		 };
    
			//验证当前版本的版本号。
			private int getVersionCode(Context context) {
				// Returns the installed versionCode of package com.telvivo.Hurry, or 0 if the
				// package manager cannot find it; 0 makes any positive server version look newer.
				int versionCode = 0;
				try {
					versionCode = context.getPackageManager().getPackageInfo(
							"com.telvivo.Hurry", 0).versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				return versionCode;
			}
	   
}
