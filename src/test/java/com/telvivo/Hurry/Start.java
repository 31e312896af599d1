/*
 * Runs the app from its guide activity and follows the chain of activities it starts, each built
 * from the Intent that started it. Guide pages are shot one by one, and then the pager's last
 * child is clicked to move on. When MainActivity comes up, the device is placed, the home screen
 * is given up to 20 s of real time to load, and its texts are printed and shot. The loop ends once
 * no further activity has been started, so if MainActivity is never reached the run ends without
 * checking anything.
 */
package com.telvivo.Hurry;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telvivo.Hurry.Activity.IndexChangeMainActivity;
import com.telvivo.Hurry.Activity.MainActivity;
import com.telvivo.Hurry.guidview.GuideActivity;
import com.telvivo.Hurry.guidview.MainGuideActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not part of the test run): launches the app from its launcher under Robolectric against the
 * stub server, on a device in 芜湖市, follows the activities it starts, prints the loaded home and writes a
 * screenshot of each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	/**
	 * A relative path, resolved against the working directory of the run.
	 */
	private static final File SCREENS = new File("target/screens");

	@Test
	public void start() throws Exception {
		TestHost.device();
		SCREENS.mkdirs();
		// Only built; the activities it starts are read back from the application shadow in the
		// loop below.
		Robolectric.buildActivity(MainGuideActivity.class).setup();
		Intent next;
		// Each call takes the next started Intent off the queue, so each Intent is handled once.
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			System.out.println("started " + type.getSimpleName());
			// The Intent goes to the new activity so it sees the extras it was started with.
			Activity activity = Robolectric.buildActivity(type, next).setup().get();
			if (activity instanceof GuideActivity) {
				ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
				for (int page = 0; page < pager.getAdapter().getCount(); page++) {
					// Without smooth scrolling the page changes at once, before the shot is taken.
					pager.setCurrentItem(page, false);
					shoot(activity, "guide-" + (page + 1));
				}
				// Whatever this click starts is picked up by the next turn of the loop.
				pager.getChildAt(pager.getChildCount() - 1).performClick();
			} else if (activity instanceof MainActivity) {
				// TestHost.locate sets the geocoder of each listener registered for location
				// updates, so it has to run after MainActivity has registered its listeners.
				TestHost.locate(118.38, 31.33, "芜湖市");
				IndexChangeMainActivity home = TestHost.child((MainActivity) activity, IndexChangeMainActivity.class);
				// The adapter alone is not enough: the progress dialog must also be gone, or it
				// would cover the shot.
				assertTrue("home loaded", TestHost.runUntil(() -> home.index_listview.getAdapter() != null
						&& !home.progressDialog.isShowing(), 20000));
				print(home);
				shoot(activity, "home");
				// Started activities still queued after the home screen are left unhandled.
				return;
			}
		}
	}

	private static void print(IndexChangeMainActivity home) {
		System.out.println("weather: " + home.indextopwether.getText() + "  " + home.areatop.getText());
		System.out.println("air: " + home.areabuttom.getText());
		TextView[][] bikes = { { home.buttommidOne, home.buttomrightOne }, { home.buttommidTwo, home.buttomrightTwo },
				{ home.buttommidThree, home.buttomrightThree } };
		for (TextView[] bike : bikes) {
			System.out.println("bikes: " + bike[0].getText() + "  " + bike[1].getText());
		}
		for (int i = 0; i < home.spinnerOne.getCount(); i++) {
			System.out.println("station: " + home.spinnerOne.getItemAtPosition(i));
		}
		System.out.println("lines: " + home.index_busSelect.getText());
		ListView list = home.index_listview;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A fresh row per position; newlines become " / " so each row prints on one line.
			View row = list.getAdapter().getView(i, null, list);
			System.out.println("row: " + ((TextView) row.findViewById(R.id.index_busItem)).getText().toString().replace("\n", " / "));
		}
	}

	private static void shoot(Activity activity, String name) throws Exception {
		// Runs pending main-loop work, such as layout, so the views have their final sizes and
		// texts before drawing.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView().getRootView();
		// Bitmap.createBitmap throws on a width or height of 0, so the root view must have been
		// laid out.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// this canvas gets no frames, so the list's layout animation would stay at its first one (rows at
		// alpha 0): the shot shows the views at rest, as a device does once the animation has played
		stopAnimations(root);
		root.draw(new Canvas(bitmap));
		File file = new File(SCREENS, name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless and ignores the quality argument.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot " + file);
	}

	private static void stopAnimations(View view) {
		view.clearAnimation();
		if (view instanceof ViewGroup) {
			((ViewGroup) view).setLayoutAnimation(null);
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				stopAnimations(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
