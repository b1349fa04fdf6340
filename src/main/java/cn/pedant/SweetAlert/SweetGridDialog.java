package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.torsalia.vendor.R;

import java.util.HashMap;
import java.util.List;

/**
 * Grid dialog: one cell per row of data (keys "title" and "value"); tapping a cell hands its
 * index and title to the click listener. Closing runs the modal-out animation before the real
 * dismiss.
 */
public class SweetGridDialog extends Dialog {
    private View mDialogView;
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    private String mTitleText;
    private TextView mTitleTextView;
    private List<HashMap<String, String>> mListData;
    private OnListClickListener mClickItemListener;

    public SweetGridDialog(Context context, List<HashMap<String, String>> listData) {
        super(context, R.style.alert_dialog);
        mListData = listData;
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
                        SweetGridDialog.super.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sweet_grid);
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        mTitleTextView = (TextView) findViewById(R.id.title_text);
        // Applies a title set before onCreate, when mTitleTextView was still null.
        setTitle(mTitleText);

        GridView gridView = (GridView) findViewById(R.id.gridView);
        gridView.setAdapter(new SimpleAdapter(getContext(), mListData, R.layout.item_option_cell_big,
                new String[]{"title", "value"}, new int[]{R.id.tvTitle, R.id.tvValue}));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mClickItemListener != null) {
                    mClickItemListener.onClick(SweetGridDialog.this, position, mListData.get(position).get("title"));
                } else {
                    dismissWithAnimation();
                }
            }
        });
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

    public SweetGridDialog setTitle(String title) {
        mTitleText = title;
        if (mTitleTextView != null)
            mTitleTextView.setText(mTitleText);
        return this;
    }

    public SweetGridDialog setClickItemListener(OnListClickListener listener) {
        mClickItemListener = listener;
        return this;
    }

    public interface OnListClickListener {
        public void onClick(SweetGridDialog sweetGridDialog, int idx, String txt);
    }
}
