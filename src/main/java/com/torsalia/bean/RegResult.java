/*
 * Gson-mapped registration response with the same three keys as LoginResult, but lower-case field
 * names.
 */
package com.torsalia.bean;

import com.google.gson.annotations.SerializedName;

public class RegResult
{
	@SerializedName("result")
	public int result;
	
	@SerializedName("description")
	public String description;
	
	@SerializedName("user")
	public UserData user;
}
