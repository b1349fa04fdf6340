/*
 * Connects OrdersAdapter.ViewHolder to an inflated order row: inject finds fifteen views by id,
 * casts each to the field's declared type and assigns it, and reset sets all fifteen back to null.
 * The casts tie the layout to the holder, so vStart, vEnd, vName, vPrice, botSep and lyAction must
 * be RelativeLayouts, the texts and both buttons TextViews, and imgAvatar an ImageView.
 */
package com.torsalia.vendor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsalia.vendor.R;

public class OrdersAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a row layout lacking any id stops binding with a
   * message naming the field; source is the row view handed to ButterKnife.inject in the holder's
   * constructor.
   */
  public static void inject(ButterKnife.Finder finder, final com.torsalia.vendor.adapter.OrdersAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.vStart, "field 'vStart'");
    target.vStart = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.vEnd, "field 'vEnd'");
    target.vEnd = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.vName, "field 'vName'");
    target.vName = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.vPrice, "field 'vPrice'");
    target.vPrice = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.botSep, "field 'botSep'");
    target.botSep = (RelativeLayout) view;
    // lyContent and lyComment are kept as plain View, so their layout class is not constrained.
    view = finder.findRequiredView(source, R.id.lyContent, "field 'lyContent'");
    target.lyContent = view;
    view = finder.findRequiredView(source, R.id.lyAction, "field 'lyAction'");
    target.lyAction = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.lyComment, "field 'lyComment'");
    target.lyComment = view;
    view = finder.findRequiredView(source, R.id.tvScore, "field 'tvScore'");
    target.tvScore = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvDriver, "field 'tvDriver'");
    target.tvDriver = (TextView) view;
    view = finder.findRequiredView(source, R.id.btnAction, "field 'btnAction'");
    target.btnAction = (TextView) view;
    view = finder.findRequiredView(source, R.id.btnActionLeft, "field 'btnActionLeft'");
    target.btnActionLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar'");
    target.imgAvatar = (ImageView) view;
  }

  /**
   * Clears the same fifteen fields in the same order that inject set them.
   */
  public static void reset(com.torsalia.vendor.adapter.OrdersAdapter.ViewHolder target) {
    target.tvDate = null;
    target.tvStatus = null;
    target.vStart = null;
    target.vEnd = null;
    target.vName = null;
    target.vPrice = null;
    target.botSep = null;
    target.lyContent = null;
    target.lyAction = null;
    target.lyComment = null;
    target.tvScore = null;
    target.tvDriver = null;
    target.btnAction = null;
    target.btnActionLeft = null;
    target.imgAvatar = null;
  }
}
