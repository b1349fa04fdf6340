/*
 * Binds LoginActivity's phone and SMS-code row containers into its fields and routes clicks on
 * btnBack and btnLogin to clickBack and clickLogin. reset clears only the two field references.
 */
package com.torsalia.vendor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torsalia.vendor.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    // Each row is kept as a plain View; LoginActivity finds the inner EditText itself.
    view = finder.findRequiredView(source, R.id.vPhone, "field 'phoneView'");
    target.phoneView = view;
    view = finder.findRequiredView(source, R.id.vSMSCode, "field 'smsCodeView'");
    target.smsCodeView = view;
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickBack();
        }
      });
    // The login button gets only a listener and no field.
    view = finder.findRequiredView(source, R.id.btnLogin, "method 'clickLogin'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickLogin();
        }
      });
  }

  public static void reset(LoginActivity target) {
    target.phoneView = null;
    target.smsCodeView = null;
  }
}
