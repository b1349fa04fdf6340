/*
 * Binds CouponListActivity's list, swipe layout and empty-data view by id with findRequiredView,
 * casting each to its field type. reset nulls the three fields again.
 */
package com.torsalia.vendor.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.torsalia.vendor.R;

import me.maxwin.view.XListView;

public class CouponListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torsalia.vendor.activity.CouponListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field '_listView'");
    target._listView = (XListView) view;
    view = finder.findRequiredView(source, R.id.id_swipe_ly, "field 'mSwipeLayout'");
    target.mSwipeLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.lyNoData, "field 'lyNoData'");
    target.lyNoData = (android.view.View) view;
  }

  public static void reset(com.torsalia.vendor.activity.CouponListActivity target) {
    target._listView = null;
    target.mSwipeLayout = null;
    target.lyNoData = null;
  }
}
