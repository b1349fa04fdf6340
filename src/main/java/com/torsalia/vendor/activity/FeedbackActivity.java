/*
 * Collects free-text feedback, caps its length and posts it. init wires the right-hand button to
 * saveFeedback and registers the activity as its own TextWatcher. onTextChanged then keeps a
 * remaining-characters counter and cuts off any excess text. saveFeedback refuses empty input and
 * otherwise posts the text under "mess" with a loading dialog. The callbacks close that dialog and
 * either finish or show the error.
 */
package com.torsalia.vendor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torsalia.utils.Const;
import com.torsalia.utils.HttpRequest;
import com.torsalia.utils.ResponseCallBack;
import com.torsalia.utils.Utils;
import com.torsalia.vendor.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class FeedbackActivity extends BaseActivity implements ResponseCallBack, TextWatcher {
    @OnClick(R.id.btnBack)
    void clickBack() {
        finish();
    }

    @InjectView(R.id.btnRight)
    View btnRight;

    @InjectView(R.id.etFeedback)
    EditText etFeedback;

    @InjectView(R.id.tvNumber)
    TextView tvNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_feedback;
    }

    @Override
    public void init() {
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFeedback();
            }
        });
        etFeedback.addTextChangedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus returns to the text field on every resume.
        etFeedback.requestFocus();
    }

    @Override
    public void getIntentData(Intent intent) {

    }

    void saveFeedback() {
        String strFeedback = etFeedback.getText().toString();
        // Empty input is refused and focus goes back to the field, so no request is made.
        if (Utils.textIsNull(strFeedback)) {
            showToast("输入不能为空！");
            etFeedback.requestFocus();
        } else {
            List<BasicNameValuePair> pInfo = new ArrayList<BasicNameValuePair>();
            pInfo.add(new BasicNameValuePair("mess", strFeedback));
            HttpRequest.post(FeedbackActivity.this, Const.URL_USER_FEEDBACK, pInfo, true);
            showLoading("正在提交...");
        }
    }

    @Override
    public void start(String reqTag) {

    }

    @Override
    public void success(int respCode, String respMsg, String respData, String reqTag) {
        // Only an accepted send closes the screen; a rejected one keeps the typed text.
        closeLoading();
        if (respCode == HttpRequest.CODE_SUCCESS) {
            showToast("感谢您的宝贵意见！");
            finish();
        } else {
            showToast("提交失败！" + respMsg);
        }
    }

    @Override
    public void fail(String msg, String reqTag) {
        closeLoading();
        showToast("提交失败！" + msg);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = etFeedback.getText();
        int len = editable.length();
        // The limit is read from a string resource on every change, so that resource must hold an
        // integer string.
        int maxLen = Integer.parseInt(getString(R.string.hint_feedback_max));
        // Remaining count example: with a limit of 200, 150 characters show 50 and 205 characters
        // give -5, which is clamped to 0.
        int newNum = maxLen - len;
        if (newNum < 0) {
            newNum = 0;
        }
        tvNumber.setText("" + newNum);

        // setText below fires onTextChanged again, but that second pass sees exactly maxLen
        // characters, so it does not truncate again.
        if (len > maxLen) {
            // The cursor position is read before setText resets it, then clamped to the shortened
            // text; e.g. a cursor at 205 with a limit of 200 moves to 200.
            int selEndIndex = Selection.getSelectionEnd(editable);
            String newStr = editable.toString().substring(0, maxLen);
            etFeedback.setText(newStr);
            editable = etFeedback.getText();

            int newLen = editable.length();
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            Selection.setSelection(editable, selEndIndex);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
