/*
 * Robolectric tests for the domain-dependent storage paths and for CkPictureLoader's path from
 * download to cache. The second test serves one PNG from a local HttpServer and counts requests.
 * The first load must fetch it once and save it as avart_9.png under the users folder of
 * PicturePath. A second load of the same url and id must then be shown without a new request.
 */
package com.sk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.ImageView;

import com.sk.Engine;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CkPictureLoaderTest {

	private HttpServer server;

	@After
	public void stopServer() {
		// Clearing the property keeps domain 7 from carrying over into other tests; GlobalData
		// then falls back to domain 1.
		System.clearProperty("sk.domain.id");
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void picturePathsFollowTheCurrentDomain() {
		System.setProperty("sk.domain.id", "7");
		// setPicturePath rebuilds the static paths from the domain id, so with id 7 the picture
		// folder ends in domain_7 and the svg path in cookie7.
		SKConstants.setPicturePath(0);
		assertEquals(ExternalStorage.getSdCardPath() + "acmesoft/data/picture/domain_7/", SKConstants.PicturePath);
		assertEquals(ExternalStorage.getSdCardPath() + "acmesoft/data/data/cookie/cookie7/", SKConstants.SvgPath);
	}

	@Test
	public void pictureIsShownSavedAndLoadedFromTheSavedFile() throws Exception {
		// A real PNG from the app's resources gives the loader bytes it can decode.
		byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable-nodpi/tab_icon_default.png"));
		AtomicInteger requests = new AtomicInteger();
		// Port 0 lets the system pick a free port, which the url below reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/a.png", exchange -> {
			requests.incrementAndGet();
			exchange.sendResponseHeaders(200, png.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(png);
			}
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
		Activity activity = Robolectric.setupActivity(Activity.class);
		SKConstants.setPicturePath(0);
		// The domain's picture folder is created first; the saved file is expected in its users
		// subfolder.
		new File(SKConstants.PicturePath).mkdirs();

		ImageView first = new ImageView(activity);
		new CkPictureLoader().Load(activity, url, 9, "users").into(first);
		File saved = new File(SKConstants.PicturePath + "users/avart_9.png");
		// Loading finishes asynchronously, so the test idles until the image is shown and the file
		// holds bytes.
		Engine.idleUntil(() -> first.getDrawable() != null && saved.length() > 0);
		assertEquals(1, requests.get());

		ImageView second = new ImageView(activity);
		new CkPictureLoader().Load(activity, url, 9, "users").into(second);
		Engine.idleUntil(() -> second.getDrawable() != null);
		// The count is still one, so the second load was served from the saved file.
		assertEquals(1, requests.get());

		// An empty or a null url makes Load return null instead of something to call into on.
		assertNull(new CkPictureLoader().Load(activity, "", 9, "users"));
		assertNull(new CkPictureLoader().Load(activity, null, 9, "users"));
	}
}
