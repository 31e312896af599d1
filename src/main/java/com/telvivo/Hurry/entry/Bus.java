/*
 * Process-wide static state for the bus features: a few scalars with static accessors and many
 * public String and boolean arrays that other code fills and reads. Arrays stay null until
 * assigned, and scalars start at false or zero.
 */
package com.telvivo.Hurry.entry;

public class Bus {
	public static String TAG = "Bus"; // 定义日志的标签
	public static boolean check_lineall;
	public static int result;//到站公交的数量
	public static int direct;
	public static int getDirect() {
		return direct;
	}
	public static void setDirect(int direct) {
		Bus.direct = direct;
	}
	public static int getResult() {
		return result;
	}
	public static void setResult(int result) {
		Bus.result = result;
	}
	public static boolean isCheck_lineall() {
		return check_lineall;
	}
	public static void setCheck_lineall(boolean check_lineall) {
		Bus.check_lineall = check_lineall;
	}
	
	//报站功能中用到的字段
	public static String[] station;//多个站点名称的存储
	/**
	 * Nothing here keeps these arrays the same length, so code that reads one array at another's
	 * index must make sure they were filled together.
	 */
	public static String[] lastStation;//到达站名集合
	public static String[] runstationName;//站名集合
	public static String[] runline;//经过路线集合
	public static String[] rundistance;//距离
	public static String[] runtime;//到站时间
	public static String[] lineno;//公交线路编号
	public static String[] linename;//公交名
	public static String[] lineAndStation;//公交线路
	public static String[] addFirstrunstationName;//报站过程中多出的站点名称
	public static String[] addFirstrunline;//报站过程中多出的站点对应的公交集合
	public static String[] addFirstrundistance;//报站过程中多出的站点对应的距离集合
	public static String[] addFirstruntime;//报站过程中多出的站点对应的到站时间
	
	
	/**
	 * Boolean arrays made with new start with every element false.
	 */
	public static boolean[] addFirstloadflag;
	//处理10分钟再提醒接口变量
	public static String[] tenRerunstationName;
	public static String[] tenRerunline;
	public static String[] tenRerundistance;
	public static String[] tenReruntime;
	public static boolean[] tenReflag;
	//获取我关注的站点变量
	public static boolean[] personal_xiguanflag;//是否选中我关注的站点以及对应的线路 
	
	/**
	 * Unlike check_lineall, this has no accessors and is reached only as a field.
	 */
	public static String[] check_line;
	
}
