package com.sk.util;

import android.util.Log;

public class SKLogger {

	/**
	 * Logs at info level with the simple name of the class, or of the object's class, as tag.
	 */
	public static void i(Object source, String msg) {
		Class<?> cls = source instanceof Class ? (Class<?>) source : source.getClass();
		Log.i(cls.getSimpleName(), msg);
	}
}
