/*
 * Gson-mapped configuration payload holding a version string and lists of cities, colours, models
 * and goods types.
 */
package com.torsalia.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigData
{
	@SerializedName("ver")
	public String Version;
	
	/**
	 * Stays null, not empty, when the key is absent.
	 */
	@SerializedName("cities")
	public List<CityData> Cities;
	
	@SerializedName("color")
	public List<String> Colors;
	
	@SerializedName("model")
	public List<String> Models;
	
	@SerializedName("goods")
	public List<GoodsTypeData> GoodsTypes;
}
