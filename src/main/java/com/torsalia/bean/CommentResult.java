/*
 * Gson wrapper that maps the JSON "items" array to CommentData objects.
 */
package com.torsalia.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentResult
{
	@SerializedName("items")
	public List<CommentData> items;
}
