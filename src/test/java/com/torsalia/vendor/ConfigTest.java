/*
 * Starts MainActivity and waits for it to fetch the config and store it under KEY_CONFIG_DATA. It
 * then checks that OptionListActivity's goods-type grid lists those goods types in order. Finally
 * it clears the stored and in-memory config and resumes the main screen to show that a recent
 * fetch holds back another request.
 */
package com.torsalia.vendor;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.GridView;

import com.torsalia.AppTestCase;
import com.torsalia.bean.ConfigData;
import com.torsalia.utils.LocalStorage;
import com.torsalia.vendor.activity.MainActivity;
import com.torsalia.vendor.activity.OptionListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConfigTest extends AppTestCase {
	@Test
	public void configIsFetchedAtMostOnceIn12HoursAndFeedsTheGoodsGrid() throws Exception {
		final LocalStorage store = LocalStorage.getInstance(app());
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !store.getItem("KEY_CONFIG_DATA").isEmpty();
			}
		});
		ConfigData config = app().getConfigData();
		assertEquals(15, config.GoodsTypes.size());
		assertTrue(store.getItem("KEY_CONFIG_DATA").contains("快递包裹"));

		Bundle extras = new Bundle();
		extras.putInt("type", OptionListActivity.OPTION_GOODSTYPE);
		extras.putString("title", "货物类型");
		Activity options = start(OptionListActivity.class, extras);
		GridView grid = (GridView) options.findViewById(R.id.gridView);
		assertEquals(config.GoodsTypes.size(), grid.getAdapter().getCount());
		for (int i = 0; i < config.GoodsTypes.size(); i++) {
			// Each grid cell is a map with the name under title and the ID under value.
			Map<?, ?> cell = (Map<?, ?>) grid.getAdapter().getItem(i);
			assertEquals(config.GoodsTypes.get(i).Name, cell.get("title"));
			assertEquals(config.GoodsTypes.get(i).ID, cell.get("value"));
		}

		// coming back to the main screen right after checks again, but sends nothing
		store.setItem("KEY_CONFIG_DATA", "");
		app().setConfigData(null);
		main.pause().resume();
		// Thirty rounds of idling and 50 ms sleeps, about 1.5 seconds in all, give any request
		// time to land; nothing may arrive.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals("", store.getItem("KEY_CONFIG_DATA"));
		assertNull(app().getConfigData());
	}
}
