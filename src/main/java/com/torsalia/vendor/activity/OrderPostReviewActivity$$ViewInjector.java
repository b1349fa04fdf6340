/*
 * Binds the review screen's views for OrderPostReviewActivity: inject looks up the content and
 * action layouts by id, casts them onto the target's fields and makes the back button call
 * clickBack. reset clears the two fields again.
 */
package com.torsalia.vendor.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.torsalia.vendor.R;

public class OrderPostReviewActivity$$ViewInjector {
  /**
   * findRequiredView is given a description naming the field or method, which ButterKnife puts in
   * its error when the id is missing from source.
   */
  public static void inject(ButterKnife.Finder finder, final OrderPostReviewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lyContent, "field 'lyContent'");
    target.lyContent = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lyAction, "field 'lyAction'");
    target.lyAction = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.clickBack();
        }
      });
  }

  /**
   * Only the two view fields are cleared; the back button keeps its listener.
   */
  public static void reset(OrderPostReviewActivity target) {
    target.lyContent = null;
    target.lyAction = null;
  }
}
