package com.torsalia.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsalia.vendor.R;

// Generated code from Butter Knife. Do not modify!
public class BannerItemView$$ViewInjector {
  /**
   * Binds the three views from the inflated layout; findRequiredView throws if any id is missing,
   * so the layout must keep iv, rel and tvTitle.
   */
  public static void inject(ButterKnife.Finder finder, final com.torsalia.view.BannerItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'mIv'");
    target.mIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rel, "field 'mRel' and method 'clickRel'");
    target.mRel = (RelativeLayout) view;
    // The whole "rel" container is the tap target, routed to clickRel, which applies the clickable
    // and login checks.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickRel();
        }
      });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTitle'");
    target.mTitle = (TextView) view;
  }

  /**
   * Clears view references only; the click listener set on "rel" stays attached to that view.
   */
  public static void reset(com.torsalia.view.BannerItemView target) {
    target.mIv = null;
    target.mRel = null;
    target.mTitle = null;
  }
}
