/*
 * Walks the rating flow against the test server. An order is published, advanced by the server to
 * status 4, and rated from OrderListActivity through CommentActivity. It is then opened again
 * read-only to check the saved answers. A second test checks that a save the server refuses leaves
 * the screen open and its send button usable.
 */
package com.torsalia.vendor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.torsalia.AppTestCase;
import com.torsalia.server.Order;
import com.torsalia.vendor.activity.CommentActivity;
import com.torsalia.vendor.activity.OrderListActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommentTest extends AppTestCase {
	/**
	 * The same radio ids repeat in each group, so the lookup goes through the group first.
	 */
	private static RadioButton radio(Activity comment, int group, int id) {
		return (RadioButton) comment.findViewById(group).findViewById(id);
	}

	/**
	 * Opens the order list with orderType 1 and waits for its first row.
	 */
	private static ListView deliveredList() throws Exception {
		Bundle extras = new Bundle();
		extras.putInt("orderType", 1);
		ListView list = (ListView) start(OrderListActivity.class, extras).findViewById(R.id.listView);
		OrderListTest.waitForRows(list, 1);
		return list;
	}

	@Test
	public void rateDeliveredOrderThenViewRating() throws Exception {
		loginNewUser("13900003101");
		String id = OrderListTest.publish("生鲜");
		server.advanceOrder(id, 4, "赵师傅", "13900003991");
		final Order order = server.orders().get(server.orders().size() - 1);
		ListView list = deliveredList();
		Activity orders = (Activity) list.getContext();

		OrderListTest.row(list, 0).findViewById(R.id.btnAction).performClick();
		// The request intent is kept so the rating screen's result can be handed back to the list
		// by hand.
		Intent asked = shadowOf(orders).peekNextStartedActivityForResult().intent;
		final Activity rate = follow(orders);
		assertEquals(CommentActivity.class, rate.getClass());
		View send = rate.findViewById(R.id.vBottom).findViewById(R.id.btnAction);
		// Sending with no rating only shows a toast; the button stays enabled and the screen stays
		// open.
		send.performClick();
		assertEquals("亲，请给个总体评分吧！", lastToast());
		settle();
		assertTrue(send.isEnabled() && !rate.isFinishing());

		((RatingBar) rate.findViewById(R.id.vRating)).setRating(4);
		radio(rate, R.id.rgLocation, R.id.radio_yes).performClick();
		radio(rate, R.id.rgUndamaged, R.id.radio_no).performClick();
		radio(rate, R.id.rgTime, R.id.radio_yes).performClick();
		((EditText) rate.findViewById(R.id.comment_note)).setText("准时送达");
		send.performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return rate.isFinishing();
			}
		});
		// Four stars are saved as "40", and the yes/no answers are saved as 1 and 0 in the order
		// location, undamaged, time.
		assertEquals("40", order.iscomment);
		assertEquals("1,0,1,准时送达", order.dest + "," + order.good + "," + order.time + "," + order.commentnote);
		assertEquals("评价成功！", lastToast());
		shadowOf(orders).receiveResult(asked, shadowOf(rate).getResultCode(), null);
		settle();
		assertEquals(View.GONE, OrderListTest.row(list, 0).findViewById(R.id.btnAction).getVisibility());

		// A fresh list reloads from the server and shows the score with one decimal.
		list = deliveredList();
		assertEquals("4.0", text(OrderListTest.row(list, 0), R.id.tvScore));
		OrderListTest.row(list, 0).findViewById(R.id.lyAction).performClick();
		final Activity view = follow((Activity) list.getContext());
		final RatingBar stars = (RatingBar) view.findViewById(R.id.vRating);
		// The saved rating loads after the view opens, so the test polls for the stars before
		// checking the rest.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return stars.getRating() == 4;
			}
		});
		assertEquals(View.GONE, view.findViewById(R.id.vBottom).getVisibility());
		assertTrue(radio(view, R.id.rgLocation, R.id.radio_yes).isChecked());
		assertTrue(radio(view, R.id.rgUndamaged, R.id.radio_no).isChecked());
		assertTrue(radio(view, R.id.rgTime, R.id.radio_yes).isChecked());
		EditText note = (EditText) view.findViewById(R.id.comment_note);
		assertEquals("准时送达", note.getText().toString());
		assertFalse(note.isEnabled());
	}

	@Test
	public void rejectedSaveLetsTheUserTryAgain() throws Exception {
		loginNewUser("13900003102");
		// Logging out on the server while the app keeps its session makes the next save come back
		// as expired.
		post("user/logout", true, "areaname", "", "areaid", "");
		Bundle extras = new Bundle();
		extras.putString("id", "1");
		final Activity rate = start(CommentActivity.class, extras);
		View send = rate.findViewById(R.id.vBottom).findViewById(R.id.btnAction);
		((RatingBar) rate.findViewById(R.id.vRating)).setRating(3);
		send.performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "登录已过期，请重新登录".equals(lastToast());
			}
		});
		assertTrue(send.isEnabled() && !rate.isFinishing());
	}
}
