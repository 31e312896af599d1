/*
 * Stand-in for the app's back end (port 8008), which cannot be had: a small working replacement
 * with the JDK's HTTP server and org.json. It answers only the paths the app calls, computed from
 * the data files beside it (stations, lines, bikes, weather, AQI). Buses leave each line's first
 * stop every headway minutes between its first and last departure and move at SPEED along the
 * stops' straight-line distances. "Now" is the clock, or the system property stub.now (HH:mm).
 * Run on its own: StubServer [port] (loopback only).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class StubServer {
	static final double SPEED = 250; // metres a minute
	static final double NEAR = 1000; // metres: stations "around you"

	final JSONArray stations = load("stations.json");
	final JSONArray lines = load("lines.json");
	final JSONArray bikes = load("bikes.json");
	final JSONArray aqi = load("aqi.json");
	final JSONObject weather = new JSONObject(read("weather.json"));
	public final Map<String, String> users = new HashMap<>();
	public final Set<String> loggedOut = new HashSet<>();
	public HttpServer server;

	public static void main(String[] args) throws Exception {
		StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8008);
		System.out.println("stub server on 127.0.0.1:" + stub.server.getAddress().getPort());
	}

	/** Starts the server on 127.0.0.1 (port 0: any free port). */
	public static StubServer start(int port) throws Exception {
		StubServer stub = new StubServer();
		stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		stub.server.createContext("/", stub::handle);
		stub.server.start();
		return stub;
	}

	void handle(HttpExchange ex) throws java.io.IOException {
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		String body;
		int status = 200;
		try {
			body = answer(ex.getRequestURI().getPath(), q);
		} catch (RuntimeException e) {
			e.printStackTrace();
			body = "{\"error\":\"" + e + "\"}";
			status = 500;
		}
		if (body == null) {
			body = "{}";
			status = 404;
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	synchronized String answer(String path, Map<String, String> q) {
		switch (path) {
		case "/get_aqi":
			return aqi.toString();
		case "/weather":
			return weather();
		case "/getBicycle":
			return bicycles(num(q, "x"), num(q, "y"), num(q, "distance"));
		case "/loadService":
			return load(num(q, "x"), num(q, "y"));
		case "/runStatusService":
			return runStatus(q);
		case "/loginService":
			boolean ok = q.containsKey("user_name") && q.get("user_psd") != null
					&& q.get("user_psd").equals(users.get(q.get("user_name")));
			return new JSONObject().put("Status", ok ? 1 : 0).toString();
		case "/sendMessageService":
			String tel = q.get("telephone");
			if (users.containsKey(tel)) {
				return new JSONObject().put("result", 0).toString();
			}
			System.out.println("SMS to " + tel + ": " + q.get("content"));
			return new JSONObject().put("result", 1).toString();
		case "/registerService":
			String name = q.get("user_name");
			if (name == null || users.containsKey(name)) {
				return new JSONObject().put("result", 0).toString();
			}
			users.put(name, q.get("user_psd"));
			return new JSONObject().put("result", 1).toString();
		case "/exitService":
			String meid = q.get("mobile_serial_number");
			loggedOut.add(meid);
			System.out.println("logout: device " + meid);
			return new JSONObject().put("result", "1").toString();
		default:
			return null;
		}
	}

	String weather() {
		JSONObject sk = new JSONObject().put("temp", weather.getString("temp"))
				.put("wind_direction", weather.getString("wind_direction"))
				.put("wind_strength", weather.getString("wind_strength"));
		JSONObject today = new JSONObject().put("weather", weather.getString("weather"));
		JSONObject result = new JSONObject().put("sk", sk).put("today", today);
		return new JSONObject().put("resultcode", "200").put("result", result).toString();
	}

	/** The places within metres of (x, y), nearest first. */
	static List<JSONObject> nearest(JSONArray places, double x, double y, double within) {
		List<JSONObject> near = new ArrayList<>();
		for (int i = 0; i < places.length(); i++) {
			JSONObject p = places.getJSONObject(i);
			if (metres(x, y, p.getDouble("x"), p.getDouble("y")) <= within) {
				near.add(p);
			}
		}
		near.sort((a, b) -> Double.compare(metres(x, y, a.getDouble("x"), a.getDouble("y")),
				metres(x, y, b.getDouble("x"), b.getDouble("y"))));
		return near;
	}

	String bicycles(double x, double y, double within) {
		JSONArray out = new JSONArray();
		for (JSONObject b : nearest(bikes, x, y, within)) {
			out.put(new JSONObject().put("ADDRESS", b.getString("ADDRESS"))
					.put("BCOUNT", b.getInt("BCOUNT")).put("CCOUNT", b.getInt("CCOUNT")));
		}
		return out.toString();
	}

	String load(double x, double y) {
		List<JSONObject> near = nearest(stations, x, y, NEAR);
		if (near.isEmpty()) {
			return new JSONArray().put(new JSONObject().put("result", "0")).toString();
		}
		JSONArray names = new JSONArray();
		for (JSONObject s : near) {
			names.put(new JSONObject().put("STATION_NAME", s.getString("name")));
		}
		JSONObject answer = status(near.get(0).getString("name"), "1", null, true);
		return new JSONArray().put(answer.put("station", names)).toString();
	}

	/** type 1 (station pick) and 2 (direction) give lines and rows; 3 only the rows of line_no. */
	String runStatus(Map<String, String> q) {
		String station = q.get("station_name");
		String direct = q.get("line_direct");
		if (station == null || station(station) == null || !"1".equals(direct) && !"2".equals(direct)) {
			return new JSONArray().put(new JSONObject().put("result", "0")).toString();
		}
		Set<String> only = null;
		if ("3".equals(q.get("type"))) {
			only = new HashSet<>();
			for (String no : q.getOrDefault("line_no", "").split(",")) {
				if (!no.isEmpty()) {
					only.add(no);
				}
			}
		}
		return new JSONArray().put(status(station, direct, only, only == null)).toString();
	}

	/** Lines through station in direction, and the nearest bus before it on each. */
	JSONObject status(String station, String direct, Set<String> only, boolean withLines) {
		JSONArray lineList = new JSONArray();
		JSONArray run = new JSONArray();
		for (int i = 0; i < lines.length(); i++) {
			JSONObject line = lines.getJSONObject(i);
			JSONArray stops = line.getJSONArray(direct);
			int k = indexOf(stops, station);
			if (k < 0 || only != null && !only.contains(line.getString("lineNo"))) {
				continue;
			}
			lineList.put(new JSONObject().put("lineName", line.getString("lineName"))
					.put("lineNo", line.getString("lineNo"))
					.put("lastStation", stops.getString(stops.length() - 1))
					.put("stationId", station(station).getString("id")).put("checked", true));
			run.put(bus(line, stops, k));
		}
		JSONObject answer = new JSONObject().put("result", "1").put("direct", direct).put("run", run);
		return withLines ? answer.put("line", lineList) : answer;
	}

	JSONObject bus(JSONObject line, JSONArray stops, int k) {
		double[] along = new double[stops.length()];
		for (int i = 1; i < along.length; i++) {
			JSONObject a = station(stops.getString(i - 1)), b = station(stops.getString(i));
			along[i] = along[i - 1] + metres(a.getDouble("x"), a.getDouble("y"), b.getDouble("x"), b.getDouble("y"));
		}
		int first = minutes(line.getString("first")), last = minutes(line.getString("last"));
		int now = minutes(System.getProperty("stub.now", LocalTime.now().toString().substring(0, 5)));
		JSONObject row = new JSONObject().put("lineName", line.getString("lineName"))
				.put("startTime", line.getString("first")).put("distance", "0").put("time", "0")
				.put("stationName", "").put("stationInterval", "0");
		if (now < first || now > last) {
			return row.put("flag", "2");
		}
		// the nearest bus before the station is the one that left first among those not yet there
		for (int dep = first; dep <= now; dep += line.getInt("headway")) {
			double at = (now - dep) * SPEED;
			if (at < along[k]) {
				int passed = 0;
				while (along[passed + 1] <= at) {
					passed++;
				}
				double left = along[k] - at;
				return row.put("flag", "0").put("distance", String.valueOf(Math.round(left)))
						.put("time", String.valueOf((int) Math.ceil(left / SPEED)))
						.put("stationName", stops.getString(passed))
						.put("stationInterval", String.valueOf(k - passed - 1));
			}
		}
		return row.put("flag", "1");
	}

	JSONObject station(String name) {
		for (int i = 0; i < stations.length(); i++) {
			if (stations.getJSONObject(i).getString("name").equals(name)) {
				return stations.getJSONObject(i);
			}
		}
		return null;
	}

	static int indexOf(JSONArray stops, String name) {
		for (int i = 0; i < stops.length(); i++) {
			if (stops.getString(i).equals(name)) {
				return i;
			}
		}
		return -1;
	}

	static int minutes(String hhmm) {
		String[] p = hhmm.split(":");
		return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
	}

	/** Straight-line distance in metres between two (longitude, latitude) points. */
	static double metres(double x1, double y1, double x2, double y2) {
		double dx = (x1 - x2) * 111320 * Math.cos(Math.toRadians((y1 + y2) / 2));
		double dy = (y1 - y2) * 110540;
		return Math.sqrt(dx * dx + dy * dy);
	}

	static double num(Map<String, String> q, String key) {
		return Double.parseDouble(q.get(key));
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return q;
	}

	static JSONArray load(String file) {
		return new JSONArray(read(file));
	}

	static String read(String file) {
		try (InputStream in = StubServer.class.getResourceAsStream(file)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toString(StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new RuntimeException("cannot read " + file, e);
		}
	}
}
