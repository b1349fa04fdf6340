/*
 * Uses LocalStorage as a string map. A missing or removed key reads as an empty string, a later
 * set replaces the earlier value, removing one key leaves the others, and clean empties
 * everything.
 */
package com.torsalia.utils;

import com.torsalia.AppTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LocalStorageTest extends AppTestCase {
	@Test
	public void keepsOneValuePerKeyAndAnswersEmptyForMissing() {
		LocalStorage store = LocalStorage.getInstance(app());
		assertEquals("", store.getItem("route"));
		store.setItem("route", "杭州");
		store.setItem("route", "宁波");
		store.setItem("area", "西湖区");
		assertEquals("宁波", store.getItem("route"));
		store.removeItem("route");
		assertEquals("", store.getItem("route"));
		assertEquals("西湖区", store.getItem("area"));
		store.clean();
		assertEquals("", store.getItem("area"));
	}
}
