/*
 * Gson-mapped bean that carries device, app and location details under fixed JSON keys, one field
 * per key. Fields are public and set directly, and no method reads or checks them.
 */
package com.torsalia.bean;

import com.google.gson.annotations.SerializedName;

public class AppData
{
	/**
	 * Given as 0 so the coordinate stays 0 when parsed JSON has no latitude key; Gson only keeps
	 * field initializers when it can call this class's no-argument constructor.
	 */
	@SerializedName("latitude")
	public double Latitude = 0;

	@SerializedName("longitude")
	public double Longitude = 0;

	@SerializedName("location_address")
	public String LocationAddress;

	@SerializedName("location_city")
	public String LocationCity;

	@SerializedName("location_district")
	public String LocationDistrict;

	@SerializedName("location_province")
	public String LocationProvince;

	@SerializedName("location_township")
	public String LocationTownship;

	@SerializedName("model")
	public String Model;

	@SerializedName("os")
	public String OS;

	@SerializedName("osVersion")
	public String OSVersion;

	@SerializedName("appVersion")
	public String AppVersion;

	@SerializedName("apiVersion")
	public String ApiVersion;

	@SerializedName("appVersionCode")
	public int AppVersionCode;

	@SerializedName("screenWidth")
	public int ScreenWidth;

	@SerializedName("screenHeight")
	public int ScreenHeight;

	@SerializedName("appId")
	public String ApplicationId;
}
