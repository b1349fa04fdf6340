/*
 * Pins down the Utils helpers for blank checks, rounding, plain-decimal validation and parsing the
 * server's date-time layout. It then chains the order-date helpers with OrderData.DateText.
 */
package com.torsalia.utils;

import com.torsalia.AppTestCase;
import com.torsalia.bean.OrderData;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UtilsTest extends AppTestCase {
	@Test
	public void textIsNullTakesBlankAsEmpty() {
		assertTrue(Utils.textIsNull(null));
		assertTrue(Utils.textIsNull(""));
		assertTrue(Utils.textIsNull(" \t"));
		assertFalse(Utils.textIsNull(" 0 "));
	}

	@Test
	public void moneyAndNumbersAreRoundedToTheirDigits() {
		assertEquals("26.00", Utils.formatMoney("26"));
		assertEquals("17.50", Utils.formatMoney("17.5"));
		// 0.125000001 lies just above the half, so it rounds up to 0.13. formatNumber takes the
		// count of decimals, so 4.46 at one digit gives 4.5 and 5.0 at zero digits gives 5.
		assertEquals("0.13", Utils.formatMoney("0.125000001"));
		assertEquals("4.5", Utils.formatNumber("4.46", 1));
		assertEquals("5", Utils.formatNumber("5.0", 0));
		assertEquals("", Utils.formatMoney(""));
	}

	@Test
	public void isNumericTakesPlainDecimalsOnly() {
		assertTrue(Utils.isNumeric("12"));
		assertTrue(Utils.isNumeric("0.5"));
		assertFalse(Utils.isNumeric(""));
		assertFalse(Utils.isNumeric("12公斤"));
		assertFalse(Utils.isNumeric("1.2.3"));
		// Signs and trailing dots are rejected, so only digits with at most one inner decimal
		// point pass.
		assertFalse(Utils.isNumeric("-3"));
		assertFalse(Utils.isNumeric("5."));
	}

	@Test
	public void getDateReadsTheServerFormat() {
		Calendar c = Calendar.getInstance();
		c.setTime(Utils.getDate("2015-06-01 08:30:15"));
		assertEquals(2015, c.get(Calendar.YEAR));
		assertEquals(Calendar.JUNE, c.get(Calendar.MONTH));
		assertEquals(1, c.get(Calendar.DAY_OF_MONTH));
		assertEquals(8, c.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, c.get(Calendar.MINUTE));
		// Text in any other layout gives null instead of throwing.
		assertNull(Utils.getDate("2015年6月1日"));
	}

	/** The date row shows "yyyy年M月d日", the order carries "yyyy-MM-dd", the review shows DateText. */
	@Test
	public void orderDateRoundTrip() {
		String today = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(new Date());
		// Input not in the year-month-day form, including empty text and a relative word, falls
		// back to today's date.
		assertEquals(today, Utils.getOrderDateTime(""));
		assertEquals(today, Utils.getOrderDateTime("明天"));
		assertEquals("2015年6月1日", Utils.getOrderDateTime("2015年6月1日"));

		OrderData order = new OrderData();
		order.Date = Utils.trimOrderDateTime("2015年6月1日");
		assertEquals("2015-06-01", order.Date);
		assertEquals("2015年06月01日", order.DateText());
		order.Date = Utils.trimOrderDateTime(Utils.getOrderDateTime(""));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), order.Date);
		// Text outside the Chinese date layout is returned unchanged.
		assertEquals("2015-6-1 上午", Utils.trimOrderDateTime("2015-6-1 上午"));
	}
}
