/*
 * Reads the whole response body of a URL into one String, copying it in 1024-byte chunks until
 * read returns -1. The bytes are decoded with the platform default charset. Any URL or I/O
 * exception goes to the caller, and the text is also printed to standard output before it is
 * returned.
 */
package com.telvivo.Hurry.Until;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetServiceVersion {

	public static String TAG="GetServiceVersion";
	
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
        System.out.println(new String(outStream.toByteArray()));
        return new String(outStream.toByteArray());
    }
}
