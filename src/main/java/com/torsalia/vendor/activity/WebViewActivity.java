/*
 * Shows a web page in a WebView under a title bar: getIntentData takes the url and title extras,
 * init loads the url with JavaScript on, and the back button finishes the activity.
 */
package com.torsalia.vendor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torsalia.utils.Utils;
import com.torsalia.vendor.R;

public class WebViewActivity extends BaseActivity{

	@InjectView(R.id.tvTitle)
	TextView tvTitle;
	@InjectView(R.id.webView)
	WebView _webView;
	
	String _strUrl;//网页url
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void init() {
		// _strUrl is set only in getIntentData; when it is null or empty, nothing is loaded.
		if(!Utils.textIsNull(_strUrl)){
			_webView.getSettings().setJavaScriptEnabled(true);//设置WebView属性，能够执行Javascript脚本
			_webView.loadUrl(_strUrl);//设置web页面，连接可以是网络地址url，也可以是本地的html文件  
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.aty_webview;
	}

	@Override
	public void getIntentData(Intent intent) {
		if(intent.getExtras()!=null){
			 _strUrl=intent.getStringExtra("url");
			 tvTitle.setText(intent.getStringExtra("title"));
		}
	}

	@OnClick(R.id.btnBack)
	void clickBack(){
		finish();
	}
}
