/*
 * Binds OrderPostActivity's views and clicks. inject looks up each required view by id from the
 * source and stores the center button, remark image and action layout in the activity's fields. It
 * routes clicks on the center, left and right buttons to clickCounty, clickPerson and clickList,
 * and reset nulls the three stored fields.
 */
package com.torsalia.vendor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.torsalia.vendor.R;

public class OrderPostActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderPostActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnCenter, "field 'btnCenter' and method 'clickCounty'");
    target.btnCenter = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0) {
          target.clickCounty();
        }
      });
    target.imgRemark = (ImageView) finder.findRequiredView(source, R.id.imgRemark, "field 'imgRemark'");
    view = finder.findRequiredView(source, R.id.lyAction, "field 'lyAction'");
    target.lyAction = (RelativeLayout) view;
    // btnLeft and btnRight are looked up only to attach listeners, so no field holds them.
    view = finder.findRequiredView(source, R.id.btnLeft, "method 'clickPerson'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0) {
          target.clickPerson();
        }
      });
    view = finder.findRequiredView(source, R.id.btnRight, "method 'clickList'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0) {
          target.clickList();
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set by inject stay on the views.
   */
  public static void reset(OrderPostActivity target) {
    target.btnCenter = null;
    target.imgRemark = null;
    target.lyAction = null;
  }
}
