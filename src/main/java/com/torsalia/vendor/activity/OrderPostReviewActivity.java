/*
 * Shows a read-only summary of an order that arrives as JSON, asks the server to price it, and
 * publishes it on request. getIntentData parses the "json" extra into _orderData and fills the
 * rows through initViews. onResume calls calcPrice, and its response, handled in success, updates
 * the three price rows and _orderData.Price. The publish button posts the whole order; on success
 * the route is saved to local history, a result is set and the screen closes. Both requests report
 * to this same ResponseCallBack and are told apart by reqTag, while start, success and fail drive
 * setButtonState to swap the button for a loading view.
 */
package com.torsalia.vendor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torsalia.bean.CalcResult;
import com.torsalia.bean.LocationData;
import com.torsalia.bean.LocationHistory;
import com.torsalia.bean.OrderData;
import com.torsalia.utils.Const;
import com.torsalia.utils.GsonUtil;
import com.torsalia.utils.HttpRequest;
import com.torsalia.utils.LocalStorage;
import com.torsalia.utils.PhotoUtils;
import com.torsalia.utils.ResponseCallBack;
import com.torsalia.utils.UserUtils;
import com.torsalia.utils.Utils;
import com.torsalia.utils.XLog;
import com.torsalia.vendor.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class OrderPostReviewActivity extends BaseActivity implements ResponseCallBack{

    /**
     * lyContent holds the labelled detail rows; lyAction holds the publish button and loading view
     * that onCreate looks up.
     */
    @InjectView(R.id.lyContent) LinearLayout lyContent;
    @InjectView(R.id.lyAction) RelativeLayout lyAction;

    /**
     * Null until getIntentData parses the extra; while null, calcPrice and clickPublish return at
     * once.
     */
    OrderData _orderData;
    TextView _tvPrice;
    TextView _tvDiscountPrice;
    TextView _tvRealPrice;

    /**
     * All three start at 0.0 so the price rows can be formatted before the server answers;
     * _realPrice is always _newPrice minus _discountPrice.
     */
    Double _newPrice;
    Double _discountPrice;
    Double _realPrice;

    View lyLoading;
    Button btnPublish;
    ImageView imgGood;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // These lookups sit after super.onCreate because they read lyAction, which must already be
        // bound by then.
        lyLoading = ButterKnife.findById(lyAction, R.id.lyLoading);
        btnPublish = ButterKnife.findById(lyAction, R.id.btnAction);
        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPublish();
            }
        });
        setButtonState(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the price is asked for again each time.
        calcPrice();
    }

    void calcPrice(){
        if(_orderData == null) return;
        // Route codes, goods type, weight and category are the pricing inputs; the reply comes
        // back in success under the tag URL_ORDER_CALC.
        List<BasicNameValuePair> pInfo = new ArrayList<BasicNameValuePair>();
        pInfo.add(new BasicNameValuePair("startLCode", _orderData.StartLcode));
        pInfo.add(new BasicNameValuePair("endLCode", _orderData.EndLcode));
        pInfo.add(new BasicNameValuePair("category", _orderData.GoodsType));
        pInfo.add(new BasicNameValuePair("weight", _orderData.GoodsWeight));
        pInfo.add(new BasicNameValuePair("goodsCategory", _orderData.GoodsCategory));
        HttpRequest.post(this, Const.URL_ORDER_CALC, pInfo, true);
    }
    @Override
    public void init() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_order_post_review;
    }

    @Override
    public void getIntentData(Intent intent) {
        // With no extras _orderData stays null, the rows stay unfilled and pricing and publishing
        // do nothing.
        if (intent.getExtras() != null) {
            String strJson = intent.getStringExtra("json");
            XLog.e("strJson - " + strJson);
            _orderData = GsonUtil.Json2Bean(strJson, OrderData.class);
            // Zeroed before initViews so the three price rows show a formatted zero until the calc
            // reply replaces them.
            _newPrice = 0.0;
            _discountPrice = 0.0;
            _realPrice = 0.0;

            initViews();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initViews() {
        if (_orderData != null) {
            initHeader(R.id.vHeaderOrder, R.drawable.ic_order_detail, "货单详情");
            initHeader(R.id.vHeaderPrice, R.drawable.ic_balance, "费用详情");
            initItem(R.id.vStart, R.drawable.ic_order_depart, "发货地点", _orderData.StartFullName());
            initItem(R.id.vEnd, R.drawable.ic_order_dest, "收货地点", _orderData.EndFullName());
            initItem(R.id.vDate, R.drawable.ic_order_date, "发货时间", _orderData.DateText());
            initItem(R.id.vName, R.drawable.ic_order_goods, "货物类型", _orderData.GoodsName);
            // A GoodsType of "0" picks the weight label; any other value picks the volume label.
            initItem(R.id.vWeight, R.drawable.ic_order_weight,
                    _orderData.GoodsType.equalsIgnoreCase("0")? "货物重量" : "货物体积",
                    _orderData.GoodsWeightText());
            initItem(R.id.vPhone, R.drawable.ic_order_phone, "联系电话", UserUtils.LocalUser().Phone);
            initItem(R.id.vNote, R.drawable.ic_order_note, "货主留言", _orderData.Note);
            initImage(R.id.vImage, R.drawable.ic_order_photo, "货物照片", _orderData.hasImage);
            // The returned value views are kept so success can rewrite the prices in place; icon
            // id 0 is passed, and initItem never reads it.
            _tvPrice = initItem(R.id.vPrice, 0, "配送费用", Utils.formatMoney(_newPrice.toString()));
            _tvDiscountPrice = initItem(R.id.vDiscountPrice, 0, "折扣优惠", Utils.formatMoney(_discountPrice.toString()));
            _tvRealPrice = initItem(R.id.vRealPrice, 0, "实际费用", Utils.formatMoney(_realPrice.toString()));
        }
    }

    /**
     * Finds the row by id inside lyContent, sets its title, and writes val only if the row has a
     * tvContent. Returns that tvContent cast to whatever type the caller assigns, or null when the
     * row has none.
     */
    private <T extends View> T initItem(int viewId, int iconId, String title, String val){
        View vw = ButterKnife.findById(lyContent, viewId);
        TextView tvTitle = ButterKnife.findById(vw, R.id.tvTitle);
        tvTitle.setText(title);
        TextView tvContent = ButterKnife.findById(vw, R.id.tvContent);
        if(tvContent != null){
            tvContent.setText(val);
        }

        return (T)tvContent;
    }

    private void initHeader(int viewId, int iconId, String title){
        View vw = ButterKnife.findById(lyContent, viewId);
        TextView tvTitle = ButterKnife.findById(vw, R.id.tvTitle);
        tvTitle.setText(title);
        // A non-positive id such as 0 leaves the icon the layout already shows.
        if(iconId > 0){
            ImageView ico = ButterKnife.findById(vw, R.id.icon);
            ico.setImageResource(iconId);
        }
    }

    private void initImage(int viewId, int iconId, String title, boolean hasImage){
        View vw = ButterKnife.findById(lyContent, viewId);
        TextView tvTitle = ButterKnife.findById(vw, R.id.tvTitle);
        tvTitle.setText(title);
        imgGood = ButterKnife.findById(vw, R.id.img);
        // With a photo flagged, the cargo file from PhotoUtils.cargoUri() is decoded; a null
        // bitmap leaves the view's current drawable.
        if(imgGood != null && hasImage){
            Bitmap bitmap = decodeUriAsBitmap(PhotoUtils.cargoUri());
            // Whatever picture the cargo file holds is shown, so publish has it to send.
            if(bitmap !=null){
                imgGood.setImageBitmap(bitmap);
            }
        }else{
            imgGood.setImageResource(R.drawable.ic_no_photo);
        }
    }

    @OnClick(R.id.btnBack)
    void clickBack(){
        finish();
    }

    /**
     * Builds the full order form from _orderData and posts it; the reply is handled in success
     * under the tag URL_ORDER_POST.
     */
    void clickPublish(){
        if(_orderData == null) return;

        List<BasicNameValuePair> pInfo = new ArrayList<BasicNameValuePair>();

        if(_orderData.hasImage){
            // The picture sent is whatever imgGood currently draws, encoded by PhotoUtils; the
            // cast requires a BitmapDrawable. Without a photo, goodPic is still sent, empty.
            BitmapDrawable drawable = (BitmapDrawable)imgGood.getDrawable();
            String strImage = PhotoUtils.drawable2String(drawable);
            pInfo.add(new BasicNameValuePair("goodPic", strImage));
        }else{
            pInfo.add(new BasicNameValuePair("goodPic", ""));
        }

        pInfo.add(new BasicNameValuePair("startExtend", _orderData.StartExtend));
        pInfo.add(new BasicNameValuePair("endExtend", _orderData.EndExtend));
        pInfo.add(new BasicNameValuePair("startLCode", _orderData.StartLcode));
        pInfo.add(new BasicNameValuePair("endLCode", _orderData.EndLcode));
        pInfo.add(new BasicNameValuePair("date", _orderData.Date));
        pInfo.add(new BasicNameValuePair("note", _orderData.Note));
        // Price holds the formatted value stored by the calc reply, or the value from the intent
        // JSON if no reply has arrived yet.
        pInfo.add(new BasicNameValuePair("price", _orderData.Price));
        pInfo.add(new BasicNameValuePair("goodName", _orderData.GoodsName));
        pInfo.add(new BasicNameValuePair("weight", _orderData.GoodsWeight));
        pInfo.add(new BasicNameValuePair("category", _orderData.GoodsType));
        pInfo.add(new BasicNameValuePair("goodsCategory", _orderData.GoodsCategory));
        HttpRequest.post(this, Const.URL_ORDER_POST, pInfo, true);
    }

    /**
     * true shows the confirm text and hides the loading view; false blanks and disables the button
     * and shows the loading view.
     */
    void setButtonState(boolean bEnabled){
        btnPublish.setEnabled(bEnabled);
        btnPublish.setClickable(bEnabled);
        btnPublish.setText(bEnabled ? getString(R.string.hint_order_publish_confirm) : "");
        lyLoading.setVisibility(bEnabled ?View.GONE : View.VISIBLE);
    }

    @Override
    public void start(String reqTag) {
        setButtonState(false);
    }

    @Override
    public void success(int respCode, String respMsg, String respData, String reqTag) {
        XLog.e(" respData - " + respCode + ";" + respData + "; " + reqTag);
        if(respCode == HttpRequest.CODE_SUCCESS &&
                reqTag.equals(Const.URL_ORDER_POST) && !Utils.textIsNull(respData)){
            saveHistory();
            // Result code ATY_REQUEST_ORDER_REVIEW tells the caller the order was published.
            setResult(Const.ATY_REQUEST_ORDER_REVIEW);
            showToast("发布成功！");
            finish();
        }else if(respCode == HttpRequest.CODE_SUCCESS &&
                reqTag.equals(Const.URL_ORDER_CALC)){
            CalcResult cResult = GsonUtil.Json2Bean(respData, CalcResult.class);

            if(cResult != null){
                _newPrice = Double.parseDouble(cResult.Price);
                _discountPrice = Double.parseDouble(cResult.DiscountPrice);
                _realPrice = _newPrice - _discountPrice;
                _orderData.Price = Utils.formatMoney(_newPrice.toString());
                _tvPrice.setText(_orderData.Price);
                _tvDiscountPrice.setText("-" + Utils.formatMoney(_discountPrice.toString()));
                _tvRealPrice.setText(Utils.formatMoney(_realPrice.toString()));
            }
        }else if(respCode == HttpRequest.CODE_SESSION_EXPIRE){
            reLogin();
        }
        // Runs in every branch, including after finish in the publish case.
        setButtonState(true);
    }

    @Override
    public void fail(String msg, String reqTag) {
        // The same publish-failed prefix is shown whichever request failed.
        showToast("发布失败！" + msg);
        setButtonState(true);
    }

    /**
     * Keeps a most-recent-first list of up to LOCATION_CACHE_COUNT routes, stored as JSON under
     * KEY_LOCATION_DATA.
     */
    private void saveHistory(){
        // An empty or missing stored value starts a fresh empty list; otherwise the stored JSON is
        // parsed.
        String stringData = LocalStorage.getInstance(this).getItem(Const.KEY_LOCATION_DATA);
        LocationHistory locations = null;
        if(Utils.textIsNull(stringData)){
            locations = new LocationHistory();
            locations.items = new ArrayList<LocationData>();
        }else{
            locations = GsonUtil.Json2Bean(stringData, LocationHistory.class);
        }

        // A route matches only when all four codes are equal. The loop breaks right after remove
        // because continuing a for-each over a list just changed would throw
        // ConcurrentModificationException.
        for(LocationData item : locations.items){
            if(item.StartLCode.equals(_orderData.StartLcode) && item.StartExtend.equals(_orderData.StartExtend) &&
               item.EndLCode.equals(_orderData.EndLcode) && item.EndExtend.equals(_orderData.EndExtend)){
                locations.items.remove(item);
                break;
            }
        }

        LocationData newItem = new LocationData();
        newItem.StartName = _orderData.StartFullName(false);
        newItem.StartLCode = _orderData.StartLcode;
        newItem.EndName = _orderData.EndFullName(false);
        newItem.EndLCode = _orderData.EndLcode;
        newItem.StartExtend = _orderData.StartExtend;
        newItem.EndExtend = _orderData.EndExtend;
        // Inserting at index 0 keeps the newest route first and moves a re-used route back to the
        // front.
        locations.items.add(0, newItem);

        // After one insert the list can exceed the cap by at most one entry, so dropping the last
        // entry restores it.
        if(locations.items.size() > Const.LOCATION_CACHE_COUNT){
            locations.items.remove(locations.items.size() - 1);
        }

        // The whole list is written back under the same key, replacing the old value.
        String newJson = GsonUtil.Bean2Json(locations);
        XLog.e("newJson:" + newJson);
        LocalStorage.getInstance(this).setItem(Const.KEY_LOCATION_DATA, newJson);
    }
}
