/*
 * Binds the four header views of a PersonalView from the given source onto its fields, and routes
 * clicks on the nickname and avatar to clickNickName and clickAvatar. reset clears those fields
 * again. findRequiredView fails with the quoted description when an id is absent, so the source
 * must contain all four ids.
 */
package com.torsalia.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.torsalia.vendor.R;

public class PersonalView$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final PersonalView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvNickname, "field 'tvName' and method 'clickNickName'");
    target.tvName = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.clickNickName();
      }
    });
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.btnQuit, "field 'vQuit'");
    target.vQuit = view;
    view = finder.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar' and method 'clickAvatar'");
    target.imgAvatar = (CircularImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.clickAvatar();
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in inject stay on the views.
   */
  public static void reset(PersonalView target) {
    target.tvName = null;
    target.tvPhone = null;
    target.vQuit = null;
    target.imgAvatar = null;
  }
}
