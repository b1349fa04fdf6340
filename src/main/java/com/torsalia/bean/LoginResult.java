/*
 * Gson-mapped login response pairing an int result and description with the returned UserData.
 */
package com.torsalia.bean;

import com.google.gson.annotations.SerializedName;

public class LoginResult
{
	@SerializedName("result")
	public int Result;

	@SerializedName("description")
	public String Description;

	@SerializedName("user")
	public UserData User;
}
