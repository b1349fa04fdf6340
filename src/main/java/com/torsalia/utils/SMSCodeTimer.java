/*
 * Runs a 60-second countdown that ticks each second, disabling a TextView and showing the seconds
 * left. When done, it re-enables the view and restores its text.
 */
package com.torsalia.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class SMSCodeTimer extends CountDownTimer
{
  static final long totalTime = 60000L;
  static final long countdownInterval = 1000L;
  private TextView tv;
  // No countdown has run yet, so a new timer counts as finished.
  private boolean bFinished = true;

  public void setTextView(TextView tv)
  {
    this.tv = tv;
  }

  public boolean isFinished() {
    return this.bFinished;
  }

  /**
   * cancel alone does not call onFinish, so onFinish is called here to reset the view and the flag
   * at once.
   */
  public void stop() {
    cancel();
    onFinish();
  }

  public SMSCodeTimer()
  {
    super(totalTime, countdownInterval);
  }

  public void onTick(long millisUntilFinished)
  {
    this.bFinished = false;
    if (this.tv != null) {
      this.tv.setEnabled(false);
      this.tv.setClickable(false);
      this.tv.setTextColor(0xFFAFAFAF);
      // Shows whole seconds left; for example, 59999 ms shows 59.
      this.tv.setText(millisUntilFinished / 1000L + "秒 重新发送");
    }
  }

  public void onFinish()
  {
    this.bFinished = true;
    if (this.tv != null) {
      this.tv.setEnabled(true);
      this.tv.setClickable(true);
      this.tv.setTextColor(0xFF3684F3);
      this.tv.setText("发送验证码");
    }
  }
}
