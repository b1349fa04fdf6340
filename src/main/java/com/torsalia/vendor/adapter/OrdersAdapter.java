/*
 * Renders order rows in one of three modes chosen by setTag: mode 0 offers cancel and price-change
 * buttons, mode 1 offers rating or shows an existing score, and mode 2 shows no main button. Every
 * clickable part of a row shares the one listener from setClickListener, and each gets a tag built
 * from an action constant and the row position, so that listener can tell which action and which
 * order were clicked. The driver avatar loads through a lazily built BitmapUtils, or falls back to
 * a default drawable.
 */
package com.torsalia.vendor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lidroid.xutils.BitmapUtils;
import com.torsalia.BaseApplication;
import com.torsalia.bean.OrderData;
import com.torsalia.utils.Const;
import com.torsalia.utils.Utils;
import com.torsalia.vendor.R;

import java.util.List;

public class OrdersAdapter extends BaseAdapter
{
	/**
	 * addData, clearData and the last-row check in getView need this to be non-null.
	 */
	private List<OrderData> _list;
	private LayoutInflater mLayoutInflater;
	private ViewHolder holder;
	Context _ctx;
	/**
	 * Built on the first getView call and reused for every later row.
	 */
	BitmapUtils mFinalBitmap;

	public OrdersAdapter(Context ctx, List<OrderData> list){
		_list = list;
		_ctx = ctx;
		mLayoutInflater = LayoutInflater.from(ctx);
	}
	/**
	 * Row mode read by getView's switch; values other than 0, 1 and 2 match no case.
	 */
	private int _tag;
	public void setTag(int tag){
		_tag = tag;
	}
	public void setData(List<OrderData> list){
		_list = list;
		notifyDataSetChanged();
	}
	/**
	 * Appends to the current list in place, so that list must accept addAll.
	 */
	public void addData(List<OrderData> list){
		_list.addAll(list);
		notifyDataSetChanged();
	}
	/**
	 * Rows are not refreshed here; the caller must request a redraw itself.
	 */
	public void clearData(){
		_list.clear();
	}
	View.OnClickListener _listener;
	/**
	 * Must be set before rows are first inflated: getView attaches it only to newly inflated
	 * views, so rows created earlier keep no listener.
	 */
	public void setClickListener(View.OnClickListener listener){
		_listener = listener;
	}
	@Override
	public int getCount() {
		return _list!=null?_list.size():0;
    }
	/**
	 * Negative or out-of-range indices are ignored, and the rows are not refreshed here.
	 */
	public void removeAtIndex(int idx){
		if( _list!=null && idx>=0 && idx<getCount() ){
			_list.remove(idx);
		}
	}
	@Override
	public OrderData getItem(int position) {
	    return _list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = mLayoutInflater.inflate(R.layout.item_order_list, parent,false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);

			// One listener serves all four clickable views; the tags set during each bind are what
			// tell them apart.
			if( _listener!=null ){
				holder.btnAction.setOnClickListener(_listener);
				holder.btnActionLeft.setOnClickListener(_listener);
				holder.lyContent.setOnClickListener(_listener);
				holder.lyAction.setOnClickListener(_listener);
			}
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		OrderData bean =  getItem(position);
		holder.tvDate.setText( bean.AddedDateText() );
		holder.tvStatus.setText( bean.StatusDesc);

		// initRow fills each labelled sub-row's title and content text.
		initRow(holder.vStart,"起点", bean.StartFullName());
		initRow(holder.vEnd,"终点", bean.EndFullName());
		String strName = bean.GoodsName;
		// The weight text, when present, is appended in full-width parentheses after the goods
		// name; with empty weight text the name alone is shown.
		if( !Utils.textIsNull( bean.GoodsWeightText() ) ){
			strName += "（" + bean.GoodsWeightText() + "）";
		}
		initRow(holder.vName,"名称", strName );
		initRow(holder.vPrice,"费用", Utils.formatMoney(bean.RealPrice));

		holder.lyContent.setTag(Const.TAG_DETAIL+position);
		// These defaults are restored on every bind because a recycled row may still carry mode 0
		// or mode 1 changes from another order.
		holder.btnActionLeft.setVisibility(View.GONE);
		holder.btnAction.setVisibility(View.VISIBLE);
		holder.lyComment.setVisibility(View.GONE);
		holder.lyAction.setClickable(false);

		// lyAction keeps this tag, but it only responds to clicks once mode 1 makes it clickable
		// for an already rated order.
		holder.lyAction.setTag(Const.TAG_COMMENT_REVIEW+position);
		holder.lyAction.setVisibility(View.VISIBLE);
		// Status must be an integer string, otherwise parseInt throws. Orders being delivered,
		// picked up or cancelled hide the action bar.
		int iStatus = Integer.parseInt(bean.Status);
		// no action bar for orders in these statuses
		if( iStatus==Const.OrderStatusDoing
				|| iStatus==Const.OrderStatusRetrieve
				|| iStatus==Const.OrderStatusCancel ){
			holder.lyAction.setVisibility(View.GONE);
		}
		switch( _tag ){
			case 0:
				holder.btnAction.setTag(Const.TAG_CANCEL+position);
				holder.btnAction.setText("取消货单");
				holder.btnActionLeft.setTag(Const.TAG_MODIFY_PRICE+position);
				holder.btnActionLeft.setText("更改费用");
				holder.btnActionLeft.setVisibility(View.VISIBLE);
				break;
			case 1:
				// The value "99" marks an order that has not been rated; any other value must be
				// numeric and holds the score times ten.
				if( bean.IsComment.equals("99") ){
					holder.btnAction.setVisibility(View.VISIBLE);
					holder.btnAction.setText("评价货单");
					holder.btnAction.setTag(Const.TAG_COMMENT+position);
					holder.lyComment.setVisibility(View.GONE);
					holder.tvScore.setText("");
				}
				else{
					holder.btnAction.setVisibility(View.GONE);
					holder.lyAction.setClickable(true);
					holder.lyComment.setVisibility(View.VISIBLE);
					// Example: IsComment "45" gives 4.5, shown with one decimal place.
					double score = Double.parseDouble(bean.IsComment) / 10;
					holder.tvScore.setText(Utils.formatNumber(""+score,1));
				}
				break;
			case 2:
				holder.btnAction.setVisibility(View.GONE);
				break;
		}

		String imgSmall = bean.DriverPicSmall;
		if( mFinalBitmap==null ){
			mFinalBitmap = BaseApplication.getDisplay(_ctx, R.drawable.avatar_default);
		}
		// An empty picture URL shows the default avatar directly; otherwise BitmapUtils loads the
		// image into the view.
		if( Utils.textIsNull(imgSmall) )
			holder.imgAvatar.setImageResource(R.drawable.avatar_default);
		else
			mFinalBitmap.display(holder.imgAvatar, imgSmall);
		holder.tvDriver.setText(bean.DriverFullName());

		// Only the final row shows the bottom separator.
		holder.botSep.setVisibility( position==(_list.size()-1) ?View.VISIBLE:View.GONE );
      return convertView;
    }

