/*
 * Lets the user type an amount and pick weight or volume, then returns it to the caller as text
 * such as "12" followed by a space and the unit string. setInputText splits an incoming value into
 * the number and unit, and getInputText joins them back. init keeps the unit label in step with
 * the segment choice, and clickOK checks the number before handing the text back.
 */
package com.torsalia.vendor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torsalia.utils.Const;
import com.torsalia.utils.Utils;
import com.torsalia.utils.XLog;
import com.torsalia.vendor.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class OrderWeightActivity extends BaseActivity {

    /**
     * Holds the last value set or built; getInputText overwrites it on every call.
     */
    String _inputText;

    @InjectView(R.id.segmentGroup) SegmentedGroup _segment;
    @InjectView(R.id.segWeight) RadioButton _segWeight;
    @InjectView(R.id.segSize) RadioButton _segSize;

    @InjectView(R.id.tvUnit) TextView _tvUnit;
    @InjectView(R.id.editText) EditText _editText;

    @OnClick(R.id.btnBack)
    void clickBack(){
        finish();
    }

    @OnClick(R.id.btnRight)
    void clickOK(){
        // The raw text must pass Utils.isNumeric, or a toast is shown, focus returns to the field
        // and the screen stays open.
        if(!Utils.isNumeric(_editText.getText().toString())){
            Toast.makeText(this, "请输入正确的数字格式！", Toast.LENGTH_SHORT).show();
            _editText.requestFocus();
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("value", getInputText());
        // Result code ATY_REQUEST_GOODSWEIGHT carries the amount back in the "value" extra.
        setResult(Const.ATY_REQUEST_GOODSWEIGHT,intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_order_weight;
    }

    @Override
    public void init() {
        _segment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                XLog.e("checkedId - " + checkedId);
                // The label shows the weight unit only for segWeight; any other checked id shows
                // the volume unit.
                _tvUnit.setText(checkedId == R.id.segWeight ? getString(R.string.title_weight_unit) :
                        getString(R.string.title_size_unit));
            }
        });
    }

    @Override
    public void getIntentData(Intent intent) {
        if(intent.getExtras() != null){
           setInputText(intent.getStringExtra("value"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        _editText.requestFocus();
    }

    /**
     * With "12" and weight checked, the result is "12", a space, then the weight unit string; an
     * empty field returns "" with no unit.
     */
    public String getInputText() {
        _inputText = _editText.getText().toString();
        if(_inputText.length() == 0){
            _inputText = "";
        }else {
            if(_segWeight.isChecked()){
                _inputText += " " + getString(R.string.title_weight_unit);
            }else{
                _inputText += " " + getString(R.string.title_size_unit);
            }
        }
        return _inputText;
    }

    /**
     * Resets to an empty field with weight selected, then puts the first space-separated part into
     * the field. A non-empty value must contain a space and a unit, since strs[1] is read; a
     * second part equal, ignoring case, to the volume unit string selects volume.
     */
    public void setInputText(String text) {
        _inputText = text;

        // While _editText is null the views are not bound, so only _inputText is stored.
        if(_editText != null){
            _editText.setText("");
            _segWeight.setChecked(true);
            _segSize.setChecked(false);
        }

        if(_editText!=null && _inputText!= null && _inputText.length()>0){
            String[] strs = _inputText.split(" ");
            _editText.setText(strs[0]);

            if(strs[1].equalsIgnoreCase(getString(R.string.title_size_unit))){
                _segWeight.setChecked(false);
                _segSize.setChecked(true);
            }
        }
    }
}
