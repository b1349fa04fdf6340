/*
 * Launch screen. init schedules pageJump 1600 ms later and meanwhile stores the screen width and
 * height in the shared AppData. pageJump opens MainActivity when the stored splash key matches
 * KEY_SPLASH_VERSION, and SplashActivity otherwise, so the splash pages keep appearing until
 * SplashActivity.init has written that version.
 */
package com.torsalia.vendor.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.torsalia.BaseApplication;
import com.torsalia.bean.AppData;
import com.torsalia.utils.Const;
import com.torsalia.utils.GsonUtil;
import com.torsalia.utils.LocalStorage;
import com.torsalia.utils.Utils;
import com.torsalia.utils.XLog;
import com.torsalia.vendor.R;

public class StartupActivity extends BaseActivity {
	/**
	 * Created with the activity on the main thread; onDestroy clears all of its pending messages,
	 * so the delayed jump cannot fire after the screen is gone.
	 */
	private Handler _handler = new Handler();

	@Override
	public int getLayoutId() {
		return R.layout.aty_start;
	}
	
	@Override
	public void init() {
		//请求页面跳转
		_handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageJump();
			}
		}, 1600);
		
		AppData appData=BaseApplication.getInstance().getAppData();
		DisplayMetrics displayM=Utils.getDisplayMetrics(this.getCurrentContext());
		appData.ScreenWidth=displayM.widthPixels;
		appData.ScreenHeight=displayM.heightPixels;
		XLog.e(GsonUtil.Bean2Json(appData));
	}

	@Override
	public void getIntentData(Intent intent) {}
	
	@Override
	protected void onDestroy() {
		//离开启动页后不再跳转
		_handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	private void pageJump() {
		String spVersion=LocalStorage.getInstance(this).getItem(Const.KEY_SPLASH);
		if(spVersion.equals(Const.KEY_SPLASH_VERSION)){
			startAty(MainActivity.class, null, true);
		}else{
			startAty(SplashActivity.class, null, true);
		}
	}

}
