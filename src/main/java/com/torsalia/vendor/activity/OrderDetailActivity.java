/*
 * Shows one order that arrives as JSON in the launching intent's "json" extra. `getIntentData`
 * parses it into an `OrderData`, and `initViews` then fills a fixed set of labelled rows: section
 * headers, route and date, goods, note and photo, three money rows, and driver rows. `initHeader`,
 * `initItem` and `initImage` each first find a row view inside a container, then find that row's
 * child by shared ids (`tvTitle`, `tvContent`, `icon`, `img`), so every row layout reuses the same
 * child ids. The driver section is hidden when the order carries no driver phone.
 */
package com.torsalia.vendor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torsalia.BaseApplication;
import com.torsalia.bean.OrderData;
import com.torsalia.utils.GsonUtil;
import com.torsalia.utils.Utils;
import com.torsalia.vendor.R;

public class OrderDetailActivity extends BaseActivity {
    @InjectView(R.id.lyContent) View lyContent;
    @InjectView(R.id.lyDriver) View lyDriver;

    /**
     * Stays null when the intent has no extras; in that case `initViews` is never reached and
     * every row keeps its layout defaults.
     */
    OrderData _orderData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void init() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_order_detail;
    }

    @Override
    public void getIntentData(Intent intent) {
        if (intent.getExtras() != null) {
            String strJson = intent.getStringExtra("json");
            _orderData = GsonUtil.Json2Bean(strJson, OrderData.class);
            initViews();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initViews() {
        if (_orderData != null) {
            // Headers look up their container from the activity by id, while the item rows below
            // use the injected container views directly.
            initHeader(R.id.lyContent, R.id.vHeaderOrder, R.drawable.ic_order_detail, "货单详情");
            initHeader(R.id.lyContent, R.id.vHeaderPrice, R.drawable.ic_balance, "费用详情");
            initHeader(R.id.lyDriver, R.id.vHeaderDriver, R.drawable.ic_truck, "配送详情");

            initItem(lyContent, R.id.vStart, R.drawable.ic_order_depart, "发货起点", _orderData.StartFullName());
            initItem(lyContent, R.id.vEnd, R.drawable.ic_order_dest, "收货地点", _orderData.EndFullName());
            initItem(lyContent, R.id.vDate, R.drawable.ic_order_date, "发货时间", _orderData.DateText());

            // The weight text is appended in full-width parentheses only when it is non-empty,
            // e.g. goods name "Sofa" with weight text "20kg" becomes "Sofa（20kg）".
            String strName = _orderData.GoodsName;
            if (!Utils.textIsNull(_orderData.GoodsWeightText())) {
                strName += "（" + _orderData.GoodsWeightText() + "）";
            }
            initItem(lyContent, R.id.vName, R.drawable.ic_order_goods, "货物名称", strName);
            initItem(lyContent, R.id.vNote, R.drawable.ic_order_note, "货主留言", _orderData.Note);
            initImage(lyContent, R.id.vImage, R.drawable.ic_order_photo, "货物照片", _orderData.GoodsPic);

            // Each amount goes through `Utils.formatMoney`; the discount row puts a minus sign in
            // front of the formatted amount.
            initItem(lyContent, R.id.vPrice, 0, "配送费用", Utils.formatMoney(_orderData.Price));
            initItem(lyContent, R.id.vDiscountPrice, 0, "折扣优惠", "-" + Utils.formatMoney(_orderData.DiscountPrice));
            initItem(lyContent, R.id.vRealPrice, 0, "实际费用", Utils.formatMoney(_orderData.RealPrice));

            initItem(lyDriver, R.id.vDriverName, 0, "车主姓名", _orderData.DriverName);
            initItem(lyDriver, R.id.vDriverPhone, 0, "联系电话", _orderData.DriverPhone);
            initImage(lyDriver, R.id.vDriverImage, 0, "车主头像", _orderData.DriverPicSmall);

            // A null or empty driver phone, as judged by `Utils.textIsNull`, hides the whole
            // driver section, including the name and avatar rows filled just above.
            lyDriver.setVisibility(Utils.textIsNull(_orderData.DriverPhone) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Searches inside the given container first, so rows in different sections that share child
     * ids resolve to the right one; the icon is set only for a drawable id above zero.
     */
    private void initHeader(int containerId, int viewId, int iconId, String title) {
        View container = ButterKnife.findById(this, containerId);
        View vw = ButterKnife.findById(container, viewId);
        TextView tvTitle = ButterKnife.findById(vw, R.id.tvTitle);
        tvTitle.setText(title);
        if (iconId > 0) {
            ImageView ico = ButterKnife.findById(vw, R.id.icon);
            ico.setImageResource(iconId);
        }
    }

    private void initItem(View vContainer, int viewId, int iconId, String title, String val) {
        View vw = ButterKnife.findById(vContainer, viewId);
        TextView tvTitle = ButterKnife.findById(vw, R.id.tvTitle);
        tvTitle.setText(title);
        TextView tvContent = ButterKnife.findById(vw, R.id.tvContent);
        // Rows without a `tvContent` child get only their title set.
        if (tvContent != null) {
            // Only the driver phone row gets phone-number links; the mask is set before `setText`
            // because `TextView` applies auto-links when the text is set.
            if (viewId == R.id.vDriverPhone) {
                tvContent.setAutoLinkMask(Linkify.PHONE_NUMBERS);
            }
            tvContent.setText(val);
        }
    }

    private void initImage(View vContainer, int viewId, int iconId, String title, String imgUrl) {
        int imgDefault;
        View vw = ButterKnife.findById(vContainer, viewId);
        TextView tvTitle = ButterKnife.findById(vw, R.id.tvTitle);
        tvTitle.setText(title);

        ImageView imgGood = ButterKnife.findById(vw, R.id.img);
        // The driver avatar falls back to the default avatar drawable, and every other image row
        // falls back to the no-photo drawable.
        if (viewId == R.id.vDriverImage) {
            imgDefault = R.drawable.avatar_default;
        } else {
            imgDefault = R.drawable.ic_no_photo;
        }

        // With a non-empty URL, the displayer from `BaseApplication.getDisplay` is given the
        // fallback drawable and loads the URL into the view; with an empty URL the fallback
        // drawable is set directly.
        if (imgGood != null && !Utils.textIsNull(imgUrl)) {
            BaseApplication.getDisplay(this, imgDefault).display(imgGood, imgUrl);
        } else {
            imgGood.setImageResource(imgDefault);
        }
    }

    /**
     * Reached through the click listener that the generated injector attaches to `btnBack`.
     */
    @OnClick(R.id.btnBack)
    void clickBack() {
        finish();
    }
}
