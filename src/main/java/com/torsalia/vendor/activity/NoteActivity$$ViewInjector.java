/*
 * Binds NoteActivity's title, counter, note field and confirm button by id, and sends btnRight
 * clicks to clickOK and btnBack clicks to clickBack. The tvTitle field is found under tvMainTitle
 * and etNote under etFeedback.
 */
package com.torsalia.vendor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsalia.vendor.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class NoteActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torsalia.vendor.activity.NoteActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMainTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvNumber, "field 'tvNumber'");
    target.tvNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.etFeedback, "field 'etNote'");
    target.etNote = (EditText) view;
    // btnRight is both stored as a field and given a click listener.
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'clickOK'");
    target.btnRight = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickOK();
        }
      });
    // btnBack is not stored in any field; only its listener is set.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickBack();
        }
      });
  }

  /**
   * Only the four stored fields are nulled. The click listeners stay attached to their views.
   */
  public static void reset(com.torsalia.vendor.activity.NoteActivity target) {
    target.tvTitle = null;
    target.tvNumber = null;
    target.etNote = null;
    target.btnRight = null;
  }
}
