/*
 * Shows a modal dialog listing rows of title/value maps, each with a check box, and keeps the
 * multi-selection as one string of titles, each followed by the full-width "；" separator.
 * _stringValue is the single record of that selection: row taps rewrite it, getView and
 * setStringValue paint check boxes from it, and getStringValue rebuilds it in list order. Every
 * close plays an exit animation whose end listener calls the real Dialog cancel or dismiss on the
 * next frame, chosen by mCloseFromCancel. Before onCreate builds the views, setTitle and
 * setStringValue only store their value, which onCreate and onStart then apply.
 */
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.torsalia.utils.Utils;
import com.torsalia.utils.XLog;
import com.torsalia.vendor.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SweetListDialog extends Dialog implements View.OnClickListener {
    private View mDialogView;
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    private AnimationSet mErrorXInAnim;
    private Animation mOverlayOutAnim;
    /**
     * Written by dismissWithAnimation before the exit animation starts and read when it ends, so
     * cancel() finishes in Dialog.cancel while the other closes finish in Dialog.dismiss.
     */
    private boolean mCloseFromCancel;
    private String mTitleText;
    private OnSweetClickListener mConfirmClickListener;

    private Button mConfirmButton;
    /**
     * Stays -1 until setTag is called; apart from getTag the dialog never reads it.
     */
    private int mTAG=-1;

    ListView _listView;

    TextView _tvTitle;
    List<HashMap<String, String>> _listData;
    /**
     * Null or empty means nothing is selected; otherwise it holds titles, each ended by "；", e.g.
     * "A；C；".
     */
    private String _stringValue;
    Context _ctx;

    public SweetListDialog(Context context,List<HashMap<String, String>> listData) {
        super(context, R.style.alert_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        _listData=listData;
        _ctx=context;
        mErrorXInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.error_x_in);
        // On API 10 and below, drop the alpha part of the error animation
        if (Build.VERSION.SDK_INT <= 10) {
            List<Animation> childAnims = mErrorXInAnim.getAnimations();
            // idx is left equal to the child count when no AlphaAnimation is found, so the removal
            // below is skipped; at most the first alpha child is removed.
            int idx = 0;
            for (; idx < childAnims.size(); idx++) {
                if (childAnims.get(idx) instanceof AlphaAnimation) {
                    break;
                }
            }
            if (idx < childAnims.size()) {
                childAnims.remove(idx);
            }
        }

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
                // Hiding the view first keeps it from showing again in its pre-animation state
                // before the window goes away, and the close is posted so it runs after this
                // callback returns.
                mDialogView.setVisibility(View.GONE);
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCloseFromCancel) {
                            // The super call bypasses the overridden cancel(), which would
                            // otherwise start the exit animation all over again.
                            SweetListDialog.super.cancel();
                        } else {
                            SweetListDialog.super.dismiss();
                        }
                    }
                });
            }
        });


        // Fades the whole window by setting its alpha to 1 - interpolatedTime, so a quarter of the
        // way through the 120 ms the alpha is 0.75.
        mOverlayOutAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                WindowManager.LayoutParams wlp = getWindow().getAttributes();
                wlp.alpha = 1 - interpolatedTime;
                getWindow().setAttributes(wlp);
            }
        };
        mOverlayOutAnim.setDuration(120);

    }


    /**
     * Plays the entry animation and re-applies the stored selection.
     */
    @Override
    protected void onStart() {
        mDialogView.startAnimation(mModalInAnim);
        // Run again so that a value stored before onCreate is painted; while the list has no child
        // rows yet, this call only stores the value.
        setStringValue(_stringValue);
    }

    @Override
    public void cancel() {
        // Back presses and outside touches, both enabled in the constructor, come through here, so
        // they also play the exit animation before closing.
        dismissWithAnimation(true);
    }

    /**
     * The real Dialog.dismiss() will be invoked async-ly after the animation
     * finishes.
     */
    public void dismissWithAnimation() {
        dismissWithAnimation(false);
    }

    private void dismissWithAnimation(boolean fromCancel) {
        mCloseFromCancel = fromCancel;
        // mDialogView is assigned in onCreate, so this requires the dialog to have been created.
        mDialogView.startAnimation(mModalOutAnim);
    }

    /**
     * Sets the title text.
     */

    public SweetListDialog setTitle(String title) {
        mTitleText = title;
        // Before onCreate there is no view yet; onCreate later applies the stored text through
        // setTitle(mTitleText).
        if (_tvTitle!=null)
            _tvTitle.setText(mTitleText);
        return this;
    }

    public SweetListDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }
    /**
     * Builds the result from the stored selection in list order, so rows scrolled off screen
     * count too. Each checked title gets a trailing "；", e.g. "A；C；"; nothing checked gives "".
     */
    public String getStringValue() {
        String ret = "";
        // Trace: with titles A, B, C in the list and a stored "C；A；", the loop yields "A；C；". A
        // title stored twice appears once, and stored titles missing from the list are dropped.
        List<String> arr=Arrays.asList(Utils.textIsNull(_stringValue)?new String[0]:_stringValue.split("；"));
        for (int k=0;k<_listData.size();k++){
            String title=_listData.get(k).get("title");
            if (arr.contains(title)) {
                ret+=title+"；";
            }
        }
        return ret;
    }
    public SweetListDialog setStringValue(String val) {
        _stringValue=val;
        XLog.e(" === "+val);
        // Sets the visible rows both ways; rows off screen follow in getView.
        if (_listView!=null&&_listView.getChildCount()>0){
            String[] arr=Utils.textIsNull(_stringValue)?new String[0]:_stringValue.split("；");
            for (int k=0;k<_listView.getChildCount();k++){
                View row=_listView.getChildAt(k);
                CheckBox ck=(CheckBox) row.findViewById(R.id.checkBox);
                TextView tv=(TextView)row.findViewById(R.id.tvTitle);
                boolean bFound=false;
                for (int m=0;m<arr.length;m++){
                    // Matching uses the displayed title text, so a row is checked only when its
                    // text equals a stored title exactly.
                    if (tv.getText().toString().equals(arr[m])) {
                        bFound=true;
                        break;
                    }
                }
                if  (ck!=null) {
                    ck.setChecked(bFound);
                }
            }


        }
        return this;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_button) {
            dismissWithAnimation();
        } else if (v.getId() == R.id.confirm_button) {
            // With a listener set, closing is left to that listener; without one, confirm just
            // closes the dialog.
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick(SweetListDialog.this);
            } else {
                dismissWithAnimation();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog_list);
        // The content frame is the view the entry and exit animations run on.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);


        _tvTitle=(TextView)findViewById(R.id.tvTitle);
        _listView=(ListView)findViewById(R.id.listView);
        _listView.setClickable(true);


        // Each row's "title" and "value" map entries fill tvTitle and tvValue in item_option_row.
        String[] strings = new String[]{"title", "value"};
        SimpleAdapter simpleAdapter = new SimpleAdapter(_ctx,
                _listData, R.layout.item_option_row, strings,
                new int[] { R.id.tvTitle, R.id.tvValue }){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view=super.getView(position, convertView, parent);
                // Rows are recycled, so the box is set both ways here; otherwise a reused row
                // would keep the old row's check state.
                String[] arr=Utils.textIsNull(_stringValue)?new String[0]:_stringValue.split("；");
                CheckBox ck=(CheckBox) view.findViewById(R.id.checkBox);
                TextView tv=(TextView)view.findViewById(R.id.tvTitle);
                boolean bFound=false;
                for (int m=0;m<arr.length;m++){
                    if (tv.getText().toString().equals(arr[m])) {
                        bFound=true;
                        break;
                    }
                }
                ck.setChecked(bFound);

                return view;
            }
        };
        _listView.setAdapter(simpleAdapter);
        _listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tick is kept in _stringValue too, which recycled rows and getStringValue
                // read.
                CheckBox ck=(CheckBox) view.findViewById(R.id.checkBox);
                if (ck!=null) {
                    ck.setChecked(!ck.isChecked());
                    String title=_listData.get(position).get("title");
                    // Ticking B while "A；" is stored gives "A；B；". Unticking B from "A；B；C；" turns
                    // "；A；B；C；" into "；A；C；", and substring(1) leaves "A；C；". The leading "；" lets
                    // the first title match too. A new title is appended at the end, but
                    // getStringValue puts it back into list order.
                    _stringValue=ck.isChecked()?getStringValue()+title+"；"
                            :("；"+getStringValue()).replace("；"+title+"；","；").substring(1);
                }
            }
        });


        // Applies a title that was stored before the views existed.
        setTitle(mTitleText);

        mConfirmButton = (Button) findViewById(R.id.confirm_button);
        // Only the confirm button gets this dialog as its click listener here.
        mConfirmButton.setOnClickListener(this);
    }

    public int getTag() {
        return mTAG;
    }

    public SweetListDialog setTag(int tag){
        mTAG=tag;
        return this;
    }

    /**
     * Called when confirm is pressed, with this dialog; the implementation decides whether and
     * when to dismiss it.
     */
    public interface OnSweetClickListener {
        public void onClick(SweetListDialog sweetListDialog);
    }
}
