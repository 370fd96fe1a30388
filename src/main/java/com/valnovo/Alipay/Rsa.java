/*
 * Uses the JDK Signature API. Keys are Base64-decoded into PKCS#8 or X.509 specs, the content is
 * fed in as UTF-8 bytes, and signs travel as Base64. sign and doCheck mirror each other, so text
 * signed with a private key verifies with the matching public key.
 */
package com.valnovo.Alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * SHA1withRSA signing and checking of order strings, keys and signs in Base64.
 */
public class Rsa {
	
	private static final String SIGN_ALGORITHM = "SHA1withRSA";
	
	/**
	 * Signs content with a PKCS#8 private key; null when the key can't be read.
	 */
	public static String sign(String content, String privateKey) {
		try {
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance(SIGN_ALGORITHM);
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			// NO_WRAP leaves out line breaks, so the sign comes back as one unbroken string.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Verifies sign over content with an X.509 public key; false on any failure.
	 */
	public static boolean doCheck(String content, String sign, String publicKey) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance(SIGN_ALGORITHM);
			signature.initVerify(key);
			signature.update(content.getBytes("UTF-8"));
			// A sign that is not valid Base64 throws and lands in the catch, so the result is
			// false.
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
