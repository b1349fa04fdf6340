/*
 * Lets a user rate an order, either by entering a new comment or by viewing a saved one read-only.
 * getIntentData reads the order id and the hasComment flag. When the flag is set, it hides the
 * bottom bar and disables the rating and note, and onResume fetches the saved comment for success
 * to fill in. Otherwise the action button calls saveComment, which posts the star rating, three
 * yes/no answers and the note. The start, success and fail callbacks toggle the button and loading
 * views around each request and tell the two request tags apart.
 */
package com.torsalia.vendor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torsalia.bean.CommentData;
import com.torsalia.bean.CommentResult;
import com.torsalia.utils.Const;
import com.torsalia.utils.GsonUtil;
import com.torsalia.utils.HttpRequest;
import com.torsalia.utils.ResponseCallBack;
import com.torsalia.utils.Utils;
import com.torsalia.utils.XLog;
import com.torsalia.vendor.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CommentActivity extends BaseActivity implements ResponseCallBack {
    @OnClick(R.id.btnBack)
    void clickBack() {
        // The caller only gets result ATY_REQUEST_ORDER_COMMENT after a comment was actually saved
        // here, so backing out without saving leaves the result unset.
        if (_commentDone) {
            setResult(Const.ATY_REQUEST_ORDER_COMMENT);
        }
        finish();
    }

    @InjectView(R.id.vBottom)
    View vBottom;

    @InjectView(R.id.vRating)
    RatingBar vRating;

    @InjectView(R.id.rgLocation)
    RelativeLayout rgLocation;

    @InjectView(R.id.rgTime)
    RelativeLayout rgTime;

    @InjectView(R.id.rgUndamaged)
    RelativeLayout rgUndamaged;

    @InjectView(R.id.comment_note)
    EditText comment_note;

    /**
     * Both views live inside vBottom and are looked up in init rather than injected.
     */
    Button btnAction;
    View lyLoading;

    private String _orderId;
    /**
     * True only when the "hasComment" extra equals 1; it switches the screen to read-only display.
     */
    private boolean _hasComment;
    private boolean _commentDone;

    @Override
    public int getLayoutId() {
        return R.layout.aty_comment;
    }

    @Override
    public void init() {
        initRadioTitle(rgLocation, R.string.title_comment_onlocation);
        initRadioTitle(rgTime, R.string.title_comment_ontime);
        initRadioTitle(rgUndamaged, R.string.title_comment_undamaged);
        // Looked up within vBottom, so these ids resolve inside the bottom bar.
        lyLoading = ButterKnife.findById(vBottom, R.id.lyLoading);
        btnAction = ButterKnife.findById(vBottom, R.id.btnAction);
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveComment();
            }
        });
    }

    @Override
    public void getIntentData(Intent intent) {
        if (intent.getExtras() != null) {
            _orderId = intent.getStringExtra("id");
            // A missing extra defaults to 0, so any value other than 1 means a new comment is
            // being written.
            _hasComment = intent.getIntExtra("hasComment", 0) == 1;
            if (_hasComment) {
                vBottom.setVisibility(View.GONE);
                vRating.setEnabled(false);
                comment_note.setEnabled(false);
            }
        }
    }

    /**
     * Passing false blanks the label, blocks clicks and shows the spinner; true restores the
     * "save" label. start passes false, while fail and a finished save pass true.
     */
    void setButtonState(boolean bEnabled) {
        btnAction.setEnabled(bEnabled);
        btnAction.setClickable(bEnabled);
        btnAction.setText(bEnabled ? getString(R.string.save) : "");
        lyLoading.setVisibility(bEnabled ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen reloads the saved comment.
        if (_hasComment) {
            List<BasicNameValuePair> pInfo = new ArrayList<BasicNameValuePair>();
            pInfo.add(new BasicNameValuePair("id", _orderId));
            HttpRequest.post(CommentActivity.this, Const.URL_ORDER_COMMENT_REVIEW, pInfo, true);
            showLoading("正在努力加载...");
        }
    }

    /**
     * Writes the title string into the tvTitle view inside the given row.
     */
    private void initRadioTitle(View vw, int titleId) {
        String title = getString(titleId);
        TextView tvTitle = ButterKnife.findById(vw, R.id.tvTitle);
        tvTitle.setText(title);
    }

    /**
     * A value of 1 checks "yes" and any other value checks "no", so 0 and 2 both select "no". In
     * read-only mode both buttons are then disabled.
     */
    private void setRadioValue(View vw, int val) {
        RadioGroup radioGroup = ButterKnife.findById(vw, R.id.radioGroup);
        RadioButton radioYes = ButterKnife.findById(radioGroup, R.id.radio_yes);
        RadioButton radioNo = ButterKnife.findById(radioGroup, R.id.radio_no);
        if (val == 1) {
            radioYes.setChecked(true);
        } else {
            radioNo.setChecked(true);
        }
        if (_hasComment) {
            radioYes.setEnabled(false);
            radioNo.setEnabled(false);
        }
    }

    /**
     * Returns 1 only when "yes" is checked. A checked "no", or no choice at all (id -1), gives 0.
     */
    private int getRadioValue(View vw) {
        RadioGroup radioGroup = ButterKnife.findById(vw, R.id.radioGroup);
        return (radioGroup.getCheckedRadioButtonId() == R.id.radio_yes) ? 1 : 0;
    }

    private void saveComment() {
        float fRating = vRating.getRating();
        // A rating of 0 means no stars were chosen, so nothing is sent.
        if (fRating == 0) {
            showToast("亲，请给个总体评分吧！");
        } else {
            List<BasicNameValuePair> pInfo = new ArrayList<BasicNameValuePair>();
            pInfo.add(new BasicNameValuePair("id", _orderId));
            // The rating is sent as its float text, e.g. 3.5 stars become "3.5".
            pInfo.add(new BasicNameValuePair("multi", "" + fRating));
            pInfo.add(new BasicNameValuePair("dest", "" + getRadioValue(rgLocation)));
            pInfo.add(new BasicNameValuePair("time", "" + getRadioValue(rgTime)));
            pInfo.add(new BasicNameValuePair("good", "" + getRadioValue(rgUndamaged)));
            pInfo.add(new BasicNameValuePair("note", comment_note.getText().toString()));
            HttpRequest.post(CommentActivity.this, Const.URL_ORDER_COMMENT, pInfo, true);
        }
    }

    @Override
    public void start(String reqTag) {
        setButtonState(false);
    }

    @Override
    public void success(int respCode, String respMsg, String respData, String reqTag) {
        // Only a successful save sets _commentDone, which clickBack relies on to report
        // ATY_REQUEST_ORDER_COMMENT.
        if ((respCode == HttpRequest.CODE_SUCCESS) && reqTag.equals(Const.URL_ORDER_COMMENT)) {
            this.showToast("评价成功！");
            _commentDone = true;
            this.setResult(Const.ATY_REQUEST_ORDER_COMMENT);
            setButtonState(true);
            finish();
        } else if ((respCode == HttpRequest.CODE_SUCCESS) && reqTag.equals(Const.URL_ORDER_COMMENT_REVIEW) && !Utils.textIsNull(respData)) {
            XLog.e(respData);
            CommentResult cResult = GsonUtil.Json2Bean(respData, CommentResult.class);
            int iVal;
            // Radio items are matched by their order in the answer, not by name: the first goes to
            // location, the second to undamaged and the third to time. The counter still grows
            // past the third, and those items are ignored.
            int radioIdx = 0;
            for (CommentData cData : cResult.items) {
                if (cData.Type.equals("string")) {
                    comment_note.setText(cData.Value);
                    comment_note.setEnabled(false);
                } else if (cData.Type.equals("star")) {
                    vRating.setRating(Float.parseFloat(cData.Value));
                } else if (cData.Type.equals("radio")) {
                    // Value must be an integer string here, and a float string for "star" items.
                    iVal = Integer.parseInt(cData.Value);
                    switch (radioIdx) {
                        case 0:
                            setRadioValue(rgLocation, iVal);
                            break;
                        case 1:
                            setRadioValue(rgUndamaged, iVal);
                            break;
                        case 2:
                            setRadioValue(rgTime, iVal);
                            break;
                    }
                    radioIdx++;
                }
            }
        } else if (reqTag.equals(Const.URL_ORDER_COMMENT)) {
            showToast(respMsg);
            setButtonState(true);
        }
        closeLoading();
    }

    @Override
    public void fail(String msg, String reqTag) {
        showToast(msg);
        setButtonState(true);
        closeLoading();
    }
}
