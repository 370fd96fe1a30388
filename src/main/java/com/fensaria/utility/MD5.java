/*
 * Hashes text with MD5 and returns 32 lowercase hex digits, two for each digest byte.
 */
package com.fensaria.utility;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	
	/**
	 * Lowercase hex MD5 of the text's UTF-8 bytes.
	 */
	public static String getMD5(String text) {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			// every Java platform has MD5
			throw new IllegalStateException(e);
		}
		byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			// Masking with 0xff keeps negative bytes positive, so -1 prints as ff rather than as a
			// sign-extended value.
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
