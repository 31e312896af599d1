/*
 * Fetches bus data over HTTP and parses the JSON into static String arrays, copying each into the
 * Bus field of the same name. getBusJsonString fills stations, checked lines, lines and real-time
 * run entries; QueryBus refills only lines and run entries. forAddFirstLoad and forTenBusRunline
 * then merge Bus.linename with Bus.runline into one display slot per line, so a parse must run
 * before them. runnoflag ties the steps together: readParse clears it, either parse sets it when
 * the run list is empty, and the merge methods read it to decide whether to copy bare line names.
 */
package com.telvivo.Hurry.NetUtil;

import android.util.Log;

import com.telvivo.Hurry.Activity.IndexMainActivity;
import com.telvivo.Hurry.Content.Content;
import com.telvivo.Hurry.entry.Bus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBus {
	public static JSONObject jsonobject;
	public static String TAG = "GetBus";
	/**
	 * Only readParse sets this back to false; the parse methods only ever set it to true, so two
	 * parses without a fetch between them keep a true value from the first.
	 */
	public static boolean runnoflag = false; // 实时公交标志位，防止实时公交唯组
	/**
	 * Working arrays built by the parse methods; each is then copied with System.arraycopy into a
	 * separately allocated Bus array of the same length, so later changes to one array do not show
	 * in the other.
	 */
	public static String[] check_line;
	public static String[] station;
	public static String[] lineno;
	public static String[] linename;
	public static String[] lineAndStation;
	public static String[] runline;
	public static String[] runstationName;
	public static String[] rundistance;
	public static String[] runtime;
	public static String[] lastStation; // 终点站

	/**
	 * Same chunked download as the other fetchers, but it first clears runnoflag so the next parse
	 * starts with the flag false.
	 */
	public static String readParse(String urlPath) throws Exception {
		runnoflag = false;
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

	public static void getBusJsonString(String JsonArry) {

		// Only the first element is used; it is turned back into text and parsed again as a
		// JSONObject. result and direct are read as strings and converted with Integer.parseInt,
		// which throws NumberFormatException for non-integer text.
		JSONArray js = new JSONArray(JsonArry);
		jsonobject = new JSONObject(js.get(0).toString());

		Bus.setResult(Integer.parseInt(jsonobject.getString("result")));
		Bus.setDirect(Integer.parseInt(jsonobject.getString("direct")));

		JSONArray jsstation = new JSONArray(jsonobject.get("station").toString());
		// Bus.station and station are allocated at the same length, so the arraycopy below copies
		// every name in array order.
		Bus.station = new String[jsstation.length()];
		station = new String[jsstation.length()];
		for (int i = 0; i < jsstation.length(); i++) {
			JSONObject jbstation = new JSONObject(jsstation.get(i).toString());
			String STATION_NAME = jbstation.getString("STATION_NAME");
			station[i] = STATION_NAME;
			Log.i(TAG, STATION_NAME);
		}
		System.arraycopy(station, 0, Bus.station, 0, station.length);

		String checkLine = jsonobject.getString("check_line");

		// The value "all" only sets Bus's all-lines flag and leaves Bus.check_line and check_line
		// with whatever an earlier call stored; any other value must be a JSON array of objects
		// carrying line_no.
		if (!checkLine.equals("all")) {
			// Jsonarray-> string->jsonarray
			JSONArray jscheck_line = new JSONArray(jsonobject.get("check_line").toString());
			Bus.check_line = new String[jscheck_line.length()];
			check_line = new String[jscheck_line.length()];
			for (int i = 0; i < jscheck_line.length(); i++) {
				JSONObject jbjscheck_line = new JSONObject(jscheck_line.get(i).toString());
				String line_no = jbjscheck_line.getString("line_no");
				check_line[i] = line_no;
			}
			System.arraycopy(check_line, 0, Bus.check_line, 0, check_line.length);
		} else {

			Bus.setCheck_lineall(true);
		}
		// Eight arrays are sized to the line count, so the four arraycopy calls below can use
		// linename.length for every pair. lineAndStation joins name and terminus with a fixed
		// separator, e.g. lineName 12 and lastStation X give "12   至-X".
		JSONArray jsline = new JSONArray(jsonobject.get("line").toString());
		Bus.lastStation = new String[jsline.length()];
		Bus.linename = new String[jsline.length()];
		Bus.lineno = new String[jsline.length()];
		Bus.lineAndStation = new String[jsline.length()];
		GetBus.lineAndStation = new String[jsline.length()];
		GetBus.lastStation = new String[jsline.length()];
		GetBus.linename = new String[jsline.length()];
		GetBus.lineno = new String[jsline.length()];
		for (int i = 0; i < jsline.length(); i++) {
			JSONObject jbstations = new JSONObject(jsline.get(i).toString());
			String lineName = jbstations.getString("lineName");
			String lineNo = jbstations.getString("lineNo");
			String lastStations = jbstations.getString("lastStation");
			GetBus.lastStation[i] = lastStations;
			GetBus.linename[i] = lineName;
			GetBus.lineno[i] = lineNo;
			GetBus.lineAndStation[i] = lineName + "   至-" + lastStations;
		}

		System.arraycopy(GetBus.linename, 0, Bus.linename, 0, linename.length);
		System.arraycopy(GetBus.lineno, 0, Bus.lineno, 0, lineno.length);
		System.arraycopy(GetBus.lastStation, 0, Bus.lastStation, 0, linename.length);
		System.arraycopy(GetBus.lineAndStation, 0, Bus.lineAndStation, 0, linename.length);
		// An empty run array sets runnoflag and leaves all eight run arrays at length zero.
		JSONArray jsrun = new JSONArray(jsonobject.get("run").toString());

		if (jsrun.length() == 0)
			runnoflag = true;
		Log.i(TAG, jsrun.toString());
		Bus.runline = new String[jsrun.length()];
		Bus.runstationName = new String[jsrun.length()];
		Bus.rundistance = new String[jsrun.length()];
		Bus.runtime = new String[jsrun.length()];
		GetBus.runline = new String[jsrun.length()];
		GetBus.runstationName = new String[jsrun.length()];
		GetBus.rundistance = new String[jsrun.length()];
		GetBus.runtime = new String[jsrun.length()];
		// Index i in runline, runstationName, rundistance and runtime always describes the same
		// run entry, which the merge methods rely on when they copy by a matching j.
		for (int i = 0; i < jsrun.length(); i++) {
			JSONObject jbstationn = new JSONObject(jsrun.get(i).toString());
			String runlines = jbstationn.getString("lineName");
			String rundistances = jbstationn.getString("distance");
			String runtimes = jbstationn.getString("time");
			String runstationNames = jbstationn.getString("stationName");
			GetBus.runline[i] = runlines;
			GetBus.runstationName[i] = runstationNames;
			GetBus.rundistance[i] = rundistances;
			GetBus.runtime[i] = runtimes;
		}
		System.arraycopy(GetBus.runline, 0, Bus.runline, 0, runline.length);
		System.arraycopy(GetBus.rundistance, 0, Bus.rundistance, 0, rundistance.length);
		System.arraycopy(GetBus.runtime, 0, Bus.runtime, 0, runtime.length);
		System.arraycopy(GetBus.runstationName, 0, Bus.runstationName, 0, runstationName.length);

	}

	// 刚进入添加公交车路数信息
	public static void forAddFirstLoad() {
		// Builds the addFirst* arrays in Bus.linename order, with one slot per line. For example,
		// linename [A,B] and runline [B] give addFirstrunline [A,B] and flags [false,true]. A line
		// name that appears more than once in runline keeps its first entry only.
		Bus.addFirstloadflag = new boolean[Bus.linename.length];
		Bus.addFirstrundistance = new String[Bus.linename.length];
		Bus.addFirstrunline = new String[Bus.linename.length];
		Bus.addFirstrunstationName = new String[Bus.linename.length];
		Bus.addFirstruntime = new String[Bus.linename.length];

		// When runline is non-empty, selectNo rises by exactly one per line k: a match sets
		// hasline false, otherwise the last-index check adds the unmatched name, so slot selectNo
		// equals k and never passes the array end.
		int selectNo = 0;
		if (runnoflag) {
			// With no run data only the names are copied; distances, times and station names stay
			// null and every flag stays false.
			System.arraycopy(Bus.linename, 0, Bus.addFirstrunline, 0, Bus.linename.length);
		} else {
			// 从周边站获取到的所有公交路数
			for (int k = 0; k < Bus.linename.length; k++) {
				boolean hasline = true;
				Log.i(TAG, "线路名称" + Bus.linename[k]);
				// 实时公交的长度
				for (int j = 0; j < Bus.runline.length; j++) {
					if (hasline && Bus.linename[k].equals(Bus.runline[j])) {
						Log.i(TAG, "公交车路数名称：" + linename[k]);
						Bus.addFirstrunline[selectNo] = Bus.runline[j];
						Bus.addFirstrundistance[selectNo] = Bus.rundistance[j];
						Bus.addFirstruntime[selectNo] = Bus.runtime[j];
						Bus.addFirstrunstationName[selectNo] = Bus.runstationName[j];
						Bus.addFirstloadflag[selectNo] = true; // 该路实时公交有信息
						Log.i(TAG, "有路线：" + selectNo);
						selectNo++;
						hasline = false;
					}
					// This runs after the match check in the same pass, so a match on the last run
					// entry has already cleared hasline and is not counted twice.
					if (j == Bus.runline.length - 1 && hasline) {
						Bus.addFirstrunline[selectNo] = Bus.linename[k];
						Bus.addFirstloadflag[selectNo] = false; // 该路实时公交无信息
						Log.i(TAG, "没有线路添加的数据" + Bus.addFirstrunline[selectNo]);
						selectNo++;
					}
				}
			}
		}
	}

	public static void forTenBusRunline() {
		int trueNo = 0;
		if (Content.SpinnerSelectedNofirstflag) {
			trueNo = Bus.linename.length;
		} else {
			for (int i = 0; i < IndexMainActivity.defSel.length; i++) {
				if (IndexMainActivity.defSel[i])
					trueNo++;
			}

		}
		Log.i(TAG, "trueNo=" + trueNo);
		Bus.tenRerundistance = new String[trueNo];
		Bus.tenRerunline = new String[trueNo];
		Bus.tenRerunstationName = new String[trueNo];
		Bus.tenReruntime = new String[trueNo];
		Bus.tenReflag = new boolean[trueNo];
		if (Content.SpinnerSelectedNofirstflag) {
			int selectNo = 0;
			if (runnoflag) {
				// With no run data, only the names are filled in.
				System.arraycopy(Bus.linename, 0, Bus.tenRerunline, 0, Bus.linename.length);
			}
			for (int k = 0; k < Bus.linename.length; k++) {
				boolean hasline = true;
				// If runline is empty this inner loop never runs, so the names copied above are
				// kept; with run data each line fills one slot as in forAddFirstLoad.
				for (int j = 0; j < Bus.runline.length; j++) {
					if (hasline && Bus.linename[k].equals(Bus.runline[j])) {
						Bus.tenRerunline[selectNo] = Bus.runline[j];
						Bus.tenRerundistance[selectNo] = Bus.rundistance[j];
						Bus.tenReruntime[selectNo] = Bus.runtime[j];
						Bus.tenRerunstationName[selectNo] = Bus.runstationName[j];
						Bus.tenReflag[selectNo] = true; // 该路实时公交有信息
						selectNo++;
						hasline = false;
					}
					// Same last-entry check as in forAddFirstLoad. Each line yields one slot.
					if (j == Bus.runline.length - 1 && hasline) {
						// Unmatched lines get only a name; their distance, time and station stay
						// null and tenReflag stays false.
						Bus.tenRerunline[selectNo] = Bus.linename[k];
						selectNo++;
					}
				}
			}
		} else {
			int selectNo = 0;
			// defSel[k] is paired with Bus.linename[k], so defSel must not be longer than
			// Bus.linename; trueNo counted the same true entries, so selectNo stays within the
			// arrays.
			for (int k = 0; k < IndexMainActivity.defSel.length; k++) {
				boolean hasline = true;
				// With no run data, tenRerunline gets the names of the selected lines only.
				if (runnoflag) {
					if (IndexMainActivity.defSel[k]) {
						Bus.tenRerunline[selectNo++] = Bus.linename[k];
					}
				} else {
					if (IndexMainActivity.defSel[k]) {
						for (int j = 0; j < Bus.runline.length; j++) {
							if (hasline && Bus.linename[k].equals(Bus.runline[j])) {
								Bus.tenRerunline[selectNo] = Bus.runline[j];
								Bus.tenRerundistance[selectNo] = Bus.rundistance[j];
								Bus.tenReruntime[selectNo] = Bus.runtime[j];
								Bus.tenRerunstationName[selectNo] = Bus.runstationName[j];
								Bus.tenReflag[selectNo] = true; // 该路实时公交有信息
								selectNo++;
								hasline = false;
							}
							if (j == Bus.runline.length - 1 && hasline) {
								Bus.tenRerunline[selectNo] = Bus.linename[k];
								selectNo++;
							}
						}
					}
				}

			}

		}
	}

	/**
	 * Parses a line query whose first element holds "line" and "run". It marks check_line as "all"
	 * and refills linename, lineno and the run arrays. lastStation, lineAndStation and station
	 * keep the values from the previous getBusJsonString call.
	 */
	public static void QueryBus(String JsonArry) {
		JSONArray js = new JSONArray(JsonArry);
		jsonobject = new JSONObject(js.get(0).toString());

		Log.i(TAG, jsonobject.toString());
		Bus.setCheck_lineall(true);
		JSONArray queryjsline = new JSONArray(jsonobject.get("line").toString());
		// lastStation and lineAndStation are not resized here, so after this call their length can
		// differ from linename's.
		Bus.linename = new String[queryjsline.length()];
		Bus.lineno = new String[queryjsline.length()];
		linename = new String[queryjsline.length()];
		lineno = new String[queryjsline.length()];
		for (int i = 0; i < queryjsline.length(); i++) {
			JSONObject jbstations = new JSONObject(queryjsline.get(i).toString());
			String lineName = jbstations.getString("lineName");
			String lineNo = jbstations.getString("lineNo");
			linename[i] = lineName;
			lineno[i] = lineNo;
		}

		System.arraycopy(linename, 0, Bus.linename, 0, linename.length);
		System.arraycopy(lineno, 0, Bus.lineno, 0, lineno.length);
		JSONArray jsrun = new JSONArray(jsonobject.get("run").toString());
		// As in getBusJsonString, an empty run list sets runnoflag and leaves the run arrays
		// empty; a non-empty list does not clear a flag set earlier.
		if (jsrun.length() == 0)
			runnoflag = true;
		Bus.runline = new String[jsrun.length()];
		Bus.runstationName = new String[jsrun.length()];
		Bus.rundistance = new String[jsrun.length()];
		Bus.runtime = new String[jsrun.length()];
		runline = new String[jsrun.length()];
		runstationName = new String[jsrun.length()];
		rundistance = new String[jsrun.length()];
		runtime = new String[jsrun.length()];
		for (int i = 0; i < jsrun.length(); i++) {
			JSONObject jbstationn = new JSONObject(jsrun.get(i).toString());
			String runlines = jbstationn.getString("lineName");
			String rundistances = jbstationn.getString("distance");
			String runtimes = jbstationn.getString("time");
			String runstationNames = jbstationn.getString("stationName");
			runline[i] = runlines;
			runstationName[i] = runstationNames;
			rundistance[i] = rundistances;
			runtime[i] = runtimes;
			Log.i(TAG, runlines + ";" + rundistances + ";" + runtimes + ";" + runstationNames);
		}
		System.arraycopy(runline, 0, Bus.runline, 0, runline.length);
		System.arraycopy(rundistance, 0, Bus.rundistance, 0, rundistance.length);
		System.arraycopy(runtime, 0, Bus.runtime, 0, runtime.length);
		System.arraycopy(runstationName, 0, Bus.runstationName, 0, runstationName.length);

	}
}
