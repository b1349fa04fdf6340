package com.torsalia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torsalia.bean.UserData;
import com.torsalia.server.StubServer;
import com.torsalia.utils.GsonUtil;
import com.torsalia.utils.HttpRequest;
import com.torsalia.utils.LocalStorage;
import com.torsalia.utils.ResponseCallBack;
import com.torsalia.utils.UserUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import org.apache.http.message.BasicNameValuePair;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one server replacement for the whole run, on the address that the
 * build gives libtorsalia's setting, and a cleaned store before every test (the
 * store's open database outlives a test inside one sandbox).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	/**
	 * Static, so one server serves every test in the JVM. The port comes from a system property;
	 * if that property is unset, URI.create throws.
	 */
	protected static final StubServer server = new StubServer(
			java.net.URI.create(System.getProperty("torsalia.server")).getPort());

	static {
		try {
			// Started once, when the class loads. A start failure fails class loading.
			server.start();
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Before
	public void cleanStore() {
		// Clears the store and the logged-in user before each test, so no test sees another's
		// data.
		LocalStorage.getInstance(app()).clean();
		UserUtils.clear();
	}

	protected static BaseApplication app() {
		return BaseApplication.getInstance();
	}

	/** Runs the main looper until the condition holds; answers come from the server's threads. */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		// Fails the test after 10 seconds.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			// Runs posted main-thread work, then sleeps, so the server threads can deliver their
			// answers.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Lets animations and posted work of the next two seconds run. */
	protected static void settle() {
		// Advances the main looper's clock by two seconds and runs whatever falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	protected static <T extends Activity> T start(Class<T> cls, Bundle extras) {
		Intent intent = new Intent(app(), cls);
		if (extras != null)
			intent.putExtras(extras);
		// setup() runs the activity through create, start, resume and visible.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Starts the activity that the given one asked for, as the system would. */
	protected static Activity follow(Activity from) {
		// Reading the intent consumes it, so a second call sees the next started activity or null.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started", next != null);
		try {
			// An intent without a component would throw here.
			return Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Answers of one request made through the app's HttpRequest. */
	protected static class Answer implements ResponseCallBack {
		/**
		 * Integer rather than int, so null means "no answer yet"; post polls for that.
		 */
		public Integer code;
		public String data;

		public void start(String reqTag) {
		}

		public void success(int respCode, String respMsg, String respData, String reqTag) {
			data = respData;
			code = respCode;
		}

		public void fail(String msg, String reqTag) {
			// -1 marks a failure; data stays null.
			code = -1;
		}
	}

	protected static Answer post(String url, boolean isUserOnly, String... namesAndValues) throws Exception {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// The arguments come as name, value pairs. An odd count throws on the last name.
		for (int i = 0; i < namesAndValues.length; i += 2)
			params.add(new BasicNameValuePair(namesAndValues[i], namesAndValues[i + 1]));
		final Answer answer = new Answer();
		// Returns only once an answer or failure has arrived, or fails the test after 10 seconds.
		HttpRequest.post(answer, url, params, isUserOnly);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return answer.code != null;
			}
		});
		return answer;
	}

	/** Registers a user through the SMS code and keeps it as the app's logged-in user. */
	protected static UserData loginNewUser(String phone) throws Exception {
		// Runs first so that lastSmsCode has a code for this phone.
		post("user/prelogin", false, "phone", phone);
		Answer reg = post("user/reg", false, "phone", phone, "code", server.lastSmsCode(phone),
				"type", "0", "name", "张三", "gender", "1", "location", "");
		// If the request failed, reg.data is null and the user kept here is null.
		UserData user = GsonUtil.Json2Bean(reg.data, UserData.class);
		UserUtils.setLocalUser(user);
		return user;
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
