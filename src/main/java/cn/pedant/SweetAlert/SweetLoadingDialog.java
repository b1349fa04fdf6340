/*
 * Shows a spinner with a title in a plain Dialog, without the modal-in and modal-out animations of
 * the other dialogs, so dismiss() closes it at once. The title and the bar colour may be set
 * before show: the title is replayed in onCreate and ProgressHelper applies its colour when it
 * receives the bar.
 */
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.torsalia.vendor.R;

/**
 * Loading dialog: a spinner above a title line. The caller closes it with dismiss().
 */
public class SweetLoadingDialog extends Dialog {
    private String mTitleText;
    private TextView mTitleTextView;
    private ProgressHelper mProgressHelper;

    public SweetLoadingDialog(Context context) {
        // Uses the same alert_dialog style as SweetModalDialog so it looks like the animated
        // dialogs.
        super(context, R.style.alert_dialog);
        mProgressHelper = new ProgressHelper();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sweet_loading);
        mTitleTextView = (TextView) findViewById(R.id.title_text);
        mProgressHelper.setProgressBar((CircleProgressBar) findViewById(R.id.progressBar));
        // Applies a title set before onCreate, when mTitleTextView was still null.
        setTitleText(mTitleText);
    }

    public SweetLoadingDialog setTitleText(String text) {
        mTitleText = text;
        if (mTitleTextView != null)
            mTitleTextView.setText(mTitleText);
        return this;
    }

    public ProgressHelper getProgressHelper() {
        return mProgressHelper;
    }
}
