/*
 * Gson-mapped place record holding province-to-village names plus start and end name, code and
 * extend fields. Two helpers join the lower-level place names into comma-separated text for
 * display.
 */
package com.torsalia.bean;

import com.google.gson.annotations.SerializedName;
import com.torsalia.utils.Utils;

public class LocationData
{
	@SerializedName("pid")
	public String PID;
	
	@SerializedName("provinceName")
	public String ProvinceName;

	@SerializedName("cityName")
	public String CityName;

	@SerializedName("countyName")
	public String CountyName;
	
	@SerializedName("townName")
	public String TownName;
	
	@SerializedName("villageName")
	public String VillageName;
	
	@SerializedName("startname")
	public String StartName;
	
	@SerializedName("startlcode")
	public String StartLCode;

	@SerializedName("startExtend")
	public String StartExtend;
	
	@SerializedName("endname")
	public String EndName;
	
	@SerializedName("endlcode")
	public String EndLCode;

	@SerializedName("endExtend")
	public String EndExtend;
	
	/**
	 * Joins county, town and village in that order, adding each non-empty one with a comma before
	 * town and village. With county missing and town "T", the result is ",T". With all three
	 * missing it is "".
	 */
	public String FullName()
	{
		String name = "";
		
		if(!Utils.textIsNull(this.CountyName))
		{
			name += this.CountyName;
		}
		
		if(!Utils.textIsNull(this.TownName))
		{
			name += "," + this.TownName;
		}
		
		if(!Utils.textIsNull(this.VillageName))
		{
			name += "," + this.VillageName;
		}
		
		return name;
	}
	
	/**
	 * Builds "town,village" from the non-empty parts. If both are missing, it falls back to
	 * CountyName, which may itself be null.
	 */
	public String ShortName()
	{
		String name = "";
		
		if(!Utils.textIsNull(this.TownName))
		{
			name += this.TownName;
		}
		
		if(!Utils.textIsNull(this.VillageName))
		{
			name += "," + this.VillageName;
		}
		
		if(Utils.textIsNull(name))
		{
			name = this.CountyName;
		}
		
		return name;
	}
}
