/*
 * Logs a user in with a phone number and an SMS code. init builds both input rows from a shared
 * row layout, and the code row's side text becomes the send-code button that drives a static
 * countdown timer shared by all instances. clickSendSMS and clickLogin check the phone before
 * posting, and success tells the code reply from the login reply by comparing reqTag with the
 * request URL. A successful login stores the user, clears cached avatars, registers push again and
 * closes the screen. An unregistered phone opens RegisterActivity with the entered phone and code,
 * and that screen's result closes this one.
 */
package com.torsalia.vendor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torsalia.BaseApplication;
import com.torsalia.bean.AppData;
import com.torsalia.bean.UserData;
import com.torsalia.utils.Const;
import com.torsalia.utils.GsonUtil;
import com.torsalia.utils.HttpRequest;
import com.torsalia.utils.ResponseCallBack;
import com.torsalia.utils.SMSCodeTimer;
import com.torsalia.utils.StringUtils;
import com.torsalia.utils.UserUtils;
import com.torsalia.utils.Utils;
import com.torsalia.utils.XLog;
import com.torsalia.vendor.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class LoginActivity extends BaseActivity
		implements ResponseCallBack
{
	@InjectView(R.id.vPhone)				View phoneView;
	@InjectView(R.id.vSMSCode)				View smsCodeView;
	/**
	 * Filled by init from inside the injected row views, not by injection.
	 */
	EditText etPhone,etSMSCode;
	
	private TextView mSMSSender;
	
	/**
	 * Static, so a countdown keeps running while the screen is left and reopened; it should hold a
	 * view only while this screen is resumed.
	 */
	private static SMSCodeTimer _SMStimer = new SMSCodeTimer();
	
	private String mStrPhone;
	
	@Override
	public int getLayoutId()
	{
		return R.layout.aty_login;
	}
	
	@Override
	public void init()
	{
		etPhone = initEtView(phoneView, R.string.placeholder_phone,
				InputType.TYPE_CLASS_PHONE, -1, R.drawable.ic_phone);
		etSMSCode = initEtView(smsCodeView, R.string.placeholder_smscode,
				InputType.TYPE_CLASS_NUMBER, R.string.send_smscode, R.drawable.ic_pwd);
		
		showInput(etPhone);
	}
	
	/**初始化 输入框/验证码 的通用初始化方法*/
	private EditText initEtView(View v,int hint,int inputType,int sideTextId,int imgResId)
	{
		// Each row must contain the editText, textView, imageView and line ids. A non-positive
		// argument leaves that part as it is or, for side text and icon, hides it; the phone row
		// passes -1 for side text, so its textView and divider are hidden.
		EditText et = ButterKnife.findById(v, R.id.editText);
		TextView tv = ButterKnife.findById(v, R.id.textView);
		ImageView iv = ButterKnife.findById(v, R.id.imageView);
		View ln = ButterKnife.findById(v, R.id.line);
		
		if(inputType > 0)
		{
			et.setInputType(inputType);
		}
		if(hint > 0)
		{
			et.setHint(hint);
		}
		if(sideTextId > 0)
		{
			tv.setText(sideTextId);
			mSMSSender = tv;
			// Only the row with a side text becomes the send-code button; the shared timer is
			// pointed at this screen's TextView while it is resumed.
			_SMStimer.setTextView(mSMSSender);
			mSMSSender.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					clickSendSMS();
				}
			});
		}
		else
		{
			tv.setVisibility(View.GONE);
			ln.setVisibility(View.GONE);
		}
		
		if(imgResId > 0)
		{
			iv.setImageResource(imgResId);
		}
		else
		{
			iv.setVisibility(View.GONE);
		}
		
		return et;
	}
	
	@Override
	public void getIntentData(Intent intent)
	{
		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// The shared timer drives this screen's button again; a countdown that ended while the
		// screen was away frees the button now, a running one keeps ticking.
		_SMStimer.setTextView(mSMSSender);
		if(_SMStimer.isFinished())
		{
			_SMStimer.stop();
		}
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		
		// The static timer lets go of this screen's view until it resumes.
		_SMStimer.setTextView(null);
	}
	
	
	/*=====================================监听事件=====================================*/
	
	/**获取验证码*/
	private void clickSendSMS()
	{
		// Kept in a field so the success toast can name the number the code was sent to.
		mStrPhone = etPhone.getText().toString();
		if(Utils.textIsNull(mStrPhone))
		{
			showToast("请输入手机号");
			etPhone.requestFocus();
		}
		else if(!StringUtils.isMobilePhone(mStrPhone))
		{
			showToast("请输入正确的手机号");
			etPhone.requestFocus();
		}
		else
		{
			List<BasicNameValuePair> pInfo = new ArrayList<>();
			pInfo.add(new BasicNameValuePair("phone", mStrPhone));
			
			HttpRequest.post(this, Const.URL_USER_SMSCODE, pInfo, false);
			
			// The countdown starts right after posting, without waiting for the reply.
			startTimer();
		}
	}
	
	private void startTimer()
	{
		// Cancelling first makes a second send restart the countdown from the beginning.
		_SMStimer.cancel();
		_SMStimer.start();
	}
	
	@OnClick(R.id.btnBack)
	void clickBack()
	{
		finish();
	}
	
	@OnClick(R.id.btnLogin)
	void clickLogin()
	{
		String phone = etPhone.getText().toString();
		String smsCode = etSMSCode.getText().toString();
		
		if(Utils.textIsNull(phone))
		{
			showToast("请输入手机号");
		}
		else if(!StringUtils.isMobilePhone(phone))
		{
			showToast("请输入正确的手机号");
		}
		else if(Utils.textIsNull(smsCode))
		{
			showToast("请输入验证码");
		}
		else
		{
			AppData aData = BaseApplication.getInstance().getAppData();
			// A missing location address is sent as an empty string.
			String location = aData.LocationAddress;
			if(Utils.textIsNull(location))
			{
				location = "";
			}
			
			List<BasicNameValuePair> pInfo = new ArrayList<>();
			pInfo.add(new BasicNameValuePair("phone", phone));
			pInfo.add(new BasicNameValuePair("code", smsCode));
			pInfo.add(new BasicNameValuePair("type", "0"));
			pInfo.add(new BasicNameValuePair("location", location));
			
			HttpRequest.post(this, Const.URL_USER_LOGIN, pInfo, false);

			// Every login branch in success, and fail, closes this loading dialog.
			showLoading("登录中...");
		}
	}
	
	
	/*====================================网络请求=====================================*/
	
	@Override
	public void start(String reqTag)
	{

	}

	@Override
	public void success(int respCode, String respMsg, String respData,
			String reqTag)
	{
		XLog.e("respData - " + respData);
		// A failed SMS-code reply matches none of these branches and shows nothing.
		if(respCode == HttpRequest.CODE_SUCCESS &&							//获取验证码
				reqTag.equals(Const.URL_USER_SMSCODE))
		{
			showToast("验证码已经发送到手机" + mStrPhone + "，请注意查收");
		}
		else if(respCode == HttpRequest.CODE_SUCCESS &&						//登录
				reqTag.equals(Const.URL_USER_LOGIN) &&
				!Utils.textIsNull(respData))
		{
			UserData uData = GsonUtil.Json2Bean(respData, UserData.class);
			UserUtils.setLocalUser(uData);			//登录完成保存本地数据
			XLog.e(uData.Name+"; "+uData.Phone);
			//登录或注册成功清除缓存
			if(!Utils.textIsNull(uData.AvatarImageSmall))
			{
				XLog.e("AvatarImageBig - " + uData.AvatarImageBig);
				BaseApplication.clearCache(this, uData.AvatarImageSmall);
				BaseApplication.clearCache(this, uData.AvatarImageBig);
			}
			
			BaseApplication.getInstance().registerXGPush();	//重新注册信鸽推送
			closeLoading();
			showToast("登录成功！");
			finishDelayed();
		}
		else if(respCode == HttpRequest.CODE_USER_UNREGISTER &&	//用户未注册
				reqTag.equals(Const.URL_USER_LOGIN))
		{
			closeLoading();
			
			Bundle bundle = new Bundle();
			bundle.putString("phone", etPhone.getText().toString());
			bundle.putString("code", etSMSCode.getText().toString());
			// The entered phone and code go to RegisterActivity under the keys phone and code.
			startAtyResult(RegisterActivity.class, bundle, false, Const.ATY_REQUEST_REGISTER);
		}
		else if(reqTag.equals(Const.URL_USER_LOGIN))								//验证码错误等
		{
			closeLoading();
			showToast("登录失败！" + respMsg);
		}
	}

	@Override
	public void fail(String msg, String reqTag)
	{
		// Only the loading dialog is closed; a countdown started by a failed send keeps running.
		closeLoading();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);

		XLog.e("resultCode - " + resultCode);
		
		// This checks resultCode, not requestCode, so it relies on RegisterActivity setting
		// ATY_REQUEST_REGISTER as its result to close login after registering.
		if(resultCode == Const.ATY_REQUEST_REGISTER)
		{
			finish();
		}
	}
}
