package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.EditText;
import android.widget.TextView;

import com.torsalia.vendor.R;

/**
 * Prompt dialog: a title and one text field filled with the given text and hint, with confirm and
 * cancel buttons. Closing runs the modal-out animation before the real dismiss.
 */
public class SweetPromptDialog extends Dialog implements View.OnClickListener {
    private View mDialogView;
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    private String mTitleText;
    private String mText;
    private String mHint;
    private EditText mEditText;
    private OnSweetClickListener mConfirmClickListener;

    public SweetPromptDialog(Context context, String title, String text, String hint) {
        super(context, R.style.alert_dialog);
        mTitleText = title;
        mText = text;
        mHint = hint;
        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_in);
        mModalOutAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_out);
        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                mDialogView.setVisibility(View.GONE);
                // Posted so the window is not torn down inside the animation callback.
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        SweetPromptDialog.super.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sweet_prompt);
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        ((TextView) findViewById(R.id.title_text)).setText(mTitleText);
        mEditText = (EditText) findViewById(R.id.editText);
        mEditText.setText(mText);
        mEditText.setHint(mHint);
        findViewById(R.id.confirm_button).setOnClickListener(this);
        findViewById(R.id.cancel_button).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mDialogView.startAnimation(mModalInAnim);
    }

    /**
     * The real Dialog.dismiss() runs after the modal-out animation ends.
     */
    public void dismissWithAnimation() {
        mDialogView.startAnimation(mModalOutAnim);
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
        return mEditText.getText().toString();
    }

    public SweetPromptDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public interface OnSweetClickListener {
        public void onClick(SweetPromptDialog sweetPromptDialog);
    }
}
