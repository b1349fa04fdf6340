package com.torsalia.vendor.adapter;

import android.support.v4.view.PagerAdapter;

/**
 * A pager adapter whose page count may be padded; getRealCount gives the number of distinct items.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    /**
     * The unpadded item count, which getCount() may exceed.
     */
    public abstract int getRealCount();
}
