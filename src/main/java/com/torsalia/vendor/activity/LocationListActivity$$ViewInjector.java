/*
 * Binds LocationListActivity's pinned-section list by id with findRequiredView and sets a click
 * listener on the back button that calls clickBack. reset clears only the list field.
 */
package com.torsalia.vendor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torsalia.vendor.R;
import com.torsalia.view.PinnedSectionListView;

public class LocationListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torsalia.vendor.activity.LocationListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field '_listView'");
    target._listView = (PinnedSectionListView) view;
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

  public static void reset(com.torsalia.vendor.activity.LocationListActivity target) {
    target._listView = null;
  }
}
