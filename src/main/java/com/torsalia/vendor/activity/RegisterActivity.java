/*
 * Final registration step: it takes the phone number and code passed in the intent, collects a
 * name and a gender chosen from an action sheet, and posts them to the register endpoint.
 * HttpRequest reports back through this activity's ResponseCallBack methods. On success with data,
 * the returned user is saved and OrderPostActivity opens; on failure, only the progress dialog
 * closes. The pd field is shared between showLoading, closeLoading and those callbacks.
 */
package com.torsalia.vendor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baoyz.actionsheet.ActionSheet;
import com.torsalia.bean.UserData;
import com.torsalia.utils.Const;
import com.torsalia.utils.GsonUtil;
import com.torsalia.utils.HttpRequest;
import com.torsalia.utils.ResponseCallBack;
import com.torsalia.utils.UserUtils;
import com.torsalia.utils.Utils;
import com.torsalia.utils.XLog;
import com.torsalia.vendor.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 注册界面
 * */
public class RegisterActivity extends FragmentActivity implements ActionSheet.ActionSheetListener,ResponseCallBack{
	/**
	 * Phone number and code from the launching intent's extras, sent unchanged as the phone and
	 * code fields of the register request.
	 */
	private String _strPhone;
	private String _strCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_register);
		Bundle bundle=getIntent().getExtras();
		// These defaults keep both values empty when the intent has no extras; with extras, a
		// missing key makes getString return null instead.
		_strPhone="";
		_strCode="";
		if(bundle!=null){
			_strPhone=bundle.getString("phone");
			_strCode=bundle.getString("code");
		}
		btnSave=(TextView)findViewById(R.id.btnSave);
		btnSave.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				clickSave();
			}});
		
		etName=(EditText)findViewById(R.id.etName);
		tvGender=(TextView)findViewById(R.id.tvGender);
		// The label starts at the action sheet's first choice, and clickSave later reads the
		// gender back from this label's text.
		tvGender.setText("先生");
		tvPhone=(TextView)findViewById(R.id.tvPhone);
		tvPhone.setText(_strPhone);
		
		lyGender=(RelativeLayout)findViewById(R.id.lyGender);
		lyGender.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				clickGender();
			}});
		
		etName.setFocusable(true);
		etName.requestFocus();
		
		View btnBack=findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				RegisterActivity.this.finish();
			}
			
		});
	}
	void clickGender(){
		setTheme(R.style.ActionSheetStyleIOS7);
		ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setContextTitle("选择性别")
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("先生", "女士")
				.setCancelableOnTouchOutside(true).setListener(this).show();
	}
	
	/**
	 * Cancelling or dismissing the sheet does nothing, so the current gender label stays.
	 */
	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Index 0 is the first button, 先生; any other index gives 女士, matching the titles passed in
		// clickGender.
		tvGender.setText(index==0?"先生":"女士");
	}

	TextView btnSave;
	EditText etName;
	TextView tvGender;
	TextView tvPhone;
	RelativeLayout lyGender;
	
	@Override
	protected void onDestroy() {
		// Closing the dialog here keeps it from outliving the activity when the screen is left
		// during a request.
		XLog.e("onDestroy - "+ this.getClass().getSimpleName());
		closeLoading();
		super.onDestroy();
	}
	
	/**
	 * Validates the name, builds the form fields and starts the POST; the reply arrives later
	 * through success or fail on this same activity.
	 */
	void clickSave(){
		String strName=etName.getText().toString();
		// An empty name stops here, with focus back on the field and a hint toast; nothing is
		// sent.
		if(Utils.textIsNull(strName)){
			etName.requestFocus();
			Toast.makeText(this, getString(R.string.hint_name),Toast.LENGTH_SHORT).show();
			return;
		}
		String strGender=tvGender.getText().toString();
		List<BasicNameValuePair> pInfo=new ArrayList<BasicNameValuePair>();
		pInfo.add(new BasicNameValuePair("phone",_strPhone));
		pInfo.add(new BasicNameValuePair("code",_strCode));
		pInfo.add(new BasicNameValuePair("type","0"));
		pInfo.add(new BasicNameValuePair("name",strName));
		// Type is fixed at "0" and location is sent empty from this screen.
		pInfo.add(new BasicNameValuePair("location",""));
		// Gender is encoded from the label text: 先生 gives "1", anything else gives "0".
		pInfo.add(new BasicNameValuePair("gender",strGender.equals("先生")?"1":"0"));
		HttpRequest.post(this, Const.URL_USER_REGISTER, pInfo, false);
		// The dialog is shown after the post call; closeLoading runs on fail or on any response.
		showLoading("努力加载中...");
	}
	
	@Override
	public void start(String reqTag) {}

	@Override
	public void success(int respCode, String respMsg, String respData,String reqTag) {
		XLog.e("respData - " + respData);
		closeLoading();
		if (respCode == HttpRequest.CODE_SUCCESS) {
			// A success code with empty data leaves the form on screen with no message.
			if (!Utils.textIsNull(respData)) {
				UserData uData=GsonUtil.Json2Bean(respData,UserData.class);
				UserUtils.setLocalUser(uData); //保存用户数据
				gotoMain();
			}
		} else {
			// Any other code shows the server message appended to the failure text.
			Toast.makeText(this, "注册失败！"+respMsg,Toast.LENGTH_SHORT).show();
		}
	}
	
	private void gotoMain(){
		// Result code ATY_REQUEST_REGISTER is set before finishing so a caller using
		// startActivityForResult can detect a completed registration.
		setResult(Const.ATY_REQUEST_REGISTER);
		Intent it=new Intent(this,OrderPostActivity.class);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); //在新任务中启动，并移除目标activity之上的activity
		it.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY); //不保留在历史栈中
		startActivity(it);
		finish();
	}

	@Override
	public void fail(String msg,String reqTag) {
		// A network failure shows no message, so the form stays as it was for another try.
		closeLoading();
	}
	
	/**
	 * Current progress dialog, or null when none is showing; showLoading and closeLoading keep at
	 * most one referenced.
	 */
	private SweetAlertDialog pd;
	private void closeLoading(){
		if(pd!=null){
			pd.dismiss();
			pd=null;
		}
	}
	private void showLoading(String title){
		if(pd!=null){
			pd.dismiss();
			pd=null;
		}
		pd=new SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE);
		// Cancelling with back or an outside tap only hides the dialog; the request's callback
		// still runs later and calls closeLoading.
		pd.setCancelable(true);
		pd.setCanceledOnTouchOutside(true);
		pd.getProgressHelper().setBarColor(this.getResources().getColor(R.color.main_color));
		pd.setTitleText(title);
		pd.show();
	}

}
