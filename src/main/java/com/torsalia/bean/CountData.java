package com.torsalia.bean;

import com.google.gson.annotations.SerializedName;
import com.torsalia.utils.Utils;

public class CountData
{
	@SerializedName("id")
	public String ID;
	
	@SerializedName("coupon")
	public String CouponCount;
	
	@SerializedName("precount")
	public String TodoCount;
	
	@SerializedName("ingcount")
	public String DoingCount;
	
	@SerializedName("order")
	public String DoneCount;
	
	@SerializedName("money")
	public String Income;
	
	@SerializedName("update")
	public String LastUpdate;
	
	@SerializedName("time")
	public String CommentCount;
	
	@SerializedName("comment")
	public String CommentSum;
	
	/**
	 * Only an empty value or the exact text "0" counts as none, so "00" or " 0" still return true.
	 */
	public boolean HasTodo()
	{
		if(Utils.textIsNull(TodoCount) || TodoCount.equals("0"))
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * A count of "3" becomes "3张". An empty count or "0" gives an empty string, so the label can
	 * be shown as is.
	 */
	public String CouponCountText()
	{
		if(Utils.textIsNull(CouponCount) || CouponCount.equals("0"))
		{
			return "";
		}
		
		return CouponCount + "张";
	}
}
