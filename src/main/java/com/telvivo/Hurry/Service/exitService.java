/*
 * Sends one HTTP GET to the server's exitService endpoint and then stops itself. The GET carries
 * the identifier passed in the starting intent's "MEID" extra. onStartCommand copies that extra
 * into the static meid field, hands sendLogout to a new thread and asks for its own stop at once.
 * The static field is the only state shared with that thread, so it must be set before the thread
 * starts.
 */
package com.telvivo.Hurry.Service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.telvivo.Hurry.Content.Content;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class exitService extends Service {

    /**
     * sendLogout swaps the literal MEID in this query for the stored identifier; serverAddr is
     * read once, when the class is initialised.
     */
    public static String exitUrl = "http://" + Content.serverAddr + "/exitService?mobile_serial_number=MEID&cancel_operation=1";

    public static String TAG = "exitService";
    private static String meid = "";


    @Override
    public IBinder onBind(Intent intent) {
        Bundle bundle = intent.getExtras();
        meid = (String) bundle.get("MEID");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "123264649+6479879879");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Bundle bundle = intent.getExtras();
        meid = (String) bundle.get("MEID");
        Log.i(TAG, "meid====" + meid);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle bundle = intent.getExtras();
        meid = (String) bundle.get("MEID");
        MyThread m = new MyThread();
        new Thread(m).start();
        Intent stopser = new Intent(exitService.this, exitService.class);
        // The request runs on its own thread, so stopping the service here neither waits for it
        // nor cancels it.
        stopService(stopser);
        // Once killed, the system will not recreate the service unless a new intent arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs the request on the calling thread, so Android callers must be off the main thread. A
     * null meid makes replace throw before any request, and the response body is never read.
     */
    public static void sendLogout() {
        HttpClient hc = new DefaultHttpClient();
        HttpGet hg = new HttpGet(exitUrl.replace("MEID", meid));

        try {
            hc.execute(hg);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        hc.getConnectionManager().shutdown();
    }

    class MyThread implements Runnable {

        @Override
        public void run() {
            exitService.sendLogout();
        }
    }
}
