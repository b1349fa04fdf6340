/*
 * Gson wrapper that maps the JSON "items" array to LocationGroup objects.
 */
package com.torsalia.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationResult
{
	@SerializedName("items")
	public List<LocationGroup> Items;
}
