/*
 * Gson-mapped menu row holding title, subtitle, image id and an int tag, plus the tag constants
 * rows are matched against.
 */
package com.torsalia.bean;

import com.google.gson.annotations.SerializedName;

public class MenuData
{
	@SerializedName("title")
	public String Title;

	@SerializedName("subtitle")
	public String SubTitle;
	
	@SerializedName("imageId")
	public int ImageId;
	
	@SerializedName("tag")
	public int Tag;
	
	/**
	 * Each tag is TAG_LINE plus an even offset (0, 8, 10, 12, 14, 16, 24, 26, 28, 30), so all ten
	 * constants are distinct. A new tag should pick an unused offset.
	 */
	public static final int TAG_LINE = 0x1118;
	public static final int TAG_ORDERS = TAG_LINE + 8;
	public static final int TAG_WALLET = TAG_LINE + 10;
	public static final int TAG_PROTOCOL = TAG_LINE + 12;
	public static final int TAG_QUESTION = TAG_LINE + 14;
	public static final int TAG_VERSION = TAG_LINE + 16;
	public static final int TAG_SERVICE = TAG_LINE + 24;
	public static final int TAG_FEEDBACK = TAG_LINE + 26;
	public static final int TAG_SHARE = TAG_LINE + 28;
	public static final int TAG_QUIT = TAG_LINE + 30;
}
