/*
 * Takes the title, the starting text and the hint in the constructor and writes them to the views
 * once in onCreate, so there are no setters to change them later. Cancel always closes with the
 * modal-out animation; confirm calls the listener, which can read getEditText before closing the
 * dialog, or closes it when no listener is set.
 */
package cn.pedant.SweetAlert;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torsalia.vendor.R;

/**
 * Prompt dialog: a title and one text field filled with the given text and hint, with confirm and
 * cancel buttons. Closing runs the modal-out animation before the real dismiss.
 */
public class SweetPromptDialog extends SweetModalDialog implements View.OnClickListener {
    private String mTitleText;
    private String mText;
    private String mHint;
    private EditText mEditText;
    private OnSweetClickListener mConfirmClickListener;

    /**
     * Values are only stored here because the views do not exist until onCreate.
     */
    public SweetPromptDialog(Context context, String title, String text, String hint) {
        super(context);
        mTitleText = title;
        mText = text;
        mHint = hint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setModalContentView(R.layout.sweet_prompt);
        ((TextView) findViewById(R.id.title_text)).setText(mTitleText);
        mEditText = (EditText) findViewById(R.id.editText);
        mEditText.setText(mText);
        mEditText.setHint(mHint);
        // Both buttons route to onClick below, which tells them apart by id.
        findViewById(R.id.confirm_button).setOnClickListener(this);
        findViewById(R.id.cancel_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_button) {
            dismissWithAnimation();
        } else if (v.getId() == R.id.confirm_button) {
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick(SweetPromptDialog.this);
            } else {
                dismissWithAnimation();
            }
        }
    }

    /**
     * The text typed in the field.
     */
    public String getEditText() {
        // mEditText is assigned in onCreate, so this must not be called before the dialog has been
        // shown.
        return mEditText.getText().toString();
    }

    public SweetPromptDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    /**
     * Separate from SweetAlertDialog's interface of the same name so the handler gets this dialog
     * type and can call getEditText.
     */
    public interface OnSweetClickListener {
        public void onClick(SweetPromptDialog sweetPromptDialog);
    }
}
