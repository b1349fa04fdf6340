package com.torsalia.vendor.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.torsalia.vendor.R;

/**
 * Builds and injects Views and listeners into the final host class for {@link ProfileActivity}. This code
 * knows the locations of its fields in the parent class's bytecode. Add it to your ProGuard
 * configuration.   Do not hand edit it.
 */
public class ProfileActivity$$ViewInjector {
  /**
   * Binds the save button and the avatar row. findRequiredView fails if either id is missing from
   * the layout.
   */
  public static void inject(ButterKnife.Finder finder, final ProfileActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnSave' and method 'clickSave'");
    target.btnSave = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickSave();
        }
      });
    view = finder.findRequiredView(source, R.id.lyAvatar, "method 'clickAvatar'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickAvatar();
        }
      });
  }

  /**
   * Clears only btnSave, the one field this injector sets.
   */
  public static void reset(ProfileActivity target) {
    target.btnSave = null;
  }
}
