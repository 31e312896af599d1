/*
 * Derives new values for Content's GPS fields by calling a Baidu coordinate-convert web service
 * twice. runTest builds a BaiduLocation for one point. GetBaiduLocation fills it from the first
 * line of the service's reply, whose x and y are each Base64-encoded twice. baiduToGps combines
 * the two results as 2·f(p) − f(f(p)), where f is one conversion. Each runTest replaces the static
 * bl, so concurrent calls share it.
 */
package com.telvivo.Hurry.Until;

import android.util.Base64;
import android.util.Log;

import com.telvivo.Hurry.Content.Content;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import org.json.JSONObject;

public class BaiDuToGPS {
    public static String TAG = "BaiDuToGPS";
    static BaiduLocation bl = null;
    /**
     * These hold the first conversion's result and stay set even when the second conversion then
     * fails.
     */
    public static double zjx, zjy;

    /**
     * Example: if f(116.0) is 116.0065 and f(116.0065) is 116.0131, x becomes 2 × 116.0065 −
     * 116.0131 = 115.9999. If either conversion fails, runTest returns null and the field access
     * throws. The catch swallows it and Content keeps its old values.
     */
    public static void baiduToGps(double gpsx, double gpsy) {
        Log.i(TAG, gpsx + "x");
        Log.i(TAG, gpsy + "y");
        try {
            BaiduLocation blOne = runTest(gpsx, gpsy);
            zjx = blOne.baidux;
            zjy = blOne.baiduy;
            BaiduLocation blTwo = runTest(zjx, zjy);
            Content.setGpsX(zjx * 2 - blTwo.baidux);
            Content.setGpsY(zjy * 2 - blTwo.baiduy );
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the filled BaiduLocation only when the service reported success; any failure,
     * including an exception, yields null.
     */
    protected static BaiduLocation runTest(double X, double Y) throws Throwable {
        try {
            bl = new BaiduLocation();
            bl.gpsx = X;
            bl.gpsy = Y;

            if (GetBaiduLocation(bl)) {
                double x = bl.baidux, y = bl.baiduy;
                Log.i(TAG, bl.baidux + "");
                Log.i(TAG, bl.baiduy + "");
                System.out.println("" + x + " " + y);
                return bl;
            } else System.out.println("转换失败!");
        } catch (Exception e) {
        }

        return null;
    }

    public static String GetBaiduLocation(double wgLon, double wgLat)
            throws MalformedURLException, IOException {
        String api = "http://api.map.baidu.com/ag/coord/convert?from=0&to=4&x=%f&y=%f";
        // Locale.US keeps the decimal separator a dot, and %f rounds each value to six decimals.
        api = String.format(Locale.US, api, wgLon, wgLat);
        Log.i(TAG, api);
        URL url = new URL(api);
        HttpURLConnection connection = (HttpURLConnection) url
                .openConnection();

        BufferedReader input = null;
        String line;
        try {
            connection.connect();

            input = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));

            // Only the first line of the response is read, so the JSON must arrive on one line; at
            // end of stream readLine gives null.
            line = input.readLine();
        } finally {
            if (input != null) {
                input.close();
            }
            connection.disconnect();
        }
        Log.i(TAG, line);

        return line;
    }

    public static boolean GetBaiduLocation(BaiduLocation bl) {
        try {

            bl.ok = false;
            // x and y are read before error is checked, so a reply missing either key throws and
            // returns false whatever its code. Every exception, whether from the network, JSON or
            // decoding, leaves ok false.
            String res = GetBaiduLocation(bl.gpsx, bl.gpsy);
            JSONObject js = new JSONObject(res);

            int nCode = js.getInt("error");
            String sx = js.getString("x");
            String sy = js.getString("y");

            Log.i(TAG, "resultCode" + nCode);
            Log.i(TAG, "X" + sx);
            Log.i(TAG, "Y" + sy);
            if (nCode == 0) {

                Log.i(TAG, "我进来了！");
                bl.baidux = ConvertBase64(sx);
                Log.i(TAG, "我进来了2！");
                bl.baiduy = ConvertBase64(sy);
                Log.i(TAG, bl.baiduy + "   " + bl.baidux);
                bl.ok = true;
            }
        } catch (Exception ex) {
            bl.ok = false;
            Log.i(TAG, "装换失败");
        }
        return bl.ok;
    }

    // 坐标值经过两次Base64编码
    private static double ConvertBase64(String s) {
        Log.i(TAG, "我进来了！" + s);
        byte[] bt = Base64.decode(s, Base64.DEFAULT);
        String st = new String(bt);
        byte[] b = Base64.decode(st, Base64.DEFAULT);
        Log.i(TAG, "我进来了！" + b);

        // The decoded bytes become a String in the platform default charset. A non-numeric result
        // throws NumberFormatException, which GetBaiduLocation catches.
        return Double.valueOf(new String(b));
    }
}
