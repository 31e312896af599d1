/*
 * Produces a random six-digit decimal string from SecureRandom and logs it before returning.
 */
package com.telvivo.Hurry.Until;

import android.util.Log;

import java.security.SecureRandom;

public class RandomNumGet {

	public static String ForSixNumber()
	{
		SecureRandom r = new SecureRandom();  
		// 保证为六位数，不以0开头
		int x = 100000 + r.nextInt(900000);   
		
		Log.i("随机数",x+"");
		return x+"";
	}
}
