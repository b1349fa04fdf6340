/*
 * Covers OrderData's display helpers. It checks how comma-separated place names are split into
 * three slots and joined back with the extra address detail, and how price, weight, goods type,
 * driver and dates are formatted, including the fallbacks for unset or malformed fields.
 */
package com.torsalia.bean;

import com.torsalia.AppTestCase;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class OrderDataTest extends AppTestCase {
	@Test
	public void placeNamesKeepThreePartsAndAddTheExtendOnce() {
		OrderData order = new OrderData();
		// The setters pad to three entries with empty strings and drop anything past the third, so
		// a null name yields three blanks.
		order.setStartName("桐庐县,分水镇");
		assertEquals(Arrays.asList("桐庐县", "分水镇", ""), order.StartName);
		order.setEndName("桐庐县,富春江镇,芦茨村,多余");
		assertEquals(Arrays.asList("桐庐县", "富春江镇", "芦茨村"), order.EndName);
		order.setStartName(null);
		assertEquals(Arrays.asList("", "", ""), order.StartName);

		order.setStartName("桐庐县,分水镇");
		order.StartExtend = "3号仓库";
		assertEquals("桐庐县,分水镇,3号仓库", order.StartFullName());
		// Passing false leaves the extend off, while the no-argument form includes it.
		assertEquals("桐庐县,分水镇", order.StartFullName(false));
		// The extend is left off when it equals the last filled part or is blank, so a repeated
		// town is not shown twice.
		order.StartExtend = "分水镇";
		assertEquals("桐庐县,分水镇", order.StartFullName());
		order.StartExtend = " ";
		assertEquals("桐庐县,分水镇", order.StartFullName());

		order.EndExtend = "芦茨村";
		assertEquals("桐庐县,富春江镇,芦茨村", order.EndFullName());
		order.EndExtend = "码头";
		assertEquals("桐庐县,富春江镇,芦茨村,码头", order.EndFullName(true));
		assertEquals("", new OrderData().EndFullName());
	}

	@Test
	public void priceWeightAndDriverTexts() {
		OrderData order = new OrderData();
		assertEquals("面议", order.PriceText());
		order.Price = "37.5";
		assertEquals("37.50", order.PriceText());

		assertEquals("", order.GoodsWeightText());
		order.GoodsWeight = "12";
		order.GoodsType = "0";
		assertEquals("12 公斤", order.GoodsWeightText());
		order.GoodsType = "1";
		assertEquals("12 立方米", order.GoodsWeightText());
		// A zero weight, even written as 0.0, hides the text just as an empty weight does. Type 0
		// is shown in kilograms and type 1 in cubic metres.
		order.GoodsWeight = "0.0";
		assertEquals("", order.GoodsWeightText());
		order.GoodsType = null;
		assertEquals("", order.GoodsTypeText());

		assertEquals("车主:未指定", order.DriverFullName());
		order.DriverName = "李师傅";
		assertEquals("车主:李师傅", order.DriverFullName());
	}

	@Test
	public void dateTexts() {
		OrderData order = new OrderData();
		assertEquals("", order.DateText());
		order.Date = "2015-06-01 08:30:00";
		assertEquals("2015年06月01日", order.DateText());
		// An unpadded month and day are kept as written, but a two-digit year or a date with no
		// dashes yields empty text.
		order.Date = "2015-6-1";
		assertEquals("2015年6月1日", order.DateText());
		order.Date = "15-6-1";
		assertEquals("", order.DateText());
		order.Date = "20150601";
		assertEquals("", order.DateText());

		assertNull(order.AddedDateText());
		order.AddedDate = "2015-06-01 08:30:00";
		String added = order.AddedDateText();
		assertTrue(added, added.startsWith("2015年06月01日(") && added.endsWith(") 08:30"));
		assertTrue(added, added.contains("一"));
	}
}
