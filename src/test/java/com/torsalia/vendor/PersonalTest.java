/*
 * Robolectric tests for the 我 tab of MainActivity and for PersonalActivity. Each test logs in a
 * fresh user, or none, starts the activity and clicks rows, checking the intents or web pages that
 * open. They also check that a guest is sent to login, and that quitting clears both the local
 * login and the user's code on the server. checkRows is shared, so both screens are held to the
 * same rows and the same targets.
 */
package com.torsalia.vendor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torsalia.AppTestCase;
import com.torsalia.utils.LocalStorage;
import com.torsalia.utils.UserUtils;
import com.torsalia.vendor.activity.CouponListActivity;
import com.torsalia.vendor.activity.FeedbackActivity;
import com.torsalia.vendor.activity.LoginActivity;
import com.torsalia.vendor.activity.MainActivity;
import com.torsalia.vendor.activity.OrderListActivity;
import com.torsalia.vendor.activity.PersonalActivity;
import com.torsalia.vendor.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class PersonalTest extends AppTestCase {
	@Test
	public void rowsOnMeTabAndPersonalScreenOpenTheirScreens() throws Exception {
		loginNewUser("13900004031");
		// Set before MainActivity starts, so the wallet row's subtitle shows this count as "1张".
		app().getCountData().CouponCount = "1";
		Activity main = start(MainActivity.class, null);
		// Switches to the 我 page; meTab then picks that page out by its position in the container.
		main.findViewById(R.id.tab2).performClick();
		View page = meTab(main);
		assertEquals("张三先生", text(page, R.id.tvNickname));
		assertEquals("1张", text(page.findViewById(R.id.vWallet), R.id.subtitle));
		checkRows(main, page);

		Activity personal = start(PersonalActivity.class, null);
		assertEquals("13900004031", text(personal.getWindow().getDecorView(), R.id.tvPhone));
		// PersonalActivity's own layout carries the same row ids, so one helper checks both
		// screens.
		checkRows(personal, personal.getWindow().getDecorView());
	}

	@Test
	public void guestTappingOrdersOnMeTabGoesToLogin() {
		Activity main = start(MainActivity.class, null);
		main.findViewById(R.id.tab2).performClick();
		View page = meTab(main);
		// With no login, the nickname slot shows the pls_login prompt instead of a name.
		assertEquals(main.getString(R.string.pls_login), text(page, R.id.tvNickname));
		page.findViewById(R.id.vOrder).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void quitOnMeTabLogsOut() throws Exception {
		final String phone = "13900004032";
		loginNewUser(phone);
		Activity main = start(MainActivity.class, null);
		main.findViewById(R.id.tab2).performClick();
		meTab(main).findViewById(R.id.btnQuit).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("是否确定要退出登录？", text(confirm.getWindow().getDecorView(), R.id.title_text));
		confirm.findViewById(R.id.confirm_button).performClick();
		settle();
		assertFalse(UserUtils.hasLogined());
		assertEquals("", LocalStorage.getInstance(app()).getItem("user_data_json"));
		// The server side of logout is waited for rather than asserted at once, because the user's
		// code on the server only becomes null once the logout request has reached it.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return server.findUser(phone).code == null;
			}
		});
	}

	/** The 我 page: the third page MainActivity adds to its container. */
	private static View meTab(Activity main) {
		// getChildAt counts from 0, so index 2 is that third page; this breaks if the order of
		// pages in the container changes.
		return ((ViewGroup) main.findViewById(R.id.relContainer)).getChildAt(2);
	}

	/**
	 * Clicks every row shared by the 我 tab and PersonalActivity and checks where each goes. Order,
	 * wallet and feedback open their activities, protocol and help open WebViewActivity on pages
	 * from the local test server, service dials the number shown as its subtitle, and upgrade
	 * shows the app version.
	 */
	private static void checkRows(Activity aty, View page) {
		assertEquals(OrderListActivity.class.getName(), clickRow(aty, page, R.id.vOrder).getComponent().getClassName());
		assertEquals(CouponListActivity.class.getName(), clickRow(aty, page, R.id.vWallet).getComponent().getClassName());
		assertEquals(FeedbackActivity.class.getName(), clickRow(aty, page, R.id.vFeedback).getComponent().getClassName());

		// The pages are expected on the local test server, port included, with protocol.html and
		// question.html appended.
		String web = "http://127.0.0.1:" + server.port() + "/";
		page.findViewById(R.id.vProtocol).performClick();
		// The started WebViewActivity is checked through its WebView's last loaded URL, not
		// through its intent.
		Activity protocol = follow(aty);
		assertEquals(WebViewActivity.class, protocol.getClass());
		assertEquals("用户协议", text(protocol.getWindow().getDecorView(), R.id.tvTitle));
		assertEquals(web + "protocol.html", shadowOf((WebView) protocol.findViewById(R.id.webView)).getLastLoadedUrl());
		page.findViewById(R.id.vHelp).performClick();
		Activity help = follow(aty);
		assertEquals(web + "question.html", shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());

		String number = aty.getString(R.string.hint_customer_service_phone);
		assertEquals(number, text(page.findViewById(R.id.vService), R.id.subtitle));
		Intent call = clickRow(aty, page, R.id.vService);
		// The call intent must carry the tel: form of the same number the row displays as its
		// subtitle.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + number, call.getDataString());
		assertEquals("当前版本" + app().getAppData().AppVersion, text(page.findViewById(R.id.vUpgrade), R.id.subtitle));
	}

	/**
	 * Clicks a row and returns the next intent Robolectric recorded as started. A row that starts
	 * nothing gives null, which fails the caller at getComponent or getAction.
	 */
	private static Intent clickRow(Activity aty, View page, int id) {
		page.findViewById(id).performClick();
		return shadowOf(aty).getNextStartedActivity();
	}
}
