/*
 * Static parallel arrays of selected lines, times, station names and distances, with flags.
 */
package com.telvivo.Hurry.entry;

public class SelectBus {

	// 处理10分钟再提醒接口
	public static String[] selectlinename;

	public static String[] selectneedtime;

	public static String[] selectstationname;

	public static String[] selectdisteam;
	public static boolean[] selectflag;

}
