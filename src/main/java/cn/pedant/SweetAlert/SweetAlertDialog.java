/*
 * Builds an alert or progress dialog whose setters work both before and after it is shown: each
 * setter stores its value in a field and writes it to the view only once that view exists, and
 * onCreate replays every stored value after looking the views up. Button clicks go to the matching
 * OnSweetClickListener when one is set, otherwise the dialog closes through SweetModalDialog's
 * dismissWithAnimation. The ProgressHelper is made in the constructor so a bar colour can be set
 * early and is applied when onCreate hands over the spinner.
 */
package cn.pedant.SweetAlert;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.torsalia.vendor.R;

/**
 * Alert dialog with a title, a content line and confirm / cancel buttons (WARNING_TYPE), or a
 * spinner with a title and no buttons (PROGRESS_TYPE). The caller's tag is kept so a confirm can
 * be routed back through OnAlertConfirmListener. Closing runs the modal-out animation before the
 * real dismiss.
 */
public class SweetAlertDialog extends SweetModalDialog implements View.OnClickListener {
    /**
     * onCreate compares the type only with PROGRESS_TYPE, so WARNING_TYPE or any other value gets
     * the layout with the confirm button and no spinner.
     */
    public static final int WARNING_TYPE = 3;
    public static final int PROGRESS_TYPE = 5;

    private int mAlertType;
    /**
     * Stays -1 until setTag is called; this class only stores it and hands it back through getTag.
     */
    private int mTAG = -1;
    private String mTitleText;
    private String mContentText;
    private String mCancelText;
    private String mConfirmText;
    /**
     * False by default, so the cancel button is hidden unless showCancelButton(true) is called
     * before or after show.
     */
    private boolean mShowCancel;
    private TextView mTitleTextView;
    private TextView mContentTextView;
    private Button mConfirmButton;
    private Button mCancelButton;
    private ProgressHelper mProgressHelper;
    private OnSweetClickListener mCancelClickListener;
    private OnSweetClickListener mConfirmClickListener;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        mAlertType = alertType;
        // Made here rather than in onCreate so getProgressHelper().setBarColor can be called
        // before the dialog is shown.
        mProgressHelper = new ProgressHelper();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setModalContentView, not setContentView, because it also records the view that onStart
        // and dismissWithAnimation animate; without it that view stays null.
        setModalContentView(R.layout.sweet_alert);
        mTitleTextView = (TextView) findViewById(R.id.title_text);
        mContentTextView = (TextView) findViewById(R.id.content_text);
        mConfirmButton = (Button) findViewById(R.id.confirm_button);
        mCancelButton = (Button) findViewById(R.id.cancel_button);
        mConfirmButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);

        CircleProgressBar progressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        // setProgressBar applies the stored or default colour at once, which is why the helper
        // must get the bar before it is shown.
        mProgressHelper.setProgressBar(progressBar);
        // The progress type shows the spinner in place of the confirm button.
        progressBar.setVisibility(mAlertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        mConfirmButton.setVisibility(mAlertType == PROGRESS_TYPE ? View.GONE : View.VISIBLE);

        // Applies what was set before onCreate, when the views were still null.
        setTitleText(mTitleText);
        setContentText(mContentText);
        setCancelText(mCancelText);
        setConfirmText(mConfirmText);
        showCancelButton(mShowCancel);
    }

    /**
     * A listener set for a button takes over closing: the dialog stays open until that listener
     * calls dismissWithAnimation or dismiss itself.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_button) {
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(SweetAlertDialog.this);
            } else {
                dismissWithAnimation();
            }
        } else if (v.getId() == R.id.confirm_button) {
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick(SweetAlertDialog.this);
            } else {
                dismissWithAnimation();
            }
        }
    }

    public int getTag() {
        return mTAG;
    }

    /**
     * Returns this so it can be chained with the other setters.
     */
    public SweetAlertDialog setTag(int tag) {
        mTAG = tag;
        return this;
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitleText = text;
        if (mTitleTextView != null)
            mTitleTextView.setText(mTitleText);
        return this;
    }

    /**
     * An empty content hides the content line.
     */
    public SweetAlertDialog setContentText(String text) {
        mContentText = text;
        if (mContentTextView != null) {
            mContentTextView.setText(mContentText);
            // TextUtils.isEmpty treats both null and "" as empty, so an unset content also hides
            // the line.
            mContentTextView.setVisibility(TextUtils.isEmpty(mContentText) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    /**
     * A null text keeps the button's own 取消.
     */
    public SweetAlertDialog setCancelText(String text) {
        mCancelText = text;
        if (mCancelButton != null && mCancelText != null)
            mCancelButton.setText(mCancelText);
        return this;
    }

    /**
     * A null text keeps the button's own 确定.
     */
    public SweetAlertDialog setConfirmText(String text) {
        mConfirmText = text;
        if (mConfirmButton != null && mConfirmText != null)
            mConfirmButton.setText(mConfirmText);
        return this;
    }

    /**
     * Can be called before onCreate; the flag is replayed there once the button exists.
     */
    public SweetAlertDialog showCancelButton(boolean isShow) {
        mShowCancel = isShow;
        if (mCancelButton != null)
            mCancelButton.setVisibility(mShowCancel ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public ProgressHelper getProgressHelper() {
        return mProgressHelper;
    }

    /**
     * Gets the dialog itself so the handler can read its tag or close it.
     */
    public interface OnSweetClickListener {
        public void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public interface OnAlertConfirmListener {
        public void onConfirm(int tag);
    }
}
