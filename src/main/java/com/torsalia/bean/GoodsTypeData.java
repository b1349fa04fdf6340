/*
 * Gson-mapped goods type holding an id and a name, both strings.
 */
package com.torsalia.bean;

import com.google.gson.annotations.SerializedName;

public class GoodsTypeData
{
	@SerializedName("id")
	public String ID;
	
	@SerializedName("name")
	public String Name;
}
