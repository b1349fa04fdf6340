/*
 * Checks the coupon wallet of a newly registered user. Once the list's refresh stops, the list
 * must hold exactly one coupon: the new-user reward of 20, with today's issue date, an expiry 30
 * days on and its days left. The shared coupon count must read 1.
 */
package com.torsalia.vendor;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.torsalia.AppTestCase;
import com.torsalia.vendor.activity.CouponListActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class WalletTest extends AppTestCase {
	@Test
	public void newUserSeesFirstRegCouponWithValidityAndDaysLeft() throws Exception {
		loginNewUser("13900004001");
		Activity wallet = start(CouponListActivity.class, null);
		final SwipeRefreshLayout swipe = (SwipeRefreshLayout) wallet.findViewById(R.id.id_swipe_ly);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !swipe.isRefreshing();
			}
		});
		settle();

		ListView list = (ListView) wallet.findViewById(R.id.listView);
		// The adapter's count includes footer views, so subtracting them leaves only the coupon
		// rows.
		assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
		View row = list.getChildAt(0);
		Date now = new Date();
		// 30L keeps the product in long, since 30 days is 2,592,000,000 ms, above int's maximum of
		// 2,147,483,647.
		Date expiry = new Date(now.getTime() + 30L * 24 * 3600 * 1000);
		assertEquals("20元代金券", text(row, R.id.tvValue));
		assertEquals("新用户奖励  " + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now), text(row, R.id.tvName));
		assertEquals("有效期至\n" + new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(expiry),
				text(row, R.id.tvValidDate));
		// The expected days-left text is 29, one less than the 30 days used for the expiry date.
		assertEquals("剩余29天", text(row, R.id.tvDayLeft));
		assertEquals(View.GONE, wallet.findViewById(R.id.lyNoData).getVisibility());
		assertEquals("1", app().getCountData().CouponCount);
	}
}
