/*
 * Runs HttpRequest against the test server and records what reaches each ResponseCallBack in a
 * Heard, polling until success or fail has run. JSON answers arrive through success split into
 * code, message and data text. A body with no code or data is handed on whole with code -1.
 * Unparsable bodies, exceptions thrown from success and HTTP errors all end in fail.
 */
package com.torsalia.utils;

import android.util.Base64;

import com.torsalia.AppTestCase;
import com.torsalia.bean.UserData;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** How HttpRequest reads the server's answers into its callback. */
public class HttpRequestTest extends AppTestCase {
	@Test
	public void answersGiveCodeMessageAndDataWithArraysWrapped() throws Exception {
		// With a null tag, heard uses the post call without a tag, and the tag reported back is
		// the URL as given.
		Heard config = heard("user/getconfig", null);
		assertEquals("user/getconfig", config.tag);
		assertEquals(0, config.code);
		assertEquals("成功", config.msg);
		assertTrue(config.data, config.data.startsWith("{\"goods\":[{\"id\":\"00\""));

		Heard areas = heard("map/openarea", "areas");
		assertEquals("areas", areas.tag);
		// The area list arrives as an object with an items array rather than as a bare array.
		assertTrue(areas.data.startsWith("{\"items\":[{"));

		Heard wrongCode = heard("user/login", null, "phone", "13900001006", "code", "000000");
		// The code field is only set by success, so a nonzero code still arrives through success;
		// its data is an empty string.
		assertEquals(112, wrongCode.code);
		assertEquals("验证码错误", wrongCode.msg);
		assertEquals("", wrongCode.data);
	}

	@Test
	public void bodyWithoutCodeOrDataIsHandedOnWhole() throws Exception {
		// the server serves an uploaded avatar back byte for byte: here a JSON body with a message only
		loginNewUser("13900001007");
		String body = "{\"msg\":\"头像\"}";
		Answer modified = post("user/modify", true, "name", "张三", "gender", "1",
				"img", Base64.encodeToString(body.getBytes("UTF-8"), Base64.NO_WRAP));
		Heard avatar = heard(GsonUtil.Json2Bean(modified.data, UserData.class).AvatarImage, null);
		// With no code in the body, code is -1, msg is still read, and data holds the whole body
		// text.
		assertEquals(-1, avatar.code);
		assertEquals("头像", avatar.msg);
		assertEquals(body, avatar.data);
	}

	@Test
	public void unreadableAnswerThrowingSuccessAndHttpErrorCallFail() throws Exception {
		final Heard page = new Heard();
		// The protocol page is HTML, so it cannot be parsed as JSON; start has already reported
		// the full URL as the tag.
		HttpRequest.get(page, app().getXBaseAddr() + "protocol.html", null, false);
		final Heard throwing = new Heard() {
			public void success(int respCode, String respMsg, String respData, String reqTag) {
				throw new IllegalStateException(respData);
			}
		};
		HttpRequest.get(throwing, "user/getconfig", null, false);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return page.called != null && throwing.called != null;
			}
		});
		// The first log entry under the HttpRequest tag must be this parse message.
		assertTrue(ShadowLog.getLogsForTag("HttpRequest").get(0).msg.startsWith("Could not parse JSON"));
		assertEquals(app().getXBaseAddr() + "protocol.html", page.started);
		assertEquals("fail", page.called);
		assertEquals(app().getXBaseAddr() + "protocol.html", page.tag);
		// The overriding success throws before setting called, so "fail" here shows the exception
		// was turned into a fail call.
		assertEquals("fail", throwing.called);

		Heard missing = heard(app().getXBaseAddr() + "missing.html", null);
		assertEquals("fail", missing.called);
		// An HTTP error status reaches fail with a message that contains the status code.
		assertTrue(missing.msg, missing.msg.contains("404"));
	}

	/** What one request's callback heard. */
	private static class Heard implements ResponseCallBack {
		/**
		 * Each field stays null until its callback runs; called holds the name of whichever of
		 * success or fail ran last.
		 */
		String started, called, msg, data, tag;
		int code;

		public void start(String reqTag) {
			started = reqTag;
		}

		public void success(int respCode, String respMsg, String respData, String reqTag) {
			called = "success";
			code = respCode;
			msg = respMsg;
			data = respData;
			tag = reqTag;
		}

		public void fail(String msg, String reqTag) {
			called = "fail";
			this.msg = msg;
			tag = reqTag;
		}
	}

	/** Posts through HttpRequest (with the tag when given) and waits for the callback. */
	private static Heard heard(String url, String tag, String... namesAndValues) throws Exception {
		// Reads the arguments as name/value pairs, so their count must be even.
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		for (int i = 0; i < namesAndValues.length; i += 2)
			params.add(new BasicNameValuePair(namesAndValues[i], namesAndValues[i + 1]));
		final Heard heard = new Heard();
		if (tag == null)
			HttpRequest.post(heard, url, params, false);
		else
			HttpRequest.post(heard, url, params, false, tag);
		// Polls until either outcome, because success and fail both set called.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return heard.called != null;
			}
		});
		return heard;
	}
}
