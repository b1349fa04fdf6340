/*
 * Feeds a pinned-section list of locations: entries whose CountyName is empty become header rows,
 * which PinnedSectionListView keeps pinned, and the rest become county rows beneath them. Both
 * kinds reuse one inflated layout, and getView switches between them by toggling the header text,
 * name text, arrow and two divider lines. getItemViewType alone decides the kind, and getView and
 * isItemViewTypePinned both rely on its result.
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

import com.torsalia.bean.LocationData;
import com.torsalia.utils.Utils;
import com.torsalia.vendor.R;
import com.torsalia.view.PinnedSectionListView;

import java.util.List;

public class LocationsAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter
{
	/**
	 * May be null; getCount then reports zero, so no row is requested.
	 */
	private List<LocationData> list;
	private LayoutInflater mLayoutInflater;
	/**
	 * Overwritten on every getView call; it only points at the holder of the row currently being
	 * bound.
	 */
	private ViewHolder holder;

	public LocationsAdapter(Context context, List<LocationData> list){
		this.list = list;
		mLayoutInflater = LayoutInflater.from(context);
	}
	/**
	 * Swaps in the new list reference and asks the list view to rebind all rows.
	 */
	public void setData(List<LocationData> list){
		this.list = list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
    }
	@Override
	public LocationData getItem(int position) {
	    return list.get(position);
    }
	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they shift whenever the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = mLayoutInflater.inflate(R.layout.item_location, parent,false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		LocationData bean = getItem(position);

		// Every visibility is set in both branches because a recycled view may last have shown the
		// other kind of row.
		if (getItemViewType(position) == iItemGroup) {
			holder.mTvName.setVisibility(View.GONE);
			holder.mTvGroup.setVisibility(View.VISIBLE);
			holder.line.setVisibility(View.GONE);
			holder.lineMargin.setVisibility(View.GONE);
			holder.imgArrow.setVisibility(View.GONE);				
			// Header text is the province and city names joined with no separator.
			holder.mTvGroup.setText(bean.ProvinceName + bean.CityName);
		} else {
			holder.mTvName.setVisibility(View.VISIBLE);
			holder.mTvGroup.setVisibility(View.GONE);
			holder.imgArrow.setVisibility(View.VISIBLE);
			holder.mTvName.setText(bean.CountyName);
			
			// Shows the full-width line on the last row or just before a header, otherwise the
			// indented line.
			if (position == getCount() - 1
					|| (position + 1 < getCount() && getItemViewType(position + 1) == iItemGroup)) {
				// Example: for [header, A, B, header, C], B at index 2 precedes a header and C at
				// index 4 is last, so both get the full line, while A at index 1 gets the indented
				// one.
				holder.line.setVisibility(View.VISIBLE);
				holder.lineMargin.setVisibility(View.GONE);	
			} else {
				holder.line.setVisibility(View.GONE);
				holder.lineMargin.setVisibility(View.VISIBLE);	
			}
		}
	
        return convertView;
    }
	
	/**
	 * View type values must lie in 0 to getViewTypeCount() - 1, which 1 and 0 satisfy.
	 */
	private final int iItemGroup = 1;
	private final int iItemChild =0;
	@Override
	public int getItemViewType(int position) {
		LocationData data = getItem(position);
	    // An empty CountyName, as judged by Utils.textIsNull, is what makes an entry a header.
	    return Utils.textIsNull(data.CountyName) ? iItemGroup : iItemChild;
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	@Override
	public boolean isItemViewTypePinned(int viewType) {
	    // Only header rows stay pinned at the top while scrolling.
	    return viewType == iItemGroup;
	}
	
	class ViewHolder{
		@InjectView(R.id.tvGroup)
		TextView mTvGroup;
		@InjectView(R.id.tvName)
		TextView mTvName;
		@InjectView(R.id.imgArrow)
		View imgArrow;
		@InjectView(R.id.line)
		View line;
		@InjectView(R.id.lineMargin)
		View lineMargin;
		
		/**
		 * Fills the annotated fields through LocationsAdapter$ViewHolder$$ViewInjector.inject.
		 */
		ViewHolder(View view){
			ButterKnife.inject(this,view);
		}
	}
}
