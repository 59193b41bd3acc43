package com.sk.util;

import android.os.Environment;

public class ExternalStorage {

	/**
	 * The external storage folder, ending with '/'.
	 */
	public static String getSdCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}
}
