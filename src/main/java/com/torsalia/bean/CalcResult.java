/*
 * Gson-mapped pair of price strings, both kept as raw text.
 */
package com.torsalia.bean;

import com.google.gson.annotations.SerializedName;

public class CalcResult
{
	@SerializedName("price")
	public String Price;
	@SerializedName("discountPrice")
	public String DiscountPrice;
}
