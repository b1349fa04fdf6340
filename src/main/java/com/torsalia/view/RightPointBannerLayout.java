/*
 * Shows a banner: a ViewPager with a caption strip and a row of indicator dots, both laid over its
 * bottom edge. setAdapter sets the pages and builds one dot per real item. A page change maps the
 * pager position onto a dot with a modulo, and passes the same index to an optional PageSelected
 * listener. startTimer creates a countdown timer that moves the pager one page forward every five
 * seconds; the window attach and detach callbacks stop it and start it again.
 */
package com.torsalia.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsalia.utils.DensityUtils;
import com.torsalia.vendor.R;
import com.torsalia.vendor.adapter.BannerPagerAdapter;
import com.torsalia.vendor.adapter.BasePagerAdapter;

public class RightPointBannerLayout extends RelativeLayout {
    private ViewPager bannerpager;
    private RedPointsLinearLayout redPointsLinearLayout;
    private RelativeLayout.LayoutParams redPointLayoutparams;
    private TextView tv;

    /**
     * Receives the dot index, not the raw pager position.
     */
    public interface PageSelected {
        void onPageSelected(int pos);
    }

    private class BannerTimer extends CountDownTimer {

        public BannerTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // For a BannerPagerAdapter the real item count decides, so a single banner does not
            // scroll even if the adapter reports more pages. With fewer than two items the tick
            // does nothing.
            if (bannerpager != null) {
                PagerAdapter adapter = bannerpager.getAdapter();
                if (adapter != null) {
                    int count = 1;
                    if (adapter instanceof BannerPagerAdapter) {
                        count = ((BannerPagerAdapter) adapter).getRealCount();
                    } else {
                        count = adapter.getCount();
                    }
                    if (count > 1) {
                        // Moves forward by one page only; this code never steps back to the first
                        // page.
                        bannerpager.setCurrentItem(bannerpager.getCurrentItem() + 1);
                    }
                }
            }
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Created on the first startTimer call; cancelled on detach and started again on attach.
     */
    private BannerTimer countDownTimer = null;

    public RightPointBannerLayout(Context context) {
        super(context);
        init();
    }

    public RightPointBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RightPointBannerLayout(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts a timer stopped on detach; cancelled first so a running one is not doubled.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener touch) {
        // Touches go to the pager, not to this layout, so the listener sees the swipes on the
        // banner itself.
        bannerpager.setOnTouchListener(touch);
    }

    private PageSelected mPageSelected;

    public void setPageSelected(PageSelected mPageSelected) {
        this.mPageSelected = mPageSelected;
    }

    private void init() {
        int paddingleft = DensityUtils.dp2px(getContext(), 20);
        int paddingtop = DensityUtils.dp2px(getContext(), 10);
        int radius = (int) getResources().getDimension(R.dimen.red_point_radius);
        bannerpager = new ViewPager(getContext());
        bannerpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Before any dots exist the count is 0, and this guard avoids a modulo by zero.
                // Example: with 3 dots, pager position 7 selects dot 1.
                if (redPointsLinearLayout.getPointNum() > 0) {
                    redPointsLinearLayout.selectPoint(position % redPointsLinearLayout.getPointNum());
                    if (mPageSelected != null) {
                        mPageSelected.onPageSelected(position % redPointsLinearLayout.getPointNum());
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        bannerpager.setId(R.id.banner);
        addView(bannerpager);
        redPointsLinearLayout = new RedPointsLinearLayout(getContext(), true);
        // The dot row sits inside the caption strip: its right padding matches the caption's 20dp
        // left padding, and its bottom padding takes half a dot off the caption's 10dp.
        redPointsLinearLayout.setPadding(0, 0, paddingleft, paddingtop - radius / 2);
        redPointLayoutparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 4dp converted to pixels with the screen density.
        redPointLayoutparams.bottomMargin = (int) (4 * getResources().getDisplayMetrics().density);
        redPointLayoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        redPointLayoutparams.addRule(RelativeLayout.ALIGN_BOTTOM, bannerpager.getId());
        redPointsLinearLayout.setLayoutParams(redPointLayoutparams);
        tv = new TextView(getContext());
        tv.setTextAppearance(getContext(), R.style.leyi_content_white);
        // Translucent black behind the caption text.
        tv.setBackgroundColor(0x66000000);
        LayoutParams tvparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tvparams.addRule(RelativeLayout.ALIGN_BOTTOM, bannerpager.getId());
        tv.setLayoutParams(tvparams);
        tv.setPadding(paddingleft, paddingtop, 0, paddingtop);
        addView(tv);
        // Because it is added after the pager and the caption, the dot row is drawn on top of
        // both.
        addView(redPointsLinearLayout);
        this.postInvalidate();
    }

    /*设置文字*/
    public void setText(String text) {
        if (tv != null)
            tv.setText(text);
    }

    public void setAdapter(BasePagerAdapter adapter) {
        // A null adapter clears the pager but keeps the old dots, and initPoints also keeps them
        // when the real count is under two.
        bannerpager.setAdapter(adapter);
        if (adapter != null && adapter instanceof BasePagerAdapter) {
            redPointsLinearLayout.initPoints(adapter.getRealCount());
            this.postInvalidate();
        }
    }

    public void startTimer() {
        if (countDownTimer == null) {
            // Integer.MAX_VALUE ms at 5000 ms per tick gives about 429,496 ticks, so in practice
            // the timer only stops when cancelled. Later calls do nothing while the field is set.
            countDownTimer = new BannerTimer(Integer.MAX_VALUE, 5000);
            countDownTimer.start();
        }
    }

    /**
     * 设置当前banner位置
     */
    public void setCurrentItem(int index) {
        // Ignored until an adapter has been set.
        if (bannerpager != null && bannerpager.getAdapter() != null) {
            bannerpager.setCurrentItem(index);
        }
    }

}
