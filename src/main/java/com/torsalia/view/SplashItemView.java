/*
 * Shows one splash page: an image over an optional background. When built clickable, the click-me
 * caption shows, and a tap on the page opens MainActivity (unless SplashActivity.bFromSetting is
 * set) and then finishes the activity. Otherwise taps do nothing and the caption is hidden.
 */
package com.torsalia.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torsalia.vendor.R;
import com.torsalia.vendor.activity.BaseActivity;
import com.torsalia.vendor.activity.MainActivity;
import com.torsalia.vendor.activity.SplashActivity;

public class SplashItemView extends BaseView {
    @InjectView(R.id.iv)
    ImageView mIv;
    @InjectView(R.id.rel)
    RelativeLayout mRel;
    @InjectView(R.id.tvClickMe)
    TextView mClickme;

    private boolean bClickable;

    @OnClick(R.id.rel)
    void clickRel() {
        if (bClickable) {
            if (!SplashActivity.bFromSetting)
                _aty.startAty(MainActivity.class, null, false);
            _aty.finish();
        }
    }

    public SplashItemView(BaseActivity activity, int imgId, int bgId, boolean bClickable) {
        super(activity, R.layout.page_splash);
        this.bClickable = bClickable;
        mIv.setImageResource(imgId);
        // A bgId of 0 or less keeps the layout's own background.
        if (bgId > 0) {
            mRel.setBackgroundResource(bgId);
        }
        mClickme.setVisibility(this.bClickable ? View.VISIBLE : View.GONE);
    }
}
