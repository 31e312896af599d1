/*
 * Sends a form-encoded POST and returns the whole response body decoded as UTF-8.
 */
package com.telvivo.Hurry.Until;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpSendPost {

	/**
	 * 以表单方式POST参数，返回服务器应答的内容。
	 */
	public static String sendPost(String urlPath, String params) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(urlPath).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		// params must already be form-encoded; it is only converted to UTF-8 bytes.
		out.write(params.getBytes("UTF-8"));
		out.close();
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int len = 0;
		// HttpURLConnection throws here for error status codes, and the exception propagates to
		// the caller.
		InputStream inStream = conn.getInputStream();
		// Reads in 1 KB chunks until end of stream.
		while ((len = inStream.read(data)) != -1) {
			outStream.write(data, 0, len);
		}
		inStream.close();
		return new String(outStream.toByteArray(), "UTF-8");
	}
}
