/*
 * Gson-mapped banner entry whose five string fields are read straight from the matching JSON keys,
 * with no logic.
 */
package com.torsalia.bean;

import com.google.gson.annotations.SerializedName;

public class Banner
{
	@SerializedName("aid")
	public String Aid;

	@SerializedName("title")
	public String Title;

	@SerializedName("coverImg")
	public String CoverImg;

	@SerializedName("desc")
	public String Desc;

	@SerializedName("subTitle")
	public String SubTitle;
}
