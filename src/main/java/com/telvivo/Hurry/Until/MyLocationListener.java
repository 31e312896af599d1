/*
 * On each location fix, stores longitude and latitude in Content, then reverse-geocodes the point
 * on a new thread and keeps the first result's locality in Content.localAddr. The three provider
 * callbacks do nothing.
 */
package com.telvivo.Hurry.Until;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import com.telvivo.Hurry.Content.Content;

import java.util.List;

/**
 * 定位监听：记下经纬度，并在后台线程里查出所在城市。
 */
public class MyLocationListener implements LocationListener {
	public static String TAG = "MyLocationListener";
	private Geocoder geocoder;

	public MyLocationListener(Context context) {
		this.geocoder = new Geocoder(context);
	}

	@Override
	public void onLocationChanged(final Location location) {
		// X takes the longitude and Y the latitude; readers of Content rely on this order.
		Content.setX(location.getLongitude());
		Content.setY(location.getLatitude());
		// Geocoder lookups block, so each fix gets its own thread instead of holding the caller.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<Address> addresses = geocoder.getFromLocation(
							location.getLatitude(), location.getLongitude(), 1);
					// With no match or an exception, localAddr keeps its previous value, and the
					// log line below prints that value.
					if (addresses != null && !addresses.isEmpty()) {
						Content.localAddr = addresses.get(0).getLocality();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i(TAG, "地址：" + Content.localAddr);
			}
		}).start();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
