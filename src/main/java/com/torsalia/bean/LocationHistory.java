/*
 * Gson wrapper that maps the JSON "items" array to LocationData entries.
 */
package com.torsalia.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationHistory
{
	@SerializedName("items")
	public List<LocationData> items;
}
