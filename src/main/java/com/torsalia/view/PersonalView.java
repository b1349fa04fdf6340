/*
 * Builds the personal page: a header with the local user's name, phone and avatar, a list of
 * setting rows, and a quit button. The constructor fills the header with initProfile and the rows
 * with initRows. Every row click, including the quit button, goes through clickRow, which sends
 * logged-out users to login for the order, wallet and feedback rows. Quitting shows a confirm
 * dialog that calls back onConfirm, which posts the logout request, clears the local user and
 * redraws the header; onResume refreshes the wallet count and the header.
 */
package com.torsalia.view;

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
import com.torsalia.bean.MenuData;
import com.torsalia.bean.UserData;
import com.torsalia.utils.Const;
import com.torsalia.utils.HttpRequest;
import com.torsalia.utils.ResponseCallBack;
import com.torsalia.utils.UserUtils;
import com.torsalia.utils.Utils;
import com.torsalia.utils.XLog;
import com.torsalia.vendor.R;
import com.torsalia.vendor.activity.BaseActivity;
import com.torsalia.vendor.activity.CouponListActivity;
import com.torsalia.vendor.activity.FeedbackActivity;
import com.torsalia.vendor.activity.LoginActivity;
import com.torsalia.vendor.activity.OrderListActivity;
import com.torsalia.vendor.activity.ProfileActivity;
import com.torsalia.vendor.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PersonalView extends BaseView implements ResponseCallBack, SweetAlertDialog.OnAlertConfirmListener {
    UMSocialService mController;

    @InjectView(R.id.tvNickname) TextView tvName;
    @InjectView(R.id.tvPhone) TextView tvPhone;
    @InjectView(R.id.btnQuit) View vQuit;
    @InjectView(R.id.imgAvatar) CircularImageView imgAvatar;

    /**
     * Avatar loader, built on the first logged-in initProfile with my_avatar as its default image
     * and reused on later calls.
     */
    BitmapUtils mFinalBitmap;
    /**
     * Subtitle of the wallet row, as returned by initSingleRow; onResume writes the coupon count
     * text into it.
     */
    TextView tvCouponCount;

    /**
     * The injected header fields are used straight after super, so the base constructor must have
     * bound them by then.
     */
    public PersonalView(BaseActivity activity) {
        super(activity, R.layout.page_person);
        initProfile();
        initRows();
    }

    /**
     * No code in this class calls this method, so mController stays null unless something else
     * calls it before a click with id MenuData.TAG_SHARE reaches openShare.
     */
    void initShares() {
        // Gets the service by this descriptor, then sets a fixed text and image, drops four
        // platforms from the share panel and adds Sina single sign-on.
        mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        // 设置分享内容
        mController.setShareContent("奔跑吧货滴，好极了！http://www.umeng.com/social");
        // 设置分享图片, 参数2为图片的url地址
        mController.setShareMedia(new UMImage(getActivity(),
                "http://www.umeng.com/images/pic/banner_module_social.png"));
        mController.getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.TENCENT, SHARE_MEDIA.FACEBOOK);
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
    }

    /**
     * Runs at construction, on every onResume and after logout, so the header follows login and
     * logout made here or on other screens.
     */
    private void initProfile() {
        if (UserUtils.hasLogined()) {
            tvName.setText(UserUtils.LocalUser().FullName());
            tvPhone.setText(UserUtils.LocalUser().Phone);
            imgAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String imgSmall = UserUtils.LocalUser().AvatarImageSmall;
            if (mFinalBitmap == null)
                mFinalBitmap = BaseApplication.getDisplay(getActivity(), R.drawable.my_avatar);
            // With an empty small-avatar address nothing is loaded, so the avatar keeps whatever
            // image it already shows.
            if (!Utils.textIsNull(imgSmall))
                mFinalBitmap.display(imgAvatar, imgSmall);
        } else {
            // Logged out, the header shows the default avatar, a login prompt as the name and an
            // empty phone, so a prior user's details do not stay after logout.
            imgAvatar.setImageResource(R.drawable.my_avatar);
            tvName.setText(getActivity().getString(R.string.pls_login));
            tvPhone.setText("");
        }
    }

    /**
     * Each row is a container with optional img, title and subtitle children. Only the wallet
     * row's subtitle is kept, and the service row shows the same phone string that clickRow dials.
     */
    void initRows() {
        initSingleRow(R.id.vOrder, R.drawable.ic_setting_order, "我的货单", "");
        tvCouponCount = initSingleRow(R.id.vWallet, R.drawable.ic_setting_wallet, "我的钱包", "");
        initSingleRow(R.id.vFeedback, R.drawable.ic_setting_feedback, "意见反馈", "");
        initSingleRow(R.id.vProtocol, R.drawable.ic_setting_protocol, "用户协议", "");
        initSingleRow(R.id.vHelp, R.drawable.ic_setting_help, "常见问题", "");
        initSingleRow(R.id.vService, R.drawable.ic_setting_service, "客服电话", getActivity().getString(R.string.hint_customer_service_phone));
        initSingleRow(R.id.vUpgrade, R.drawable.ic_setting_upgrade, "软件版本", "当前版本1.19");

        // The quit button's own id is btnQuit, so it passes on the id that clickRow handles.
        vQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickRow(R.id.vQuit);
            }
        });
    }


    /**
     * Finds the row container and fills whichever of its img, title and subtitle children exist,
     * skipping the icon when imgId is 0 or less. The listener passes the container's own id to
     * clickRow, which is why the cases there are container ids. Returns the subtitle cast to the
     * caller's type, or null when the row has none; the cast is unchecked, so a wrong T fails at
     * the caller's assignment.
     */
    private <T extends View> T initSingleRow(int containerId, int imgId, String title, String subTitle) {
        View vw = findViewById(containerId);
        ImageView iv = ButterKnife.findById(vw, R.id.img);
        if (iv != null && imgId > 0) iv.setImageResource(imgId);
        TextView tvTitle = ButterKnife.findById(vw, R.id.title);
        if (tvTitle != null) tvTitle.setText(title);
        TextView tvSubtitle = ButterKnife.findById(vw, R.id.subtitle);
        if (tvSubtitle != null) tvSubtitle.setText(subTitle);
        vw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickRow(view.getId());
            }
        });
        return (T) tvSubtitle;
    }

    /**
     * Order, wallet and feedback need a login and open the login screen otherwise; the other rows
     * work while logged out. An id with no case does nothing.
     */
    void clickRow(int vId) {
        if (!UserUtils.hasLogined() && (vId == R.id.vOrder || vId == R.id.vWallet || vId == R.id.vFeedback)) {
            getActivity().startAty(LoginActivity.class, null, false);
        } else {
            Bundle bData;
            Intent intent;
            switch (vId) {
                case R.id.vOrder: {
                    getActivity().startAty(OrderListActivity.class, null, false);
                    break;
                }
                // A menu tag rather than an R.id, so only a view whose id equals exactly
                // MenuData.TAG_SHARE lands here.
                case MenuData.TAG_SHARE: {
                    mController.openShare(getActivity(), false);
                    break;
                }
                case R.id.vWallet: {
                    getActivity().startAty(CouponListActivity.class, null, false);
                    break;
                }
                case R.id.vFeedback: {
                    getActivity().startAty(FeedbackActivity.class, null, false);
                    break;
                }
                // The two web page rows pass a title and a full address built from the
                // application's base address plus a path constant.
                case R.id.vProtocol: {
                    bData = new Bundle();
                    bData.putString("title", "用户协议");
                    bData.putString("url", BaseApplication.getInstance().getXBaseAddr() + Const.URL_SETTING_PROTOCOL);
                    getActivity().startAty(WebViewActivity.class, bData, false);
                    break;
                }
                case R.id.vHelp: {
                    bData = new Bundle();
                    bData.putString("title", "常见问题");
                    bData.putString("url", BaseApplication.getInstance().getXBaseAddr() + Const.URL_SETTING_QA);
                    getActivity().startAty(WebViewActivity.class, bData, false);
                    break;
                }
                case R.id.vService: {
                    intent = new Intent();
                    // ACTION_CALL places the call directly instead of opening the dialer, and
                    // Android requires the CALL_PHONE permission for it.
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + getActivity().getString(R.string.hint_customer_service_phone)));
                    getActivity().startActivity(intent);
                    break;
                }
                // Passed on by the quit button; rows built by initSingleRow pass their own
                // container ids.
                case R.id.vQuit: {
                    Logout();
                    break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The count is read from the application's shared count data, so a change made on another
        // screen shows when this page resumes.
        if (tvCouponCount != null)
            tvCouponCount.setText(BaseApplication.getInstance().getCountData().CouponCountText());
        initProfile();
    }

    @Override
    public void start(String reqTag) {
    }

    @Override
    public void success(int respCode, String respMsg, String respData, String reqTag) {
        // Only a successful logout reply is acted on, and only by logging it; other tags and codes
        // are ignored, as are the start and fail callbacks.
        if (respCode == HttpRequest.CODE_SUCCESS) {
            if (reqTag.equals(Const.URL_USER_LOGOUT)) {
                XLog.e("respData - " + respData + "; " + reqTag);
            }
        }
    }

    @Override
    public void fail(String msg, String reqTag) {
    }

    /**
     * Only asks the user; the logout itself runs in onConfirm once the user confirms.
     */
    private void Logout() {
        getActivity().showAlertDialog("是否确定要退出登录？", "确定", "取消", this);
    }

    @Override
    public void onConfirm(int tag) {
        // The request is built from the local user before UserUtils.clear runs, so these steps
        // must keep this order.
        UserData userData = UserUtils.LocalUser();
        List<BasicNameValuePair> pInfo = new ArrayList<>();
        pInfo.add(new BasicNameValuePair("areaname", userData.AreaName));
        pInfo.add(new BasicNameValuePair("areaid", userData.AreaId));
        HttpRequest.post(this, Const.URL_USER_LOGOUT, pInfo, true);
        UserUtils.clear();
        // Push is unregistered and the header is redrawn so the page shows the logged-out state at
        // once; the tag argument is not used.
        BaseApplication.getInstance().unregisterXGPush();
        initProfile();
    }

    /**
     * The avatar and the nickname both lead to gotoProfile.
     */
    @OnClick(R.id.imgAvatar)
    void clickAvatar() {
        gotoProfile();
    }

    @OnClick(R.id.tvNickname)
    void clickNickName() {
        gotoProfile();
    }

    private void gotoProfile() {
        if (UserUtils.hasLogined()) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ProfileActivity.class);
            // Request code ATY_REQUEST_PROFILE is what the activity's result handler has to match.
            getActivity().startActivityForResult(intent, Const.ATY_REQUEST_PROFILE);
        } else {
            getActivity().startAty(LoginActivity.class, null, false);
        }
    }
}
