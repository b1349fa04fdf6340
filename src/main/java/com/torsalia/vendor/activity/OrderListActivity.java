/*
 * Lists a vendor's orders page by page, either pending or delivered depending on the `orderType`
 * extra, and handles per-row actions coming from the adapter. Requests go out through
 * `HttpRequest.post` with this activity as the `ResponseCallBack`. `success` routes each response
 * by its request tag: list pages fill the adapter, a cancel removes a row, and a price change
 * edits a row in place. Row buttons reach `onClick` with a view tag made of a prefix plus a row
 * index. `_actionIndex` and `_itemIndex` carry that row from the moment a request or screen starts
 * until its result is handled, so only one pending action of each kind is tracked at a time.
 */
package com.torsalia.vendor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetPromptDialog;

import com.torsalia.BaseApplication;
import com.torsalia.bean.OrderData;
import com.torsalia.bean.OrderResult;
import com.torsalia.utils.Const;
import com.torsalia.utils.GsonUtil;
import com.torsalia.utils.HttpRequest;
import com.torsalia.utils.ResponseCallBack;
import com.torsalia.utils.UserUtils;
import com.torsalia.utils.Utils;
import com.torsalia.utils.XLog;
import com.torsalia.vendor.R;
import com.torsalia.vendor.adapter.OrdersAdapter;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.apache.http.message.BasicNameValuePair;

/**
 * 订单列表
 * 待送达
 * 已送达
 */
