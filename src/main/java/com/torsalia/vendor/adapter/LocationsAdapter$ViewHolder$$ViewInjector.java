/*
 * Binds the five child views of a location row to the fields of LocationsAdapter.ViewHolder and
 * clears them again; the holder's ButterKnife.inject call reaches inject, so the row layout must
 * contain every id looked up here.
 */
package com.torsalia.vendor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsalia.vendor.R;

public class LocationsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torsalia.vendor.adapter.LocationsAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvGroup, "field 'mTvGroup'");
    target.mTvGroup = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'mTvName'");
    target.mTvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.imgArrow, "field 'imgArrow'");
    // imgArrow, line and lineMargin are stored as plain View, so their layout class is not
    // constrained and no cast is needed.
    target.imgArrow = view;
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.lineMargin, "field 'lineMargin'");
    target.lineMargin = view;
  }

  /**
   * Nulls every field set by inject, dropping the holder's references to the row's views.
   */
  public static void reset(com.torsalia.vendor.adapter.LocationsAdapter.ViewHolder target) {
    target.mTvGroup = null;
    target.mTvName = null;
    target.imgArrow = null;
    target.line = null;
    target.lineMargin = null;
  }
}
