/*
 * Robolectric tests of WebServiceUtil's token and export calls against a DomainWebServer that each
 * test starts on a free local port. The server's address reaches the app through the
 * sk.domain.webserver property. storeUser writes a name and an AES-encrypted, Base64 password into
 * the shared preferences that the token call reads. The server accepts only zhang with pw123. The
 * token and its status live in the GlobalData singleton, so each test gets or sets a token before
 * it exports.
 */
package com.sk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.widget.TextView;

import com.businessengine.data.GlobalData;
import com.sk.Engine;
import com.sk.cfw.rongwei.R;
import com.sk.manager.ShareManager;

import domainserver.DomainWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class WebServiceUtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Activity activity = Robolectric.setupActivity(Activity.class);
	/**
	 * This is the same singleton the code under test uses, and its values persist across tests
	 * until they are overwritten.
	 */
	private final GlobalData data = GlobalData.getInstance();
	private DomainWebServer server;

	@Before
	public void startServer() throws Exception {
		Properties users = new Properties();
		users.setProperty("zhang", "pw123");
		// The export folder is inside the temporary folder, which JUnit deletes after each test.
		server = new DomainWebServer(users, folder.newFolder("export"));
		// start(0) returns the port it chose, which becomes the base URL the app reads.
		System.setProperty("sk.domain.webserver", "http://127.0.0.1:" + server.start(0));
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("sk.domain.webserver");
	}

	private void storeUser(String name, String password) throws Exception {
		// AES in ECB mode with PKCS5 padding, keyed by the UTF-8 bytes of PasswordRijndael.KEY and
		// then Base64 encoded, is the form in which the token call must find the password.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(PasswordRijndael.KEY.getBytes(StandardCharsets.UTF_8), "AES"));
		String stored = Base64.encodeToString(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
		// commit writes synchronously, so the next token call already sees the new credentials.
		activity.getSharedPreferences(ShareManager.PREFS_NAME, 0).edit()
				.putString(ShareManager.KEY_USER_NAME, name).putString(ShareManager.KEY_PASSWORD, stored).commit();
	}

	@Test
	public void tokenIsKeptForTheStoredUserOnly() throws Exception {
		storeUser("zhang", "pw123");
		String token = WebServiceUtil.getWebServiceToken(activity);
		// The server issues a UUID with its 4 dashes removed: 36 − 4 = 32 characters.
		assertEquals(32, token.length());
		assertEquals(token, data.getWebServiceToken());

		// A wrong password gets rs 0 from the server. The code then empties the stored token and
		// sets the error status instead of keeping the earlier token.
		storeUser("zhang", "wrong");
		WebServiceUtil.getWebServiceToken(activity);
		assertEquals("", data.getWebServiceToken());
		assertEquals(WebServiceUtil.TOKEN_STATUS_ERROR, data.getWebServiceTokenStatus());
	}

	@Test
	public void exportIsDownloadedAndOpened() throws Exception {
		storeUser("zhang", "pw123");
		WebServiceUtil.getWebServiceToken(activity);
		WebServiceUtil.postExportDataToWebService("<export>客户</export>", "客户", activity);

		// The export finishes asynchronously, and the toast marks its end.
		Engine.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		String toast = ShadowToast.getTextOfLatestToast();
		// The toast is this 12-character prefix followed by the saved path, so substring(12)
		// yields the path.
		assertEquals("导出成功，文件已经保存至", toast.substring(0, 12));
		File file = new File(toast.substring(12));
		// The downloaded copy sits directly in DataPath; comparing canonical paths avoids
		// mismatches from relative segments.
		assertEquals(new File(SKConstants.DataPath).getCanonicalPath(), file.getParentFile().getCanonicalPath());
		assertEquals("<export>客户</export>", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("导出完成", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());

		// Confirming the dialog starts a VIEW intent for the saved file's file Uri.
		dialog.findViewById(R.id.tv_dialog_confirm).performClick();
		Intent open = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertNotNull(open);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.fromFile(file), open.getData());
	}

	@Test
	public void refusedExportsToastTheirReason() throws Exception {
		// The server answers rs 2 to a token it never issued, and the code shows that as the
		// wait-for-token message.
		data.setWebServiceToken("not-issued");
		WebServiceUtil.postExportDataToWebService("<export/>", "a", activity);
		assertEquals(activity.getString(R.string.SK_OPERA_EXPORT_WAIT_TOKEN), ShadowToast.getTextOfLatestToast());

		storeUser("zhang", "pw123");
		WebServiceUtil.getWebServiceToken(activity);
		// An empty xmlIn gets rs 0 even with a valid token, and the code shows that as the
		// export-failed message.
		WebServiceUtil.postExportDataToWebService("", "a", activity);
		assertEquals(activity.getString(R.string.SK_OPERA_EXPORT_EXPORT_FAILD), ShadowToast.getTextOfLatestToast());

		// With the server down, the token call returns null and the stored token is left empty.
		server.stop();
		assertNull(WebServiceUtil.getWebServiceToken(activity));
		assertEquals("", data.getWebServiceToken());
	}
}
