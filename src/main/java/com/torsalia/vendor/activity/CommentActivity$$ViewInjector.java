/*
 * Binds CommentActivity's annotated view fields to views found in the given source and hooks the
 * back button to clickBack. inject looks up each id with findRequiredView, which fails if the view
 * is absent, then casts and assigns it. reset nulls only the stored fields.
 */
package com.torsalia.vendor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.torsalia.vendor.R;

public class CommentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torsalia.vendor.activity.CommentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rgLocation, "field 'rgLocation'");
    target.rgLocation = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rgTime, "field 'rgTime'");
    target.rgTime = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rgUndamaged, "field 'rgUndamaged'");
    target.rgUndamaged = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.vBottom, "field 'vBottom'");
    target.vBottom = (android.view.View) view;
    target.vRating = (RatingBar) finder.findRequiredView(source, R.id.vRating, "field 'vRating'");
    view = finder.findRequiredView(source, R.id.comment_note, "field 'comment_note'");
    target.comment_note = (EditText) view;
    // The back button is never stored in a field; only its click listener is set, so reset has
    // nothing to clear for it.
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

  public static void reset(com.torsalia.vendor.activity.CommentActivity target) {
    target.rgLocation = null;
    target.rgTime = null;
    target.rgUndamaged = null;
    target.vBottom = null;
    target.vRating = null;
    target.comment_note = null;
  }
}
