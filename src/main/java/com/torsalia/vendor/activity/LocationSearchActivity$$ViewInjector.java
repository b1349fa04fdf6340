/*
 * Binds LocationSearchActivity's views: inject looks up each required view by id in source, casts
 * it into the activity's matching field, and routes clicks on the delete icon and back button to
 * clickDelete and clickBack. reset nulls the same six fields so the activity no longer holds those
 * views.
 */
package com.torsalia.vendor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.torsalia.vendor.R;

public class LocationSearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LocationSearchActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id listed
    // here must exist in the layout.
    view = finder.findRequiredView(source, R.id.listView, "field '_listView'");
    target._listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.lyNoData, "field '_lyNoData'");
    target._lyNoData = view;
    view = finder.findRequiredView(source, R.id.lnNoData, "field '_lnNoData'");
    target._lnNoData = view;
    view = finder.findRequiredView(source, R.id.progressBar, "field '_progressBar'");
    target._progressBar = (CircleProgressBar) view;
    // One lookup serves both the imgDelete field and its click handler.
    view = finder.findRequiredView(source, R.id.edit_address_delete, "field 'imgDelete' and method 'clickDelete'");
    target.imgDelete = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickDelete();
        }
      });
    view = finder.findRequiredView(source, R.id.edit_address_edit_address, "field 'etAddress'");
    target.etAddress = (EditText) view;
    // btnBack gets only a listener and no field, so reset has nothing to clear for it.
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

  public static void reset(LocationSearchActivity target) {
    target._listView = null;
    target._lyNoData = null;
    target._lnNoData = null;
    target._progressBar = null;
    target.imgDelete = null;
    target.etAddress = null;
  }
}
