/*
 * Gson-mapped city entry, one field per JSON key: name forms, numeric codes, open flag and centre
 * coordinates.
 */
package com.torsalia.bean;

import com.google.gson.annotations.SerializedName;

public class CityData
{
	@SerializedName("name")
	public String Name;

	@SerializedName("citycode")
	public int CityCode;

	@SerializedName("open")
	public int Open;

	/**
	 * Held as float, not double, so the centre point keeps less precision than a double coordinate
	 * would.
	 */
	@SerializedName("center_latitude")
	public float CenterLatitude;

	@SerializedName("center_longitude")
	public float CenterLongitude;

	@SerializedName("pinyin")
	public String Pinyin;

	@SerializedName("shortname")
	public String ShortName;

	@SerializedName("for_short")
	public String Short;

	@SerializedName("provinceid")
	public int ProvinceId;
}
