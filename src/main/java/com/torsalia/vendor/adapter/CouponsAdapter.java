/*
 * List adapter that shows CouponData rows from item_coupon_row, reusing each row's ViewHolder
 * through the view tag. setData swaps in a new list and addData appends to the current one, and
 * both then call notifyDataSetChanged. getCount treats a null list as empty.
 */
package com.torsalia.vendor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torsalia.bean.CouponData;
import com.torsalia.vendor.R;

import java.util.List;

public class CouponsAdapter extends BaseAdapter {
	private List<CouponData> _list;
	/**
	 * Holds the row bound last by getView; it is reassigned on every call and not kept per row.
	 */
	private ViewHolder holder;
	Context _ctx;
	private LayoutInflater mLayoutInflater;
	View.OnClickListener _listener;
	public CouponsAdapter(Context ctx,List<CouponData> list) {
		_list=list;
		_ctx=ctx;
		mLayoutInflater = LayoutInflater.from(ctx);
	}
	public void setData(List<CouponData> list){
		_list=list;
		notifyDataSetChanged();
	}
	public void addData(List<CouponData> list){
		_list.addAll(list);
		notifyDataSetChanged();
	}
	public void clearData(){
		_list.clear();
	}
	@Override
	public int getCount() {
		return _list!=null?_list.size():0;
	}
	public void removeAtIndex(int idx){
		// A null list and negative or out-of-range indexes are ignored.
		if(_list==null||idx<0||idx>=getCount()) return;
		_list.remove(idx);
	}
	@Override
	public CouponData getItem(int position) {
		return _list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its holder stored as the tag; recycled rows reuse that tag
		// instead of looking the views up again.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_coupon_row,parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		CouponData bean=getItem(position);
		holder.tvValidDate.setText(bean.ValidDate());
		// Example: a DayLeft() of 3 shows 剩余3天, and a CouponValue of 20 shows 20元代金券.
		holder.tvDayLeft.setText("剩余"+bean.DayLeft()+"天");
		holder.tvValue.setText(bean.CouponValue+"元代金券");
		holder.tvName.setText(bean.CouponName());

		return convertView;
	}
	class ViewHolder {
		@InjectView(R.id.tvDayLeft)TextView tvDayLeft;
		@InjectView(R.id.tvValidDate)TextView tvValidDate;
		@InjectView(R.id.tvValue)TextView tvValue;
		@InjectView(R.id.tvName)TextView tvName;

		/**
		 * ButterKnife.inject fills the four fields through
		 * CouponsAdapter$ViewHolder$$ViewInjector.
		 */
		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
