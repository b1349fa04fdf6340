/*
 * Builds one banner page from the banner_withtitle layout, either from a local drawable id or from
 * a BannerData whose Image is loaded through BitmapUtils. The title view shows the given text, or
 * is hidden when Utils.textIsNull reports it empty. Taps on the container go to clickRel, which
 * ignores them unless the view was built clickable and sends a logged-out user to LoginActivity.
 */
package com.torsalia.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lidroid.xutils.BitmapUtils;
import com.torsalia.BaseApplication;
import com.torsalia.bean.BannerData;
import com.torsalia.utils.UserUtils;
import com.torsalia.utils.Utils;
import com.torsalia.vendor.R;
import com.torsalia.vendor.activity.BaseActivity;
import com.torsalia.vendor.activity.LoginActivity;

public class BannerItemView extends BaseView {
    @InjectView(R.id.iv)
    ImageView mIv;
    @InjectView(R.id.rel)
    RelativeLayout mRel;
    @InjectView(R.id.tvTitle)
    TextView mTitle;
    /**
     * Set once from the constructor's bClick; false makes clickRel return before the login check.
     */
    private boolean bClickable;

    @OnClick(R.id.rel)
    void clickRel() {
        if (!bClickable)
            return;
        if (!UserUtils.isLogin(_aty)) {
            _aty.startActivity(new Intent(_aty, LoginActivity.class));
            return;
        }
    }

    private BitmapUtils mFinalBitmap;

    public BannerItemView(BaseActivity activity, int imgId, String strTitle,
                          boolean bClick) {
        // Field injection runs inside the BaseView constructor, so mTitle and mIv are already
        // bound when the body below uses them.
        super(activity, R.layout.banner_withtitle);
        bClickable = bClick;
        if (!Utils.textIsNull(strTitle)) {
            mTitle.setText(strTitle);
            mTitle.setVisibility(View.VISIBLE);
        } else {
            mTitle.setVisibility(View.GONE);
        }
        mIv.setImageResource(imgId);
    }

    public BannerItemView(BaseActivity activity, BannerData banner, boolean bClick) {
        super(activity, R.layout.banner_withtitle);

        mFinalBitmap = BaseApplication.getDisplay(_aty, R.color.main_img_bg);

        bClickable = bClick;
        if (!Utils.textIsNull(banner.Title)) {
            mTitle.setText(banner.Title);
            mTitle.setVisibility(View.VISIBLE);
        } else {
            mTitle.setVisibility(View.GONE);
        }

        mFinalBitmap.display(mIv, banner.Image);
    }

}
