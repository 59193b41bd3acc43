package com.sk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The stored password is AES (Rijndael with 128-bit blocks) encrypted with KEY and kept as
 * Base64 text.
 */
public class PasswordRijndael {

	static final String KEY = "SKCfwRongWeiPass";

	/**
	 * The plain password, or "" when the stored text is missing or can't be decrypted.
	 */
	public static String decode(String stored) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
			byte[] plain = cipher.doFinal(Base64.decode(stored, Base64.DEFAULT));
			return new String(plain, StandardCharsets.UTF_8);
		} catch (Exception e) {
			SKLogger.i(PasswordRijndael.class, "decode failed: " + e);
			return "";
		}
	}
}
