/*
 * Robolectric tests of the home page IndexChangeMainActivity inside MainActivity. They cover: the
 * location, city and device id; refusal outside the served city; the 15 s location timeout;
 * weather, stations and line rows from the stub; timed and pull-down reloads; failed requests; no
 * nearby station; station, direction and line choices; and sharing. Several tests change static
 * fields and restore them in finally.
 */
package com.telvivo.Hurry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvivo.Hurry.Activity.IndexChangeMainActivity;
import com.telvivo.Hurry.Activity.MainActivity;
import com.telvivo.Hurry.Content.Content;
import com.telvivo.Hurry.entry.ForBus;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private MainActivity main;
	private IndexChangeMainActivity home;

	@Before
	public void morning() {
		System.setProperty("stub.now", "08:03");
	}

	private void loadHome() {
		// These coordinates are the ones the location test expects to resolve to 芜湖市.
		main = TestHost.home(118.38, 31.33);
		home = TestHost.child(main, IndexChangeMainActivity.class);
	}

	private String row(int i) {
		ListView list = home.index_listview;
		// Calls getView with a null convertView to build the row directly and reads its bus-item
		// text, without needing the list to lay out.
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.index_busItem)).getText().toString();
	}

	private boolean loaded() {
		// Loading counts as done once the progress dialog is hidden.
		return !home.progressDialog.isShowing();
	}

	/** The location, the city and the device id reach the home. */
	@Test
	public void locationCityAndDeviceIdReachTheHome() {
		loadHome();
		// x holds the longitude and y the latitude, matching the order of the location call.
		assertEquals(118.38, Content.x, 1e-9);
		assertEquals(31.33, Content.y, 1e-9);
		assertEquals("芜湖市", Content.localAddr);
		assertEquals(TestHost.MEID, Content.MEID);
	}

	/** A device in another city gets the notice and the app ends. */
	@Test
	public void anotherCityIsTurnedAway() {
		TestHost.device();
		Robolectric.buildActivity(MainActivity.class).setup();
		// A fix in another city must raise the restriction notice, and its positive button must
		// end the app.
		TestHost.locate(118.78, 32.04, "南京市");
		assertTrue(TestHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(notice).getMessage().toString().contains("仅仅能给位处芜湖市"));
		assertTrue(TestHost.exits(() -> notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick()));
	}

	/** No location within 15 s gives up. */
	@Test
	public void noLocationGivesUpAfter15Seconds() {
		TestHost.device();
		Robolectric.buildActivity(MainActivity.class).setup();
		// No alert after 14 s but one after 17 s bounds the give-up time between the two, matching
		// the stated 15 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您的网络不给力哦~请稍后再试！", shadowOf(notice).getMessage().toString());
		assertTrue(TestHost.exits(() -> notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick()));
	}

	/** Weather, air, bikes, stations, lines and rows from the server; reload every 20 s, after a pause too, and on pull-down. */
	@Test
	public void homeShowsWhatTheServerComputes() {
		loadHome();
		assertEquals("12 ℃", home.indextopwether.getText().toString());
		assertEquals("东北风3级", home.areatop.getText().toString());
		assertEquals("空气质量:良", home.areabuttom.getText().toString());
		assertEquals(R.drawable.duoyun, shadowOf(home.indextopwether.getCompoundDrawables()[1]).getCreatedFromResId());
		assertEquals("中山路步行街北口", home.buttommidOne.getText().toString());
		assertEquals("镜湖公园东门", home.buttommidTwo.getText().toString());
		assertEquals("鸠江饭店", home.buttommidThree.getText().toString());
		assertEquals("车辆12辆,空车位18", home.buttomrightOne.getText().toString());
		// Five stations are near, the first is selected, and its three lines fill both the
		// selector text and the list.
		assertEquals(5, home.spinnerOne.getCount());
		assertEquals("中山路步行街", home.spinnerOne.getSelectedItem());
		assertEquals("1路 2路 5路 ", home.index_busSelect.getText().toString());
		assertEquals(3, home.index_listview.getAdapter().getCount());
		assertEquals("1路 经过大砻坊\n距此还有3站", row(0));
		assertEquals("2路 经过镜湖公园\n即将到达！", row(1));

		// Pausing and resuming first shows that the 20 s reload still runs after a pause.
		main.getLocalActivityManager().dispatchPause(false);
		main.getLocalActivityManager().dispatchResume();
		// With the clock at 05:00, the next timed reload must rewrite row 0 as outside service
		// hours.
		System.setProperty("stub.now", "05:00");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertTrue(TestHost.runUntil(() -> row(0).equals("1路 不在此时间段!\n发车时间为06:00"), 5000));

		System.setProperty("stub.now", "08:03");
		// A pull-down with the clock back at 08:03 must restore the rows and close the loading
		// dialog.
		home.onRefresh();
		assertTrue(TestHost.runUntil(() -> row(0).equals("1路 经过大砻坊\n距此还有3站") && loaded(), 8000));
	}

	/** A failed request ends the loading; an error answer is told; the next pull-down loads. */
	@Test
	public void failedRequestsEndTheLoading() {
		TestHost.device();
		// The URLs are static, so they are saved here and restored in finally to keep later tests
		// unaffected.
		String area = IndexChangeMainActivity.Area, lode = IndexChangeMainActivity.LodeUrl;
		try {
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
			home = TestHost.child(main, IndexChangeMainActivity.class);
			// The Area request is pointed at the refusing address before the fix arrives; loading
			// must still end, both on load and after a direction change.
			IndexChangeMainActivity.Area = "http://127.0.0.1:1/get_aqi";
			TestHost.locate(118.38, 31.33, "芜湖市");
			assertTrue(TestHost.runUntil(this::loaded, 5000));
			home.changedirect.performClick();
			assertTrue(TestHost.runUntil(this::loaded, 5000));

			IndexChangeMainActivity.Area = area;
			// A missing path makes the load answer with an error, which must show the
			// network-failure alert and end loading.
			IndexChangeMainActivity.LodeUrl = lode.replace("/loadService", "/nothing");
			home.onRefresh();
			assertTrue(TestHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && loaded(), 5000));
			TextView said = (TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
			assertEquals("网络连接获取数据失败，很抱歉！", said.getText().toString());

			IndexChangeMainActivity.LodeUrl = lode;
			home.onRefresh();
			assertTrue(TestHost.runUntil(() -> home.index_listview.getAdapter() != null && loaded(), 8000));
		} finally {
			IndexChangeMainActivity.Area = area;
			IndexChangeMainActivity.LodeUrl = lode;
			// The direction click above changed shared static state; booldirect is reset together
			// with the URLs.
			IndexChangeMainActivity.booldirect = true;
		}
	}

	/** No station within 1 km of the device. */
	@Test
	public void noStationNearbyIsSaid() {
		TestHost.device();
		Robolectric.buildActivity(MainActivity.class).setup();
		// These coordinates have no station within 1 km, so the alert's view carries the
		// no-station text.
		TestHost.locate(118.43, 31.381, "芜湖市");
		assertTrue(TestHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 8000));
		TextView said = (TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals("找不到您周围1公里范围内的交通工具，很抱歉！", said.getText().toString());
	}

	/** Another station in the spinner brings its own lines and rows. */
	@Test
	public void pickingAStationReloadsItsLines() {
		loadHome();
		// Index 2 is 镜湖公园, and passing false skips animation; the station's two lines must replace
		// the list.
		home.spinnerOne.setSelection(2, false);
		assertTrue(TestHost.runUntil(() -> home.index_busSelect.getText().toString().equals("1路 2路 ") && loaded(), 8000));
		assertEquals("镜湖公园", home.spinnerOne.getSelectedItem());
		assertEquals(2, home.index_listview.getAdapter().getCount());
		assertEquals("2路 未发车\n暂时路上没有车辆行驶！", row(1));
	}

	/** The direction button flips the direction, its icon, the lines and the rows. */
	@Test
	public void changingDirectionFlipsLinesAndRows() {
		loadHome();
		// The direction toggles between "1" and "2", and the icon, terminal names and rows change
		// with it.
		home.changedirect.performClick();
		assertTrue(TestHost.runUntil(() -> "2".equals(ForBus.getDirect()) && loaded(), 8000));
		assertEquals(R.drawable.changedirecttwo, shadowOf(home.changedirect.getCompoundDrawables()[1]).getCreatedFromResId());
		assertEquals(Arrays.asList("大砻坊", "滨江公园", "大砻坊"), Arrays.asList(ForBus.lastStationName));
		assertEquals("5路 未发车\n暂时路上没有车辆行驶！", row(2));

		// A second click returns to direction "1" and its icon.
		home.changedirect.performClick();
		assertTrue(TestHost.runUntil(() -> "1".equals(ForBus.getDirect()) && loaded(), 8000));
		assertEquals(R.drawable.changdirectone, shadowOf(home.changedirect.getCompoundDrawables()[1]).getCreatedFromResId());
		assertEquals("长街", ForBus.lastStationName[0]);
	}

	/** The line dialog: OK shows the checked lines; none checked is refused; the all-box checks or clears. */
	@Test
	public void lineChoiceShowsTheCheckedLines() {
		loadHome();
		home.index_busSelect.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog lines = ShadowAlertDialog.getLatestAlertDialog();
		ListView items = lines.getListView();
		// Clicking item 1 toggles 2路, so OK leaves 1路 and 5路 in the selector, in runlineName and
		// in the list.
		items.performItemClick(null, 1, 1);
		lines.findViewById(R.id.postive).performClick();
		assertTrue(TestHost.runUntil(() -> home.index_busSelect.getText().toString().equals("1路 5路 ") && loaded(), 8000));
		assertEquals(Arrays.asList("1路", "5路"), Arrays.asList(ForBus.runlineName));
		assertEquals(2, home.index_listview.getAdapter().getCount());

		home.index_busSelect.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// The first all-box click checks every line and the second clears them. OK with nothing
		// checked brings the refusal alert.
		again.findViewById(R.id.lineAllCheck).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView all = ShadowAlertDialog.getLatestAlertDialog().getListView();
		assertTrue(all.isItemChecked(0) && all.isItemChecked(1) && all.isItemChecked(2));
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lineAllCheck).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog cleared = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(cleared.getListView().isItemChecked(0) || cleared.getListView().isItemChecked(2));
		cleared.findViewById(R.id.postive).performClick();
		assertEquals("请选择至少一条线路!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/** Share by WeChat (absent, then installed) and by SMS. */
	@Test
	public void shareThroughWechatAndSms() {
		loadHome();
		Application app = RuntimeEnvironment.getApplication();
		// The shareMessage entry depends on whether the com.tencent.mm package is installed.
		// Without it, a toast from wechat_client_inavailable appears.
		home.index_share.performClick();
		PopupWindow pop = shadowOf(app).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.shareMessage).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.wechat_client_inavailable), ShadowToast.getTextOfLatestToast());

		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Installing a bare PackageInfo is enough for the package check to find it.
		shadowOf(app.getPackageManager()).installPackage(wechat);
		home.index_share.performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.shareMessage).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Now a SEND intent aimed at that package carries text starting with share_contentweixin,
		// and a completion toast follows.
		Intent sent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.tencent.mm", sent.getPackage());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(app.getString(R.string.share_contentweixin)));
		assertEquals("Wechat completed at 微信分享", ShadowToast.getTextOfLatestToast());

		home.index_share.performClick();
		// The shareWeixin entry opens the SMS composer by MIME type, with share_content as
		// sms_body.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.shareWeixin).performClick();
		Intent sms = shadowOf(app).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals(app.getString(R.string.share_content), sms.getStringExtra("sms_body"));
	}
}
