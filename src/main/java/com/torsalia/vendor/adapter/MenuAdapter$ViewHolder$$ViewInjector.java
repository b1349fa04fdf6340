/*
 * Looks up the seven views of a menu row by id, casts each to the type declared in
 * MenuAdapter.ViewHolder and stores it there, and reset later nulls those same fields. A row
 * layout lacking any of these ids makes findRequiredView fail with a message naming the field.
 */
package com.torsalia.vendor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsalia.vendor.R;

public class MenuAdapter$ViewHolder$$ViewInjector {
  /**
   * Runs once per inflated row, from the holder's constructor; line, lineFull and lineThick are
   * cast to RelativeLayout, so the layout must use that class for all three.
   */
  public static void inject(ButterKnife.Finder finder, final com.torsalia.vendor.adapter.MenuAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'mImage'");
    target.mImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.subtitle, "field 'mSubtitle'");
    target.mSubtitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLine = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.lineFull, "field 'mLineFull'");
    target.mLineFull = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.lineThick, "field 'mLineThick'");
    target.mLineThick = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.imgArrow, "field 'mImageArrow'");
    target.mImageArrow = (ImageView) view;
  }

  /**
   * Drops every reference that inject set.
   */
  public static void reset(com.torsalia.vendor.adapter.MenuAdapter.ViewHolder target) {
    target.mImage = null;
    target.mTitle = null;
    target.mSubtitle = null;
    target.mLine = null;
    target.mLineFull = null;
    target.mLineThick = null;
    target.mImageArrow = null;
  }
}
