/*
 * Gson-mapped group pairing a province and city name with a list of LocationData entries for that
 * area.
 */
package com.torsalia.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationGroup
{
	@SerializedName("provinceName")
	public String ProvinceName;

	@SerializedName("cityName")
	public String CityName;

	@SerializedName("countyInfo")
	public List<LocationData> CountyInfo;
}
