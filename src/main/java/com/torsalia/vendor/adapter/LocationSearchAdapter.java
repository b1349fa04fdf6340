/*
 * List adapter for location search rows built from LocationData. When PID is empty, a row shows a
 * start and end pair with the history icon; otherwise it shows the item's FullName with the result
 * icon. Each row also picks one of two divider views by its position. Row holders are reused
 * through the view tag, and setData replaces the list and refreshes.
 */
package com.torsalia.vendor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torsalia.bean.LocationData;
import com.torsalia.vendor.R;

import java.util.List;

public class LocationSearchAdapter extends BaseAdapter {
	private List<LocationData> list;
	private ViewHolder holder;
	private LayoutInflater mLayoutInflater;
	public LocationSearchAdapter(Context context, List<LocationData> list) {
		this.list = list;
		mLayoutInflater = LayoutInflater.from(context);
	}
	public void setData(List<LocationData> list){
		this.list=list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public LocationData getItem(int position) {
		// There is no bounds check, so position must be below getCount().
		return list.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.item_location_search, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LocationData bean=this.getItem(position);
		
		holder.mTvName.setVisibility(View.VISIBLE);
		
		// Example: StartName A with StartExtend B, and EndName C with an empty EndExtend, gives
		// 起点： A,B on one line and 终点： C on the next; a null or empty extend adds no comma.
		if(bean.PID==null||bean.PID.length()==0){
			String sName=bean.StartName;
			if(bean.StartExtend!=null&&bean.StartExtend.length()>0){
				sName+=","+bean.StartExtend;
			}
			
			String eName=bean.EndName;
			if(bean.EndExtend!=null&&bean.EndExtend.length()>0){
				eName+=","+bean.EndExtend;
			}
			holder.mTvName.setText("起点： "+sName+"\n终点： "+eName);
			holder.mImage.setImageResource(R.drawable.icon_search_history);
		}else{
			holder.mTvName.setText(bean.FullName());
			holder.mImage.setImageResource(R.drawable.icon_search_result);
		}
		
		// Only the second-to-last row hides line and shows lineMargin. With 5 rows, position 3
		// gives 3 != 4 and 4 >= 4, while position 4 fails the first test and keeps line.
		if (position != getCount() - 1 && position+1 >= getCount() - 1) {
			holder.line.setVisibility(View.GONE);
			holder.lineMargin.setVisibility(View.VISIBLE);
		} else {
			holder.line.setVisibility(View.VISIBLE);
			holder.lineMargin.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		@InjectView(R.id.icResult)
		ImageView mImage;
		@InjectView(R.id.tvName)TextView mTvName;
		@InjectView(R.id.line)View line;
		@InjectView(R.id.lineMargin)View lineMargin;
		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