public class OrderListActivity extends BaseActivity implements ResponseCallBack, View.OnClickListener,
        SweetAlertDialog.OnAlertConfirmListener, SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener {
    @InjectView(R.id.listView)
    XListView _listView;
    @InjectView(R.id.tvTitle)
    TextView mTitle;
    @InjectView(R.id.tvTitleR)
    TextView mTitleR;
    @InjectView(R.id.btnBack)
    TextView btnBack;
    @InjectView(R.id.id_swipe_ly)
    SwipeRefreshLayout mSwipeLayout;
    @InjectView(R.id.lyNoData)
    View lyNoData;
    @InjectView(R.id.lyNoLogin)
    View lyNoLogin;

    OrdersAdapter _adapter;
    /**
     * OrderListToDo lists pending orders through order/getprelist, and OrderListDone lists
     * delivered orders through order/getvendorfinishlist.
     */
    int orderType = Const.OrderListToDo;
    /**
     * Holds the prompt's text until the modify-price response writes it into the row, after which
     * it is cleared.
     */
    String _newPrice;
    /**
     * The `NextPage` value from the last list response; zero or less stops `onLoadMore` from
     * requesting.
     */
    int _nextPageIndex;
    /**
     * Row targeted by a pending cancel or price change; -1 means none is pending.
     */
    int _actionIndex = -1;
    /**
     * Holds the row sent to the comment screen, which is marked commented when the screen returns
     * result ATY_REQUEST_ORDER_COMMENT.
     */
    int _itemIndex = -1; // 已评论的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lyNoData.setVisibility(View.GONE);
        // Refresh comes from the `SwipeRefreshLayout` listener set below rather than from the
        // list; pulling up calls `onLoadMore`. The footer stays hidden until `success` shows it.
        _listView.setPullLoadEnable(true);
        _listView.setPullRefreshEnable(false);
        _listView.setXListViewListener(this);
        _listView.setFooterVisible(false);

        // The activity is the adapter's click listener, so row buttons end up in `onClick` below.
        if (_adapter == null) {
            _adapter = new OrdersAdapter(this, new ArrayList<OrderData>());
            _adapter.setClickListener(this);
            _adapter.setTag(orderType);
            _listView.setAdapter(_adapter);
        }

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.main_bg_color);
        _nextPageIndex = 0;

        TextView btnAction = ButterKnife.findById(lyNoLogin, R.id.btnAction);
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAty(LoginActivity.class, null, false);
            }
        });
    }

    @Override
    public void init() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_order_list;
    }

    @Override
    public void getIntentData(Intent intent) {
        if (intent.getExtras() != null) {
            // A missing `orderType` extra falls back to the pending list; the title-bar link to
            // the delivered list is shown only on the pending list.
            orderType = intent.getIntExtra("orderType", Const.OrderListToDo);
            if (orderType == Const.OrderListDone) {
                // 已送达
                mTitleR.setVisibility(View.GONE);
                mTitle.setText(getString(R.string.order_done));
            } else {
                // 待送达
                mTitleR.setVisibility(View.VISIBLE);
                mTitle.setText(getString(R.string.order_doing));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A refresh is skipped while a swipe refresh is already running, so returning to the
        // screen does not send a second page-1 request.
        if (UserUtils.hasLogined()) {
            // 已登录
            if (!mSwipeLayout.isRefreshing()) {
                onRefresh();
            }
        }
        // The login prompt is hidden first and shown again only when logged out, which also
        // empties the list.
        lyNoLogin.setVisibility(View.GONE);
        if (!UserUtils.hasLogined() && _adapter != null) {
            _adapter.clearData();
            _adapter.notifyDataSetChanged();
            // 未登录状态
            lyNoLogin.setVisibility(View.VISIBLE);
            lyNoData.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tvTitleR)
    void clickList() {
        // 已送达
        Bundle extra = new Bundle();
        extra.putInt("orderType", Const.OrderListDone);
        // Opens another instance of this same activity set to the delivered-orders type.
        startAty(OrderListActivity.class, extra, false);
    }

    @OnClick(R.id.btnBack)
    void clickBack() {
        finish();
    }

    @Override
    public void start(String reqTag) {
    }

    @Override
    public void success(int respCode, String respMsg, String respData, String reqTag) {
        // `reqTag` is the URL the request was posted to, and it drives all the routing below.
        XLog.e("OrderListActivity - respData===>>> " + respCode + "; " + respData);
        if (respCode == HttpRequest.CODE_SUCCESS) {
            // A non-empty list response is parsed as `OrderResult`; an empty `respData` skips the
            // adapter and goes straight to the shared cleanup at the end.
            if ((reqTag.equals(Const.URL_ORDER_LIST_TODO) || reqTag.equals(Const.URL_ORDER_LIST_DONE)) && !Utils.textIsNull(respData)) {
                OrderResult oResult = GsonUtil.Json2Bean(respData, OrderResult.class);
                // A still-spinning refresh means this is page 1, so the old rows are replaced;
                // otherwise the page is a load-more and is appended.
                if (mSwipeLayout.isRefreshing()) {
                    _adapter.clearData();
                }
                if (oResult != null) {
                    _adapter.addData(oResult.list);
                    _nextPageIndex = oResult.NextPage;
                }
                // The load-more footer appears only once at least PAGE_SIZE rows are loaded. For
                // example, 7 rows shows no footer.
                _listView.setFooterVisible(_adapter.getCount() >= Const.PAGE_SIZE);
                _listView.stopLoadMore();
                // Only the pending list writes its loaded row count into the shared count data, as
                // a string; e.g. 12 loaded rows gives "12".
                if (orderType == Const.OrderListToDo) {
                    // 待送达，提醒数量
                    BaseApplication.getInstance().getCountData().TodoCount = "" + _adapter.getCount();
                }
            } else if (reqTag.equals(Const.URL_ORDER_CANCEL)) {
                // 取消订单
                if (_actionIndex >= 0 && _actionIndex < _adapter.getCount()) {
                    // Removes a row only if the index is still within the current list.
                    _adapter.removeAtIndex(_actionIndex);
                    _adapter.notifyDataSetChanged();
                    _actionIndex = -1;
                }
            } else if (reqTag.equals(Const.URL_ORDER_MODIFY_PRICE)) {
                // 修改订单价格
                if (_actionIndex >= 0 && _actionIndex < _adapter.getCount()) {
                    OrderData orderData = _adapter.getItem(_actionIndex);
                    orderData.Price = _newPrice;
                    _adapter.notifyDataSetChanged();
                }
                // The pending price and row are cleared even when the index was out of range and
                // no row was changed.
                _newPrice = "";
                _actionIndex = -1;
            }
        } else if (respCode == HttpRequest.CODE_SESSION_EXPIRE) {
            // 登录过期，重新登录
            reLogin();
            // On session expiry `reLogin` runs and the loaders are stopped; the shared cleanup
            // below runs as well.
            mSwipeLayout.setRefreshing(false);
            _listView.stopLoadMore();
        }
        // This runs for every response code, so the spinner, the load-more footer, the loading
        // dialog and the empty view are always brought up to date.
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
        _listView.stopLoadMore();
        closeLoading();
        lyNoData.setVisibility(_adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void fail(String msg, String reqTag) {
        // Runs the same cleanup as the end of `success`, so an empty adapter shows the no-data
        // view after a failed request too.
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
        _listView.stopLoadMore();
        closeLoading();
        lyNoData.setVisibility(_adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View vw) {
        // The suffix after the prefix is parsed as the row index; e.g. the `TAG_CANCEL` prefix
        // followed by "3" acts on row 3. The prefixes are tested in the order written, and
        // `Integer.parseInt` throws if the suffix is not an integer.
        String strTag = vw.getTag().toString();
        XLog.e(strTag);
        int iTag = 0;
        if (strTag.startsWith(Const.TAG_CANCEL)) {
            iTag = Integer.parseInt(strTag.substring(Const.TAG_CANCEL.length()));
            // The row index is the dialog's tag, and it comes back as the argument of `onConfirm`.
            showAlertDialog("您确定要取消这个货单吗？", "确定", "取消", this, iTag);
        } else if (strTag.startsWith(Const.TAG_MODIFY_PRICE)) {
            iTag = Integer.parseInt(strTag.substring(Const.TAG_MODIFY_PRICE.length()));
            promptPrice(iTag);
        } else if (strTag.startsWith(Const.TAG_COMMENT)) {
            iTag = Integer.parseInt(strTag.substring(Const.TAG_COMMENT.length()));
            commentOrder(iTag);
        } else if (strTag.startsWith(Const.TAG_COMMENT_REVIEW)) {
            iTag = Integer.parseInt(strTag.substring(Const.TAG_COMMENT_REVIEW.length()));
            commentReview(iTag);
        } else if (strTag.startsWith(Const.TAG_DETAIL)) {
            iTag = Integer.parseInt(strTag.substring(Const.TAG_DETAIL.length()));
            reviewDetail(iTag);
        }
    }

    /**
     * 修改费用
     */
    void promptPrice(final int idx) {
        // The row is recorded before the dialog opens, because `modifyPrice` and the response
        // handler both read it from `_actionIndex`.
        _actionIndex = idx;
        OrderData orderData = _adapter.getItem(idx);
        SweetPromptDialog pDialog = new SweetPromptDialog(this, "更改费用", orderData.Price, getString(R.string.hint_order_price)).setConfirmClickListener(new SweetPromptDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetPromptDialog sDialog) {
                _newPrice = sDialog.getEditText();
                // Only non-empty, non-numeric text is rejected, with a toast, and the dialog stays
                // open; empty text passes this check and is sent.
                if (!Utils.textIsNull(_newPrice) && !Utils.isNumeric(_newPrice)) {
                    showToast("请输入正确的数字！");
                } else {
                    modifyPrice();
                    sDialog.dismissWithAnimation();
                }
            }
        });
        pDialog.show();
    }

    /**
     * 修改费用
     */
    void modifyPrice() {
        if (_actionIndex >= 0 && _actionIndex < _adapter.getCount()) {
            // The trimmed value is both sent to the server and later written into the row on
            // success.
            _newPrice = _newPrice.trim();
            OrderData orderData = _adapter.getItem(_actionIndex);
            List<BasicNameValuePair> pInfo = new ArrayList<BasicNameValuePair>();
            pInfo.add(new BasicNameValuePair("id", orderData.Id));
            pInfo.add(new BasicNameValuePair("price", _newPrice));
            HttpRequest.post(this, Const.URL_ORDER_MODIFY_PRICE, pInfo, true);
            showLoading("正在更改费用...");
        } else {
            _actionIndex = -1;
        }
    }

    /**
     * 发起评论
     */
    private void commentOrder(int idx) {
        _itemIndex = idx;
        OrderData orderData = _adapter.getItem(idx);
        Bundle bundle = new Bundle();
        bundle.putString("id", orderData.Id);
        // `hasComment` 0 opens `CommentActivity` for writing a comment; `commentReview` passes 1
        // and starts it without expecting a result.
        bundle.putInt("hasComment", 0);
        // onActivityResult matches ATY_REQUEST_ORDER_COMMENT against resultCode, so CommentActivity
        // has to return ATY_REQUEST_ORDER_COMMENT as its result code for the row to be marked.
        startAtyResult(CommentActivity.class, bundle, false, Const.ATY_REQUEST_ORDER_COMMENT);
    }

    /**
     * 查看评论
     */
    private void commentReview(int idx) {
        OrderData orderData = _adapter.getItem(idx);
        Bundle bundle = new Bundle();
        bundle.putString("id", orderData.Id);
        bundle.putInt("hasComment", 1);
        startAty(CommentActivity.class, bundle, false);
    }

    private void reviewDetail(int idx) {
        OrderData orderData = _adapter.getItem(idx);
        // The whole row is serialized to JSON, and `OrderDetailActivity` parses it back from the
        // "json" extra.
        String strJson = GsonUtil.Bean2Json(orderData);
        Bundle bundle = new Bundle();
        bundle.putString("json", strJson);
        startAty(OrderDetailActivity.class, bundle, false);
    }

    @Override
    public void onConfirm(int tag) {
        // 用户确认取消货单
        _actionIndex = tag;
        if (_actionIndex >= 0 && _actionIndex < _adapter.getCount()) {
            OrderData orderData = _adapter.getItem(_actionIndex);
            List<BasicNameValuePair> pInfo = new ArrayList<BasicNameValuePair>();
            pInfo.add(new BasicNameValuePair("id", orderData.Id));
            // The cancel note is always sent empty.
            pInfo.add(new BasicNameValuePair("canceledNote", ""));
            HttpRequest.post(this, Const.URL_ORDER_CANCEL, pInfo, true);
            showLoading("正在取消货单...");
        } else {
            _actionIndex = -1;
        }
    }

    private void loadRemoteData(int pIdx) {
        List<BasicNameValuePair> pInfo = new ArrayList<BasicNameValuePair>();
        pInfo.add(new BasicNameValuePair("page", "" + pIdx));
        // The endpoint follows `orderType`, and the same URL comes back as `reqTag` in `success`,
        // which picks the list branch.
        HttpRequest.post(this, orderType == Const.OrderListToDo ? Const.URL_ORDER_LIST_TODO : Const.URL_ORDER_LIST_DONE, pInfo, true);
    }

    @Override
    public void onRefresh() {
        if (!UserUtils.hasLogined()) {
            // 未登录
            mSwipeLayout.setRefreshing(false);
        } else {
            // Always asks for page 1. The request goes out before the spinner is turned on, and
            // `success` clears the adapter only while the spinner is on.
            loadRemoteData(1);
            if (!mSwipeLayout.isRefreshing()) {
                // Moves the spinner down by 24dp converted to pixels for the screen density, e.g.
                // 72px at density 3.
                mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
                mSwipeLayout.setRefreshing(true);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // A `NextPage` of 0 ends paging; the footer is just reset without a request.
        if (_nextPageIndex > 0) {
            loadRemoteData(_nextPageIndex);
        } else {
            _listView.stopLoadMore();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XLog.e("requestCode-" + requestCode + "; resultCode-" + resultCode);

        // The switch is on resultCode, not requestCode. Any screen returning
        // ATY_REQUEST_ORDER_COMMENT marks _itemIndex.
        switch (resultCode) {
            case Const.ATY_REQUEST_ORDER_COMMENT:
                // The row is marked only if the index is still within the current list; otherwise
                // `_itemIndex` keeps its value.
                if (_itemIndex >= 0 && _itemIndex < _adapter.getCount()) {
                    _adapter.getItem(_itemIndex).IsComment = "1";
                    _adapter.notifyDataSetChanged();
                    _itemIndex = -1;
                }
                break;
        }
    }
}
