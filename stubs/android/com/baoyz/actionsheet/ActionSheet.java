// Replacement for the ActionSheet library (does the real work): a support Fragment laid over the
// activity's content with a title, one button per other-button title and a cancel button.
package com.baoyz.actionsheet;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionSheet extends Fragment {

    private String mTitle;
    private String mCancelTitle;
    private String[] mOtherTitles;
    private boolean mCancelableOnTouchOutside;
    private ActionSheetListener mListener;

    /**
     * This stub ignores the context, whereas the library's Builder keeps it for the sheet it
     * builds.
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    /**
     * Here the sheet appears and leaves at once, without the library's slide-in and fade
     * animations.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = inflater.getContext();
        FrameLayout root = new FrameLayout(ctx);
        root.setBackgroundColor(0x88000000);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelableOnTouchOutside)
                    dismiss(true);
            }
        });

        LinearLayout panel = new LinearLayout(ctx);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFDDDDDD);
        panel.setClickable(true);
        if (mTitle != null) {
            TextView title = new TextView(ctx);
            title.setText(mTitle);
            title.setTextColor(0xFF8F8F8F);
            title.setGravity(Gravity.CENTER);
            title.setBackgroundColor(Color.WHITE);
            panel.addView(title, row(ctx, 40, 0));
        }
        for (int i = 0; i < mOtherTitles.length; i++) {
            final int index = i;
            Button button = button(ctx, mOtherTitles[i], 0xFF007AFF);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null)
                        mListener.onOtherButtonClick(ActionSheet.this, index);
                    dismiss(false);
                }
            });
            panel.addView(button, row(ctx, 48, 1));
        }
        Button cancel = button(ctx, mCancelTitle, 0xFFFF3B30);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(true);
            }
        });
        panel.addView(cancel, row(ctx, 48, 8));

        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    /**
     * This is private here, so only the sheet's own buttons and its background close it; the
     * library offers a public dismiss().
     */
    private void dismiss(boolean isCancel) {
        getFragmentManager().beginTransaction().remove(this).commit();
        if (mListener != null)
            mListener.onDismiss(this, isCancel);
    }

    private static Button button(Context ctx, String text, int color) {
        Button button = new Button(ctx);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        button.setBackgroundColor(Color.WHITE);
        return button;
    }

    private static LinearLayout.LayoutParams row(Context ctx, int heightDp, int topMarginDp) {
        float dp = ctx.getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (heightDp * dp));
        params.topMargin = (int) (topMarginDp * dp);
        return params;
    }

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    public static class Builder {

        private final FragmentManager mFragmentManager;
        private String mTag;
        private String mTitle;
        private String mCancelTitle;
        private String[] mOtherTitles = new String[0];
        private boolean mCancelableOnTouchOutside;
        private ActionSheetListener mListener;

        Builder(FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        // Becomes the fragment's tag, read back through getTag().
        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setContextTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setCancelButtonTitle(String title) {
            mCancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mOtherTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        // Adds the sheet over android.R.id.content at once (the transaction is executed before returning).
        public void show() {
            // This returns nothing here, whereas the library's show() hands back the ActionSheet
            // it adds.
            ActionSheet sheet = new ActionSheet();
            sheet.mTitle = mTitle;
            sheet.mCancelTitle = mCancelTitle;
            sheet.mOtherTitles = mOtherTitles;
            sheet.mCancelableOnTouchOutside = mCancelableOnTouchOutside;
            sheet.mListener = mListener;
            mFragmentManager.beginTransaction().add(android.R.id.content, sheet, mTag).commit();
            mFragmentManager.executePendingTransactions();
        }
    }
}
