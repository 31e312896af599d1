/*
 * Static holder for bus query results: a result code and a direction string with accessors, plus
 * station, line and interval arrays. direct starts as the string "1", unlike the int in Bus. Every
 * array is null until filled, and nothing keeps their lengths matched.
 */
package com.telvivo.Hurry.entry;

public class ForBus {

	public static int ResultCode;
	public static String direct = "1";
	
	public static int getResultCode() {
		return ResultCode;
	}

	public static void setResultCode(int resultCode) {
		ResultCode = resultCode;
	}

	public static String getDirect() {
		return direct;
	}

	public static void setDirect(String direct) {
		ForBus.direct = direct;
	}
	//报站功能中用到的字段
	public static String[] STATION_NAME;//多个站点名称的存储
	public static String[] lastStationName;//到达站名集合
	public static String[] runstationName;//站名集合
	public static String[] runflag;//经过路线集合(所支持)
	public static String[] runlineName;//经过路线集合(所有)
	public static String[] rundistance;//距离
	public static String[] runtime;//到站时间
	public static String[] runstartTime;//发车时间

	public static boolean[] ischeck;//请空advancebus所要处理的数据

	public static String[] lineName;//公交线路
	public static String[] lineNo;//公交线路

	// 我关注的
	public static String[] lineAndStation;// 线路号、辆、站编号、站点名称 以|为间隔 + 容量
	public static String[] stationId;//站编号
	public static String[] stationInterval;//站距(米)
	
}
