/*
 * Gson-mapped banner record holding title, id, image and kind as strings and badge as an int.
 */
package com.torsalia.bean;

import com.google.gson.annotations.SerializedName;

public class BannerData
{
	@SerializedName("title")
	public String Title;

	@SerializedName("id")
	public String Id;
	
	@SerializedName("image")
	public String Image;
	
	/**
	 * A missing or null badge key leaves the primitive at 0.
	 */
	@SerializedName("badge")
	public int Badge;

	@SerializedName("kind")
	public String Kind;
}
