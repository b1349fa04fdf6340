/*
 * Searches for an address within one area. Each edit of the text box posts the text and the area
 * id to the location search URL, passing the text as the request tag. success shows the returned
 * locations only when that tag still equals the box's text. When the incoming tag is the
 * search-start request, getIntentData first fills the list from the location history kept in local
 * storage. Tapping a row returns pid and name to the caller and closes the screen, while start,
 * success and fail show and hide the progress bar around each request.
 */
package com.torsalia.vendor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.torsalia.bean.LocationData;
import com.torsalia.bean.LocationHistory;
import com.torsalia.bean.LocationSearchResult;
import com.torsalia.utils.Const;
import com.torsalia.utils.GsonUtil;
import com.torsalia.utils.HttpRequest;
import com.torsalia.utils.LocalStorage;
import com.torsalia.utils.ResponseCallBack;
import com.torsalia.utils.Utils;
import com.torsalia.utils.XLog;
import com.torsalia.vendor.R;
import com.torsalia.vendor.adapter.LocationSearchAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class LocationSearchActivity extends BaseActivity
	 implements  TextWatcher,ResponseCallBack
{
	@InjectView(R.id.edit_address_edit_address)	EditText etAddress;
	@InjectView(R.id.edit_address_delete)		ImageView imgDelete;
	@InjectView(R.id.listView)					ListView _listView;
	@InjectView(R.id.progressBar)				CircleProgressBar _progressBar;
	@InjectView(R.id.lyNoData)					View _lyNoData;
	TextView _tvTip1;
	@InjectView(R.id.lnNoData)					View _lnNoData;
	
	/**
	 * _areaId is sent as id in every search; both values become empty strings when the intent
	 * lacks them.
	 */
	String _areaId,_areaName;
	/**
	 * Request tag from the intent, 0 when absent; it selects the history view and is returned as
	 * the result code.
	 */
	int _tag;
	
	String _strClearWord,_strClearId;
	
	/**
	 * Replaced with a new adapter on each refresh rather than updated; it stays null until history
	 * or a search result is shown.
	 */
	LocationSearchAdapter _adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		etAddress.addTextChangedListener(this);
		
		_lnNoData.setVisibility(View.GONE);
		_lyNoData.setVisibility(View.GONE);
		
		_listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				LocationData locData = _adapter.getItem(position);

				Intent intent=new Intent();
    			intent.putExtra("tag", _tag);
    			intent.putExtra("pid", locData.PID);
    			intent.putExtra("name", locData.FullName());
    			
    			// A location without a PID is returned whole as JSON so the caller can rebuild it,
    			// e.g. a record with an empty PID yields pid "" and name holding the serialized
    			// LocationData.
    			if(Utils.textIsNull(locData.PID))
    			{
    				intent.putExtra("pid", "");
    				intent.putExtra("name", GsonUtil.Bean2Json(locData));
    			}
    			else
    			{
    				intent.putExtra("pid", locData.PID);
        			intent.putExtra("name", locData.FullName());
    			}
    			
    			// The result code is the request tag rather than RESULT_OK, so callers match on
    			// the tag value (e.g. ATY_REQUEST_SEARCH_START) in resultCode.
    			setResult(_tag, intent);
    			finish();
			}
		});
	}
	
	@Override
	public void init()
	{
		showInput(etAddress);
	}
	
	@Override
	public int getLayoutId()
	{
		return R.layout.aty_location_search;
	}
	
	@Override
	public void getIntentData(Intent intent)
	{
		// Without extras, none of these fields is set and _tag keeps its default 0.
		if(intent.getExtras() != null)
		{
			_areaId = intent.getStringExtra("pid") == null ? "" : intent.getStringExtra("pid");
			_areaName = intent.getStringExtra("areaName") == null ? "" : intent.getStringExtra("areaName");

			_strClearWord = intent.getStringExtra("clearword");
			_strClearId = intent.getStringExtra("clearid");
			
			_tag = intent.getIntExtra("tag", 0);
			
			// The tip lives inside the no-data layout, so it is found there rather than injected;
			// the area name is put in a font tag ahead of the not-found message.
			_tvTip1 = ButterKnife.findById(_lyNoData, R.id.tip1);
			_tvTip1.setText(Html.fromHtml("<font color='#555555'>"+_areaName+
						"</font> 没有找到该地址<br/>请尝试搜索其它地址，或者切换到其它县市"));
		}
		
		// ATY_REQUEST_SEARCH_START: show the saved location history
		if(_tag==Const.ATY_REQUEST_SEARCH_START)
		{
			String stringData = LocalStorage.getInstance(this).getItem(Const.KEY_LOCATION_DATA);
			XLog.e("stringData:" + stringData);
			
			// History is shown only when the stored JSON is non-empty and holds at least one item;
			// otherwise the list stays empty with both no-data views hidden.
			if(!Utils.textIsNull(stringData))
			{
				LocationHistory locations = GsonUtil.Json2Bean(stringData, LocationHistory.class);
				if(locations.items!=null && locations.items.size()>0)
				{
					// Copied into a new ArrayList so the adapter gets its own list instead of the
					// parsed one.
					List<LocationData> listData = new ArrayList<LocationData>();
					listData.addAll(locations.items);
					
					_adapter = new LocationSearchAdapter(this, listData);
					_listView.setAdapter(_adapter);
					
					_lnNoData.setVisibility(View.GONE);
					_lyNoData.setVisibility(View.GONE);
				}
			}
		}
	}
	
	
	/*=====================================监听事件=====================================*/
	
	@OnClick(R.id.btnBack)
	void clickBack()
	{
		finish();
	}
	
	@OnClick(R.id.edit_address_delete)
	void clickDelete()
	{
		etAddress.setText("");
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Every change to the box triggers a search, including clearing it through the delete
		// icon; searchText skips empty text.
		searchText(s.toString());
	}
	
	
	/*=====================================私有方法=====================================*/
	
	//EditText内容变化后去搜索
	private void searchText(String txt)
	{
		// Empty text sends no request, so the last results stay on screen after the box is
		// cleared.
		if(!Utils.textIsNull(txt)) {
			List<BasicNameValuePair> pInfo = new ArrayList<>();
			pInfo.add(new BasicNameValuePair("clearWord", ""));
			pInfo.add(new BasicNameValuePair("clearId", ""));
			pInfo.add(new BasicNameValuePair("id", _areaId));
			pInfo.add(new BasicNameValuePair("word", txt));

			// The typed text goes in as the last argument; success compares reqTag with the
			// current box text.
			HttpRequest.post(this, Const.URL_LOCATION_SEARCH, pInfo, false, txt);
		}
	}

	/*====================================网络请求=====================================*/
	
	@Override
	public void start(String reqTag)
	{
		_progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void success(int respCode, String respMsg, String respData, String reqTag)
	{
		XLog.e("respData - " + respData);
		// A reply is applied only when reqTag equals the text now in the box, so a late reply for
		// "ab" while the box holds "abc" is dropped, though the progress bar still hides.
		if(respCode == HttpRequest.CODE_SUCCESS &&
				reqTag.equals(etAddress.getText().toString()) &&
				!Utils.textIsNull(respData))
		{
			LocationSearchResult locResult = GsonUtil.Json2Bean(respData, LocationSearchResult.class);

			List<LocationData> listData = new ArrayList<>();
			listData.addAll(locResult.Items);

			_adapter = new LocationSearchAdapter(this, listData);
			_listView.setAdapter(_adapter);
			
			// An empty Items list shows both no-data views; any result hides them.
			_lnNoData.setVisibility(listData.size()==0 ? View.VISIBLE : View.GONE);
			_lyNoData.setVisibility(listData.size()==0 ? View.VISIBLE : View.GONE);
		}
		
		_progressBar.setVisibility(View.GONE);
	}

	@Override
	public void fail(String msg, String reqTag)
	{
		XLog.e(msg);
		
		// On failure the list already shown is left as it is.
		_progressBar.setVisibility(View.GONE);
	}
}
