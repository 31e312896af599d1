/*
 * Robolectric tests of the app frame: first-run routing through MainGuideActivity, the guide
 * pager, and the sliding menu opened by key and drag. They also cover the login button image,
 * which follows the login preference, the help page and its QR dialog, exit confirmation with the
 * exitService logout, and the update notice. Each test starts with TestHost.device.
 */
package com.telvivo.Hurry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.telvivo.Hurry.Activity.HelpActivity;
import com.telvivo.Hurry.Activity.IndexChangeMainActivity;
import com.telvivo.Hurry.Activity.MainActivity;
import com.telvivo.Hurry.Activity.SlidingMenuView;
import com.telvivo.Hurry.Content.Content;
import com.telvivo.Hurry.Service.exitService;
import com.telvivo.Hurry.Until.MyPreference;
import com.telvivo.Hurry.Until.UpdateManager;
import com.telvivo.Hurry.guidview.GuideActivity;
import com.telvivo.Hurry.guidview.MainGuideActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainFrameTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void device() {
		TestHost.device();
	}

	private static int resId(ImageView image) {
		// Returns the resource id the shadow records for the drawable, so tests can tell which
		// image is shown.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	private static void settle() {
		// Runs one second of main-looper time, longer than the 300 ms snap, so scroll animations
		// have finished.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static void drag(View view, float fromX, float toX) {
		// Sends DOWN, five evenly spaced MOVEs and UP at y 200 through dispatchTouchEvent, so
		// interception applies. From 20 to 280 the moves land at 72, 124, 176, 228 and 280.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		for (int i = 1; i <= 5; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, 200, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, 200, 0));
		settle();
	}

	private static void key(android.app.Activity activity, int code) {
		// Only ACTION_DOWN is sent.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	/** The guide on the very first start, MainActivity on every later one. */
	@Test
	public void firstStartOpensTheGuideLaterOnesMain() {
		// The first start routes to the guide and finishes; the second goes to MainActivity, so
		// the first-run state persists between launches.
		MainGuideActivity first = Robolectric.buildActivity(MainGuideActivity.class).setup().get();
		assertEquals(GuideActivity.class.getName(), TestHost.nextStarted());
		assertTrue(first.isFinishing());
		Robolectric.buildActivity(MainGuideActivity.class).setup();
		assertEquals(MainActivity.class.getName(), TestHost.nextStarted());
	}

	/** The guide pages through five images; the last one opens MainActivity. */
	@Test
	public void guidePagesIntoMain() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.view_pager);
		assertEquals(5, pager.getAdapter().getCount());
		// Paging one step at a time makes the pager create the last page. It keeps only nearby
		// pages as children, so the last page is found by drawable, not by index.
		for (int i = 1; i < 5; i++) {
			pager.setCurrentItem(i, false);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View last = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (resId((ImageView) pager.getChildAt(i)) == R.drawable.guid_five) {
				last = pager.getChildAt(i);
			}
		}
		last.performClick();
		assertEquals(MainActivity.class.getName(), TestHost.nextStarted());
		assertTrue(guide.isFinishing());
	}

	/** The menu opens and closes by the Menu key and by a drag; a menu button closes it; the login button's image. */
	@Test
	public void menuOpensAndClosesByKeyAndDrag() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		settle();
		SlidingMenuView menu = (SlidingMenuView) main.findViewById(R.id.main_menu_view);
		int menuWidth = main.findViewById(R.id.main_left_menu).getWidth();
		// The menu is narrower than the slider, and the initial scroll equals its width, so the
		// body is shown.
		assertTrue(menuWidth > 0 && menuWidth < menu.getWidth());
		assertEquals(menuWidth, menu.getScrollX());
		assertEquals(R.drawable.mainlogin, resId((ImageButton) main.findViewById(R.id.btn_personal)));

		// The Menu key opens the menu (screen 0, scroll 0), and pressing it again closes it.
		key(main, KeyEvent.KEYCODE_MENU);
		settle();
		assertEquals(0, menu.getCurrentScreen());
		assertEquals(0, menu.getScrollX());
		key(main, KeyEvent.KEYCODE_MENU);
		settle();
		assertEquals(1, menu.getCurrentScreen());

		// Dragging right by 260 lowers the scroll, clamped at 0. A release below half the menu
		// width snaps to the menu; the reverse drag returns to the body.
		drag(menu, 20, 280);
		assertEquals(0, menu.getCurrentScreen());
		assertEquals(0, menu.getScrollX());
		drag(menu, 280, 20);
		assertEquals(1, menu.getCurrentScreen());
		assertEquals(menuWidth, menu.getScrollX());

		key(main, KeyEvent.KEYCODE_MENU);
		settle();
		// With the menu open, this button must close it back to screen 1.
		main.findViewById(R.id.btn_re_back).performClick();
		settle();
		assertEquals(1, menu.getCurrentScreen());
		assertEquals(menuWidth, menu.getScrollX());

		// The image is refreshed on resume, so setting logged-in and then pausing and resuming
		// switches it to the out drawable.
		MyPreference.getInstance(main).SetIsLogin(true);
		controller.pause().resume();
		assertEquals(R.drawable.out, resId((ImageButton) main.findViewById(R.id.btn_personal)));
	}

	/** The help page, its QR image in a dialog, and back to MainActivity. */
	@Test
	public void helpShowsTheQrCodeAndGoesBack() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The same button opens HelpActivity as a child of MainActivity.
		main.findViewById(R.id.btn_re_back).performClick();
		HelpActivity help = TestHost.child(main, HelpActivity.class);
		help.findViewById(R.id.help_erweima).performClick();
		AlertDialog qr = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("二维码", shadowOf(qr).getTitle().toString());
		assertEquals(R.drawable.erweima, resId((ImageView) shadowOf(qr).getView()));
		help.findViewById(R.id.reback_topBack).performClick();
		assertEquals(MainActivity.class.getName(), TestHost.nextStarted());
	}

	/** The exit button asks; 否 shows the home and logs nothing out, 是 logs the device out and ends; back twice on the home ends. */
	@Test
	public void exitAsksThenEnds() {
		// Clearing the set keeps contains checks to logouts sent during this test.
		TestHost.STUB.loggedOut.clear();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup body = (ViewGroup) main.findViewById(R.id.main_body);
		main.findViewById(R.id.btn_Exit).performClick();
		// The exit click empties the body before asking, and 否 puts the home back.
		assertEquals(0, body.getChildCount());
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(ask).getMessage().toString().endsWith("确定退出应用吗？"));
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, body.getChildCount());
		// Negated wait: no logout may arrive within the limit.
		assertFalse(TestHost.runUntil(() -> TestHost.STUB.loggedOut.contains(TestHost.MEID), 1000));

		main.findViewById(R.id.btn_Exit).performClick();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(TestHost.exits(() -> again.getButton(DialogInterface.BUTTON_POSITIVE).performClick(), 5000));
		assertTrue(TestHost.STUB.loggedOut.contains(TestHost.MEID));
		// Taking the stop record here leaves the final null check to see only stops caused by the
		// Back presses.
		shadowOf(app).getNextStoppedService(); // 是 stops exitService

		IndexChangeMainActivity home = TestHost.child(main, IndexChangeMainActivity.class);
		// The first Back on the home only toasts; the second ends the app and starts exitService
		// with the MEID extra and no stop.
		assertFalse(TestHost.exits(() -> key(home, KeyEvent.KEYCODE_BACK)));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出程序"));
		assertTrue(TestHost.exits(() -> key(home, KeyEvent.KEYCODE_BACK)));
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(exitService.class.getName(), service.getComponent().getClassName());
		assertEquals(TestHost.MEID, service.getStringExtra("MEID"));
		assertNull(shadowOf(app).getNextStoppedService());
	}

	/** ExitService, once started, sends the logout of the device its intent names, in a new process too. */
	@Test
	public void exitServiceLogsTheDeviceOut() {
		TestHost.STUB.loggedOut.clear();
		// Clearing the MEID in Content makes the logout depend only on the intent's extra.
		Content.setMEID("");
		Intent intent = new Intent(app, exitService.class).putExtra("MEID", TestHost.MEID);
		ServiceController<exitService> service = Robolectric.buildService(exitService.class, intent).create();
		// create alone sends nothing; the logout follows startCommand.
		assertFalse(TestHost.runUntil(() -> !TestHost.STUB.loggedOut.isEmpty(), 1000));
		service.startCommand(0, 1);
		assertTrue(TestHost.runUntil(() -> TestHost.STUB.loggedOut.contains(TestHost.MEID), 5000));
	}

	/** With a newer version on the server the home shows the update notice; its button opens the download page. */
	@Test
	public void updateNoticeOpensTheDownloadPage() {
		// The flag plus a server version of 2 make the home show the notice. finally restores both
		// statics for later tests.
		Content.isFirstLodingUpdateflag = true;
		UpdateManager.Version_code = 2;
		try {
			Robolectric.buildActivity(MainActivity.class).setup();
			AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(app.getString(R.string.soft_update_title), shadowOf(notice).getTitle().toString());
			assertEquals(app.getString(R.string.soft_update_info), shadowOf(notice).getMessage().toString());
			notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent page = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			// The page opened must name the app's package id.
			assertTrue(page.getDataString().contains("id=com.telvivo.Hurry"));
			assertFalse(Content.isFirstLodingUpdateflag);
		} finally {
			Content.isFirstLodingUpdateflag = false;
			UpdateManager.Version_code = 0;
		}
	}
}
