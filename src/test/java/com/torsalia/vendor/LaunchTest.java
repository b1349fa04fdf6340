/*
 * Checks that the first start of the app leads from the startup screen to the guide and stores
 * "1.0" under key_splash_page, and that a second start goes straight to the main screen. Before
 * each next screen is read, the main looper is idled 1.6 seconds so that delayed startup tasks can
 * run.
 */
package com.torsalia.vendor;

import android.app.Activity;

import com.torsalia.AppTestCase;
import com.torsalia.utils.LocalStorage;
import com.torsalia.vendor.activity.MainActivity;
import com.torsalia.vendor.activity.SplashActivity;
import com.torsalia.vendor.activity.StartupActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestCase {
	@Test
	public void firstStartShowsGuideThenLaterStartsOpenMain() throws Exception {
		// The app's API address must contain the test server's port, or no request in the test
		// would reach it.
		assertTrue(app().getXAddr(), app().getXAddr().contains(":" + server.port() + "/api/"));
		Activity startup = start(StartupActivity.class, null);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		Activity guide = follow(startup);
		assertEquals(SplashActivity.class, guide.getClass());
		assertEquals("1.0", LocalStorage.getInstance(app()).getItem("key_splash_page"));

		startup = start(StartupActivity.class, null);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		assertEquals(MainActivity.class, follow(startup).getClass());
	}
}
