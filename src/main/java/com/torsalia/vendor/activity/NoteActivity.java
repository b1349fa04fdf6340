/*
 * getIntentData fills in the title and any preset note from the intent. init sets the button text,
 * the hint and the starting counter, and registers the activity as its own text watcher.
 * onTextChanged recomputes the remaining count and cuts any overflow. Confirm hands back the
 * trimmed text; Back finishes without setting a result.
 */
package com.torsalia.vendor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torsalia.utils.Const;
import com.torsalia.vendor.R;

/**
 * Edits an order note and returns it trimmed under result code ATY_REQUEST_ORDER_NOTE, with a live
 * count of characters left.
 */
public class NoteActivity extends BaseActivity implements TextWatcher {

    @InjectView(R.id.tvMainTitle) TextView tvTitle;
    @InjectView(R.id.tvNumber) TextView tvNumber;
    @InjectView(R.id.etFeedback) EditText etNote;
    String _stringTitle;

    @InjectView(R.id.btnRight) TextView btnRight;

    @OnClick(R.id.btnBack)
    void clickBack() {
        finish();
    }

    @OnClick(R.id.btnRight)
    void clickOK() {
        Intent intent=new Intent();
        // Trimming drops leading and trailing whitespace, so a note of only spaces comes back as
        // an empty string.
        intent.putExtra("note",etNote.getText().toString().trim());
        // ATY_REQUEST_ORDER_NOTE is the result code the caller must check to read the "note" extra.
        setResult(Const.ATY_REQUEST_ORDER_NOTE, intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focuses the note field on every resume.
        etNote.requestFocus();
    }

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
        btnRight.setText(getString(R.string.title_ok));
        etNote.setHint(getString(R.string.hint_order_note));
        etNote.addTextChangedListener(this);
        // The counter starts at the full limit. The same string is parsed as an int in
        // onTextChanged, so it must hold a decimal integer.
        tvNumber.setText(getString(R.string.hint_note_max));
    }

    @Override
    public void getIntentData(Intent intent) {
        // Without extras, the title and note keep their layout defaults.
        if (intent.getExtras() != null) {
            _stringTitle = intent.getStringExtra("title");
            tvTitle.setText(_stringTitle);
            etNote.setText(intent.getStringExtra("note"));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = etNote.getText();
        int len = editable.length();
        int maxLen = Integer.parseInt(getString(R.string.hint_note_max));
        // For example, with a limit of 100 and 103 characters, newNum is clamped to 0 and the text
        // is cut to 100.
        int newNum = maxLen - len;
        if (newNum < 0) newNum = 0;
        tvNumber.setText("" + newNum);
        if (len > maxLen) {
            // Saves the cursor end before setText, because setText replaces the text and moves the
            // cursor.
            int selEndIndex = Selection.getSelectionEnd(editable);
            String newStr = editable.toString().substring(0, maxLen);
            // setText calls this method again. On that pass len equals maxLen, so only the counter
            // is updated and nothing is cut twice.
            etNote.setText(newStr);
            editable = etNote.getText();
            // 新字符串的长度
            int newLen = editable.length();
            // 旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            // 设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
