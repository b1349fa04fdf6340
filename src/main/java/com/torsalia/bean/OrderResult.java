/*
 * Gson-mapped page of orders, with the Next and NextPage ints read alongside the list.
 */
package com.torsalia.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderResult
{
	@SerializedName("list")
	public List<OrderData> list;
	
	@SerializedName("next")
	public int Next;
	
	@SerializedName("nextPage")
	public int NextPage;
}
