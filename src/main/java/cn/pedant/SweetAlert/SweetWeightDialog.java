package cn.pedant.SweetAlert;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torsalia.vendor.R;

/**
 * Weight / volume dialog: a number field and a 公斤 / 立方米 choice, read back as "number unit"
 * (e.g. "12 公斤"). Closing runs the modal-out animation before the real dismiss.
 */
public class SweetWeightDialog extends SweetModalDialog implements View.OnClickListener {
    private String mTitleText;
    /**
     * Kept so a value set before onCreate is applied once the views exist.
     */
    private String mInputText;
    private TextView mTitleTextView;
    private EditText mEditText;
    private RadioGroup mUnitGroup;
    private OnSweetClickListener mConfirmClickListener;

    public SweetWeightDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setModalContentView(R.layout.sweet_weight);
        mTitleTextView = (TextView) findViewById(R.id.title_text);
        mEditText = (EditText) findViewById(R.id.editText);
        mUnitGroup = (RadioGroup) findViewById(R.id.radioGroup);
        findViewById(R.id.confirm_button).setOnClickListener(this);
        findViewById(R.id.cancel_button).setOnClickListener(this);
        // Applies what was set before onCreate, when the views were still null.
        setTitleText(mTitleText);
        // Must follow the lookup of mUnitGroup, which setInputText uses.
        setInputText(mInputText);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_button) {
            dismissWithAnimation();
        } else if (v.getId() == R.id.confirm_button) {
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick(SweetWeightDialog.this);
            } else {
                dismissWithAnimation();
            }
        }
    }

    public SweetWeightDialog setTitleText(String text) {
        mTitleText = text;
        if (mTitleTextView != null)
            mTitleTextView.setText(mTitleText);
        return this;
    }

    /**
     * Takes "number unit" as getInputText gives it: the number goes in the field, and the volume
     * unit picks 立方米, anything else 公斤.
     */
    public SweetWeightDialog setInputText(String text) {
        mInputText = text;
        if (mEditText != null && mInputText != null) {
            // "12 公斤" puts 12 in the field. Text with no space goes in whole, and "" empties the
            // field.
            mEditText.setText(mInputText.split(" ")[0]);
            // Matched by suffix against the volume unit string. Any other suffix, or none, checks
            // the weight unit.
            mUnitGroup.check(mInputText.endsWith(" " + getContext().getString(R.string.title_size_unit))
                    ? R.id.segSize : R.id.segWeight);
        }
        return this;
    }

    /**
     * The number and its unit joined by one space, the form the order screens split; an empty
     * field gives "".
     */
    public String getInputText() {
        // Whatever was typed is returned with the unit; the number is not checked here.
        String number = mEditText.getText().toString();
        if (number.length() == 0)
            return "";
        // When no radio button is checked the id is -1, so the weight unit is used.
        return number + " " + getContext().getString(mUnitGroup.getCheckedRadioButtonId() == R.id.segSize
                ? R.string.title_size_unit : R.string.title_weight_unit);
    }

    public SweetWeightDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public interface OnSweetClickListener {
        public void onClick(SweetWeightDialog sweetWeightDialog);
    }
}
