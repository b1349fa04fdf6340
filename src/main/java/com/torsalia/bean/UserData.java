/*
 * Gson-mapped user profile covering contact, push, area, avatar and ID image fields, plus helpers
 * that build a display name. Gender, status and type arrive as ints and default to 0 when their
 * keys are absent. FullName relies on GenderName, which compares Gender with Const.GENDER_MALE.
 */
package com.torsalia.bean;

import com.google.gson.annotations.SerializedName;
import com.torsalia.utils.Const;

public class UserData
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

	@SerializedName("status")
	public int Status;

	@SerializedName("type")
	public int Type;

	@SerializedName("pushtoken")
	public String PushToken;

	/**
	 * Kept alongside PushToken as a separate value with its own JSON key.
	 */
	@SerializedName("xgpushtoken")
	public String XGPushToken;

	@SerializedName("areaid")
	public String AreaId;

	@SerializedName("areaname")
	public String AreaName;

	@SerializedName("address")
	public String Address;

	@SerializedName("avatarimage")
	public String AvatarImage;

	@SerializedName("avatarimage_small")
	public String AvatarImageSmall;

	@SerializedName("avatarimage_big")
	public String AvatarImageBig;

	@SerializedName("idimage")
	public String IDImage;

	@SerializedName("note")
	public String Note;

	/**
	 * Only GENDER_MALE maps to the male title; 0 and any other value give the female one.
	 */
	public String GenderName()
	{
		return Gender == Const.GENDER_MALE ? "先生" : "女士";
	}

	/**
	 * Empty when Name is null or empty, so no title appears on its own. Otherwise the title is
	 * appended with no space, so Name "X" with a male gender gives "X先生".
	 */
	public String FullName()
	{
		String fullName = "";
		if(this.Name != null && this.Name.length() > 0)
		{
			fullName += this.Name;
			fullName += this.GenderName();
		}

		return fullName; 
	}
}
