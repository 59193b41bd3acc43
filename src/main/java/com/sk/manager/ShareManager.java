/*
 * Reads the user name and password strings from the private "sk_user" preferences file and returns
 * "" when a key is missing. Nothing here writes them.
 */
package com.sk.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's name and encrypted password, kept in the app's SharedPreferences.
 */
public class ShareManager {

	/**
	 * Whatever writes these values must use the same file name and keys, or the getters return "".
	 */
	public static final String PREFS_NAME = "sk_user";
	public static final String KEY_USER_NAME = "username";
	public static final String KEY_PASSWORD = "password";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getUserName(Context context) {
		return prefs(context).getString(KEY_USER_NAME, "");
	}

	public static String getPassWord(Context context) {
		return prefs(context).getString(KEY_PASSWORD, "");
	}
}
