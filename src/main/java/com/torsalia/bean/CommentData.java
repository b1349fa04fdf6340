/*
 * Gson-mapped comment entry with title, type and value, all read as strings.
 */
package com.torsalia.bean;

import com.google.gson.annotations.SerializedName;

public class CommentData
{
	@SerializedName("title")
	public String Title;

	@SerializedName("type")
	public String Type;
	
	@SerializedName("value")
	public String Value;
}
