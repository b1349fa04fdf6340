package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.torsalia.vendor.R;

/**
 * Base of the dialogs that open with the modal-in animation and close with the modal-out one
 * before the real dismiss, as SweetListDialog does.
 */
abstract class SweetModalDialog extends Dialog {
    /**
     * Set only by setModalContentView. onStart and dismissWithAnimation use it, so every subclass
     * must call that method in onCreate.
     */
    private View mDialogView;
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;

    SweetModalDialog(Context context) {
        super(context, R.style.alert_dialog);
        // The casts require both resources to be <set> animations.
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
                // Hidden first, so the view is not drawn again in its unanimated state while the
                // dismiss waits to run.
                mDialogView.setVisibility(View.GONE);
                // Posted so the window is not torn down inside the animation callback.
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Calls Dialog.dismiss() directly. A plain dismiss() call skips the out
                        // animation entirely.
                        SweetModalDialog.super.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Called from onCreate in place of setContentView.
     */
    void setModalContentView(int layoutId) {
        setContentView(layoutId);
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so each show plays the entry animation.
        mDialogView.startAnimation(mModalInAnim);
    }

    /**
     * The real Dialog.dismiss() runs after the modal-out animation ends.
     */
    public void dismissWithAnimation() {
        // Returns at once. The dialog stays showing until the animation ends.
        mDialogView.startAnimation(mModalOutAnim);
    }
}
