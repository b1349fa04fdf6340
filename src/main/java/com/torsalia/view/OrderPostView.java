/*
 * Runs the freight order posting form: it sets up each row of the page, opens pickers and helper
 * screens on tap, and gathers their results in onAtyResult. On publish it turns the form into
 * OrderData JSON for a review screen. The shared state is the chosen area (_areaId/_areaName) and
 * the location codes of the two ends (_strStartId/_strEndId); changing area wipes both ends. A
 * location search needs an area, so without one the county list opens first, and its result
 * restarts the search with the original request code. onResume refreshes the date and area and
 * asks the server for counters, which success stores on BaseApplication.
 */
package com.torsalia.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetListDialog;

import com.baoyz.actionsheet.ActionSheet;
import com.torsalia.BaseApplication;
import com.torsalia.bean.CountData;
import com.torsalia.bean.LocationData;
import com.torsalia.bean.OrderData;
import com.torsalia.bean.UserData;
import com.torsalia.utils.Const;
import com.torsalia.utils.GsonUtil;
import com.torsalia.utils.HttpRequest;
import com.torsalia.utils.PhotoUtils;
import com.torsalia.utils.ResponseCallBack;
import com.torsalia.utils.UserUtils;
import com.torsalia.utils.Utils;
import com.torsalia.utils.XLog;
import com.torsalia.vendor.R;
import com.torsalia.vendor.activity.BaseActivity;
import com.torsalia.vendor.activity.LocationListActivity;
import com.torsalia.vendor.activity.LocationSearchActivity;
import com.torsalia.vendor.activity.LoginActivity;
import com.torsalia.vendor.activity.NoteActivity;
import com.torsalia.vendor.activity.OptionListActivity;
import com.torsalia.vendor.activity.OrderPostReviewActivity;
import com.torsalia.vendor.activity.OrderWeightActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the listener for both action sheets, told apart by tag in onOtherButtonClick, and as the
 * HTTP callback for the counter request.
 */
public class OrderPostView extends BaseView implements ActionSheet.ActionSheetListener, ResponseCallBack {
    @InjectView (R.id.btnCenter)
    Button btnCenter;

    TextView tvOrderDate;
    TextView tvOrderStart;
    TextView tvOrderEnd;
    TextView tvGoodsType;
    TextView tvGoodsWeight;
    TextView tvOrderNote;

    @InjectView (R.id.rowDepartureAddress)
    View rowDepartureAddress;
    @InjectView (R.id.rowDestinationAddress)
    View rowDestinationAddress;

    EditText etStartExtend;
    EditText etEndExtend;

    ImageView ivPhoto;

    /**
     * Read only by selectType, which ignores any index outside 0..14.
     */
    final String[] _types = { "快递包裹", "设备", "建材", "食品饮料", "蔬菜", "生鲜", "药品", "化工", "木材", "家禽",
                              "纺织品", "日用品", "电子电器", "农副产品", "其它类型" };

    /**
     * The area that location searches are run in. When it is empty, searchLocation first tries the
     * user's area and then the county list.
     */
    String _areaId;
    String _areaName;
    /**
     * Location codes of the chosen ends; an empty string means unset, which clickPublish rejects.
     * Each end's search is given the other end's code and name.
     */
    String _strStartId = "";
    String _strEndId = "";
    /**
     * Category id from the goods type screen. It stays null until one is chosen and is sent as ""
     * then; "00" makes publish skip the weight.
     */
    String _goodsCategory;

    /**
     * True only while ivPhoto shows an accepted picture; it is copied into the order's hasImage.
     */
    boolean _hasImage = false;

    @OnClick (R.id.btnRight)
    void clickRightBar() {
        clickPublish();
    }

    /**
     * initRows has to run before resetCounty, because resetCounty writes to the row views that
     * initRows finds.
     */
    public OrderPostView(BaseActivity aty) {
        super(aty, R.layout.page_order_post);
        initRows();
        resetCounty();
        BaseApplication.getInstance().startLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        resetOrderDate();
        if (Utils.textIsNull(_areaId)) {
            resetCounty();
        }
        checkCounter();
    }

