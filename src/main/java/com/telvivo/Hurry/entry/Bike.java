/*
 * Global static state for three address slots, one per suffix One, Two and Three, each paired with
 * a B count and a C count. Every field is public and static, so accessors and direct field writes
 * reach the same values. Addresses start null, counts start at zero, and no access is
 * synchronized.
 */
package com.telvivo.Hurry.entry;

public class Bike {
	/**
	 * Setting an address leaves its slot's counts untouched, so all three fields must be updated
	 * to keep a slot consistent.
	 */
	public static String ADDRESSOne;
	public static String ADDRESSTwo;
	public static String ADDRESSThree;
	public static int BCOUNTOne;
	public static int BCOUNTTwo;
	public static int BCOUNTThree;
	public static int CCOUNTOne;
	public static int CCOUNTTwo;
	public static int CCOUNTThree;

	public static String getADDRESSOne() {
		return ADDRESSOne;
	}

	public static void setADDRESSOne(String aDDRESSOne) {
		ADDRESSOne = aDDRESSOne;
	}

	public static String getADDRESSTwo() {
		return ADDRESSTwo;
	}

	public static void setADDRESSTwo(String aDDRESSTwo) {
		ADDRESSTwo = aDDRESSTwo;
	}

	public static String getADDRESSThree() {
		return ADDRESSThree;
	}

	public static void setADDRESSThree(String aDDRESSThree) {
		ADDRESSThree = aDDRESSThree;
	}

	public static int getBCOUNTOne() {
		return BCOUNTOne;
	}

	public static void setBCOUNTOne(int bCOUNTOne) {
		BCOUNTOne = bCOUNTOne;
	}

	public static int getBCOUNTTwo() {
		return BCOUNTTwo;
	}

	public static void setBCOUNTTwo(int bCOUNTTwo) {
		BCOUNTTwo = bCOUNTTwo;
	}

	public static int getBCOUNTThree() {
		return BCOUNTThree;
	}

	public static void setBCOUNTThree(int bCOUNTThree) {
		BCOUNTThree = bCOUNTThree;
	}

	public static int getCCOUNTOne() {
		return CCOUNTOne;
	}

	public static void setCCOUNTOne(int cCOUNTOne) {
		CCOUNTOne = cCOUNTOne;
	}

	public static int getCCOUNTTwo() {
		return CCOUNTTwo;
	}

	public static void setCCOUNTTwo(int cCOUNTTwo) {
		CCOUNTTwo = cCOUNTTwo;
	}

	public static int getCCOUNTThree() {
		return CCOUNTThree;
	}

	public static void setCCOUNTThree(int cCOUNTThree) {
		CCOUNTThree = cCOUNTThree;
	}

}
