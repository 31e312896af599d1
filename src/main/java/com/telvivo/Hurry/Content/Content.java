/*
 * Keeps app-wide state in public static fields: screen-open flags, map and GPS coordinates, the
 * verification code, device and account strings, and the server address. Code can read or write
 * any field directly or through the static getters and setters, which do nothing beyond returning
 * or assigning the matching field.
 */
package com.telvivo.Hurry.Content;

public class Content {
	public static boolean runContentflag = false; // IndexMain是否运行的标志位
	public static boolean PersonalActivity_flag = false; // 个人信息界面是否开着
	public static boolean HelpActivity_flag = false; // 帮助界面是否开着
	public static boolean isFirstLodingGPSflag = false; // 第一次进入获取GPS
	public static boolean isFirstLodingUpdateflag = false;// 第一次进入更新到服务器
	public static Double x = 0.0; // 百度地图X坐标
	public static Double y = 0.0; // 百度地图Y坐标
	/**
	 * GpsX and GpsY start as null, unlike x and y which start at 0.0, so code that unboxes them
	 * before setGpsX or setGpsY runs throws NullPointerException.
	 */
	public static Double GpsX; // 手机获取到GPSX坐标
	public static Double GpsY; // 手机获取到GPSY坐标
	public static String CheckDate; // 验证码
	public static String MEID; // 设备号
	public static String registerNumber; // 主帐号
	public static float allwidth; // 全部宽度
	public static String localAddr = null; //地址
	/**
	 * Read once at class load from the system property hurry.server, falling back to the given
	 * host:port when the property is unset.
	 */
	public static String serverAddr = System.getProperty("hurry.server", "203.0.113.10:8008"); // 服务器地址(主机:端口)
	public static Double getGpsX() {
		return GpsX;
	}

	public static void setGpsX(Double gpsX) {
		GpsX = gpsX;
	}

	public static Double getGpsY() {
		return GpsY;
	}

	public static void setGpsY(Double gpsY) {
		GpsY = gpsY;
	}

	public static String getCheckDate() {
		return CheckDate;
	}

	public static void setCheckDate(String checkDate) {
		CheckDate = checkDate;
	}

	public static String getMEID() {
		return MEID;
	}

	public static void setMEID(String mEID) {
		MEID = mEID;
	}

	public static Double getX() {
		return x;
	}
	public static void setX(Double x) {
		Content.x = x;
	}
	public static Double getY() {
		return y;
	}
	public static void setY(Double y) {
		Content.y = y;
	}

	public static String getRegisterNumber() {
		return registerNumber;
	}

	public static void setRegisterNumber(String registerNumber) {
		Content.registerNumber = registerNumber;
	}

	public static boolean SpinnerSelectedNofirstflag = false;//第一次设置spinner跳过布林值设置
}
