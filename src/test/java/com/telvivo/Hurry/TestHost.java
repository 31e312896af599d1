package com.telvivo.Hurry;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.telvivo.Hurry.Activity.IndexChangeMainActivity;
import com.telvivo.Hurry.Activity.MainActivity;
import com.telvivo.Hurry.Content.Content;
import com.telvivo.Hurry.Until.MyPreference;

import java.security.Permission;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** The host's part for tests and the start: the stub server, the device, and a main loop that runs. */
public final class TestHost {
	public static final String MEID = "860000000000001";
	public static final StubServer STUB;

	static {
		try {
			STUB = StubServer.start(0);
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
		// before any app class reads Content.serverAddr
		System.setProperty("hurry.server", "127.0.0.1:" + STUB.server.getAddress().getPort());
	}

	private TestHost() {
	}

	/** A fresh device: the SDK 35 work-around for ActivityGroup, a device id, no location yet. */
	public static void device() {
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		ReflectionHelpers.setStaticField(MyPreference.class, "preference", null);
		Content.localAddr = null;
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(MEID);
	}

	/** The device reports a position (longitude x, latitude y) that the geocoder finds in city. */
	public static void locate(double x, double y, String city) {
		Address address = new Address(Locale.CHINA);
		address.setLocality(city);
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLongitude(x);
		location.setLatitude(y);
		location.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		for (LocationListener listener : shadowOf(lm).getLocationUpdateListeners()) {
			Geocoder geocoder = ReflectionHelpers.getField(listener, "geocoder");
			shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
		}
		shadowOf(lm).simulateLocation(location);
	}

	/** MainActivity on a device in 芜湖市 at (x, y), once its home has loaded. */
	public static MainActivity home(double x, double y) {
		device();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		locate(x, y, "芜湖市");
		IndexChangeMainActivity home = child(main, IndexChangeMainActivity.class);
		assertTrue("home loaded", runUntil(() -> home.index_listview.getAdapter() != null, 20000));
		return main;
	}

	/** The activity that MainActivity shows in its body. */
	public static <T extends Activity> T child(MainActivity main, Class<T> type) {
		return type.cast(main.getLocalActivityManager().getActivity(type.getName()));
	}

	/** The class name of the next activity the app has started. */
	public static String nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
	}

	/** Runs the main loop, its clock keeping pace with real time, until done holds or timeout passes. */
	public static boolean runUntil(BooleanSupplier done, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		return true;
	}

	/** Runs action and the main loop, and tells whether they ended the process (System.exit, trapped). */
	public static boolean exits(Runnable action) {
		return exits(action, 0);
	}

	/** As exits(action), waiting up to waitMs for an exit on another thread. */
	public static boolean exits(Runnable action, long waitMs) {
		AtomicBoolean exited = new AtomicBoolean();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exited.set(true);
				throw new SecurityException("exit " + status);
			}
		});
		try {
			action.run();
			return runUntil(exited::get, waitMs);
		} catch (RuntimeException e) {
			if (exited.get()) {
				return true;
			}
			throw e;
		} finally {
			System.setSecurityManager(null);
		}
	}
}
