/*
 * Fetches a run-line response and replaces only the direction and the seven run arrays in ForBus.
 * Station and line arrays stay as earlier parses left them. readParse supplies the body and
 * AnalyseBusJson parses it.
 */
package com.telvivo.Hurry.NetUtil;

import android.util.Log;

import com.telvivo.Hurry.entry.ForBus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class changeRunLine_LodeBus {
public static JSONObject jsonobject;

	/**
	 * This tag has the same text as the one in changeDirect_LodeBus, so log output from the two
	 * classes cannot be told apart by tag.
	 */
	public static String TAG="changeDirect_LodeBus";
/**
 * A 200 answer returns the whole body. Any other status sets ForBus.ResultCode to 2 and returns
 * null, which AnalyseBusJson cannot parse. Connection and I/O failures propagate to the caller.
 */
public static String readParse(String urlPath)throws Exception{
	Log.i(TAG, urlPath);
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data=new byte[1024];
		int len=0;
		URL url=new URL(urlPath);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection(); 
		conn.setConnectTimeout(15000);   
		if(conn.getResponseCode()==200){
			InputStream inStream=conn.getInputStream();
			try {
				while((len=inStream.read(data))!=-1){   
					outStream.write(data,0,len);   
				}   
			} finally {
				inStream.close();
				conn.disconnect();
			}
			return new String(outStream.toByteArray());
		}else{
			ForBus.ResultCode=2;
			return null;
		}
}

/**
 * Uses only the first element of the array. Any non-zero result, read back from ForBus after
 * storing, requires "direct" and "run" keys. A result of 0 changes nothing but the code.
 */
public static void AnalyseBusJson(String BusResult){
	JSONArray js=new JSONArray(BusResult);
	jsonobject = new JSONObject(js.get(0).toString()); 
	ForBus.setResultCode(Integer.parseInt(jsonobject.getString("result")));
	//result=1时候是返回正常数据
	if(ForBus.getResultCode()==0){
	}else{
		ForBus.setDirect(jsonobject.getString("direct"));

		// The ForBus run arrays are swapped for new ones sized to "run" before the loop. A 4-entry
		// run list gives seven arrays of length 4, and a missing key midway leaves them holding
		// nulls.
		JSONArray jsrun=new JSONArray(jsonobject.get("run").toString());
		ForBus.rundistance=new String[jsrun.length()];
		ForBus.runflag=new String[jsrun.length()];
		ForBus.runlineName=new String[jsrun.length()];
		ForBus.runstartTime=new String[jsrun.length()];
		ForBus.runstationName=new String[jsrun.length()];
		ForBus.runtime=new String[jsrun.length()];
		ForBus.stationInterval=new String[jsrun.length()];

		
		String[] runline=new String[jsrun.length()];
		String[] runstationName=new String[jsrun.length()];
		String[] rundistance=new String[jsrun.length()];
		String[] runtime=new String[jsrun.length()];
		String[] runflag=new String[jsrun.length()];
		String[] runstartTime=new String[jsrun.length()];
		String[] stationInterval=new String[jsrun.length()];
		for(int i=0;i<jsrun.length();i++){
			
			JSONObject jbruncontent = new JSONObject(jsrun.get(i).toString());  
			String runlines=jbruncontent.getString("lineName");   
			String rundistances=jbruncontent.getString("distance");
			String runtimes=jbruncontent.getString("time");
			String runstationNames=jbruncontent.getString("stationName");
			String runflags=jbruncontent.getString("flag");
			String runstartTimes=jbruncontent.getString("startTime");
			String stationIntervals=jbruncontent.getString("stationInterval");
			
			runline[i]=runlines;
			runstationName[i]=runstationNames;
			rundistance[i]=rundistances;
			runtime[i]=runtimes;
			runflag[i]=runflags;
			runstartTime[i]=runstartTimes;
			stationInterval[i]=stationIntervals;
		}
		System.arraycopy(runline, 0, ForBus.runlineName, 0, jsrun.length());
		System.arraycopy(rundistance, 0, ForBus.rundistance, 0, jsrun.length());
		System.arraycopy(runtime, 0, ForBus.runtime, 0, jsrun.length());
		System.arraycopy(runstationName, 0, ForBus.runstationName, 0, jsrun.length());
		System.arraycopy(runflag, 0, ForBus.runflag, 0, jsrun.length());
		System.arraycopy(runstartTime, 0, ForBus.runstartTime, 0, jsrun.length());
		System.arraycopy(stationInterval, 0, ForBus.stationInterval, 0, jsrun.length());
	}
}
}
