/*
 * Binds FeedbackActivity's send button, text field and counter by id with findRequiredView, and
 * sets a click listener on the back button that calls clickBack. The back button is not kept in a
 * field, so reset clears only the three stored views.
 */
package com.torsalia.vendor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsalia.vendor.R;

public class FeedbackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torsalia.vendor.activity.FeedbackActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight'");
    target.btnRight = (android.view.View) view;
    target.etFeedback = (EditText) finder.findRequiredView(source, R.id.etFeedback, "field 'etFeedback'");
    view = finder.findRequiredView(source, R.id.tvNumber, "field 'tvNumber'");
    target.tvNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickBack();
        }
      });
  }

  public static void reset(com.torsalia.vendor.activity.FeedbackActivity target) {
    target.btnRight = null;
    target.etFeedback = null;
    target.tvNumber = null;
  }
}
