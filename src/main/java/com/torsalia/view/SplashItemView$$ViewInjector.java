/*
 * Binds the image, container and caption views of a SplashItemView onto its fields and sends
 * clicks on the container to clickRel; reset only clears the three fields. Each id must exist in
 * the source, because findRequiredView fails otherwise.
 */
package com.torsalia.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsalia.vendor.R;

public class SplashItemView$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final SplashItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'mIv'");
    target.mIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rel, "field 'mRel' and method 'clickRel'");
    target.mRel = (RelativeLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.clickRel();
      }
    });
    view = finder.findRequiredView(source, R.id.tvClickMe, "field 'mClickme'");
    target.mClickme = (TextView) view;
  }

  public static void reset(SplashItemView target) {
    target.mIv = null;
    target.mRel = null;
    target.mClickme = null;
  }
}
