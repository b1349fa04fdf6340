/*
 * Binds the relContainer view from the inflated layout into a MainActivity, cast to
 * RelativeLayout, and clears the field again on reset.
 */
package com.torsalia.vendor.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.torsalia.vendor.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torsalia.vendor.activity.MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relContainer, "field 'relContainer'");
    target.relContainer = (RelativeLayout) view;
  }

  public static void reset(com.torsalia.vendor.activity.MainActivity target) {
    target.relContainer = null;
  }
}
