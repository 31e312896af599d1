/*
 * Hashes the UTF-8 bytes of text with the named MessageDigest algorithm and returns lowercase hex
 * with two characters per byte, 40 for SHA-1.
 */
package com.telvivo.Hurry.Until;

import java.security.MessageDigest;

public class SHA1 {

	/**
	 * 按给定算法(如 SHA-1)求摘要，返回小写十六进制串。
	 */
	public static String Encrypt(String text, String algorithm) {
		try {
			byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking makes negative bytes 0–255, so -1 becomes "ff".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// An unknown algorithm name surfaces as an unchecked exception.
			throw new RuntimeException(e);
		}
	}
}
