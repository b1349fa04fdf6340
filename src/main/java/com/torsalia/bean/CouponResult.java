/*
 * Gson wrapper that maps the JSON "items" array to CouponData objects.
 */
package com.torsalia.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CouponResult
{
	@SerializedName("items")
	public List<CouponData> Items;
}
