/*
 * Base class for screens. onCreate sets the layout from getLayoutId, injects views with
 * ButterKnife, then calls getIntentData with the launching Intent and finally init, so init can
 * rely on both bound views and parsed extras. It also gives subclasses shared helpers for a
 * navigation bar, starting activities, the soft keyboard, toasts, alert and loading dialogs, a
 * photo source sheet and decoding an image Uri. It holds at most one alert and one loading dialog,
 * and each show call dismisses the previous one first. Lifecycle overrides report resume and pause
 * to MobclickAgent and keep a per-screen foreground flag plus a static app-active flag shared by
 * every activity.
 */
package com.torsalia.vendor.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetLoadingDialog;

import com.baoyz.actionsheet.ActionSheet;
import com.umeng.analytics.MobclickAgent;
import com.torsalia.utils.Utils;
import com.torsalia.utils.XLog;
import com.torsalia.vendor.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends FragmentActivity {

	/**
	 * Runs last in onCreate, after views are injected and getIntentData has run.
	 */
	public abstract void init();
	/**
	 * Passed to setContentView before injection, so the layout must contain every view the
	 * subclass binds.
	 */
	public abstract int getLayoutId();
    /**
     * Receives getIntent() on each onCreate, before init.
     */
    public abstract void getIntentData(Intent intent);

	private Context mContext;
	/**
	 * Evaluated per instance, so it holds the concrete subclass name rather than BaseActivity.
	 */
	public final String PAGE_NAME = getClass().getName();
	/**
	 * True between onResume and onPause of this screen.
	 */
	private boolean bForeground;
	/**
	 * Static, so all activities share it. Any resume sets it true, and onStop clears it only when
	 * isAppOnForeground reports the process is not in the foreground.
	 */
	private static boolean bAppActive;

	private Toast toast;
	boolean _hasLoaded;
	SweetAlertDialog _alertDialog;
	SweetLoadingDialog _loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		_hasLoaded = false;
		setContentView(getLayoutId());
		ButterKnife.inject(this);
        getIntentData(getIntent());
		init();
	}

	public Context getCurrentContext() {
		return mContext;
	}

	/**
	 * The bar is looked up by viewId, then its title and two buttons by fixed ids. A button whose
	 * title Utils.textIsNull accepts is hidden. Otherwise it is shown and its clicks go to
	 * onClickNavigationBar with its own id, navTopLeft or navTopRight.
	 */
	public void initNavigationBar(int viewId, String title, String leftTitle, String rightTitle) {
        View vw = ButterKnife.findById(this, viewId);
        TextView tvTitle = ButterKnife.findById(vw, R.id.navTitle);
        tvTitle.setText(title);

        Button btnLeft = ButterKnife.findById(vw, R.id.navTopLeft);
        if (Utils.textIsNull(leftTitle)) {
            btnLeft.setVisibility(View.GONE);
        }
        else {
            btnLeft.setText(leftTitle);
            btnLeft.setVisibility(View.VISIBLE);
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View vw) {
                    onClickNavigationBar(vw.getId());
                }
            });
        }

        Button btnRight = ButterKnife.findById(vw, R.id.navTopRight);
        if (Utils.textIsNull(rightTitle)) {
            btnRight.setVisibility(View.GONE);
        }
        else {
            btnRight.setText(rightTitle);
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View vw) {
                    onClickNavigationBar(vw.getId());
                }
            });
        }
    }
    /**
     * Empty hook; subclasses override it to react to the navTopLeft and navTopRight ids.
     */
    public void onClickNavigationBar(int viewId) {

    }

    /**
     * 跳转Activity
     *
     * @param c           跳转的类
     * @param bundle bundle, null 说明没有参数传入
     */
    public void startAty(Class<?> c, Bundle bundle, boolean finishMe) {
        Intent i = new Intent(this, c);
        // A null or empty bundle is not attached, so the target receives no extras rather than an
        // empty set.
        if (null != bundle && bundle.size() > 0) {
            i.putExtras(bundle);
        }
        this.startActivity(i);
        // finish() runs after startActivity, so the new screen opens and this one leaves the back
        // stack.
        if (finishMe) {
            finish();
        }
    }

    public void startAtyResult(Class<?> c, Bundle bundle, boolean finishMe, int requestCode) {
        Intent i = new Intent(this, c);
        if (null != bundle && bundle.size() > 0) {
            i.putExtras(bundle);
        }
        this.startActivityForResult(i, requestCode);
        if (finishMe) {
            finish();
        }
    }

    public void hideInput(EditText et) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The cursor is hidden along with the keyboard, and showInput does not turn it back on.
        et.setCursorVisible(false);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }
    public void showInput(final EditText et) {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        // The keyboard request runs on a Timer thread 400 ms after the focus request, not right
        // away.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et, 0);
            }

        }, 400);
    }

    public void showMsgDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // With an empty or null msg the dialog still appears, with no message and no buttons.
        if (!TextUtils.isEmpty(msg)) {
            builder.setMessage(msg);
        }
        builder.show();
    }

	public void showAlertDialog(String title, String okTitle, String cancelTitle, final SweetAlertDialog.OnAlertConfirmListener listener) {
		// Uses tag 0, which is what the listener receives on confirm.
		showAlertDialog(title, okTitle, cancelTitle, listener, 0);
	}

	/**
	 * Any current alert is dismissed first. Cancel only closes the dialog. Confirm passes this tag
	 * to listener.onConfirm and then closes, and with a null listener it only closes.
	 */
	public void showAlertDialog(String title, String okTitle, String cancelTitle, final SweetAlertDialog.OnAlertConfirmListener listener, int tag) {
		dismissDialog();
		_alertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
				.setTag(tag)
				.setTitleText(title)
				.setContentText("")
				.setCancelText(cancelTitle)
				.setConfirmText(okTitle)
				.showCancelButton(true)
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismissWithAnimation();
					}
				})
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						if (listener != null) {
							listener.onConfirm(sDialog.getTag());
						}
						sDialog.dismissWithAnimation();
					}
				});
		_alertDialog.show();
	}

	public void showLoading(String message) {
        // Any loading dialog still open is closed first, so two never stack. Back or an outside
        // touch can cancel it, but _loadingDialog keeps its reference until closeLoading runs.
        closeLoading();
        _loadingDialog                  = new SweetLoadingDialog(this);
        _loadingDialog.setCancelable(true);
        _loadingDialog.setCanceledOnTouchOutside(true);
        _loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.main_white));
        _loadingDialog.setTitleText(message);
        _loadingDialog.show();
    }

    public void closeLoading() {
        if (null != _loadingDialog) {
            _loadingDialog.dismiss();
            _loadingDialog                  = null;
        }
    }

    public void finishDelayed() {
        finish();
    }

    public void showToast(String text) {
        // One Toast is created and reused, so repeated calls replace the shown text instead of
        // queuing new toasts.
        if (toast == null) {
            toast = Toast.makeText(this, text,
                    Toast.LENGTH_SHORT);
        }

        toast.setText(text);
        toast.show();
    }


    /**
     * 隐藏虚拟键盘
     */
    public void KeyBoardCancel() {
        // peekDecorView returns null before the window has a decor view, and then nothing is done.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
		bForeground = true;
		MobclickAgent.onResume(this);
		// Any resumed activity marks the whole app active again.
		bAppActive = true;
		XLog.e("onResume - " + this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
		bForeground = false;
		MobclickAgent.onPause(this);
    }

	@Override
	protected void onStart() {
		super.onStart();
	}

    @Override
    protected void onStop() {
        super.onStop();
		// Runs on every stop. Moving between two screens of this app leaves bAppActive true, while
		// sending the whole app to the background clears it.
		if (!isAppOnForeground()) {
			bAppActive = false;
		}

		XLog.e("onStop - " + this.getClass().getSimpleName());
    }

	@Override
	protected void onDestroy() {
		XLog.e("onDestroy - " + this.getClass().getSimpleName());
		super.onDestroy();
	}

    /**
     * app是否在前台
     * @return
     */
    public boolean isAppOnForeground() {
        // Looks for a running process named after this package with IMPORTANCE_FOREGROUND. A null
        // process list counts as not in the foreground.
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                return true;
        }
        return false;
    }

	/**
	 * Dismisses without animation and drops the reference, so the next alert starts fresh.
	 */
	public void dismissDialog() {
		if (null != _alertDialog) {
			_alertDialog.dismiss();
			_alertDialog = null;
		}
	}

	/**
	 * Same dialog as showAlertDialog, but with a fixed Chinese title and button text. Confirming
	 * opens LoginActivity without finishing this screen.
	 */
	public void reLogin() {
		dismissDialog();
		_alertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
				.setTitleText("登录账号异常，请重新登录")
				.setContentText("")
				.setCancelText(null)
				.setConfirmText("知道了")
				.showCancelButton(true)
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismissWithAnimation();
					}
				})
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismissWithAnimation();
						startAty(LoginActivity.class, null, false);
					}
				});
		_alertDialog.show();
	}

	public void showPhotoOptions(ActionSheet.ActionSheetListener listener, String title) {
		// The ActionSheet style is applied as this activity's theme before the sheet is built. The
		// listener gets the two options in order: take a photo, then pick from the album.
		this.setTheme(R.style.ActionSheetStyleIOS7);
		ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setTag("photo")
				.setContextTitle(title)
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("拍照", "从相册选取")
				.setCancelableOnTouchOutside(true)
				.setListener(listener).show();
	}

	/**
	 * BitmapFactory.decodeStream returns null for a stream it cannot decode. The compress call on
	 * that null then throws, and the catch returns null. Any other exception, such as a Uri that
	 * cannot be opened, also returns null.
	 */
	public Bitmap decodeUriAsBitmap(Uri uri){
		Bitmap bitmap = null;
		ByteArrayOutputStream outputStream = null;
		InputStream inputStream = null;
		try {
			outputStream = new ByteArrayOutputStream();
			inputStream = getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(inputStream);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
		} catch (Exception e) {
			e.printStackTrace();
			XLog.e(e.getMessage());
			bitmap = null;
		} finally{
			// Each stream is closed in its own try inside finally, so a failed close of one still
			// lets the other close.
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
		 			e.printStackTrace();
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

}
