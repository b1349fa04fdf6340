/*
 * Checks the main screen's three tabs, each showing its own page in the shared container, and that
 * the first Back only shows a toast and keeps the screen open. It also checks that a session the
 * server no longer knows logs the user out locally and offers the login screen. shownPage asserts
 * that at most one page of the container is visible.
 */
package com.torsalia.vendor;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.torsalia.AppTestCase;
import com.torsalia.utils.UserUtils;
import com.torsalia.vendor.activity.LoginActivity;
import com.torsalia.vendor.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The three tabs, Back twice to exit, and an expired session asking to log in again. */
public class MainScreenTest extends AppTestCase {
	@Test
	public void tabsShowTheirPagesAndFirstBackAsksForASecond() {
		MainActivity main = start(MainActivity.class, null);
		assertEquals("发货", text(main.findViewById(R.id.tab0), R.id.tv));
		assertEquals("货单", text(main.findViewById(R.id.tab1), R.id.tv));
		assertEquals("我", text(main.findViewById(R.id.tab2), R.id.tv));
		// btnRight marks the first tab's page, listView the second's and btnQuit the third's, so
		// each lookup proves which page is showing.
		assertNotNull(shownPage(main).findViewById(R.id.btnRight));
		main.findViewById(R.id.tab1).performClick();
		assertNotNull(shownPage(main).findViewById(R.id.listView));
		main.findViewById(R.id.tab2).performClick();
		assertNotNull(shownPage(main).findViewById(R.id.btnQuit));
		main.findViewById(R.id.tab0).performClick();
		assertNotNull(shownPage(main).findViewById(R.id.btnRight));

		// the second Back ends the process with System.exit, which would end the test run too
		main.onBackPressed();
		assertEquals("再按一次退出程序", lastToast());
		assertFalse(main.isFinishing());
	}

	@Test
	public void sessionForgottenByServerAsksToLogInAgain() throws Exception {
		loginNewUser("13900001005");
		// Logging out on the server while the phone keeps its user makes the second tab's list
		// request fail as an unknown session.
		post("user/logout", true, "areaname", "", "areaid", "");
		MainActivity main = start(MainActivity.class, null);
		main.findViewById(R.id.tab1).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !UserUtils.hasLogined();
			}
		});
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("登录账号异常，请重新登录", text(dialog.getWindow().getDecorView(), R.id.title_text));
		// Confirming the dialog closes it and opens the login screen.
		dialog.findViewById(R.id.confirm_button).performClick();
		settle();
		assertFalse(dialog.isShowing());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** The one page of the container that shows. */
	private static View shownPage(MainActivity main) {
		ViewGroup container = (ViewGroup) main.findViewById(R.id.relContainer);
		View shown = null;
		for (int i = 0; i < container.getChildCount(); i++)
			if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
				// A second visible child fails here, so a page left showing after a tab switch is
				// caught.
				assertEquals(null, shown);
				shown = container.getChildAt(i);
			}
		return shown;
	}
}
