package com.torsalia.bean;

import com.torsalia.AppTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CountDataTest extends AppTestCase {
	@Test
	public void emptyAndZeroCountsShowNothing() {
		CountData count = new CountData();
		assertFalse(count.HasTodo());
		assertEquals("", count.CouponCountText());
		count.TodoCount = "0";
		count.CouponCount = "0";
		assertFalse(count.HasTodo());
		assertEquals("", count.CouponCountText());
		count.TodoCount = "2";
		count.CouponCount = "3";
		assertTrue(count.HasTodo());
		assertEquals("3张", count.CouponCountText());
	}
}
