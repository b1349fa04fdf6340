/*
 * Drives UpgradeUtil's response handling directly, with MainActivity as its listener. An answer
 * carrying the current version code shows no dialog. A higher one shows the changelog with an
 * upgrade button, which downloads the package from the local test server and then offers an
 * install intent for the downloaded file.
 */
package com.torsalia.vendor;

import android.app.Dialog;
import android.content.Intent;

import com.torsalia.AppTestCase;
import com.torsalia.utils.UpgradeUtil;
import com.torsalia.vendor.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UpgradeTest extends AppTestCase {
	@Test
	public void higherVersionIsDownloadedAndOfferedForInstall() throws Exception {
		final MainActivity main = start(MainActivity.class, null);
		// the check's fixed outside address has no stand-in here: its answer is handed over
		UpgradeUtil check = new UpgradeUtil(main);
		check.setListener(main);
		String apk = "http://127.0.0.1:" + server.port() + "/files/upgrade.apk";
		// the same version: nothing to offer
		check.success(0, "", "{\"version\":\"" + app().getAppData().AppVersionCode + "\",\"installUrl\":\"" + apk + "\"}", "");
		assertNull(ShadowDialog.getLatestDialog());

		// AppVersionCode + 1 is the smallest newer version (for example, 5 becomes 6), which is
		// enough to trigger the offer.
		check.success(0, "", "{\"version\":\"" + (app().getAppData().AppVersionCode + 1)
				+ "\",\"changelog\":\"修复了若干问题\",\"installUrl\":\"" + apk + "\"}", "");
		Dialog found = ShadowDialog.getLatestDialog();
		assertEquals("修复了若干问题", dialogText(found, R.id.title_text));
		assertEquals("马上升级", dialogText(found, R.id.confirm_button));
		found.findViewById(R.id.confirm_button).performClick();
		settle();
		assertEquals("正在后台下载更新包...", lastToast());
		// The download runs in the background; the wait ends when the latest dialog is showing and
		// its title reports completion.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog().isShowing()
						&& "下载更新包完毕！".equals(dialogText(ShadowDialog.getLatestDialog(), R.id.title_text));
			}
		});

		Dialog downloaded = ShadowDialog.getLatestDialog();
		assertEquals("马上安装", dialogText(downloaded, R.id.confirm_button));
		downloaded.findViewById(R.id.confirm_button).performClick();
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The intent must carry the APK MIME type so the package installer handles it.
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The package is fetched again here only to learn its size, which is compared with the
		// downloaded file.
		InputStream served = new URL(apk).openStream();
		byte[] expected = served.readAllBytes();
		served.close();
		// the served package is made on each request, with that moment as its entry's time
		assertEquals(expected.length, new File(install.getData().getPath()).length());
	}

	private static String dialogText(Dialog dialog, int id) {
		return text(dialog.getWindow().getDecorView(), id);
	}
}
