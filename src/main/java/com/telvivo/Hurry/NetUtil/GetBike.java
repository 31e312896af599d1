/*
 * Downloads text over HTTP and copies the first three entries of a JSON array into static fields
 * of Bike. readParse returns the response body; getBikeJsonString takes that body and writes
 * ADDRESS, BCOUNT and CCOUNT of entries 0, 1 and 2 to Bike's One, Two and Three setters.
 */
package com.telvivo.Hurry.NetUtil;

import android.util.Log;

import com.telvivo.Hurry.entry.Bike;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBike {
	public static JSONObject jsonobject;
	public static String TAG = "GetBike";

	/**
	 * Reads the body in 1024-byte chunks until read returns -1; the finally block closes the
	 * stream and disconnects even when reading throws. The bytes are decoded with the platform
	 * default charset.
	 */
	public static String readParse(String urlPath) throws Exception {
		Log.i(TAG, urlPath);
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

	public static void getBikeJsonString(String JsArry) {
		
			// An array with fewer than three entries makes getJSONObject throw after the earlier
			// entries are already written to Bike; jsonobject keeps the last entry read.
			JSONArray jsArry = new JSONArray(JsArry);
			Log.i(TAG, String.valueOf(jsArry.length()));
			jsonobject = jsArry.getJSONObject(0);
			Bike.setADDRESSOne(jsonobject.getString("ADDRESS"));
			Bike.setBCOUNTOne(jsonobject.getInt("BCOUNT"));
			Bike.setCCOUNTOne(jsonobject.getInt("CCOUNT"));
	
			jsonobject = jsArry.getJSONObject(1);
			Bike.setADDRESSTwo(jsonobject.getString("ADDRESS"));
			Bike.setBCOUNTTwo(jsonobject.getInt("BCOUNT"));
			Bike.setCCOUNTTwo(jsonobject.getInt("CCOUNT"));
	
			jsonobject = jsArry.getJSONObject(2);
			Bike.setADDRESSThree(jsonobject.getString("ADDRESS"));
			Bike.setBCOUNTThree(jsonobject.getInt("BCOUNT"));
			Bike.setCCOUNTThree(jsonobject.getInt("CCOUNT"));
		}
	

}
