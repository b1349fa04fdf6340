/*
 * Shows the signed-in user's name, phone and avatar above a list of setting rows, and routes taps
 * on the rows, avatar, name and back button. onCreate fills the header with initProfile and wires
 * the rows with initRows. initSingleRow sets each row's icon, title and subtitle, and sends its
 * clicks to clickRow by container id. The avatar and name open ProfileActivity for a result, and a
 * returning profile result reruns initProfile. Quitting goes through a confirm dialog whose
 * onConfirm posts the logout, clears the local user and finishes.
 */
package com.torsalia.vendor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.torsalia.BaseApplication;
import com.torsalia.bean.UserData;
import com.torsalia.utils.Const;
import com.torsalia.utils.HttpRequest;
import com.torsalia.utils.ResponseCallBack;
import com.torsalia.utils.UserUtils;
import com.torsalia.utils.Utils;
import com.torsalia.utils.XLog;
import com.torsalia.vendor.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

@SuppressWarnings("deprecation")
public class PersonalActivity extends BaseActivity implements ResponseCallBack,
		SweetAlertDialog.OnAlertConfirmListener {

	@InjectView(R.id.tvNickname)
	TextView tvName;

	@InjectView(R.id.tvPhone)
	TextView tvPhone;

	@InjectView(R.id.imgAvatar)
	CircularImageView imgAvatar;

	/**
	 * Subtitle view of the wallet row, as returned by initSingleRow. It is null if that row has no
	 * subtitle view.
	 */
	TextView tvCouponCount;

	/**
	 * Created on the first initProfile call with my_avatar as its default image, then reused on
	 * every later reload.
	 */
	BitmapUtils mFinalBitmap;

	/************** 友盟分享 API **************/
	UMSocialService mController;

	void initShares() {
		// 设置分享内容
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		mController.setShareContent("奔跑吧货滴，好极了！http://www.umeng.com/social");
		UMImage _icon = new UMImage(PersonalActivity.this,
				"http://www.umeng.com/images/pic/banner_module_social.png");
		mController.setShareMedia(_icon);
		mController.getConfig().removePlatform(SHARE_MEDIA.RENREN,
				SHARE_MEDIA.DOUBAN, SHARE_MEDIA.TENCENT, SHARE_MEDIA.FACEBOOK);

		// 设置新浪SSO handler
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initProfile();
		initRows();
	}

	@Override
	public void init() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.aty_person;
	}

	@Override
	public void getIntentData(Intent intent) {

	}

	private void initProfile() {
		// With no logged-in user nothing is set, and the header keeps whatever the layout shows.
		if (UserUtils.hasLogined()) {

			tvName.setText(UserUtils.LocalUser().FullName());
			tvPhone.setText(UserUtils.LocalUser().Phone);

			imgAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
			String imgSmall = UserUtils.LocalUser().AvatarImageSmall;

			if (mFinalBitmap == null) {
				mFinalBitmap = BaseApplication.getDisplay(this,
						R.drawable.my_avatar);
			}

			// An empty avatar URL skips the load, so the view keeps its current image instead of
			// being reset.
			if (!Utils.textIsNull(imgSmall)) {
				mFinalBitmap.display(imgAvatar, imgSmall);
			}
		}
	}

	@SuppressWarnings("unchecked")
	void initRows() {

		// An empty subtitle clears that row's subtitle text. Only the service row and the upgrade
		// row show a subtitle.
		initSingleRow(R.id.vOrder, R.drawable.ic_setting_order, "我的货单", "");

		tvCouponCount = initSingleRow(R.id.vWallet, R.drawable.ic_setting_wallet,
				"我的钱包", "");

		initSingleRow(R.id.vFeedback, R.drawable.ic_setting_feedback, "意见反馈", "");
		initSingleRow(R.id.vProtocol, R.drawable.ic_setting_protocol, "用户协议", "");

		initSingleRow(R.id.vHelp, R.drawable.ic_setting_help, "常见问题", "");
		initSingleRow(R.id.vService, R.drawable.ic_setting_service, "客服电话",
				getString(R.string.hint_customer_service_phone));
		initSingleRow(R.id.vUpgrade, R.drawable.ic_setting_upgrade, "软件版本",
				"当前版本1.19");

		// The quit row is not built by initSingleRow, so it gets its own listener. It is hidden
		// when logged out, but its listener is set either way.
		View vQuit = ButterKnife.findById(this, R.id.vQuit);
		if (UserUtils.hasLogined()) {
			vQuit.setVisibility(View.VISIBLE);
		} else {
			vQuit.setVisibility(View.GONE);
		}

		vQuit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickRow(v.getId());
			}
		});
	}

	// 单行
	<T extends View> T initSingleRow(int containerId, int imgId, String title,
			String subTitle) {
		View vw = ButterKnife.findById(this, containerId);
		ImageView iv = ButterKnife.findById(vw, R.id.img);
		// Missing pieces are tolerated: an icon id of 0 or below, or a row without img, title or
		// subtitle, just skips that part.
		if (iv != null && imgId > 0) {
			iv.setImageResource(imgId);
		}
		TextView tvTitle = ButterKnife.findById(vw, R.id.title);
		if (tvTitle != null) {
			tvTitle.setText(title);
		}
		TextView tvSubtitle = ButterKnife.findById(vw, R.id.subtitle);
		if (tvSubtitle != null) {
			tvSubtitle.setText(subTitle);
		}

		vw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickRow(v.getId());
			}
		});

		// Unchecked cast to whatever type the caller assigns. It is null when the row has no
		// subtitle view, so callers must allow for null.
		return (T) tvSubtitle;
	}

	// 点击行
	void clickRow(int vId) {
		// vId is the id of the clicked container, which is the containerId given to initSingleRow
		// or the vQuit id. Ids with no case do nothing.
		switch (vId) {

		case R.id.vOrder:
			startAty(OrderListActivity.class, null, false);
			break;

		case R.id.vWallet:
			startAty(CouponListActivity.class, null, false);
			break;

		case R.id.vFeedback:
			startAty(FeedbackActivity.class, null, false);
			break;

		case R.id.vProtocol:
			// The two web rows differ only in title and path. Each URL is the application's base
			// address plus a path constant.
			Bundle bundle = new Bundle();
			bundle.putString("title", "用户协议");
			bundle.putString("url", BaseApplication.getInstance().getXBaseAddr()
					+ Const.URL_SETTING_PROTOCOL);
			startAty(WebViewActivity.class, bundle, false);
			break;

		case R.id.vHelp:
			bundle = new Bundle();
			bundle.putString("title", "常见问题");
			bundle.putString("url", BaseApplication.getInstance().getXBaseAddr()
					+ Const.URL_SETTING_QA);
			startAty(WebViewActivity.class, bundle, false);
			break;

		// 客服
		case R.id.vService:

			Intent intent = new Intent();
			// ACTION_CALL places the call directly instead of opening the dialer, which Android
			// allows only with the call-phone permission.
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:"
					+ getString(R.string.hint_customer_service_phone)));
			startActivity(intent);
			break;

		case R.id.vQuit:
			Logout();
			break;

		case 4404:
			mController.openShare(this, false);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (tvCouponCount != null) {
			// The coupon count text is reread on every resume, so a count changed on another
			// screen shows on return.
			tvCouponCount.setText(BaseApplication.getInstance().getCountData()
					.CouponCountText());
		}
	}

	private void Logout() {
		// Confirming runs onConfirm on this activity. Cancelling leaves the user logged in.
		showAlertDialog("是否确定要退出登录？", "确定", "取消", this);
	}

	// 左上返回按钮
	@SuppressWarnings("unused")
	@OnClick(R.id.btnBack)
	void clickBack() {
		finish();
	}

	// 个人信息
	@SuppressWarnings("unused")
	@OnClick(R.id.imgAvatar)
	void clickAvatar() {
		gotoProfile();
	}

	// 昵称
	@SuppressWarnings("unused")
	@OnClick(R.id.tvNickname)
	void clickNickName() {
		gotoProfile();
	}

	/** 跳转用户资料 */
	private void gotoProfile() {
		Intent _intent = new Intent();
		_intent.setClass(this, ProfileActivity.class);
		// ProfileActivity's back button returns ATY_REQUEST_PROFILE as its result code, and
		// onActivityResult reloads the profile on that code.
		startActivityForResult(_intent, Const.ATY_REQUEST_PROFILE);
	}

	@Override
	public void start(String reqTag) {

	}

	@Override
	public void success(int respCode, String respMsg, String respData,
			String reqTag) {

		// This only logs the logout reply. By then onConfirm has already cleared the user and
		// finished, so the reply changes nothing on screen.
		if (respCode == HttpRequest.CODE_SUCCESS && reqTag.equals(Const.URL_USER_LOGOUT)) {
			XLog.e("respData - " + respData + "; " + reqTag);
		}
	}

	@Override
	public void fail(String msg, String reqTag) {

	}

	@Override
	public void onConfirm(int tag) {
		UserData userData = UserUtils.LocalUser();
		// The area fields are read into the request before UserUtils.clear runs. The local user is
		// cleared without waiting for the server reply.
		List<BasicNameValuePair> pInfo = new ArrayList<BasicNameValuePair>();
		pInfo.add(new BasicNameValuePair("areaname", userData.AreaName));
		pInfo.add(new BasicNameValuePair("areaid", userData.AreaId));
		HttpRequest.post(this, Const.URL_USER_LOGOUT, pInfo, true);

		UserUtils.clear();

		BaseApplication.getInstance().unregisterXGPush();// 解绑定推送
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, not requestCode. ATY_REQUEST_PROFILE is the result code
		// ProfileActivity sets on back.
		switch (resultCode) {
		case Const.ATY_REQUEST_PROFILE: {// 更新资料
			initProfile();
			break;
		}
		}
	}
}
