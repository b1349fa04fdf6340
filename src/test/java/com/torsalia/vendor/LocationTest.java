/*
 * Exercises the county list and the place search. It covers rows grouped under province-and-city
 * headers, a picked county saved on the local user and in storage, the search's empty and matching
 * results, and the result codes and extras each screen returns. It also covers the departure row
 * on the main screen when the user has no area, and an error answer that closes the loading
 * dialog. The helpers poll until a list adapter has rows or a view becomes visible. They build
 * rows straight from the adapter, so positions do not depend on layout.
 */
package com.torsalia.vendor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.torsalia.AppTestCase;
import com.torsalia.bean.UserData;
import com.torsalia.utils.Const;
import com.torsalia.utils.GsonUtil;
import com.torsalia.utils.LocalStorage;
import com.torsalia.utils.UserUtils;
import com.torsalia.vendor.activity.LocationListActivity;
import com.torsalia.vendor.activity.LocationSearchActivity;
import com.torsalia.vendor.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LocationTest extends AppTestCase {
	@Test
	public void countyListGroupsByProvinceAndCityAndThePickIsSavedOnTheUser() throws Exception {
		// A phone number no other test uses keeps this user's data apart from the other tests'.
		loginNewUser("13900002001");
		Activity list = start(LocationListActivity.class, null);
		ListView listView = waitForRows(list);

		// Row 0 is a group header and rows 1 and 2 are counties under it, so the next header only
		// comes at row 3.
		assertEquals("浙江省杭州市", text(row(listView, 0), R.id.tvGroup));
		assertEquals("桐庐县", text(row(listView, 1), R.id.tvName));
		assertEquals("淳安县", text(row(listView, 2), R.id.tvName));
		assertEquals("浙江省湖州市", text(row(listView, 3), R.id.tvGroup));

		// Picking position 2 finishes the list at once with the county request code, and the pick
		// reaches both the in-memory user and the stored user JSON.
		listView.performItemClick(row(listView, 2), 2, 2);
		assertTrue(list.isFinishing());
		assertEquals(Const.ATY_REQUEST_COUNTY, shadowOf(list).getResultCode());
		assertEquals("330127", UserUtils.LocalUser().AreaId);
		UserData stored = GsonUtil.Json2Bean(LocalStorage.getInstance(app()).getItem("user_data_json"), UserData.class);
		assertEquals("淳安县", stored.AreaName);
	}

	@Test
	public void placeSearchFindsPlacesOfTheAreaAndReturnsPidAndName() throws Exception {
		// pid names the area whose places are searched, areaName opens the no-result tip, and tag
		// comes back as the result code.
		Bundle extras = new Bundle();
		extras.putString("pid", "330122");
		extras.putString("areaName", "桐庐县");
		extras.putInt("tag", Const.ATY_REQUEST_SEARCH_END);
		Activity search = start(LocationSearchActivity.class, extras);
		EditText word = (EditText) search.findViewById(R.id.edit_address_edit_address);

		// A word with no match shows the no-data panel.
		word.setText("不存在");
		waitUntilVisible(search.findViewById(R.id.lyNoData));
		assertTrue(text(search, R.id.tip1).startsWith("桐庐县 没有找到该地址"));

		// Changing the text runs a new search; each matching row shows the full place name with
		// its parts joined by commas.
		word.setText("富春江");
		ListView listView = waitForRows(search);
		assertEquals(2, listView.getAdapter().getCount());
		assertEquals("桐庐县,富春江镇,芦茨村", text(row(listView, 0), R.id.tvName));
		assertEquals(View.GONE, search.findViewById(R.id.lyNoData).getVisibility());

		// Picking row 1 returns that place's own pid and full name, under the tag given in the
		// extras.
		listView.performItemClick(row(listView, 1), 1, 1);
		Intent result = shadowOf(search).getResultIntent();
		assertEquals(Const.ATY_REQUEST_SEARCH_END, shadowOf(search).getResultCode());
		assertEquals("330122102202", result.getStringExtra("pid"));
		assertEquals("桐庐县,富春江镇,石舍村", result.getStringExtra("name"));
	}

	/** The 发货 tab without an area: county list first, then the search it had asked for. */
	@Test
	public void departureWithoutAreaPicksCountyThenOpensSearchWithTheExclusion() throws Exception {
		loginNewUser("13900002002");
		MainActivity main = start(MainActivity.class, null);
		// With no area on the user, the departure row opens the county list first, with the
		// start-search tag and a clearword extra.
		main.findViewById(R.id.rowDeparture).performClick();
		Intent toList = shadowOf(main).getNextStartedActivity();
		assertEquals(LocationListActivity.class.getName(), toList.getComponent().getClassName());
		assertEquals(Const.ATY_REQUEST_SEARCH_START, toList.getIntExtra("tag", 0));
		String sentWord = toList.getStringExtra("clearword");
		assertNotNull(sentWord);

		// The list is built from the very intent main sent, so it gets the same tag and clearword,
		// and its pick is then handed back by hand.
		Activity list = Robolectric.buildActivity(LocationListActivity.class, toList).setup().get();
		ListView listView = waitForRows(list);
		listView.performItemClick(row(listView, 1), 1, 1);
		shadowOf(main).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

		// The picked county's name shows in the centre button, and main goes on to open the search
		// for that county with the same tag.
		assertEquals("桐庐县", text(main, R.id.btnCenter));
		Intent toSearch = shadowOf(main).getNextStartedActivity();
		assertEquals(LocationSearchActivity.class.getName(), toSearch.getComponent().getClassName());
		assertEquals("330122", toSearch.getStringExtra("pid"));
		assertEquals(Const.ATY_REQUEST_SEARCH_START, toSearch.getIntExtra("tag", 0));
		// a key read under another name on the way back gives null here
		assertEquals(sentWord, toSearch.getStringExtra("clearword"));
	}

	/** An answer other than success closes the loading dialog as well. */
	@Test
	public void areaAnswerWithAnErrorCodeClosesTheLoadingDialog() throws Exception {
		LocationListActivity list;
		// the server answers nothing while its lock is held
		synchronized (server) {
			// While the server is held, success is called directly with code 113 and the area
			// path, as a reply would arrive; the loading dialog must close on it.
			list = start(LocationListActivity.class, null);
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			list.success(113, "登录已过期，请重新登录", "", "map/openarea");
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
		// Once the lock is released the real answer still arrives and fills the list.
		waitForRows(list);
	}

	/**
	 * Polls until the list has an adapter with at least one row; the null check covers a list
	 * whose adapter is not set yet.
	 */
	private static ListView waitForRows(Activity activity) throws Exception {
		final ListView listView = (ListView) activity.findViewById(R.id.listView);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return listView.getAdapter() != null && listView.getAdapter().getCount() > 0;
			}
		});
		return listView;
	}

	private static void waitUntilVisible(final View view) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return view.getVisibility() == View.VISIBLE;
			}
		});
	}

	/**
	 * Builds a fresh row view from the adapter rather than reading a laid-out child, so rows off
	 * screen work too.
	 */
	private static View row(ViewGroup listView, int position) {
		ListAdapter adapter = ((ListView) listView).getAdapter();
		return adapter.getView(position, null, listView);
	}

	/**
	 * Searches the activity's whole window by passing its decor view to the view-based text
	 * helper.
	 */
	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}
}
