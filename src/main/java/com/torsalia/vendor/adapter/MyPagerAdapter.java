/*
 * Serves a fixed list of prebuilt views as pages: each page adds its view to the container and
 * returns that view as the page key, so isViewFromObject compares by identity and destroyItem
 * removes the same view.
 */
package com.torsalia.vendor.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One page per view.
 */
public class MyPagerAdapter extends PagerAdapter {
    private List<View> _views;

    public MyPagerAdapter(List<View> views) {
        _views = views;
    }

    @Override
    public int getCount() {
        return _views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(_views.get(position));
        return _views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
