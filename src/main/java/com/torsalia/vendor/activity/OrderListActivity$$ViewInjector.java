/*
 * Binds `OrderListActivity`'s views. Each required view is found by id in the source, cast to its
 * field type and stored on the target. Two of them also get click listeners that forward to
 * `clickList` and `clickBack`. `findRequiredView` fails with the given description when an id is
 * missing from the layout. `reset` nulls all seven fields but leaves both listeners attached.
 */
package com.torsalia.vendor.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsalia.vendor.R;

import me.maxwin.view.XListView;

public class OrderListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field '_listView'");
    // The cast throws `ClassCastException` if the layout's `listView` is not an `XListView`; the
    // same applies to each cast below.
    target._listView = (XListView) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTitle'");
    target.mTitle = (TextView) view;
    // `tvTitleR` is both a stored field and the tap target that opens the delivered-orders list.
    view = finder.findRequiredView(source, R.id.tvTitleR, "field 'mTitleR' and method 'clickList'");
    target.mTitleR = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickList();
        }
      });
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'clickBack'");
    target.btnBack = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.id_swipe_ly, "field 'mSwipeLayout'");
    target.mSwipeLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.lyNoData, "field 'lyNoData'");
    target.lyNoData = view;
    view = finder.findRequiredView(source, R.id.lyNoLogin, "field 'lyNoLogin'");
    target.lyNoLogin = view;
  }

  public static void reset(OrderListActivity target) {
    target._listView = null;
    target.mTitle = null;
    target.mTitleR = null;
    target.btnBack = null;
    target.mSwipeLayout = null;
    target.lyNoData = null;
    target.lyNoLogin = null;
  }
}
