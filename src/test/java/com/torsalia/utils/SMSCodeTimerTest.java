/*
 * Runs SMSCodeTimer on Robolectric's main looper and advances virtual time. While the countdown
 * runs from 60 seconds, the button it drives is disabled; when the countdown ends or stop is
 * called, the button is enabled again with its send label.
 */
package com.torsalia.utils;

import android.os.Looper;
import android.widget.TextView;

import com.torsalia.AppTestCase;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SMSCodeTimerTest extends AppTestCase {
	@Test
	public void ticksLockTheButtonAndFinishOrStopFreesIt() {
		TextView button = new TextView(app());
		SMSCodeTimer timer = new SMSCodeTimer();
		timer.setTextView(button);
		timer.start();
		passSeconds(0);
		assertEquals("60秒 重新发送", button.getText().toString());
		assertFalse(button.isEnabled());
		assertFalse(timer.isFinished());
		passSeconds(1);
		assertEquals("59秒 重新发送", button.getText().toString());
		passSeconds(60);
		assertEquals("发送验证码", button.getText().toString());
		assertTrue(button.isEnabled());
		assertTrue(timer.isFinished());

		timer.start();
		passSeconds(1);
		assertFalse(button.isEnabled());
		timer.stop();
		assertTrue(button.isEnabled());
		assertTrue(timer.isFinished());
		// After stop, no leftover tick rewrites the label, even two seconds later.
		passSeconds(2);
		assertEquals("发送验证码", button.getText().toString());
	}

	/**
	 * Moves the main looper's clock forward and runs every task that falls due within that span.
	 */
	private static void passSeconds(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}
}
