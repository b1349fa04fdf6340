/*
 * Gson wrapper that maps the JSON "items" array to LocationData results.
 */
package com.torsalia.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationSearchResult
{
	@SerializedName("items")
	public List<LocationData> Items;
}
