/*
 * Binds MenuData entries to rows of one shared layout and restyles each row from its Tag: spacer
 * rows show only a thick separator, the quit row shows a centered red title, and every other tag
 * shows icon, title, subtitle and arrow. setContent lets callers change one row's subtitle by tag
 * without replacing the list, and getView draws a full-width divider under the last row and under
 * any row directly above a spacer.
 */
package com.torsalia.vendor.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torsalia.bean.MenuData;
import com.torsalia.vendor.R;

import java.util.List;

/**
 * Menu list whose rows are styled by MenuData.Tag, with TAG_LINE used as a spacer row.
 */
public class MenuAdapter extends BaseAdapter
{
	private List<MenuData> _list;
	private LayoutInflater mLayoutInflater;
	private ViewHolder holder;
	/**
	 * Kept to resolve color resources while binding rows.
	 */
	private Context _ctx;

	public MenuAdapter(Context ctx,List<MenuData> list){
		_ctx = ctx;
		_list = list;
		mLayoutInflater = LayoutInflater.from(ctx);
	}
	public void setData(List<MenuData> list){
		_list = list;
		notifyDataSetChanged();
	}
	/**
	 * Only the first entry with a matching tag is updated before the rows are redrawn; with a null
	 * or empty list, or no match, nothing changes and no refresh is requested.
	 */
	public void setContent(int tag,String val){
		if( _list==null || _list.size()==0 )
			return;
		for(MenuData bean : _list){
			if( bean.Tag==tag ){
				bean.SubTitle = val;
				notifyDataSetChanged();
				break;
			}
		}
	}
	@Override
	public int getCount() {
		// Requires a non-null list.
		return _list.size();
    }
	@Override
	public MenuData getItem(int position) {
	    return _list.get(position);
    }
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = mLayoutInflater.inflate(R.layout.item_person, parent,false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Every row first returns to the default-row state, since a recycled view may still carry
		// spacer or quit-row styling; the switch then only sets what differs.
		holder.mTitle.setVisibility(View.VISIBLE);
		holder.mSubtitle.setVisibility(View.VISIBLE);
		holder.mImage.setVisibility(View.VISIBLE);
		holder.mLine.setVisibility(View.VISIBLE);
		holder.mImageArrow.setVisibility(View.VISIBLE);
		holder.mLineThick.setVisibility(View.GONE);
		holder.mTitle.setGravity(Gravity.CENTER_VERTICAL);
		holder.mTitle.setTextColor(_ctx.getResources().getColor(R.color.main_black));

		MenuData bean = getItem(position);
		// Tags other than TAG_LINE and TAG_QUIT all take the default branch.
		switch( bean.Tag ){
			// spacer row: only the thick separator is shown
			case MenuData.TAG_LINE:
				holder.mTitle.setVisibility(View.GONE);
				holder.mSubtitle.setVisibility(View.GONE);
				holder.mImage.setVisibility(View.GONE);
				holder.mLine.setVisibility(View.GONE);
				holder.mImageArrow.setVisibility(View.GONE);
				holder.mLineThick.setVisibility(View.VISIBLE);
				break;

			// centered red action row
			case MenuData.TAG_QUIT:
				holder.mTitle.setGravity(Gravity.CENTER);
				holder.mTitle.setTextColor(_ctx.getResources().getColor(R.color.fontColor_red));
				holder.mSubtitle.setVisibility(View.GONE);
				holder.mImage.setVisibility(View.GONE);
				holder.mImageArrow.setVisibility(View.GONE);
				holder.mTitle.setText(bean.Title);
				break;

			default:
				holder.mTitle.setText(bean.Title);
				holder.mSubtitle.setText(bean.SubTitle);
				// Only default rows set the subtitle and icon; the other rows hide them.
				holder.mImage.setImageResource(bean.ImageId);
		}
		
		// Example: for tags [A, B, TAG_LINE, C], B at index 1 sits above a spacer and C at index 3
		// is last, so both show mLineFull, while A and the spacer row hide it. The second test
		// runs only below the last index, which keeps getItem(position + 1) in range.
		if (position == _list.size() - 1
				|| ( position < _list.size() - 1 && getItem(position + 1).Tag==MenuData.TAG_LINE )) {
			holder.mLineFull.setVisibility(View.VISIBLE);
		} else {
			holder.mLineFull.setVisibility(View.GONE);	
		}
	
        return convertView;
    }
	
	class ViewHolder{
		@InjectView(R.id.img)
		ImageView mImage;
		@InjectView(R.id.title)
		TextView mTitle;
		@InjectView(R.id.subtitle)
		TextView mSubtitle;
		@InjectView(R.id.line)
		RelativeLayout mLine;
		@InjectView(R.id.lineFull)
		RelativeLayout mLineFull;
		@InjectView(R.id.lineThick)
		RelativeLayout mLineThick;
		@InjectView(R.id.imgArrow)
		ImageView mImageArrow;
		
		/**
		 * Fills the annotated fields through MenuAdapter$ViewHolder$$ViewInjector.inject.
		 */
		ViewHolder(View view){
			ButterKnife.inject(this,view);
		}
	}
}
