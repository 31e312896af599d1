/*
 * Fetches a bus query over HTTP and unpacks the JSON answer into static arrays on ForBus. Callers
 * pass the URL to readParse, then hand the returned text to AnalyseBusJson, which cannot parse the
 * null that readParse returns when a request fails. Results are shared through ForBus fields
 * rather than returned. A successful parse replaces the station, line and run arrays with new ones
 * sized to the response.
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

public class LodeBus {
/**
 * Holds the first element of the last parsed response; each parse replaces it.
 */
public static JSONObject jsonobject;
	public static String TAG="LodeBus";
/**
 * Returns the body of a 200 answer, read in 1024-byte chunks until end of stream and decoded with
 * the platform default charset. Any other status sets ForBus.ResultCode to 2, logs, and returns
 * null. URL and I/O errors propagate to the caller.
 */
public static String readParse(String urlPath)throws Exception{
	Log.i(TAG, urlPath);
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data=new byte[1024];
		int len=0;
		URL url=new URL(urlPath);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection(); 
		conn.setConnectTimeout(15000);   
		// getResponseCode sends the request, so the timeout must be set before this call.
		if(conn.getResponseCode()==200){
			InputStream inStream=conn.getInputStream();
			try {
				while((len=inStream.read(data))!=-1){   
					outStream.write(data,0,len);   
				}   
			} finally {
				// Runs even if a read fails midway, so the stream and connection are still
				// released.
				inStream.close();
				conn.disconnect();
			}
			return new String(outStream.toByteArray());
		}else{
			ForBus.ResultCode=2;
			Log.i(TAG, "\u8d85\u65f6\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d");
			return null;
		}
}
/**
 * Uses only the first array element. The numeric string "result" is stored in ForBus first. Only a
 * value of 1 goes on to fill the direction, stations, lines and runs, so 0 or any other value
 * leaves them as they were. A missing key or a non-numeric result throws out of the method.
 */
public static void AnalyseBusJson(String BusResult){
	JSONArray js=new JSONArray(BusResult);
	jsonobject = new JSONObject(js.get(0).toString()); 
	ForBus.setResultCode(Integer.parseInt(jsonobject.getString("result")));
	//result=1时候是返回正常数据
	if(Integer.parseInt(jsonobject.getString("result"))==0){
	}else if(Integer.parseInt(jsonobject.getString("result"))==1){
		ForBus.setDirect(jsonobject.getString("direct"));
		JSONArray jsstation=new JSONArray(jsonobject.get("station").toString());
		

		// A fresh ForBus array sized to the response means 5 stations give length 5, with nothing
		// left over from a longer earlier list.
		String[] STATION_NAME = new String[jsstation.length()];
				ForBus.STATION_NAME=new String[jsstation.length()];
		for(int i=0;i<jsstation.length();i++){
			JSONObject jbstation = new JSONObject(jsstation.get(i).toString()); 
			String STATION_NAMEs=jbstation.getString("STATION_NAME");
			STATION_NAME[i]=STATION_NAMEs;      
			Log.i(TAG, STATION_NAMEs);
		}
		
		
		System.arraycopy(STATION_NAME, 0, ForBus.STATION_NAME, 0, STATION_NAME.length);
		JSONArray jsline=new JSONArray(jsonobject.get("line").toString());
		// Index i in each line array describes the i-th "line" entry. These arrays are replaced
		// before the loop, so an entry missing a key throws and leaves them holding nulls and
		// false.
		ForBus.lastStationName=new String[jsline.length()];
		ForBus.lineName=new String[jsline.length()];
		ForBus.lineNo=new String[jsline.length()];
		ForBus.stationId=new String[jsline.length()];
		ForBus.ischeck=new boolean[jsline.length()];
		ForBus.lineAndStation=new String[jsline.length()];
		String[] lineAndStation=new String[jsline.length()];
		String[] lastStation=new String[jsline.length()];
		String[] linename=new String[jsline.length()];
		String[] lineno=new String[jsline.length()];
		String[] stationId=new String[jsline.length()];
		boolean[] ischeck=new boolean[jsline.length()];
		for(int i=0;i<jsline.length();i++){
			
			JSONObject jbline = new JSONObject(jsline.get(i).toString());  
			String lineName=jbline.getString("lineName");   
			String lineNo=jbline.getString("lineNo"); 
			String lastStations=jbline.getString("lastStation");
			String stationIds=jbline.getString("stationId");
			boolean ischecks=jbline.getBoolean("checked");
			
			lastStation[i]=lastStations;
			linename[i]=lineName;
			lineno[i]=lineNo;
			stationId[i]=stationIds;
			ischeck[i]=ischecks;
			// For example, lineName "12" with lastStation "Park" gives "12   至-Park".
			lineAndStation[i]=lineName+"   至-"+lastStations;
		}
		System.arraycopy(linename, 0, ForBus.lineName, 0, jsline.length());
		System.arraycopy(lineno, 0, ForBus.lineNo, 0, jsline.length());
		System.arraycopy(lastStation, 0, ForBus.lastStationName, 0, jsline.length());
		System.arraycopy(stationId, 0, ForBus.stationId, 0, jsline.length());
		System.arraycopy(ischeck, 0, ForBus.ischeck, 0, jsline.length());
		
		System.arraycopy(lineAndStation, 0, ForBus.lineAndStation, 0, linename.length);
		

		// The seven run arrays are parallel per "run" entry and keep the server's values as
		// strings.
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
