/*
 * Binds SplashActivity's mPager and mIndicatorDefault to the splash_pager and indicator_default
 * views of the source through ButterKnife.Finder, which fails when a required view is missing;
 * reset sets both fields back to null.
 */
package com.torsalia.vendor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;
import com.torsalia.vendor.R;
import com.torsalia.view.MyViewPager;

public class SplashActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.torsalia.vendor.activity.SplashActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.splash_pager, "field 'mPager'");
        target.mPager = (MyViewPager) view;
        view = finder.findRequiredView(source, R.id.indicator_default, "field 'mIndicatorDefault'");
        target.mIndicatorDefault = (CirclePageIndicator) view;
    }

    public static void reset(com.torsalia.vendor.activity.SplashActivity target) {
        target.mPager = null;
        target.mIndicatorDefault = null;
    }
}
