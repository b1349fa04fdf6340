package com.torsalia.vendor.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.torsalia.vendor.R;

/**
 * Builds and injects Views and listeners into the final host class for {@link PersonalActivity}. This code
 * knows the locations of its fields in the parent class's bytecode. Add it to your ProGuard
 * configuration.   Do not hand edit it.
 */
public class PersonalActivity$$ViewInjector {
  /**
   * Binds each view by id. findRequiredView fails when the id is absent, and its message names the
   * field or method involved. Tapping the nickname or the avatar both open the profile.
   */
  public static void inject(ButterKnife.Finder finder, final PersonalActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvNickname, "field 'tvName' and method 'clickNickName'");
    target.tvName = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickNickName();
        }
      });
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar' and method 'clickAvatar'");
    target.imgAvatar = (CircularImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickAvatar();
        }
      });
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

  /**
   * Only clears the field references; the click listeners stay attached to the views.
   */
  public static void reset(PersonalActivity target) {
    target.tvName = null;
    target.tvPhone = null;
    target.imgAvatar = null;
  }
}
