/*
 * Covers the order lists: the second tab's pending list, which pages by its footer and refreshes
 * when the tab is revisited, the delivered list behind the title button, cancelling through a
 * confirm dialog, and changing the price through a prompt. It also covers the detail screen's
 * driver block and the login and no-data panels. Orders are created with publish, moved on with
 * server.advanceOrder and read back through order(id). The pending count in app data and the
 * remark mark on the post screen follow what the list loaded.
 */
package com.torsalia.vendor;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torsalia.AppTestCase;
import com.torsalia.bean.OrderData;
import com.torsalia.server.Order;
import com.torsalia.utils.GsonUtil;
import com.torsalia.vendor.activity.LoginActivity;
import com.torsalia.vendor.activity.MainActivity;
import com.torsalia.vendor.activity.OrderDetailActivity;
import com.torsalia.vendor.activity.OrderListActivity;
import com.torsalia.vendor.activity.OrderPostActivity;
import com.torsalia.vendor.adapter.OrdersAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OrderListTest extends AppTestCase {
	/** Publishes an order with the fields OrderPostReviewActivity.clickPublish sends; its id. */
	static String publish(String goods) throws Exception {
		// Every call makes an order for the logged-in user on the same route at 100 kg, so rows
		// differ only by goods name; the id is read from the answer's data.
		Answer answer = post("order/publish", true, "goodPic", "", "startExtend", "", "endExtend", "",
				"startLCode", "330122101201", "endLCode", "330127101201", "date", "2025-06-01 09:00", "note", "",
				"price", "", "goodName", goods, "weight", "100", "category", "0", "goodsCategory", "01");
		return GsonUtil.Json2Bean(answer.data, OrderData.class).Id;
	}

	static void waitForRows(final ListView list, final int rows) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Footer rows are subtracted so that only orders are counted; settle then lets the
				// rows lay out before they are read.
				return list.getAdapter().getCount() - list.getFooterViewsCount() == rows;
			}
		});
		settle();
	}

	/** The row on screen at this position. */
	static View row(ListView list, int position) {
		// getChildAt indexes laid-out children only, so the first visible position is subtracted
		// and rows off screen give null.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static String field(View row, int id) {
		// Reads the content text of one labelled field inside a row.
		return text(row.findViewById(id), R.id.tvContent);
	}

	private static ListView tabList(MainActivity main) {
		// The tab is clicked first so that the order page is showing before its list is read.
		main.findViewById(R.id.tab1).performClick();
		return (ListView) page(main).findViewById(R.id.listView);
	}

	private static View page(MainActivity main) {
		// The order page is the container's child at index 1, the second tab's.
		return ((ViewGroup) main.findViewById(R.id.relContainer)).getChildAt(1);
	}

	private static Order order(String id) {
		// Scans the server's orders in turn and returns null when no id matches.
		for (Order o : server.orders())
			if (o.id.equals(id))
				return o;
		return null;
	}

	@Test
	public void pendingTabShowsTenThenLoadsMoreFromFooterAndRefreshes() throws Exception {
		loginNewUser("13900003001");
		for (int i = 1; i <= 12; i++)
			publish("货物" + i);
		MainActivity main = start(MainActivity.class, null);
		ListView list = tabList(main);
		// Twelve orders exist, but the first page holds only ten, newest first.
		waitForRows(list, 10);
		assertEquals("货物12（100 公斤）", field(row(list, 0), R.id.vName));
		assertEquals("10", app().getCountData().TodoCount);

		// the footer lies below the screen; the list's adapter hands back the footer view itself
		TextView hint = (TextView) list.getAdapter().getView(10, null, list).findViewById(R.id.xlistview_footer_hint);
		assertEquals(View.VISIBLE, hint.getVisibility());
		// Clicking the hint loads the next page, which brings in the last two orders and raises
		// the count to twelve.
		hint.performClick();
		waitForRows(list, 12);
		assertEquals("12", app().getCountData().TodoCount);
		// nextPage 0: no more pages, the footer stops loading at once
		hint.performClick();
		assertEquals("查看更多", hint.getText().toString());

		publish("货物13");
		// Leaving the tab and coming back reloads from the first page, so the new order is on top
		// and ten rows show again.
		main.findViewById(R.id.tab0).performClick();
		main.findViewById(R.id.tab1).performClick();
		waitForRows(list, 10);
		assertEquals("货物13（100 公斤）", field(row(list, 0), R.id.vName));
		assertEquals("取消货单", text(row(list, 0), R.id.btnAction));

		Activity post = start(OrderPostActivity.class, null);
		// With pending orders counted, the post screen shows its remark mark; the
		// login-and-no-data test checks the opposite.
		assertEquals(View.VISIBLE, post.findViewById(R.id.imgRemark).getVisibility());
	}

	@Test
	public void deliveredListOpensFromTitleButton() throws Exception {
		loginNewUser("13900003002");
		String delivered = publish("蔬菜");
		publish("设备");
		// Stage 4, with a driver, moves the first order to the delivered list, leaving one pending
		// order.
		server.advanceOrder(delivered, 4, "王师傅", "13900003902");
		MainActivity main = start(MainActivity.class, null);
		waitForRows(tabList(main), 1);

		// The title's right button opens the delivered list, which hides that same button.
		page(main).findViewById(R.id.tvTitleR).performClick();
		Activity done = follow(main);
		assertEquals("已送达货单", text(done.getWindow().getDecorView(), R.id.tvTitle));
		assertEquals(View.GONE, done.findViewById(R.id.tvTitleR).getVisibility());
		ListView list = (ListView) done.findViewById(R.id.listView);
		waitForRows(list, 1);
		assertEquals("蔬菜（100 公斤）", field(row(list, 0), R.id.vName));
		assertEquals("车主:王师傅", text(row(list, 0), R.id.tvDriver));
		assertEquals("评价货单", text(row(list, 0), R.id.btnAction));
		// tag 2 offers no button
		OrdersAdapter plain = new OrdersAdapter(done, Arrays.asList((OrderData) list.getAdapter().getItem(0)));
		plain.setTag(2);
		assertEquals(View.GONE, plain.getView(0, null, list).findViewById(R.id.btnAction).getVisibility());
	}

	@Test
	public void cancelAsksThenCancelsOnServerAndDropsRow() throws Exception {
		loginNewUser("13900003003");
		String id = publish("建材");
		Activity orders = start(OrderListActivity.class, null);
		ListView list = (ListView) orders.findViewById(R.id.listView);
		waitForRows(list, 1);

		row(list, 0).findViewById(R.id.btnAction).performClick();
		// Cancelling the dialog leaves the order at status 1.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
		settle();
		assertEquals("1", order(id).status);

		row(list, 0).findViewById(R.id.btnAction).performClick();
		// Confirming sets status 9 on the server, drops the row and leaves the no-data panel.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		waitForRows(list, 0);
		assertEquals("9", order(id).status);
		assertEquals(View.VISIBLE, orders.findViewById(R.id.lyNoData).getVisibility());
	}

	@Test
	public void priceChangeTakesNumbersOnly() throws Exception {
		loginNewUser("13900003004");
		publish("食品饮料");
		final String id = publish("木材");
		MainActivity main = start(MainActivity.class, null);
		final ListView list = tabList(main);
		waitForRows(list, 2);
		// Both orders have the same weight and are priced 70.00; row 0 is the newer order, whose
		// id is held.
		assertEquals("70.00", field(row(list, 0), R.id.vPrice));

		TextView button = (TextView) row(list, 0).findViewById(R.id.btnActionLeft);
		assertEquals("更改费用", button.getText().toString());
		button.performClick();
		Dialog prompt = ShadowDialog.getLatestDialog();
		EditText edit = (EditText) prompt.findViewById(R.id.editText);
		assertEquals("70.00", edit.getText().toString());
		// Letters are rejected with a toast and the prompt stays open.
		edit.setText("abc");
		prompt.findViewById(R.id.confirm_button).performClick();
		assertEquals("请输入正确的数字！", lastToast());
		assertTrue(prompt.isShowing());

		// A whole number is stored with two decimals.
		edit.setText("55");
		prompt.findViewById(R.id.confirm_button).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "55.00".equals(order(id).price);
			}
		});
		settle();
		assertFalse(prompt.isShowing());
		// the row shows the real price, which the list reads back on its next refresh
		main.findViewById(R.id.tab0).performClick();
		main.findViewById(R.id.tab1).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "55.00".equals(field(row(list, 0), R.id.vPrice));
			}
		});
	}

	@Test
	public void detailShowsDriverOnlyOnceTaken() throws Exception {
		loginNewUser("13900003005");
		String taken = publish("药品");
		publish("家禽");
		// Stage 3 marks the order as picked up; its row shows that status and no action buttons.
		server.advanceOrder(taken, 3, "李师傅", "13900003905");
		Activity orders = start(OrderListActivity.class, null);
		ListView list = (ListView) orders.findViewById(R.id.listView);
		waitForRows(list, 2);
		assertEquals("已取货", text(row(list, 1), R.id.tvStatus));
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.lyAction).getVisibility());

		// Tapping the content opens the detail screen, which shows the driver block for a taken
		// order.
		row(list, 1).findViewById(R.id.lyContent).performClick();
		Activity detail = follow(orders);
		assertEquals(OrderDetailActivity.class, detail.getClass());
		assertEquals("药品（100 公斤）", field(detail.findViewById(R.id.lyContent), R.id.vName));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.lyDriver).getVisibility());
		assertEquals("李师傅", field(detail.findViewById(R.id.lyDriver), R.id.vDriverName));
		assertEquals("13900003905", field(detail.findViewById(R.id.lyDriver), R.id.vDriverPhone));

		row(list, 0).findViewById(R.id.lyContent).performClick();
		// The detail of the order with no driver hides the block.
		assertEquals(View.GONE, follow(orders).findViewById(R.id.lyDriver).getVisibility());
	}

	@Test
	public void listShowsLoginPromptOrNoDataAndNoBadge() throws Exception {
		Activity orders = start(OrderListActivity.class, null);
		// With nobody logged in, the login panel shows instead of the no-data panel, and its
		// button leads to the login screen.
		assertEquals(View.VISIBLE, orders.findViewById(R.id.lyNoLogin).getVisibility());
		assertEquals(View.GONE, orders.findViewById(R.id.lyNoData).getVisibility());
		orders.findViewById(R.id.lyNoLogin).findViewById(R.id.btnAction).performClick();
		assertEquals(LoginActivity.class, follow(orders).getClass());

		loginNewUser("13900003006");
		final Activity empty = start(OrderListActivity.class, null);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return empty.findViewById(R.id.lyNoData).getVisibility() == View.VISIBLE;
			}
		});
		// With no orders the count is 0 and the post screen's remark mark is hidden.
		assertEquals("0", app().getCountData().TodoCount);
		Activity post = start(OrderPostActivity.class, null);
		assertEquals(View.GONE, post.findViewById(R.id.imgRemark).getVisibility());
	}
}
