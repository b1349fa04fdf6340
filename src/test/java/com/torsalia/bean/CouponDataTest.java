/*
 * Drives CouponData's display helpers through a factory that sets only the coupon type, the added
 * date and the expiry stamp, which is a string of seconds since the epoch. The tests cover the
 * name chosen per known type, the expiry text, and the signed count of whole days left. They also
 * pin down what each helper returns when an input is missing or cannot be parsed.
 */
package com.torsalia.bean;

import com.torsalia.AppTestCase;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

public class CouponDataTest extends AppTestCase {
	/**
	 * Seconds, not milliseconds, because expiry stamps are built in seconds.
	 */
	private static final long HOUR = 3600;

	@Test
	public void nameNamesTheTwoKnownTypesWithTheAddedDay() {
		assertEquals("新用户奖励  2015-06-01", coupon("firstReg", "2015-06-01 10:20:30", "0").CouponName());
		assertEquals("金蛋游戏奖励", coupon("jindan", null, "0").CouponName());
		assertEquals("", coupon("share", "2015-06-01 10:20:30", "0").CouponName());
		assertEquals("", coupon(null, "2015-06-01 10:20:30", "0").CouponName());
	}

	@Test
	public void validDateShowsTheExpiryDayAndNeedsBothDates() {
		Calendar noon = Calendar.getInstance();
		noon.clear();
		noon.set(2015, Calendar.JUNE, 30, 12, 0);
		// The value is divided by 1000 because ExpiredST holds seconds. Noon keeps the expected
		// day away from a midnight boundary.
		String expiry = "" + noon.getTimeInMillis() / 1000;
		assertEquals("有效期至\n2015年6月30日", coupon("firstReg", "2015-06-01 10:20:30", expiry).ValidDate());
		assertEquals("", coupon("firstReg", null, expiry).ValidDate());
		assertEquals("", coupon("firstReg", "2015-06-01 10:20:30", "").ValidDate());
	}

	@Test
	public void daysLeftCountsWholeDaysTowardZero() {
		long now = System.currentTimeMillis() / 1000;
		// Five days plus one hour gives 5 and 23 hours gives 0. Thirty-six hours in the past gives
		// -1 rather than -2, so the fraction is cut toward zero in both directions.
		assertEquals(5, coupon("firstReg", "2015-06-01", "" + (now + 5 * 24 * HOUR + HOUR)).DayLeft());
		assertEquals(0, coupon("firstReg", "2015-06-01", "" + (now + 23 * HOUR)).DayLeft());
		assertEquals(-1, coupon("firstReg", "2015-06-01", "" + (now - 36 * HOUR)).DayLeft());
		assertEquals(0, coupon("firstReg", null, "" + (now + 5 * 24 * HOUR + HOUR)).DayLeft());
		assertEquals(0, coupon("firstReg", "2015-06-01", "soon").DayLeft());
	}

	private static CouponData coupon(String type, String added, String expire) {
		CouponData c = new CouponData();
		c.CouponType = type;
		c.AddedDate = added;
		c.ExpiredST = expire;
		return c;
	}
}
