package com.sk.util;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

public class FileUtil {

	/**
	 * The MIME type that the file's extension stands for, or "*&#47;*" when it is unknown.
	 */
	public static String getMIMEType(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		String type = dot < 0 ? null
				: MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
		return type == null ? "*/*" : type;
	}
}