	/**
	 * Each of vStart, vEnd, vName and vPrice holds its own tvTitle and tvContent, which are looked
	 * up on every bind instead of being kept in the holder.
	 */
	private void initRow(View vw, String title, String val ){
		TextView tvTitle = ButterKnife.findById(vw, R.id.tvTitle );
		tvTitle.setText( title );
		TextView tvContent = ButterKnife.findById(vw, R.id.tvContent );
		tvContent.setText( val );
	}

	class ViewHolder{
		@InjectView(R.id.tvDate)
		TextView tvDate;
		@InjectView(R.id.tvStatus)
		TextView tvStatus;
		@InjectView(R.id.vStart)
		RelativeLayout vStart;
		@InjectView(R.id.vEnd)
		RelativeLayout vEnd;
		@InjectView(R.id.vName)
		RelativeLayout vName;
		@InjectView(R.id.vPrice)
		RelativeLayout vPrice;
		@InjectView(R.id.botSep)
		RelativeLayout botSep;
		@InjectView(R.id.lyContent)
		View lyContent;
		@InjectView(R.id.lyAction)
		RelativeLayout lyAction;
		@InjectView(R.id.lyComment)
		View lyComment;
		@InjectView(R.id.tvScore)
		TextView tvScore;

		@InjectView(R.id.tvDriver)
		TextView tvDriver;
		@InjectView(R.id.btnAction)
		TextView btnAction;
		@InjectView(R.id.btnActionLeft)
		TextView btnActionLeft;
		@InjectView(R.id.imgAvatar)
		ImageView imgAvatar;

		/**
		 * Fills the annotated fields through OrdersAdapter$ViewHolder$$ViewInjector.inject.
		 */
		ViewHolder(View view){
			ButterKnife.inject(this,view);
		}
	}
}
