/*
 * Hosts a ViewPager with a row of indicator points laid over its bottom edge, and advances the
 * pager on a timer. init builds both children, and setAdapter hands the adapter to the pager and
 * sizes the points from its real count. Page changes map the pager position onto a point index
 * with modulo and pass it to the optional PageSelected listener. startTimer creates one
 * BannerTimer that moves to the next page every five seconds, and the detach and attach callbacks
 * cancel it and restart it with the window.
 */
package com.torsalia.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.torsalia.vendor.R;
import com.torsalia.vendor.adapter.BannerPagerAdapter;
import com.torsalia.vendor.adapter.BasePagerAdapter;

public class BannerLayout extends RelativeLayout {

    /**
     * Receives the point index (position modulo point count), not the raw pager position.
     */
    public static interface PageSelected {
        public void onPageSelected(int position);
    }

    private ViewPager bannerpager;
    private RedPointsLinearLayout redPointsLinearLayout;
    private LayoutParams redPointLayoutparams;
    private BannerTimer countDownTimer = null;
    private PageSelected mPageSelected;

    public BannerLayout(Context context) {
        super(context);
        init();
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyle) {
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

    /**
     * Touch listeners go to the inner pager, not to this layout, so they see the swipes on the
     * banner.
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        bannerpager.setOnTouchListener(l);
    }

    public void setPageSelected(PageSelected listener) {
        mPageSelected = listener;
    }

    private class BannerTimer extends CountDownTimer {

        public BannerTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (bannerpager != null) {
                PagerAdapter adapter = bannerpager.getAdapter();
                if (adapter != null) {
                    int itemCount = 0;
                    // BannerPagerAdapter reports its real item count separately from getCount, and
                    // that real count decides whether to advance.
                    if (adapter instanceof BannerPagerAdapter) {
                        itemCount = ((BannerPagerAdapter) adapter)
                                .getRealCount();
                    } else {
                        itemCount = adapter.getCount();
                    }
                    // With zero or one item the tick does nothing, so a single banner never
                    // scrolls.
                    if (itemCount > 1) {
                        bannerpager.setCurrentItem(bannerpager
                                .getCurrentItem() + 1);
                    }
                }
            }
        }

    }

    private void init() {
        bannerpager = new ViewPager(getContext());
        bannerpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // Guards the modulo: with zero points, both the selection and the listener call
                // are skipped. Example: with three points, position 7 selects point 1.
                if (redPointsLinearLayout.getPointNum() > 0) {
                    redPointsLinearLayout.selectPoint(position
                            % redPointsLinearLayout.getPointNum());
                    if (mPageSelected != null) {
                        mPageSelected.onPageSelected(position
                                % redPointsLinearLayout.getPointNum());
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
        // The id lets the points' ALIGN_BOTTOM rule below refer to the pager.
        bannerpager.setId(R.id.banner);
        this.addView(bannerpager);

        redPointsLinearLayout = new RedPointsLinearLayout(getContext(), false);
        redPointLayoutparams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // 4 dp converted to pixels, e.g. 8 px at density 2, lifting the points off the pager's
        // bottom edge.
        redPointLayoutparams.bottomMargin = (int) (4 * getResources()
                .getDisplayMetrics().density);
        redPointLayoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        redPointLayoutparams.addRule(RelativeLayout.ALIGN_BOTTOM,
                bannerpager.getId());

        redPointsLinearLayout.setLayoutParams(redPointLayoutparams);
        this.addView(redPointsLinearLayout);

        postInvalidate();
    }

    public void setAdapter(BasePagerAdapter adapter) {
        bannerpager.setAdapter(adapter);
        // The point count is set from getRealCount; a null adapter still reaches the pager but
        // leaves the points unchanged.
        if (adapter != null && adapter instanceof BasePagerAdapter) {
            redPointsLinearLayout.initPoints(adapter.getRealCount());
            postInvalidate();
        }
    }

    public void startTimer() {
        if (countDownTimer == null) {
            // Ticks every 5000 ms for Integer.MAX_VALUE ms, about 24.8 days; later calls keep the
            // existing timer.
            countDownTimer = new BannerTimer(Integer.MAX_VALUE, 5000);
            countDownTimer.start();
        }
    }

    public void setCurrentItem(int item) {
        if (bannerpager != null) {
            if (bannerpager.getAdapter() != null) {
                bannerpager.setCurrentItem(item);
            }
        }

    }
}
