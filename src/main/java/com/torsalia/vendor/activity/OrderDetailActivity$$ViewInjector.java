/*
 * Binds the order-detail screen's views. `inject` looks up the two section containers by id and
 * stores them on the activity, then wires the back button so a tap calls the activity's
 * `clickBack`.
 */
package com.torsalia.vendor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torsalia.vendor.R;

public class OrderDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lyContent, "field 'lyContent'");
    target.lyContent = view;
    view = finder.findRequiredView(source, R.id.lyDriver, "field 'lyDriver'");
    target.lyDriver = view;
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickBack();
        }
      });
  }

  /**
   * Only the two stored container fields are nulled here; the back button's listener stays
   * attached.
   */
  public static void reset(OrderDetailActivity target) {
    target.lyContent = null;
    target.lyDriver = null;
  }
}
