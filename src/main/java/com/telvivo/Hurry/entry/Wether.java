/*
 * Static holder for one area's weather text, temperature and wind, read and written through static
 * accessors. Each value is null until its setter runs, and later calls overwrite it.
 */
package com.telvivo.Hurry.entry;

public class Wether {

	public static String Area;
	public static String wether;
	public static String temp;
	public static String wind;
	
	public static String getTemp() {
		return temp;
	}

	public static void setTemp(String temp) {
		Wether.temp = temp;
	}

	public static String getWether() {
		return wether;
	}

	public static void setWether(String wether) {
		Wether.wether = wether;
	}

	public static String getWind() {
		return wind;
	}

	public static void setWind(String wind) {
		Wether.wind = wind;
	}

	public static String getArea() {
		return Area;
	}

	public static void setArea(String area) {
		Area = area;
	}
	
}