    void resetOrderDate() {
        // A blank date is passed to Utils.getOrderDateTime as ""; any other text is passed back
        // through it, and the returned string replaces the text.
        String strTime = tvOrderDate.getText().toString();
        if (Utils.textIsNull(strTime)) {
            tvOrderDate.setText(Utils.getOrderDateTime(""));
        } else {
            tvOrderDate.setText(Utils.getOrderDateTime(strTime));
        }
    }

    void checkCounter() {
        // No parameters are sent; success recognises the reply by the URL_USER_COUNT request tag.
        HttpRequest.post(this, Const.URL_USER_COUNT, null, true);
    }

    void initRows() {
        // The rows share child ids (ivMark, tvContent, ivArrow, etContent), so each row is looked
        // up inside its own container. The two address rows' etContent fields hold the free-text
        // extension of each end.
        tvOrderDate = initSingleRow(R.id.rowDate, R.drawable.ic_order_date, R.string.hint_order_time);
        tvOrderStart = initSingleRow(R.id.rowDeparture, R.drawable.ic_order_depart, R.string.hint_order_start);
        tvOrderEnd = initSingleRow(R.id.rowDestination, R.drawable.ic_order_dest, R.string.hint_order_end);
        tvGoodsType = initSingleRow(R.id.rowGoodsName, R.drawable.ic_order_goods, R.string.hint_order_type);
        tvGoodsWeight = initSingleRow(R.id.rowWeight, R.drawable.ic_order_weight, R.string.hint_order_weight);
        tvOrderNote = initSingleRow(R.id.rowNote, R.drawable.ic_order_note, R.string.hint_order_note);
        ivPhoto = initSingleRow(R.id.rowPhoto, R.drawable.ic_order_pic, R.string.hint_order_photo);
        etStartExtend = ButterKnife.findById(rowDepartureAddress, R.id.etContent);
        etEndExtend = ButterKnife.findById(rowDestinationAddress, R.id.etContent);
    }

