/*
 * Gson-mapped order that turns raw route, date, price, weight and driver fields into display text.
 * Start and end places are each a list of name parts plus an extra "extend" part. The setters
 * split comma text into exactly three parts, and the FullName methods join the non-empty parts
 * back with commas. AddedDateText caches its formatted result in a private field the first time it
 * runs.
 */
package com.torsalia.bean;

import com.google.gson.annotations.SerializedName;
import com.torsalia.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderData
{
	@SerializedName("id")
	public String Id;

	@SerializedName("status")
	public String Status;

	@SerializedName("addeddate")
	public String AddedDate;

	@SerializedName("canceleddate")
	public String CanceledDate;

	@SerializedName("date")
	public String Date;

	/**
	 * Arrives as a JSON array of name parts. setStartName rebuilds it from comma text.
	 */
	@SerializedName("startname")
	public List<String> StartName;

	@SerializedName("startlcode")
	public String StartLcode;

	@SerializedName("startExtend")
	public String StartExtend;

	@SerializedName("endname")
	public List<String> EndName;

	@SerializedName("endlcode")
	public String EndLcode;

	@SerializedName("endExtend")
	public String EndExtend;

	@SerializedName("goodsCategory")
	public String GoodsCategory;

	@SerializedName("goodname")
	public String GoodsName;

	@SerializedName("goodweight")
	public String GoodsWeight;

	@SerializedName("goodtype")
	public String GoodsType;

	@SerializedName("goodpic")
	public String GoodsPic;

	@SerializedName("note")
	public String Note;

	@SerializedName("price")
	public String Price;

	@SerializedName("realprice")
	public String RealPrice;

	@SerializedName("discountprice")
	public String DiscountPrice;

	@SerializedName("vendorid")
	public String VendorId;

	@SerializedName("vendorpic")
	public String VendorPic;

	@SerializedName("vendorpic_small")
	public String VendorPicSmall;

	@SerializedName("vendorpic_big")
	public String VendorPicBig;

	@SerializedName("vendorphone")
	public String VendorPhone;

	@SerializedName("vendorname")
	public String VendorName;

	@SerializedName("cancelednote")
	public String CanceledNote;

	@SerializedName("driverdeliverdate")
	public String DriverDeliverDate;

	@SerializedName("drivergrantdate")
	public String DriverGrantDate;

	@SerializedName("driverid")
	public String DriverId;

	@SerializedName("drivername")
	public String DriverName;

	@SerializedName("driverphone")
	public String DriverPhone;

	@SerializedName("driverpic")
	public String DriverPic;

	@SerializedName("driverpic_small")
	public String DriverPicSmall;

	@SerializedName("drivertakedate")
	public String DriverTakeDate;

	@SerializedName("iscomment")
	public String IsComment;

	@SerializedName("statusdesc")
	public String StatusDesc;

	@SerializedName("adminnote")
	public String AdminNote;

	/**
	 * Cache for AddedDateText. It has no transient modifier, so default Gson includes it under its
	 * own field name when serializing.
	 */
	private String _addedDateText;

	public boolean hasImage;

	public String DateText()
	{
		if(Utils.textIsNull(this.Date))
		{
			return "";
		}

		// Text shorter than eight characters is rejected before splitting, giving "".
		if(this.Date.length() < 8)
		{
			return "";
		}

		String tempDate = this.Date;
		if(this.Date.contains(" "))
		{
			// Drops any time part after the first space before splitting the date.
			tempDate = this.Date.split(" ")[0].trim();
		}

		String[] dates = tempDate.split("-");
		String returnValue = "";
		// Needs at least three dash-separated parts. A value shaped like yyyy-MM-dd HH:mm becomes
		// yyyy年MM月dd日. Anything with fewer parts gives "".
		if(dates.length > 2)
		{
			returnValue = dates[0] + "年" + dates[1] + "月" + dates[2] + "日";
		}

		return returnValue;
	}

	public String AddedDateText()
	{
		// The cached text is reused once set, so later changes to AddedDate are not reflected.
		if(_addedDateText == null || _addedDateText.length() == 0)
		{
			if(AddedDate == null || AddedDate.length() <= 0)
			{
				// With no added date this returns the cache as it stands, which may be null, not
				// "".
				return _addedDateText;
			}

			Date newDate = Utils.getDate(AddedDate);
			// Adds the weekday name and a 24-hour time, in Chinese, after the date. Parsing
			// depends on Utils.getDate.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日(EE) HH:mm", Locale.CHINA);

			_addedDateText = simpleDateFormat.format(newDate);
		}

		return _addedDateText;
	}

	public void setStartName(String name)
	{
		String temp = name;
		if(temp == null)
		{
			temp = "";
		}

		// String.split drops trailing empty parts. So "A,B" gives [A, B], "A,," gives [A], and
		// null, turned into "", gives [""].
		String[] names = temp.split(",");
		StartName = new ArrayList<String>();

		// Always leaves exactly three entries. Missing parts are padded with "" and any parts
		// beyond the third are dropped, so "A,B" becomes [A, B, ""].
		for(int k = 0; k < 3; k++)
		{
			if(k < names.length)
			{
				StartName.add(names[k]);
			}
			else
			{
				StartName.add("");
			}
		}
	}

	public String StartFullName()
	{
		return StartFullName(true);
	}

	/**
	 * Empty or null parts are skipped. With parts [A, B, ""] and StartExtend "C", this builds
	 * ",A,B,C" and then strips the leading comma to give "A,B,C".
	 */
	public String StartFullName(boolean withExtend)
	{
		String retVal = "";

		if(this.StartName != null && this.StartName.size() > 0)
		{
			for(String str : this.StartName)
			{
				if(str == null || str.length() <= 0)
				{
					continue;
				}

				retVal += "," + str;
			}
		}

		// The extend is skipped when ",extend" already occurs as a substring. This also catches an
		// extend that is a prefix of an existing part, such as "B" against ",A,BB".
		if(withExtend && !Utils.textIsNull(this.StartExtend) && !retVal.contains("," + this.StartExtend))
		{
			retVal += "," + this.StartExtend;
		}

		// Every part is added with a leading comma, so only the first one needs trimming. Empty
		// input stays "".
		if(retVal.startsWith(","))
		{
			retVal = retVal.substring(",".length());
		}

		return retVal;
	}

	/**
	 * Same three-part split and padding as setStartName, applied to EndName.
	 */
	public void setEndName(String name)
	{
		String temp = name;
		if(temp == null)
		{
			temp = "";
		}

		String[] names = temp.split(",");
		EndName = new ArrayList<String>();

		for(int k = 0; k < 3; k++)
		{
			if(k < names.length)
			{
				EndName.add(names[k]);
			}
			else
			{
				EndName.add("");
			}
		}
	}

	public String EndFullName()
	{
		return EndFullName(true);
	}

	/**
	 * Same joining, extend check and comma trimming as StartFullName, using EndName and EndExtend.
	 */
	public String EndFullName(boolean withExtend)
	{
		String retVal = "";

		if(this.EndName != null && this.EndName.size() > 0)
		{
			for(String str : this.EndName)
			{
				if(str == null || str.length() <= 0)
				{
					continue;
				}

				retVal += "," + str;
			}
		}

		if(withExtend && !Utils.textIsNull(this.EndExtend) && !retVal.contains("," + this.EndExtend))
		{
			retVal += "," + this.EndExtend;
		}

		if(retVal.startsWith(","))
		{
			retVal = retVal.substring(",".length());
		}

		return retVal;
	}

	public String PriceText()
	{
		// A missing price is shown as the negotiable label instead of a formatted amount.
		if(Utils.textIsNull(this.Price))
		{
			return "面议";
		}

		return Utils.formatMoney(this.Price);
	}

	public String GoodsWeightText()
	{
		if(Utils.textIsNull(this.GoodsWeight))
		{
			return "";
		}

		// Double.parseDouble throws on non-numeric text, so the weight must be numeric. Any zero
		// value, such as "0.0", is hidden.
		if(Double.parseDouble(this.GoodsWeight) == 0)
		{
			return "";
		}

		// Weight "1.5" with GoodsType "0" gives "1.5 公斤".
		return this.GoodsWeight + " " + GoodsTypeText();
	}

	public String GoodsTypeText()
	{
		if(Utils.textIsNull(this.GoodsType))
		{
			return "";
		}

		// Only "0" means kilograms. Every other non-empty type code is shown as cubic metres.
		if(this.GoodsType.equals("0"))
		{
			return "公斤";
		}

		return "立方米";
	}

	/**
	 * The result always starts with the owner label. A missing driver name is shown as unspecified
	 * instead of left blank.
	 */
	public String DriverFullName()
	{
		String ret = "车主:";

		if(Utils.textIsNull(this.DriverName))
		{
			ret = "车主:未指定";
		}
		else
		{
			ret += this.DriverName;
		}

		return ret;
	}
}
