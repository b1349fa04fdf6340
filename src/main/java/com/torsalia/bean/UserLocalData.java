/*
 * Gson-mapped subset of the user profile that reuses UserData's JSON keys for id, phone, code,
 * name, gender, avatar and ID image. Because the keys match, the same JSON can be read into either
 * class.
 */
package com.torsalia.bean;

import com.google.gson.annotations.SerializedName;

public class UserLocalData
{
	@SerializedName("id")
	public String Id;

	@SerializedName("phone")
	public String Phone;

	@SerializedName("code")
	public String Code;

	@SerializedName("name")
	public String Name;

	@SerializedName("gender")
	public int Gender;

	@SerializedName("avatarimage")
	public String AvatarImage;
	
	@SerializedName("idimage")
	public String IDImage;
}