    /**
     * Sets the row's icon and hint, wires the whole row to clickRow, and returns the view kept as
     * a field. The unchecked cast means the caller's field type must match: TextView for normal
     * rows and the ImageView mark for rowPhoto.
     */
    private <T extends View> T initSingleRow(final int rowId, int resMarkId, int resHintId) {
        View view;
        View vwContainer = findViewById(rowId);
        ImageView ivMark = ButterKnife.findById(vwContainer, R.id.ivMark);
        ivMark.setImageResource(resMarkId);
        switch (rowId) {
            // The photo row hides its arrow and resizes the mark image to intake_photo_size in
            // both directions; that mark is the ImageView that later shows the cargo picture.
            case R.id.rowPhoto:
                TextView tvHint = ButterKnife.findById(vwContainer, R.id.tvContent);
                tvHint.setHint(getActivity().getString(resHintId));
                ImageView ivArrow = ButterKnife.findById(vwContainer, R.id.ivArrow);
                ivArrow.setVisibility(View.GONE);
                ivMark = ButterKnife.findById(vwContainer, R.id.ivMark);
                view = ivMark;
                ViewGroup.LayoutParams lp = ivMark.getLayoutParams();
                lp.width = (int) getActivity().getResources().getDimension(R.dimen.intake_photo_size);
                lp.height = (int) getActivity().getResources().getDimension(R.dimen.intake_photo_size);
                ivMark.setLayoutParams(lp);
                vwContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickRow(rowId);
                    }
                });
                break;
            default:
                TextView tv = ButterKnife.findById(vwContainer, R.id.tvContent);
                tv.setHint(getActivity().getString(resHintId));
                view = tv;
                vwContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickRow(rowId);
                    }
                });
                break;
        }

        return (T) view;
    }

    /**
     * Dispatches a row tap by its layout id. Goods type, weight and note open helper screens whose
     * results return under the matching Const request codes and are handled in onAtyResult.
     */
    void clickRow(int rowId) {
        switch (rowId) {
            case R.id.rowDate:
                clickOrderTime();
                break;
            case R.id.rowDeparture:
                clickStart();
                break;
            case R.id.rowDestination:
                clickEnd();
                break;
            case R.id.rowGoodsName:
                Bundle typeBundle = new Bundle();
                typeBundle.putInt("type", OptionListActivity.OPTION_GOODSTYPE);
                typeBundle.putString("title", "选择货物类型");
                getActivity().startAtyResult(OptionListActivity.class, typeBundle, false, Const.ATY_REQUEST_GOODSTYPE);
                break;
            case R.id.rowWeight:
                Bundle weightBundle = new Bundle();
                // The current weight text goes out under "value", the same key the result is read
                // from.
                weightBundle.putString("value", tvGoodsWeight.getText().toString());
                getActivity().startAtyResult(OrderWeightActivity.class, weightBundle, false, Const.ATY_REQUEST_GOODSWEIGHT);
                break;
            case R.id.rowNote:
                Bundle noteBundle = new Bundle();
                noteBundle.putString("note", tvOrderNote.getText().toString().trim());
                noteBundle.putString("title", "给车主留言");

                getActivity().startAtyResult(NoteActivity.class, noteBundle, false, Const.ATY_REQUEST_ORDER_NOTE);
                break;
            case R.id.rowPhoto:
                clearFocus();
                getActivity().showPhotoOptions(OrderPostView.this, "上传货物照片");
                break;
        }
    }

    /**
     * Builds a list dialog of preset note phrases, dropping any entry equal to the one just before
     * it, preselects the current note text, and on confirm writes the dialog's value into the note
     * row.
     */
    void clickNote() {
        String[] arrNote = { "需要跟车", "需要小推车", "需要包装箱盒", "易碎物品", "时间固定，请准时到达哦", "可立即出货" };
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        String preText = "";
        int len = arrNote.length;
        for (int i = 0; i < len; i++) {
            String curText = arrNote[i];
            if (!curText.equals(preText)) {
                preText = curText;
                HashMap<String, String> map = new HashMap<>();
                map.put("title", curText);
                map.put("value", "");
                list.add(map);
            }
        }

        SweetListDialog alertDialog = new SweetListDialog(getActivity(), list).setTag(200)
                                                                              .setTitle("请根据需要，选择给车主留言")
                                                                              .setStringValue(
                                                                                      tvOrderNote.getText().toString())
                                                                              .setConfirmClickListener(new SweetListDialog.OnSweetClickListener() {
                                                                                  @Override
                                                                                  public void onClick(
                                                                                          SweetListDialog sDialog) {
                                                                                      tvOrderNote.setText(
                                                                                              sDialog.getStringValue());
                                                                                      sDialog.dismissWithAnimation();
                                                                                  }
                                                                              });
        alertDialog.show();
    }

    private void selectType(int idx) {
        if (idx >= 0 && idx < _types.length) {
            tvGoodsType.setText(_types[idx]);
        }
    }

    /**
     * Offers today and the next two days. onOtherButtonClick turns the chosen index back into a
     * date with the same day arithmetic, so the list order and that offset must agree.
     */
    void clickOrderTime() {
        clearFocus();
        SimpleDateFormat df = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA);
        List<String> listDate = new ArrayList<String>();
        for (int k = 0; k < 3; k++) {
            Date curDate = new Date();
            // This is int arithmetic; at k = 2 it gives 172,800,000 ms, well inside int range.
            curDate.setTime(curDate.getTime() + k * 24 * 3600 * 1000);
            listDate.add(df.format(curDate));
        }

        getActivity().setTheme(R.style.ActionSheetStyleIOS7);

        // The tag "date" is what onOtherButtonClick matches to tell this sheet from the photo
        // sheet.
        ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                   .setTag("date")
                   .setContextTitle("选择日期")
                   .setCancelButtonTitle("取消")
                   .setOtherButtonTitles(listDate.get(0) + " (今天)", listDate.get(1) + " (明天)", listDate.get(2) + " (后天)")
                   .setCancelableOnTouchOutside(true)
                   .setListener(this)
                   .show();
    }

    void clickStart() {
        // The destination's name and code go along as the exclusion for the departure search;
        // clickEnd mirrors this.
        searchLocation(Const.ATY_REQUEST_SEARCH_START, tvOrderEnd.getText().toString(), _strEndId);
    }

    /**
     * Without an area, the county list is opened first; its result (request ATY_REQUEST_COUNTY)
     * carries the tag back so the location search resumes with the same request code.
     */
    private void searchLocation(int reqId, String exclusion, String exclusionId) {
        // Falls back to the logged-in user's area when none is set yet. If that is empty too, the
        // county list opens instead of the search.
        if (Utils.textIsNull(_areaId)) {
            _areaId = BaseApplication.getInstance().LocalUser().AreaId;
            _areaName = BaseApplication.getInstance().LocalUser().AreaName;
        }

        if (Utils.textIsNull(_areaId)) {
            searchCounty(reqId, exclusion, exclusionId);
        } else {
            // The tag repeats the request code, and the other end's code and name travel as
            // clearid and clearword.
            Bundle bundle = new Bundle();
            bundle.putString("pid", _areaId);
            bundle.putString("areaName", _areaName);
            bundle.putString("clearid", exclusionId);
            bundle.putString("clearword", exclusion);
            bundle.putInt("tag", reqId);

            Intent intent = new Intent();
            intent.setClass(getActivity(), LocationSearchActivity.class);
            intent.putExtras(bundle);
            getActivity().startActivityForResult(intent, reqId);

            clearFocus();
        }
    }

    void clickEnd() {
        searchLocation(Const.ATY_REQUEST_SEARCH_END, tvOrderStart.getText().toString(), _strStartId);
    }

    private void clearFocus() {
        // Called before a screen or sheet opens, so none of the three text rows keeps focus.
        tvGoodsType.clearFocus();
        tvOrderNote.clearFocus();
        tvGoodsWeight.clearFocus();
    }

    @OnClick (R.id.btnCenter)
    void clickCounty() {
        searchCounty(0, "", "");
    }

    private void searchCounty(int reqId, String exclusion, String exclusionId) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), LocationListActivity.class);

        // Only a positive reqId means a location search is waiting; its code and exclusion go
        // along as extras.
        if (reqId > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("clearid", exclusionId);
            bundle.putString("clearword", exclusion);
            bundle.putInt("tag", reqId);

            intent.putExtras(bundle);
        }

        // The county list always reports under ATY_REQUEST_COUNTY, whatever search started it.
        getActivity().startActivityForResult(intent, Const.ATY_REQUEST_COUNTY);
        clearFocus();
    }

    @Override
    public void onAtyResult(int req, int result, Intent data) {
        super.onAtyResult(req, result, data);

        // Result ATY_REQUEST_ORDER_REVIEW comes back from the review screen; the form is cleared
        // before the request code is handled.
        switch (result) {
            case Const.ATY_REQUEST_ORDER_REVIEW:
                clearViews();
                break;
        }

        switch (req) {
            case Const.ATY_REQUEST_COUNTY:
                // Changing county wipes both ends, since location ids belong to the previous area;
                // backing out of the list (no result ATY_REQUEST_COUNTY) changes nothing.
                if (result == Const.ATY_REQUEST_COUNTY) {
                    resetCounty();
                }
                // With extras present, the search that was waiting on a county is started again
                // with the saved tag and exclusion; a missing tag reads as the default 0.
                if (data != null && data.getExtras() != null) {
                    searchLocation(data.getIntExtra("tag", 0), data.getStringExtra("clearword"),
                            data.getStringExtra("clearid"));
                }
                break;
            case Const.ATY_REQUEST_SEARCH_START:
            case Const.ATY_REQUEST_SEARCH_END:
                if (data != null && data.getExtras() != null) {
                    String strPid = data.getStringExtra("pid");
                    String strName = data.getStringExtra("name");
                    // Without a pid the name carries a whole route as JSON
                    if (Utils.textIsNull(strPid)) {
                        // Here a single reply fills both ends, both codes and both extension
                        // fields from the LocationData fields.
                        LocationData locData = GsonUtil.Json2Bean(strName, LocationData.class);
                        XLog.e("strName - " + strName);
                        tvOrderStart.setText(locData.StartName);
                        _strStartId = locData.StartLCode;
                        tvOrderEnd.setText(locData.EndName);
                        _strEndId = locData.EndLCode;
                        etStartExtend.setText(locData.StartExtend);
                        etEndExtend.setText(locData.EndExtend);
                    } else {
                        // Otherwise the request code decides which end the single name and pid
                        // fill.
                        if (req == Const.ATY_REQUEST_SEARCH_END) {
                            tvOrderEnd.setText(strName);
                            _strEndId = strPid;
                        } else {
                            tvOrderStart.setText(strName);
                            _strStartId = strPid;
                        }
                    }
                }
                break;
            case Const.ATY_REQUEST_ALBUM:
            case Const.ATY_REQUEST_PHOTO_CROP:
                // The album, camera and crop intents are all built on PhotoUtils.cargoUri(), so
                // the picture is read back from there in both cases.
                Bitmap bitmap = getActivity().decodeUriAsBitmap(PhotoUtils.cargoUri());
                // Only a bitmap exactly 250 pixels tall is shown. Any other decoded bitmap is
                // recycled, and then, as for a null decode, the camera icon is shown and _hasImage
                // is cleared.
                if (bitmap != null && bitmap.getHeight() == 250) {
                    ivPhoto.setImageBitmap(bitmap);
                    _hasImage = true;
                } else {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    _hasImage = false;
                    ivPhoto.setImageResource(R.drawable.ic_order_camera);
                }
                break;
            case Const.ATY_REQUEST_CAMERA:
                // A camera shot goes through cropping first; the cropped result returns as
                // ATY_REQUEST_PHOTO_CROP. A cancelled camera left no new picture to crop.
                if (result == Activity.RESULT_OK) {
                    cropImageUri();
                }
                break;
            case Const.ATY_REQUEST_GOODSTYPE:
                // The shown name and the category id are both kept; publish reads the id, and "00"
                // there skips the weight check.
                if (data != null && data.getExtras() != null) {
                    tvGoodsType.setText(data.getStringExtra("name"));
                    _goodsCategory = data.getStringExtra("id");
                }
                break;
            case Const.ATY_REQUEST_GOODSWEIGHT:
                if (data != null && data.getExtras() != null) {
                    tvGoodsWeight.setText(data.getStringExtra("value"));
                }
                break;
            case Const.ATY_REQUEST_ORDER_NOTE:
                if (data != null && data.getExtras() != null) {
                    tvOrderNote.setText(data.getStringExtra("note"));
                }
                break;
        }
    }

    /**
     * Empties both ends, their codes and extensions, the goods fields and the note, and restores
     * the photo placeholder. The date and area are kept.
     */
    private void clearViews() {
        _strStartId = "";
        _strEndId = "";
        tvOrderStart.setText("");
        tvOrderEnd.setText("");
        tvGoodsType.setText("");
        tvGoodsWeight.setText("");
        tvOrderNote.setText("");
        etStartExtend.setText("");
        etEndExtend.setText("");
        ivPhoto.setImageResource(R.drawable.ic_order_pic);
        _hasImage = false;
    }

    /**
     * Adopts the stored user's area and wipes both ends. With no user or an empty area name
     * nothing changes, so _areaId may stay empty and searchLocation then goes through the county
     * list.
     */
    private void resetCounty() {
        UserData uData = UserUtils.LocalUser();
        if (uData != null && !Utils.textIsNull(uData.AreaName)) {
            btnCenter.setText(uData.AreaName);
            _areaId = uData.AreaId;
            _areaName = uData.AreaName;
            _strStartId = "";
            _strEndId = "";
            tvOrderStart.setText("");
            etStartExtend.setText("");
            tvOrderEnd.setText("");
            etEndExtend.setText("");
        }
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        if (actionSheet.getTag().equals("date")) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA);
            Date curDate = new Date();
            curDate.setTime(curDate.getTime() + index * 24 * 3600 * 1000);
            tvOrderDate.setText(df.format(curDate));
        } else if (actionSheet.getTag().equals("photo")) {
            if (index == 0) {
                getImageFromCamera();
            } else {
                getImageFromAlbum();
            }
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    void clickPhoto() {
        clearFocus();
        getActivity().showPhotoOptions(OrderPostView.this, "上传货物照片");
    }

    protected void getImageFromAlbum() {
        getActivity().startActivityForResult(PhotoUtils.getAlbumIntent(PhotoUtils.cargoUri()),
                Const.ATY_REQUEST_ALBUM);
    }

    protected void getImageFromCamera() {
        getActivity().startActivityForResult(PhotoUtils.getCameraIntent(PhotoUtils.cargoUri()), Const.ATY_REQUEST_CAMERA);
    }

    private void cropImageUri() {
        getActivity().startActivityForResult(PhotoUtils.getCropImageIntent(PhotoUtils.cargoUri()),
                Const.ATY_REQUEST_PHOTO_CROP);
    }

    /**
     * Checks in order: login, start, end, goods type, and the weight unless the category is "00".
     * The first gap shows a toast (or the login screen) and stops.
     */
    void clickPublish() {
        clearFocus();
        if (!UserUtils.hasLogined()) {
            getActivity().startAty(LoginActivity.class, null, false);
            return;
        }

        OrderData newOrder = new OrderData();

        if (Utils.textIsNull(_strStartId)) {
            getActivity().showToast("请设置发货地点");
            return;
        }

        if (Utils.textIsNull(_strEndId)) {
            getActivity().showToast("请设置收货地点");
            return;
        }

        newOrder.GoodsName = tvGoodsType.getText().toString();
        if (Utils.textIsNull(newOrder.GoodsName)) {
            getActivity().showToast(getActivity().getString(R.string.hint_order_type));
            tvGoodsType.requestFocus();
            return;
        }
        newOrder.GoodsCategory = _goodsCategory == null ? "" : _goodsCategory;

        // These defaults stay in place when the category is "00".
        newOrder.GoodsWeight = "0";
        newOrder.GoodsType = "0";

        if (!newOrder.GoodsCategory.equals("00")) {
            String newWeight = tvGoodsWeight.getText().toString();
            if (Utils.textIsNull(newWeight)) {
                getActivity().showToast(getActivity().getString(R.string.hint_order_weight));
                return;
            } else {
                // The weight text must be a number and a unit separated by a space. For example,
                // "5" followed by the R.string.title_weight_unit text gives GoodsWeight "5" and
                // GoodsType "0"; any other unit gives "1".
                String[] arrString = newWeight.split(" ");
                newOrder.GoodsWeight = arrString[0];
                newOrder.GoodsType = (arrString[1].equalsIgnoreCase(getActivity().getString(R.string.title_weight_unit)))?"0":"1";
            }
        }

        newOrder.StartExtend = etStartExtend.getText().toString().trim();
        newOrder.EndExtend = etEndExtend.getText().toString().trim();

        newOrder.setStartName(tvOrderStart.getText().toString());
        newOrder.StartLcode = _strStartId;
        newOrder.setEndName(tvOrderEnd.getText().toString());
        newOrder.EndLcode = _strEndId;
        newOrder.Date = Utils.trimOrderDateTime(tvOrderDate.getText().toString());
        newOrder.Note = tvOrderNote.getText().toString();
        newOrder.hasImage = _hasImage;
        // The order leaves this method only as JSON for the review screen; nothing is posted to
        // the server here.
        String strJson = GsonUtil.Bean2Json(newOrder);
        XLog.e(strJson);

        Bundle bundle = new Bundle();
        bundle.putString("json", strJson);

        // The review screen returns ATY_REQUEST_ORDER_REVIEW on completion, which clears this form
        // in onAtyResult.
        getActivity().startAtyResult(OrderPostReviewActivity.class, bundle, false, Const.ATY_REQUEST_ORDER_REVIEW);
    }

    @Override
    public void start(String reqTag) {

    }

    @Override
    public void success(int respCode, String respMsg, String respData, String reqTag) {
        if (respCode == HttpRequest.CODE_SUCCESS) {
            if (reqTag.equals(Const.URL_USER_COUNT)) {
                BaseApplication.getInstance().setCountData(GsonUtil.Json2Bean(respData, CountData.class));
            }
        }
    }

    @Override
    public void fail(String msg, String reqTag) {

    }
}
