/*
 * Lets the logged-in user edit name, gender and avatar, then posts the changes and stores the user
 * the server returns. initValues fills the form from the local user. The gender and photo action
 * sheets both answer through onOtherButtonClick, and the photo paths return through
 * onActivityResult, where the camera leads into a crop. _hasImage records whether the shown avatar
 * is a newly accepted picture, and clickSave reads it to decide whether to upload the image. The
 * save button stays disabled while a request is out, and success or fail re-enables it.
 */
package com.torsalia.vendor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baoyz.actionsheet.ActionSheet;
import com.lidroid.xutils.BitmapUtils;
import com.torsalia.BaseApplication;
import com.torsalia.bean.UserData;
import com.torsalia.utils.Const;
import com.torsalia.utils.GsonUtil;
import com.torsalia.utils.HttpRequest;
import com.torsalia.utils.PhotoUtils;
import com.torsalia.utils.ResponseCallBack;
import com.torsalia.utils.UserUtils;
import com.torsalia.utils.Utils;
import com.torsalia.utils.XLog;
import com.torsalia.vendor.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/** 个人信息 */
public class ProfileActivity extends BaseActivity implements
		ActionSheet.ActionSheetListener, ResponseCallBack,
		SweetAlertDialog.OnAlertConfirmListener {

	/** 当前用户 */
	UserData _userData;

	/**
	 * These views are looked up by hand in onCreate, unlike btnSave, which is injected.
	 */
	EditText etName;
	ImageView imgAvatar;
	TextView tvGender;
	RelativeLayout lyGender;
	TextView tvPhone;
	TextView btnBack;

	@InjectView(R.id.btnRight)
	Button btnSave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 名称
		etName = (EditText) this.findViewById(R.id.etName);

		// 头像
		imgAvatar = (ImageView) this.findViewById(R.id.imgAvatar);

		// 性别
		tvGender = (TextView) this.findViewById(R.id.tvGender);

		// 电话
		tvPhone = (TextView) this.findViewById(R.id.tvPhone);

		// 左上后退
		btnBack = (TextView) this.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Result ATY_REQUEST_PROFILE makes PersonalActivity reload the profile. Only this
				// button sets it; the system back key returns no such result.
				setResult(Const.ATY_REQUEST_PROFILE);
				finish();
			}
		});

		// The bottom action button is reused as a logout button and follows the same
		// confirm-dialog flow as PersonalActivity.
		View vAction = ButterKnife.findById(this, R.id.lyAction);
		Button btnAction = ButterKnife.findById(vAction,
				R.id.btnAction);
		btnAction.setText("退出登录");
		btnAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logout();
			}
		});

		lyGender = (RelativeLayout) this.findViewById(R.id.lyGender);
		lyGender.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickGender();
			}
		});

		// Starts false, so a save without picking a picture sends an empty img value.
		_hasImage = false;

		initValues();
	}

	private void Logout() {
		showAlertDialog("是否确定要退出登录？", "确定", "取消", this);
	}

	@Override
	public void onConfirm(int tag) {
		// The area fields go into the logout request before UserUtils.clear removes the local
		// user. The screen closes without waiting for the reply.
		UserData userData = UserUtils.LocalUser();
		List<BasicNameValuePair> pInfo = new ArrayList<BasicNameValuePair>();
		pInfo.add(new BasicNameValuePair("areaname", userData.AreaName));
		pInfo.add(new BasicNameValuePair("areaid", userData.AreaId));
		HttpRequest.post(this, Const.URL_USER_LOGOUT, pInfo, true);

		UserUtils.clear();
		BaseApplication.getInstance().unregisterXGPush();// 解绑定推送
		finish();
	}

	@Override
	public int getLayoutId() {
		return R.layout.aty_profile;
	}

	@Override
	public void init() {

	}

	@Override
	public void getIntentData(Intent intent) {

	}

	// 性别点击
	void clickGender() {
		// The theme is set before the sheet is built, so the sheet can use the iOS7 action-sheet
		// style.
		setTheme(R.style.ActionSheetStyleIOS7);
		ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setTag("gender").setContextTitle("选择性别")
				.setCancelButtonTitle("取消").setOtherButtonTitles("先生", "女士")
				.setCancelableOnTouchOutside(true).setListener(this).show();
	}

	// 初始化值
	private void initValues() {

		// Without a logged-in user, _userData stays null, and onOtherButtonClick then ignores both
		// gender and photo choices.
		if (UserUtils.hasLogined()) {

			_userData = UserUtils.LocalUser();

			// 名称
			etName.setText(_userData.Name);

			// 电话
			tvPhone.setText(_userData.Phone);

			// 性别
			tvGender.setText(_userData.GenderName());

			imgAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
			String imgSmall = UserUtils.LocalUser().AvatarImageSmall;

			// Same lazy setup as in PersonalActivity: one loader with my_avatar as its default. An
			// empty small-avatar URL leaves the current image in place.
			if (mFinalBitmap == null) {
				mFinalBitmap = BaseApplication.getDisplay(this,
						R.drawable.my_avatar);
			}

			if (!Utils.textIsNull(imgSmall)) {
				mFinalBitmap.display(imgAvatar, imgSmall);
			}
		}
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		if (actionSheet.getTag().equals("gender") && _userData != null) {
			// The first button ("先生") maps to GENDER_MALE and any other to GENDER_FEMALE, the
			// same mapping clickSave applies to the label text.
			_userData.Gender = index == 0 ? Const.GENDER_MALE : Const.GENDER_FEMALE;
			tvGender.setText(_userData.GenderName());
		} else if (actionSheet.getTag().equals("photo") && _userData != null) {
			// Index 0 opens the camera and any other index opens the album. Both are given
			// avatarUri.
			if (index == 0) {
				getImageFromCamera();
			} else {
				getImageFromAlbum();
			}
		}
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}

	private BitmapUtils mFinalBitmap;
	/**
	 * Set true only when onActivityResult accepts a bitmap. A rejected bitmap or a successful save
	 * sets it back to false.
	 */
	boolean _hasImage;

	// 从相册取图片
	protected void getImageFromAlbum() {
		startActivityForResult(PhotoUtils.getAlbumIntent(PhotoUtils.avatarUri()), Const.ATY_REQUEST_ALBUM);
	}

	protected void getImageFromCamera() {
		// The camera writes to avatarUri. Result ATY_REQUEST_CAMERA then starts the crop, whose
		// output comes back as ATY_REQUEST_PHOTO_CROP.
		startActivityForResult(PhotoUtils.getCameraIntent(PhotoUtils.avatarUri()), Const.ATY_REQUEST_CAMERA);
	}

	// 保存
	@SuppressWarnings("unused")
	@OnClick(R.id.btnRight)
	void clickSave() {
		// A blank name stops the save with a hint and focuses the field, and nothing is posted.
		String strName = etName.getText().toString();

		if (Utils.textIsNull(strName)) {
			etName.requestFocus();
			Toast.makeText(this, getString(R.string.hint_name), Toast.LENGTH_SHORT)
					.show();
		} else {
			String strGender = tvGender.getText().toString();
			List<BasicNameValuePair> pInfo = new ArrayList<BasicNameValuePair>();

			// 头像
			if (_hasImage) {
				// The avatar drawable is encoded and sent only after a new picture was accepted.
				// Otherwise "img" is sent empty. A successful save resets the flag so a later save
				// does not resend the picture.
				BitmapDrawable drawable = (BitmapDrawable) imgAvatar.getDrawable();
				String strImage = PhotoUtils.drawable2String(drawable);
				pInfo.add(new BasicNameValuePair("img", strImage));
			} else {
				pInfo.add(new BasicNameValuePair("img", ""));
			}

			pInfo.add(new BasicNameValuePair("name", strName));
			// Gender is taken from the label text, not from _userData. "先生" sends "1", and any
			// other label, including an empty one, sends "0".
			pInfo.add(new BasicNameValuePair("gender", strGender
					.equals("先生") ? "1" : "0"));

			HttpRequest.post(this, Const.URL_USER_UPDATE, pInfo, true);
			// The button stays disabled until success or fail re-enables it, which blocks a second
			// submit while the first is pending.
			btnSave.setEnabled(false);
			btnSave.setClickable(false);
		}
	}

	@Override
	public void start(String reqTag) {
		// start disables the button too, so it is covered even for a request that clickSave did
		// not start.
		btnSave.setEnabled(false);
		btnSave.setClickable(false);
	}

	@Override
	public void success(int respCode, String respMsg, String respData,
			String reqTag) {

		XLog.e(" respData - " + respCode + ";" + respData + "; " + reqTag);
		// The returned JSON replaces the local user only on a success code for the update request
		// with a non-empty body. Any other reply skips this block.
		if (respCode == HttpRequest.CODE_SUCCESS
				&& reqTag.equals(Const.URL_USER_UPDATE)
				&& !Utils.textIsNull(respData)) {

			// 获取修改后的用户信息
			UserData uData = GsonUtil.Json2Bean(respData, UserData.class);
			UserUtils.setLocalUser(uData);
			_hasImage = false;
			if (!Utils.textIsNull(uData.AvatarImageSmall)) {
				BaseApplication.clearCache(this, uData.AvatarImageSmall);
			}
			showToast("保存成功！");
		} else if (respCode == HttpRequest.CODE_SESSION_EXPIRE) {
			reLogin();
		}

		// The button is re-enabled on every outcome, including non-success codes that show no
		// message.
		btnSave.setEnabled(true);
		btnSave.setClickable(true);

	}

	@Override
	public void fail(String msg, String reqTag) {
		showToast("保存失败！" + msg);
		btnSave.setEnabled(true);
		btnSave.setClickable(true);
	}

	// 更改用户头像
	@SuppressWarnings("unused")
	@OnClick(R.id.lyAvatar)
	void clickAvatar() {
		showPhotoOptions(this, "更新我的头像");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap bitmap = null;
		// Unlike PersonalActivity, this switches on requestCode. Results for requests with no case
		// are ignored.
		switch (requestCode) {

		case Const.ATY_REQUEST_ALBUM:// 相册或裁剪后的图片
		case Const.ATY_REQUEST_PHOTO_CROP: {
			bitmap = decodeUriAsBitmap(PhotoUtils.avatarUri());
			// The album (ATY_REQUEST_ALBUM) and the crop (ATY_REQUEST_PHOTO_CROP) both leave their
			// output at avatarUri. Only a bitmap exactly 250 pixels high is shown; any other is
			// recycled and dropped.
			if (bitmap == null || bitmap.getHeight() != 250) {
				if (bitmap != null)
					bitmap.recycle();
				_hasImage = false;
			} else {
				imgAvatar.setImageBitmap(bitmap);
				_hasImage = true;
			}
			break;
		}

		case Const.ATY_REQUEST_CAMERA: {
			// Only a confirmed camera shot goes on to the crop. The album and crop cases ignore
			// resultCode and judge the result only by decoding avatarUri.
			if (resultCode == RESULT_OK)
				cropImageUri();// 图片裁剪
			break;
		}
		}
	}

	// 裁剪图片的方法
	private void cropImageUri() {
		// The crop is given avatarUri, the same URI the camera wrote to.
		startActivityForResult(PhotoUtils.getCropImageIntent(PhotoUtils.avatarUri()), Const.ATY_REQUEST_PHOTO_CROP);
	}
}
