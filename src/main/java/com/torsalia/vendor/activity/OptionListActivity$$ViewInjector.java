/*
 * Binds OptionListActivity's grid and title by id, and sends clicks on btnBack to clickBack. reset
 * nulls the two stored fields and leaves the listener attached.
 */
package com.torsalia.vendor.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsalia.vendor.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class OptionListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torsalia.vendor.activity.OptionListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView, "field '_gridView'");
    target._gridView = (GridView) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    // btnBack gets only a click listener; no field holds it.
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

  public static void reset(com.torsalia.vendor.activity.OptionListActivity target) {
    target._gridView = null;
    target.tvTitle = null;
  }
}
