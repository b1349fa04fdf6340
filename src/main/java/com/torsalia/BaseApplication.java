/*
 * Process-wide state holder: onCreate stores the instance that getInstance returns, so getInstance
 * yields null until the application has started. Startup reads two strings from native methods,
 * turns XLog.mAddLog on or off from a DEBUG meta-data entry, restores the saved user from
 * LocalStorage as JSON, and fills AppData with device and app details. Static helpers create image
 * loaders that share one disk cache directory. The class also acts as its own location listener
 * and registers the local user's Id with XGPush, keeping the token that comes back.
 */
package com.torsalia;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.lidroid.xutils.BitmapUtils;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.torsalia.bean.AppData;
import com.torsalia.bean.ConfigData;
import com.torsalia.bean.CountData;
import com.torsalia.bean.UserData;
import com.torsalia.utils.Const;
import com.torsalia.utils.GsonUtil;
import com.torsalia.utils.LocalStorage;
import com.torsalia.utils.LocationUtil;
import com.torsalia.utils.Utils;
import com.torsalia.utils.XLog;

import java.util.Iterator;

public class BaseApplication extends Application implements LocationUtil.OnLocationListener {
	static {
		// Runs when the class loads, so the native library is in place before onCreate calls xaddr
		// and xBaseAddr.
		System.loadLibrary("torsalia");
	}

	/**
	 * getDisplay and clearCache both use this path, so clearing reaches the same disk cache the
	 * loaders fill.
	 */
	public static final String IMG_CACHE_DIR = Environment
			.getExternalStorageDirectory().getPath() + "/xhd/imgcache";

	LocationUtil _locationUtil;
	private AppData _appData;
	private ConfigData _configData;

	private UserData _localUser;
	private CountData _countData;
	private Context _ctx;

	int _upgradeState;

	private String _xAddr, _xBaseAddr;

	public native String xaddr();

	public native String xBaseAddr();

	private static BaseApplication instance;

	public static BaseApplication getInstance() {
		return instance;
	}

	public static BitmapUtils getDisplay(Context context, int failedImgId) {
		// Each call builds a new loader; failedImgId serves as both the loading placeholder and
		// the failure image.
		BitmapUtils mFinalBitmap = new BitmapUtils(context, IMG_CACHE_DIR);

		mFinalBitmap.configDefaultLoadFailedImage(failedImgId);
		mFinalBitmap.configDefaultLoadingImage(failedImgId);

		return mFinalBitmap;
	}

