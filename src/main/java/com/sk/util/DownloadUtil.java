/*
 * Starts a new thread for each download call. fetch opens an HTTP connection with 6-second
 * timeouts, rejects any status other than 200, creates saveDir and streams the body into a file
 * named after the last URL segment. Progress, success with the absolute path, and failure on any
 * exception are all posted to the main looper, so listener methods run on the main thread. The
 * singleton only shares that Handler; downloads don't wait for one another.
 */
package com.sk.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file on a background thread into a folder, under the name the URL ends with. The
 * listener is called on the main thread.
 */
public class DownloadUtil {

	public interface OnDownloadListener {
		void onDownloadSuccess(String path);

		void onDownloading(int progress);

		void onDownloadFailed();
	}

	private static DownloadUtil instance;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static synchronized DownloadUtil getInstance() {
		if (instance == null) {
			instance = new DownloadUtil();
		}
		return instance;
	}

	public static String getNameFromUrl(String url) {
		// Everything after the last '/', e.g. "a/b.png" gives "b.png". With no slash, lastIndexOf
		// is -1 and the whole string is returned.
		return url.substring(url.lastIndexOf('/') + 1);
	}

	public void download(final String url, final String saveDir, final OnDownloadListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					File file = fetch(url, saveDir, listener);
					final String path = file.getAbsolutePath();
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onDownloadSuccess(path);
						}
					});
				} catch (Exception e) {
					// Any exception from fetch ends up here, including a non-200 status or a
					// failed write.
					SKLogger.i(DownloadUtil.class, "download failed: " + e);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onDownloadFailed();
						}
					});
				}
			}
		}).start();
	}

	private File fetch(String url, String saveDir, final OnDownloadListener listener) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(6000);
		connection.setReadTimeout(6000);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			// -1 when the server sends no length, and then no progress is posted.
			long total = connection.getContentLengthLong();
			File dir = new File(saveDir);
			// The result is not checked; if the folder can't be made, FileOutputStream throws and
			// the download fails.
			dir.mkdirs();
			File file = new File(dir, getNameFromUrl(url));
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				long done = 0;
				// Starts at -1, so with a known length the first percentage always differs from it
				// and is posted.
				int posted = -1;
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					done += read;
					// E.g. 5000 of 20000 bytes gives 500000/20000 = 25. Multiplying before
					// dividing keeps the integer result exact; the long math avoids overflow.
					final int progress = total > 0 ? (int) (done * 100 / total) : -1;
					// Only a new percentage is posted, not every buffer read; without a length (-1) none is.
					if (progress != posted) {
						posted = progress;
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								listener.onDownloading(progress);
							}
						});
					}
				}
			}
			return file;
		} finally {
			// Runs on success and on failure, after the try-with-resources has closed both
			// streams.
			connection.disconnect();
		}
	}
}
