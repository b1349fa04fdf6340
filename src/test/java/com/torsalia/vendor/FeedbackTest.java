/*
 * Drives FeedbackActivity against the test server. The first test checks the empty-input toast,
 * the cap from hint_feedback_max with a counter of characters left, and a send that stores the
 * text and closes the screen. The second makes the server first refuse the send and then stop
 * answering, and checks that the screen and its text survive both.
 */
package com.torsalia.vendor;

import android.app.Activity;
import android.widget.EditText;

import com.torsalia.AppTestCase;
import com.torsalia.vendor.activity.FeedbackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FeedbackTest extends AppTestCase {
	@Test
	public void counterCountsDownToTheCapAndSendStoresTheText() throws Exception {
		loginNewUser("13900004011");
		final Activity feedback = start(FeedbackActivity.class, null);
		int max = Integer.parseInt(feedback.getString(R.string.hint_feedback_max));
		EditText et = (EditText) feedback.findViewById(R.id.etFeedback);
		// Counted before sending, so the stored list can be checked to grow by exactly one.
		int sent = server.feedback().size();

		feedback.findViewById(R.id.btnRight).performClick();
		assertEquals("输入不能为空！", lastToast());
		assertFalse(feedback.isFinishing());

		char[] tooLong = new char[max + 5];
		Arrays.fill(tooLong, '好');
		et.setText(new String(tooLong));
		// The five extra characters are cut off, which leaves the field at the cap and the counter
		// at 0.
		assertEquals(max, et.length());
		assertEquals("0", text(feedback.getWindow().getDecorView(), R.id.tvNumber));

		String msg = "司机很准时，希望增加夜间配送。";
		et.setText(msg);
		assertEquals("" + (max - msg.length()), text(feedback.getWindow().getDecorView(), R.id.tvNumber));
		feedback.findViewById(R.id.btnRight).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return feedback.isFinishing();
			}
		});
		assertEquals("感谢您的宝贵意见！", lastToast());
		List<String> stored = server.feedback();
		assertEquals(sent + 1, stored.size());
		assertTrue(stored.contains(msg));
	}

	@Test
	public void rejectedOrFailedSendKeepsTheScreenAndText() throws Exception {
		loginNewUser("13900004012");
		post("user/logout", true, "areaname", "", "areaid", "");
		Activity feedback = start(FeedbackActivity.class, null);
		((EditText) feedback.findViewById(R.id.etFeedback)).setText("希望增加夜间配送");
		sendAndWaitFor(feedback, "提交失败！登录已过期，请重新登录");
		// Stopping the server makes the send fail on the network. The restart in finally keeps the
		// server up for later tests.
		server.stop();
		try {
			sendAndWaitFor(feedback, "提交失败！");
		} finally {
			server.start();
		}
		assertEquals("希望增加夜间配送", text(feedback.getWindow().getDecorView(), R.id.etFeedback));
		assertFalse(server.feedback().contains("希望增加夜间配送"));
	}

	private static void sendAndWaitFor(final Activity feedback, final String toastStart) throws Exception {
		// Clearing old toasts first stops an earlier toast with the same start from ending the
		// wait.
		ShadowToast.reset();
		feedback.findViewById(R.id.btnRight).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return lastToast() != null && lastToast().startsWith(toastStart);
			}
		});
		assertFalse(feedback.isFinishing());
		// A dialog was shown for the send, and it must be closed again once the answer is in.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
