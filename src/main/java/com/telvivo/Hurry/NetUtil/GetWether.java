/*
 * Fetches text over HTTP and parses two JSON shapes into Wether's static fields.
 * getWetherJsonString reads a weather response into temperature, wind and weather text;
 * getAreaJsonString maps one air-quality reading to a label.
 */
package com.telvivo.Hurry.NetUtil;

import android.util.Log;

import com.telvivo.Hurry.entry.Wether;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetWether {
	public static JSONObject jsonobject;

	/**
	 * Same chunked download as GetBike.readParse, decoding with the platform default charset.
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

	public static void getWetherJsonString(String JsArry) {
		JSONObject results = new JSONObject(JsArry);
		String resultcode = results.getString("resultcode");
		Log.i("resultcode", resultcode);
		// Any resultcode other than 200 leaves Wether unchanged, and non-numeric text throws
		// NumberFormatException. "sk" supplies temperature and wind, "today" the weather text;
		// wind joins direction and strength with no separator.
		if (Integer.parseInt(resultcode) == 200) {
			String result = results.getString("result");
			JSONObject data = new JSONObject(result);

			String JsArry1 = data.getString("sk");
			jsonobject = new JSONObject(JsArry1);
			String temp = jsonobject.getString("temp");
			String wind_direction = jsonobject.getString("wind_direction");
			String wind_strength = jsonobject.getString("wind_strength");
			String today = data.getString("today");
			jsonobject = new JSONObject(today);
			String wether = jsonobject.getString("weather");
			Wether.setTemp(temp);
			Wether.setWind(wind_direction + wind_strength);
			Wether.setWether(wether);
			Log.i("wether", temp+ "    " +wind_direction+"   "+wind_strength+"     "+ wether);
		}

	}

	public static void getAreaJsonString(String JsArry) {
		JSONArray jsArry = new JSONArray(JsArry);
		System.out.println(jsArry.length());
		// Only the element at index 3 is read, so the array needs at least four entries.
		jsonobject = jsArry.getJSONObject(3);
		System.out.println(jsonobject.toString());
		String AQI = jsonobject.getString("AQI");
		int aqi = Integer.parseInt(AQI);
		// The ranges do not overlap, so at most one label is set; e.g. AQI 120 falls only in 101
		// to 150 and gives 轻度污染. An AQI of 0 or below sets nothing and keeps the previous label.
		if (aqi > 0 && aqi <= 50) {
			Log.i("1", "优");
			Wether.setArea("空气质量:优");
		}
		if (aqi > 50 && aqi <= 100) {
			Log.i("2", "良");
			Wether.setArea("空气质量:良");
		}
		if (aqi > 100 && aqi <= 150) {
			Wether.setArea("空气质量:轻度污染");
		}
		if (aqi > 150 && aqi <= 200) {
			Wether.setArea("空气质量:中度污染");
		}
		if (aqi > 200 && aqi <= 300) {
			Wether.setArea("空气质量:重度污染");
		}
		if (aqi > 300) {
			Wether.setArea("空气质量:严重污染");
		}
	}
}
