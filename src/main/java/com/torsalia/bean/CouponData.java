/*
 * Gson-mapped coupon whose helpers turn the raw type, added date and expiry into display text and
 * a day count. The expiry arrives as a string of seconds, which ValidDate and DayLeft multiply by
 * 1000 to get milliseconds. Both return their empty result when either the expiry or the added
 * date is missing.
 */
package com.torsalia.bean;

import com.google.gson.annotations.SerializedName;
import com.torsalia.utils.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CouponData
{
	@SerializedName("rId")
	public String CouponID;

	@SerializedName("rUid")
	public String UserID;

	@SerializedName("rItem")
	public String CouponType;

	@SerializedName("rExpire")
	public String ExpiredST;

	@SerializedName("rStatus")
	public String CouponStatus;

	@SerializedName("rAdd")
	public String AddedDate;

	@SerializedName("rReward")
	public String CouponValue;

	/**
	 * Only "firstReg" and "jindan" get a label. Any other non-empty type returns an empty string,
	 * even when a date is present.
	 */
	public String CouponName()
	{
		if(Utils.textIsNull(this.CouponType))
		{
			return "";
		}

		String retValue = "";

		String dateSuffix = "";

		if(!Utils.textIsNull(this.AddedDate))
		{
			// Keeps the text before the first space, so a date-time value keeps only its date
			// part, and prefixes it with two spaces as a separator from the label.
			dateSuffix = "  " + AddedDate.split(" ")[0];
		}

		if(this.CouponType.equals("firstReg"))
		{
			retValue = "新用户奖励" + dateSuffix;
		}
		else if(this.CouponType.equals("jindan"))
		{
			retValue = "金蛋游戏奖励" + dateSuffix;
		}

		return retValue;
	}

	public String ValidDate()
	{
		if(Utils.textIsNull(this.ExpiredST) || Utils.textIsNull(this.AddedDate))
		{
			return "";
		}

		String retValue = "有效期至\n";
		
		// Seconds to milliseconds, because Date takes epoch milliseconds. A value that is not a
		// whole number makes Long.parseLong throw here, since this method has no catch.
		long expiryMillis = Long.parseLong(this.ExpiredST) * 1000;

		Date d = new Date(expiryMillis);
		// A new formatter is built on each call. The pattern gives year, month and day with no
		// leading zeros, written with the Chinese unit characters.
		DateFormat sdf = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA);

		String strDT = sdf.format(d);

		return retValue + strDT;
	}
	
	public int DayLeft()
	{
		if(Utils.textIsNull(this.ExpiredST) || Utils.textIsNull(this.AddedDate))
		{
			return 0;
		}

		try
		{
			long expiryMillis = Long.parseLong(this.ExpiredST) * 1000;
			long current = System.currentTimeMillis();
			// Long division truncates toward zero. An expiry 36 hours ahead gives 129600000 /
			// 86400000 = 1, and one 12 hours past gives 0, not -1.
			long days = (expiryMillis - current) / (24 * 3600 * 1000);
			return (int) days;
		}
		catch(Exception ex)
		{ 
			// A parse failure gives the same 0 as missing data, so callers cannot tell the two
			// apart.
			return 0;
		}
	}
}
