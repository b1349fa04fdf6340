/*
 * Binds OrderListView's five view fields from the inflated layout by id and attaches a click
 * listener on tvTitleR that calls clickList; each lookup fails if the view is absent. reset nulls
 * the five fields but leaves that listener in place.
 */
package com.torsalia.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsalia.vendor.R;

import me.maxwin.view.XListView;

// Generated code from Butter Knife. Do not modify!
public class OrderListView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torsalia.view.OrderListView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field '_listView'");
    target._listView = (XListView) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_swipe_ly, "field 'mSwipeLayout'");
    target.mSwipeLayout = (SwipeRefreshLayout) view;
    // lyNoData and lyNoLogin are stored as plain View, with no cast.
    view = finder.findRequiredView(source, R.id.lyNoData, "field 'lyNoData'");
    target.lyNoData = view;
    view = finder.findRequiredView(source, R.id.lyNoLogin, "field 'lyNoLogin'");
    target.lyNoLogin = view;
    // tvTitleR has no field of its own; it is looked up only to receive the listener.
    view = finder.findRequiredView(source, R.id.tvTitleR, "method 'clickList'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickList();
        }
      });
  }

  public static void reset(com.torsalia.view.OrderListView target) {
    target._listView = null;
    target.mTitle = null;
    target.mSwipeLayout = null;
    target.lyNoData = null;
    target.lyNoLogin = null;
  }
}
