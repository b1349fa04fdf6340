package cn.pedant.SweetAlert;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

/**
 * Holds the bar colour of a dialog's spinner. The colour may be set before the dialog is shown,
 * so it is kept here and applied once the dialog hands over its CircleProgressBar.
 */
public class ProgressHelper {
    private CircleProgressBar mProgressBar;
    private int mBarColor = 0xFF3F9FE0;

    /**
     * Applies the stored colour at once, so a colour set before the dialog was created still takes
     * effect. progressBar must not be null.
     */
    void setProgressBar(CircleProgressBar progressBar) {
        mProgressBar = progressBar;
        mProgressBar.setColorSchemeColors(mBarColor);
    }

    /**
     * Before setProgressBar this only stores the colour.
     */
    public void setBarColor(int barColor) {
        mBarColor = barColor;
        if (mProgressBar != null)
            mProgressBar.setColorSchemeColors(mBarColor);
    }
}
