/*
 * Shows the first-run splash pages in a ViewPager with a circle indicator. init first records the
 * current splash version in LocalStorage, which StartupActivity compares on later launches to go
 * straight to MainActivity. It then builds two page views and hands them to the adapter.
 */
package com.torsalia.vendor.activity;

import android.content.Intent;
import android.view.View;

import butterknife.InjectView;

import com.viewpagerindicator.CirclePageIndicator;
import com.torsalia.utils.Const;
import com.torsalia.utils.LocalStorage;
import com.torsalia.vendor.R;
import com.torsalia.vendor.adapter.MyPagerAdapter;
import com.torsalia.view.MyViewPager;
import com.torsalia.view.SplashItemView;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity{
	
	/**
	 * Static flag shared by all instances; onDestroy resets it to false.
	 */
	public static boolean bFromSetting=false;
	
	private List<View> views = new ArrayList<View>();
	
	@InjectView(R.id.splash_pager)
	MyViewPager mPager;
	@InjectView(R.id.indicator_default)
	CirclePageIndicator mIndicatorDefault;
	
	private MyPagerAdapter adapter;
	
	@Override
	public int getLayoutId() {
		return R.layout.aty_splash;
	}

	@Override
	public void init() {
		LocalStorage.getInstance(this).setItem(Const.KEY_SPLASH, Const.KEY_SPLASH_VERSION);
		createView(R.drawable.splash_1,0,false);
		// Only the second and last page is created clickable; both pages pass 0 as the background
		// id.
		createView(R.drawable.splash_2,0,true);
		
		adapter=new MyPagerAdapter(views);
		mPager.setAdapter(adapter);
		mIndicatorDefault.setViewPager(mPager);
	}

	@Override
	public void getIntentData(Intent intent) {}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SplashActivity.bFromSetting=false;
	}
	
	private  void createView(int imgId,int bgId,boolean clickable){
    	SplashItemView splash=new SplashItemView(this,imgId,bgId,clickable);
		views.add(splash.getRootView());
    }
}
