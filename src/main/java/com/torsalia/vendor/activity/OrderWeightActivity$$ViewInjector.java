/*
 * Binds the segment group, its two radio buttons, the unit label and the edit text onto
 * OrderWeightActivity's fields, and makes btnBack call clickBack and btnRight call clickOK. reset
 * clears the five view fields.
 */
package com.torsalia.vendor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsalia.vendor.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class OrderWeightActivity$$ViewInjector {
  /**
   * Each cast must match the view type in the layout, or it throws ClassCastException; a missing
   * id makes findRequiredView fail with the quoted description.
   */
  public static void inject(ButterKnife.Finder finder, final OrderWeightActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.segmentGroup, "field '_segment'");
    target._segment = (SegmentedGroup) view;
    view = finder.findRequiredView(source, R.id.segWeight, "field '_segWeight'");
    target._segWeight = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.segSize, "field '_segSize'");
    target._segSize = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.tvUnit, "field '_tvUnit'");
    target._tvUnit = (TextView) view;
    view = finder.findRequiredView(source, R.id.editText, "field '_editText'");
    target._editText = (EditText) view;
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.btnRight, "method 'clickOK'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.clickOK();
        }
      });
  }

  /**
   * Only fields are cleared; both click listeners stay attached.
   */
  public static void reset(OrderWeightActivity target) {
    target._segment = null;
    target._segWeight = null;
    target._segSize = null;
    target._tvUnit = null;
    target._editText = null;
  }
}
