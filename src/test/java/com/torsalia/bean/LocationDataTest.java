/*
 * Checks how LocationData joins county, town and village with commas. Blank parts, whether empty
 * or only spaces, are skipped, and the short name drops the county unless the county is the only
 * part left.
 */
package com.torsalia.bean;

import com.torsalia.AppTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LocationDataTest extends AppTestCase {
	@Test
	public void fullAndShortNamesSkipEmptyParts() {
		LocationData place = new LocationData();
		place.CountyName = "桐庐县";
		assertEquals("桐庐县", place.FullName());
		assertEquals("桐庐县", place.ShortName());

		place.TownName = "分水镇";
		place.VillageName = "儒桥村";
		assertEquals("桐庐县,分水镇,儒桥村", place.FullName());
		assertEquals("分水镇,儒桥村", place.ShortName());

		place.TownName = " ";
		assertEquals("桐庐县,儒桥村", place.FullName());
		place.VillageName = "";
		place.TownName = "分水镇";
		assertEquals("桐庐县,分水镇", place.FullName());
		assertEquals("分水镇", place.ShortName());
	}
}