	public static void clearCache(Context context, String strUrl) {
		BitmapUtils bUtil = new BitmapUtils(context, IMG_CACHE_DIR);

		bUtil.clearCache(strUrl);
		bUtil.clearDiskCache(strUrl);
		bUtil.clearMemoryCache(strUrl);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// UpgradeDefault matches no case in getVersionFullName, so the current version is shown
		// until the state becomes UpgradeChecking, UpgradeAvailable or UpgradeDownloading.
		_upgradeState = Const.UpgradeDefault;
		_ctx = this.getApplicationContext();

		// Read once here and then served from these fields by getXAddr and getXBaseAddr.
		_xAddr = xaddr();
		_xBaseAddr = xBaseAddr();

		initMeta();
		initArea();
		initUserData();
		initAppData();
		
		// Comes from the build's debuggable flag and is independent of the DEBUG meta-data that
		// initMeta reads.
		_isDebug=(getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public void startLocation() {
		_locationUtil = new LocationUtil(_ctx);
		_locationUtil.setListener(this);
		_locationUtil.startLocation();
	}

	void initArea() {
		LocalStorage.getInstance(this._ctx).getItem(Const.KEY_USER_DATA);
	}

	private void initUserData() {
		String stringData = LocalStorage.getInstance(this._ctx).getItem(Const.KEY_USER_DATA);
		XLog.e("uData ==>>> " + stringData);

		// A stored value that Utils.textIsNull treats as empty gives a fresh UserData instead of
		// being parsed.
		if (Utils.textIsNull(stringData)) {
			_localUser = new UserData();
		} else {
			_localUser = GsonUtil.Json2Bean(stringData, UserData.class);
		}

	}

	private void initAppData() {
		_appData = new AppData();
		_appData.OS = "Android";
		_appData.OSVersion = Build.VERSION.RELEASE;
		_appData.Model = Build.MODEL;
		_appData.ApplicationId = this.getPackageName();
		_appData.ApiVersion = "20150601";
		_appData.AppVersion = Const.VERSION_NAME;
		_appData.AppVersionCode = Const.VERSION_CODE;
	}

	public CountData getCountData() {
		// Created lazily, so callers get an object even before setCountData; after
		// setCountData(null) the next call creates a new empty one.
		if (_countData == null)
			_countData = new CountData();
		return _countData;
	}

	public void setCountData(CountData aData) {
		_countData = aData;
	}

	public ConfigData getConfigData() {
		return _configData;
	}

	public void setConfigData(ConfigData aData) {
		_configData = aData;
	}

	public AppData getAppData() {
		return _appData;
	}

	public void setAppData(AppData adata) {
		_appData = adata;
	}

	public String getVersionFullName() {
		String ret;
		switch (_upgradeState) {
		case Const.UpgradeChecking:
			ret = "正在检查更新...";
			break;
		case Const.UpgradeAvailable:
			ret = "发现新版本";
			break;
		case Const.UpgradeDownloading:
			ret = "正在下载更新...";
			break;
		default:
			ret = "当前版本" + _appData.AppVersion;
		}

		return ret;
	}

	public UserData LocalUser() {
		return _localUser;
	}

	public void setLocalUser(UserData udata) {
		_localUser = udata;
	}

	private void initMeta() {
		try {
			ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				Iterator<String> it = appInfo.metaData.keySet().iterator();
				while (it.hasNext()) {
					String key = it.next();
					Object val = appInfo.metaData.get(key);
					// The key match ignores case. The value must parse as an integer: 1 turns
					// XLog.mAddLog on, and any other number turns it off.
					if (key.equalsIgnoreCase("DEBUG")) {
						XLog.mAddLog = (1 == Integer.parseInt(val.toString()));
					}

				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public String getXAddr() {
		return _xAddr;
	}

	public String getXBaseAddr() {
		return _xBaseAddr;
	}

	private boolean _isDebug;

	public boolean isDebug() {
		return _isDebug;
	}
	// <<<<<<< Location Func

	@Override
	public void onLocationRetrieved(double lat, double lng) {
		XLog.e("onLocationRetrieved " + lat + "; " + lng);
	}

	@Override
	public void onAddressRetrieved() {
		XLog.e("onAddressRetrieved - " + GsonUtil.Bean2Json(_appData));
		// Updates stop after the first address result, and the reference is dropped, so the next
		// fix needs a new startLocation call.
		_locationUtil.stopLocation();
		_locationUtil = null;
	}

	// <<<<<<< XGPush Func
	private String _xgpushToken;

	public String getXGPushToken() {
		return _xgpushToken;
	}

	public boolean hasXGPushToken() {
		// An empty token counts as none, which is also what a successful unregister leaves behind.
		return null != _xgpushToken && _xgpushToken.length() > 0;
	}

	public void registerXGPush() {
		// Registration is skipped unless the local user has a non-empty Id, because that Id is the
		// account passed to registerPush.
		if (null == _localUser || null == _localUser.Id
				|| _localUser.Id.length() < 1)
			return;

		final String strID = _localUser.Id;
		XGPushConfig.enableDebug(this.getApplicationContext(), true);
		XGPushManager.registerPush(this.getApplicationContext(), strID,
				new com.tencent.android.tpush.XGIOperateCallback() {
					@Override
					public void onSuccess(Object data, int flag) {
						XLog.e(strID + " +++ register XGPush success. token:"+ data);
						// The token arrives asynchronously, so hasXGPushToken stays false until
						// this callback runs; a failure leaves the field unchanged.
						_xgpushToken = data.toString();
					}

					@Override
					public void onFail(Object data, int errCode, String msg) {
						XLog.e("+++ register XGPush fail. token:" + data+ ", errCode:" + errCode + ",msg:" + msg);
					}
				});
	}

	public void unregisterXGPush() {
		if (!hasXGPushToken())
			return;

		// This only runs when a token is held; it registers under the account "*", and on success
		// the stored token is blanked.
		XGPushManager.registerPush(this.getApplicationContext(), "*",
				new com.tencent.android.tpush.XGIOperateCallback() {

					@Override
					public void onSuccess(Object data, int flag) {
						XLog.e(" +++ unregister XGPush success. token:" + data);
						_xgpushToken = "";
					}

					@Override
					public void onFail(Object data, int errCode, String msg) {
						XLog.e("+++ unregister XGPush fail. token:" + data
								+ ", errCode:" + errCode + ",msg:" + msg);
					}

				});
	}

}
