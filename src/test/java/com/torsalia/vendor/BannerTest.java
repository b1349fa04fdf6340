/*
 * Builds banner and menu views inside a started WebViewActivity and inspects their child views.
 * BannerLayout and RightPointBannerLayout wrap a ViewPager whose positions map back to banners by
 * remainder, and a row of dots marks the banner shown. Their auto-scroll timers pause while
 * detached. BannerItemView and MenuAdapter are checked for titles, click targets, dividers and row
 * recycling.
 */
package com.torsalia.vendor;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torsalia.AppTestCase;
import com.torsalia.bean.Banner;
import com.torsalia.bean.BannerData;
import com.torsalia.bean.MenuData;
import com.torsalia.vendor.activity.BaseActivity;
import com.torsalia.vendor.activity.LoginActivity;
import com.torsalia.vendor.activity.WebViewActivity;
import com.torsalia.vendor.adapter.BannerPagerAdapter;
import com.torsalia.vendor.adapter.MenuAdapter;
import com.torsalia.view.BannerItemView;
import com.torsalia.view.BannerLayout;
import com.torsalia.view.RedPointsLinearLayout;
import com.torsalia.view.RightPointBannerLayout;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BannerTest extends AppTestCase {
	@Test
	public void bannerLayoutsShowOneDotPerBannerAndFollowThePage() {
		BaseActivity aty = start(WebViewActivity.class, null);
		ViewGroup content = (ViewGroup) aty.findViewById(android.R.id.content);
		List<Banner> banners = banners(3);
		BannerLayout layout = new BannerLayout(aty);
		layout.setAdapter(new BannerPagerAdapter(banners, aty));
		content.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, 300);
		settle();
		RedPointsLinearLayout dots = dots(layout);
		assertEquals(3, dots.getChildCount());
		assertTrue(dots.getChildAt(0).isSelected());

		// With three banners, position 4 is banner 4 % 3 = 1, so the second dot is selected.
		layout.setCurrentItem(4);
		settle();
		assertFalse(dots.getChildAt(0).isSelected());
		assertTrue(dots.getChildAt(1).isSelected());
		// a swipe that has come to rest keeps its page and the two beside it
		ViewPager pager = (ViewPager) layout.findViewById(R.id.banner);
		// Setting the page without animation takes effect at once. 8 % 3 = 2 selects the third
		// dot, and only positions 7, 8 and 9 remain as pager children.
		pager.setCurrentItem(8, false);
		assertTrue(dots.getChildAt(2).isSelected());
		assertEquals(3, pager.getChildCount());
		// Each page view is tagged with its pager position, and its image view is tagged with the
		// Banner it shows.
		assertEquals(banners.get(2), pager.findViewWithTag(8).findViewById(R.id.iv).getTag());

		RightPointBannerLayout right = new RightPointBannerLayout(aty);
		right.setAdapter(new BannerPagerAdapter(banners(2), aty));
		right.setText("限时优惠");
		content.addView(right, ViewGroup.LayoutParams.MATCH_PARENT, 300);
		assertEquals(2, dots(right).getChildCount());
		// The caption given to setText is the layout's second child.
		assertEquals("限时优惠", ((TextView) right.getChildAt(1)).getText().toString());
		// a single banner is one page and needs no dots
		RightPointBannerLayout single = new RightPointBannerLayout(aty);
		single.setAdapter(new BannerPagerAdapter(banners(1), aty));
		assertEquals(0, dots(single).getChildCount());
		assertEquals(1, ((ViewPager) single.findViewById(R.id.banner)).getAdapter().getCount());
	}

	@Test
	public void bannerTimersStopWhenDetachedAndGoOnWhenAttachedAgain() {
		BaseActivity aty = start(WebViewActivity.class, null);
		ViewGroup content = (ViewGroup) aty.findViewById(android.R.id.content);
		BannerLayout layout = new BannerLayout(aty);
		layout.setAdapter(new BannerPagerAdapter(banners(3), aty));
		RightPointBannerLayout right = new RightPointBannerLayout(aty);
		right.setAdapter(new BannerPagerAdapter(banners(2), aty));
		ViewGroup[] both = {layout, right};
		for (ViewGroup banner : both)
			content.addView(banner, ViewGroup.LayoutParams.MATCH_PARENT, 300);
		layout.startTimer();
		right.startTimer();
		settle();
		int[] pages = new int[2];
		// Each page is read right after its layout is removed, so any tick during the detached
		// span would change it.
		for (int i = 0; i < 2; i++) {
			content.removeView(both[i]);
			pages[i] = page(both[i]);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		for (int i = 0; i < 2; i++) {
			assertEquals(pages[i], page(both[i]));
			content.addView(both[i], ViewGroup.LayoutParams.MATCH_PARENT, 300);
		}
		// Two steps in six seconds, rather than the many that the whole 26 seconds would give,
		// show that each timer resumes on reattach and does not count the detached time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		for (int i = 0; i < 2; i++)
			assertEquals(pages[i] + 2, page(both[i]));
	}

	@Test
	public void bannerItemShowsTitleAndSendsGuestToLogin() {
		BaseActivity aty = start(WebViewActivity.class, null);
		BannerData data = new BannerData();
		data.Title = "新用户立减20元";
		data.Image = "http://127.0.0.1:" + server.port() + "/files/banner.jpg";
		View item = new BannerItemView(aty, data, true).getRootView();
		assertEquals(data.Title, text(item, R.id.tvTitle));
		assertEquals(View.VISIBLE, item.findViewById(R.id.tvTitle).getVisibility());
		item.findViewById(R.id.rel).performClick();
		// The item built with true starts LoginActivity on click; this test never logs in.
		assertEquals(LoginActivity.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());

		View plain = new BannerItemView(aty, R.drawable.my_avatar, "", false).getRootView();
		assertEquals(View.GONE, plain.findViewById(R.id.tvTitle).getVisibility());
		plain.findViewById(R.id.rel).performClick();
		// The item built from a drawable with false starts no activity when clicked.
		assertNull(shadowOf(aty).getNextStartedActivity());
	}

	@Test
	public void menuAdapterShowsRowsSpacerAndActionRow() {
		BaseActivity aty = start(WebViewActivity.class, null);
		List<MenuData> rows = Arrays.asList(menu("我的货单", MenuData.TAG_ORDERS), menu("我的钱包", MenuData.TAG_WALLET),
				menu("", MenuData.TAG_LINE), menu("退出登录", MenuData.TAG_QUIT));
		MenuAdapter adapter = new MenuAdapter(aty, rows);
		ListView list = new ListView(aty);
		list.setAdapter(adapter);
		((ViewGroup) aty.findViewById(android.R.id.content)).addView(list);
		// setContent fills the subtitle of the row with that tag, and settle lets the list lay out
		// its rows.
		adapter.setContent(MenuData.TAG_WALLET, "1张");
		settle();

		assertEquals(4, list.getChildCount());
		assertEquals("我的货单", text(list.getChildAt(0), R.id.title));
		// The full-width divider is hidden under a row that another normal row follows. It is
		// shown above the spacer and on the last row.
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.lineFull).getVisibility());
		assertEquals("1张", text(list.getChildAt(1), R.id.subtitle));
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.lineFull).getVisibility());
		// The spacer row hides its title and shows the thick divider instead.
		assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.title).getVisibility());
		assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.lineThick).getVisibility());
		View quit = list.getChildAt(3);
		assertEquals("退出登录", text(quit, R.id.title));
		// The quit row has no arrow, and its title is red.
		assertEquals(View.GONE, quit.findViewById(R.id.imgArrow).getVisibility());
		assertEquals(aty.getResources().getColor(R.color.fontColor_red), ((TextView) quit.findViewById(R.id.title)).getCurrentTextColor());
		assertEquals(View.VISIBLE, quit.findViewById(R.id.lineFull).getVisibility());
		// the action row hides a recycled row's subtitle and icon
		View reused = adapter.getView(3, adapter.getView(1, null, list), list);
		assertEquals(View.GONE, reused.findViewById(R.id.subtitle).getVisibility());
		assertEquals(View.GONE, reused.findViewById(R.id.img).getVisibility());
	}

	private static List<Banner> banners(int count) {
		List<Banner> banners = new ArrayList<Banner>();
		for (int i = 0; i < count; i++) {
			Banner banner = new Banner();
			banner.Title = "活动" + i;
			banner.CoverImg = "http://127.0.0.1:" + server.port() + "/files/banner" + i + ".jpg";
			banners.add(banner);
		}
		return banners;
	}

	/**
	 * Returns the first dot row among the layout's direct children, or null when there is none.
	 */
	private static RedPointsLinearLayout dots(ViewGroup layout) {
		for (int i = 0; i < layout.getChildCount(); i++)
			if (layout.getChildAt(i) instanceof RedPointsLinearLayout)
				return (RedPointsLinearLayout) layout.getChildAt(i);
		return null;
	}

	private static int page(ViewGroup banner) {
		return ((ViewPager) banner.findViewById(R.id.banner)).getCurrentItem();
	}

	private static MenuData menu(String title, int tag) {
		MenuData row = new MenuData();
		row.Title = title;
		row.Tag = tag;
		row.ImageId = R.drawable.ic_setting_order;
		return row;
	}
}
