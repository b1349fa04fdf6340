/*
 * Loads the vendor's orders page by page into an OrdersAdapter and handles the row buttons.
 * onRefresh requests page 1, and onLoadMore requests the page stored from the last response's
 * NextPage. success clears the rows first when the swipe spinner is running, appends the new list,
 * and then resets the spinner, footer, loading dialog and empty view, as fail also does. Row
 * buttons reach onClick with a tag made of a prefix and a row index; cancel and price changes keep
 * that index in _actionIndex until the server answers, so the later success updates the same row.
 */
package com.torsalia.view;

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
import com.torsalia.vendor.activity.BaseActivity;
import com.torsalia.vendor.activity.CommentActivity;
import com.torsalia.vendor.activity.LoginActivity;
import com.torsalia.vendor.activity.OrderDetailActivity;
import com.torsalia.vendor.activity.OrderListActivity;
import com.torsalia.vendor.adapter.OrdersAdapter;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.apache.http.message.BasicNameValuePair;

/**
 * Vendor order list (orderType OrderListToDo, in progress) with swipe refresh from page 1, paged
 * load-more, and cancel, price-change, comment and detail actions per row.
 */
public class OrderListView extends BaseView implements ResponseCallBack,
        View.OnClickListener, SweetAlertDialog.OnAlertConfirmListener,
        SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener {
    @InjectView(R.id.lyNoLogin)
    View lyNoLogin;
    @InjectView(R.id.listView)
    XListView _listView;
    int orderType = Const.OrderListToDo;
    /**
     * _actionIndex is the row waiting for a cancel or price-change reply, -1 when there is none;
     * _itemIndex is the row last sent to CommentActivity for a result.
     */
    int _actionIndex = -1, _itemIndex = -1;
    OrdersAdapter _adapter;
    /**
     * Page number for the next load-more, taken from the server's NextPage; 0 or less makes
     * onLoadMore stop instead of sending a request.
     */
    int _nextPageIndex;
    @InjectView(R.id.id_swipe_ly)
    SwipeRefreshLayout mSwipeLayout;
    @InjectView(R.id.lyNoData)
    View lyNoData;
    @InjectView(R.id.tvTitle)
    TextView mTitle;

    @OnClick(R.id.tvTitleR)
    void clickList() {
        // Opens another order list activity for finished orders (OrderListDone).
        Bundle bParams = new Bundle();
        bParams.putInt("orderType", Const.OrderListDone);
        getActivity().startAty(OrderListActivity.class, bParams, false);
    }

    public OrderListView(BaseActivity activity) {
        super(activity, R.layout.page_order_list);


        lyNoData.setVisibility(View.GONE);
        // The XListView keeps only load-more, since pull-to-refresh comes from the
        // SwipeRefreshLayout. The footer stays hidden until success decides whether to show it.
        _listView.setPullLoadEnable(true);
        _listView.setPullRefreshEnable(false);
        _listView.setXListViewListener(this);
        _listView.setFooterVisible(false);

        // _adapter is always null here, since field initialisers are its only earlier writes, so
        // this branch always runs. The adapter is tagged with orderType while it is still
        // OrderListToDo.
        if (_adapter == null) {
            _adapter = new OrdersAdapter(getActivity(), new ArrayList<OrderData>());
            _adapter.setClickListener(this);
            _adapter.setTag(orderType);
            _listView.setAdapter(_adapter);
        }
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.main_bg_color);

        orderType = Const.OrderListToDo;

        mTitle.setText(getActivity().getString(R.string.order_doing));

        // 0 means no further page is known, so load-more does nothing until a list response
        // arrives.
        _nextPageIndex = 0;

        // The login button lives inside the not-logged-in panel, so it is found within lyNoLogin
        // rather than injected.
        TextView btnAction = ButterKnife.findById(lyNoLogin, R.id.btnAction);
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startAty(LoginActivity.class, null, false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped while a swipe refresh is already in flight, so resuming never sends a second
        // page-1 request.
        if (UserUtils.hasLogined() && !mSwipeLayout.isRefreshing()) {
            onRefresh();
        }

        lyNoLogin.setVisibility(View.GONE);

        // When logged out, the rows are dropped and the login panel replaces the empty panel.
        if (!UserUtils.hasLogined() && _adapter != null) {
            _adapter.clearData();
            _adapter.notifyDataSetChanged();
            lyNoLogin.setVisibility(View.VISIBLE);
            lyNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void start(String reqTag) {

    }

    @Override
    public void success(int respCode, String respMsg, String respData,
                        String reqTag) {
        XLog.e("OrderListView - respData===>>> " + respCode + "; "
                + respData);

        // List replies for either URL are handled the same way.
        if (respCode == HttpRequest.CODE_SUCCESS
                && (reqTag.equals(Const.URL_ORDER_LIST_TODO) || reqTag
                .equals(Const.URL_ORDER_LIST_DONE))) {
            if (!Utils.textIsNull(respData)) {
                OrderResult oResult = GsonUtil.Json2Bean(respData,
                        OrderResult.class);

                // A running spinner means this reply answers onRefresh's page-1 request, so the
                // old rows are replaced; otherwise it is a load-more page and is appended.
                if (mSwipeLayout.isRefreshing()) {
                    _adapter.clearData();
                }

                if (oResult != null) {
                    _adapter.addData(oResult.list);
                    _nextPageIndex = oResult.NextPage;
                }

                // The load-more footer shows only when at least PAGE_SIZE rows are loaded in total.
                _listView.setFooterVisible(_adapter.getCount() >= Const.PAGE_SIZE);
                _listView.stopLoadMore();

                if (orderType == Const.OrderListToDo) {
                    BaseApplication.getInstance().getCountData().TodoCount = ""
                            + _adapter.getCount();
                }
            }
        } else if (respCode == HttpRequest.CODE_SUCCESS
                && reqTag.equals(Const.URL_ORDER_CANCEL)) {
            // The index is checked again, since the rows may have changed while the request was
            // out.
            if (_actionIndex >= 0 && _actionIndex < _adapter.getCount()) {
                _adapter.removeAtIndex(_actionIndex);
                _adapter.notifyDataSetChanged();
                _actionIndex = -1;
            }
        } else if (respCode == HttpRequest.CODE_SUCCESS
                && reqTag.equals(Const.URL_ORDER_MODIFY_PRICE)) {
            // Depends on _actionIndex still being the row picked in promptPrice, and is skipped
            // when it no longer lies in the list; the price shown is _newPrice, not a value
            // echoed by the server.
            if (_actionIndex >= 0 && _actionIndex < _adapter.getCount()) {
                OrderData orderData = _adapter.getItem(_actionIndex);
                orderData.Price = _newPrice;
                _adapter.notifyDataSetChanged();
            }
            _newPrice = "";
            _actionIndex = -1;
        } else if (respCode == HttpRequest.CODE_SESSION_EXPIRE) {
            UserUtils.clear();
            getActivity().reLogin();

            mSwipeLayout.setRefreshing(false);
            _listView.stopLoadMore();
        }

        // Runs for every response, including other codes and tags, so the spinner, load-more
        // footer, loading dialog and empty view are always reset.
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
        _listView.stopLoadMore();

        getActivity().closeLoading();

        lyNoData.setVisibility(_adapter.getCount() != 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void fail(String msg, String reqTag) {
        // Failure gets the same reset as the end of success, so no spinner or loading dialog is
        // left running.
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
        _listView.stopLoadMore();

        getActivity().closeLoading();

        lyNoData.setVisibility(_adapter.getCount() != 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Price typed in the prompt; it is set by the dialog, trimmed by modifyPrice, written into the
     * row by success and then reset to empty.
     */
    String _newPrice;

    @Override
    public void onClick(View vw) {
        // Tags are a prefix constant followed by the row index; for example, TAG_CANCEL followed
        // by 3 targets row 3. Prefixes are tested in this order, so a tag that matches an earlier
        // one never reaches a later branch.
        String strTag = vw.getTag().toString();
        XLog.e(strTag);
        if (strTag.startsWith(Const.TAG_CANCEL)) {
            int iTag = Integer.parseInt(strTag.substring(Const.TAG_CANCEL.length()));
            // The row index travels with the dialog and returns as onConfirm's tag.
            getActivity().showAlertDialog("您确定要取消这个货单吗？", "确定", "取消",
                    this, iTag);
        } else if (strTag.startsWith(Const.TAG_MODIFY_PRICE)) {
            int iTag = Integer.parseInt(strTag.substring(Const.TAG_MODIFY_PRICE
                    .length()));
            promptPrice(iTag);
        } else if (strTag.startsWith(Const.TAG_COMMENT)) {
            int iTag = Integer.parseInt(strTag.substring(Const.TAG_COMMENT.length()));
            commentOrder(iTag);
        } else if (strTag.startsWith(Const.TAG_COMMENT_REVIEW)) {
            int iTag = Integer.parseInt(strTag.substring(Const.TAG_COMMENT_REVIEW
                    .length()));
            commentReview(iTag);
        } else if (strTag.startsWith(Const.TAG_DETAIL)) {
            int iTag = Integer.parseInt(strTag.substring(Const.TAG_DETAIL.length()));
            reviewDetail(iTag);
        }
    }

    void promptPrice(int idx) {
        // Stored before the dialog opens; modifyPrice and success read it later.
        _actionIndex = idx;
        OrderData orderData = _adapter.getItem(idx);
        SweetPromptDialog pDialog = new SweetPromptDialog(getActivity(),
                "更改费用", orderData.Price, getActivity().getString(R.string.hint_order_price));
        pDialog.setConfirmClickListener(new SweetPromptDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetPromptDialog sDialog) {
                        _newPrice = sDialog.getEditText();
                        // Input for which Utils.textIsNull or Utils.isNumeric holds is sent;
                        // anything else shows a toast and leaves the dialog open.
                        if (Utils.textIsNull(_newPrice) || Utils.isNumeric(_newPrice)) {
                            modifyPrice();
                            sDialog.dismissWithAnimation();
                        } else {
                            getActivity().showToast("请输入正确的数字！");
                        }
                    }
                }
        );
        pDialog.show();
    }

    void modifyPrice() {
        // A refresh or cancel between opening the prompt and confirming can shrink the list, so
        // the index is checked again.
        if (_actionIndex < 0 || _actionIndex >= _adapter.getCount()) {
            _actionIndex = -1;
            return;
        }

        // Trimming here also trims the value that success later writes into the row.
        _newPrice = _newPrice.trim();
        OrderData orderData = _adapter.getItem(_actionIndex);
        List<BasicNameValuePair> pInfo = new ArrayList<BasicNameValuePair>();
        pInfo.add(new BasicNameValuePair("id", orderData.Id));
        pInfo.add(new BasicNameValuePair("price", _newPrice));

        HttpRequest.post(this, Const.URL_ORDER_MODIFY_PRICE, pInfo,
                true);

        getActivity().showLoading("正在更改费用...");
    }

    private void commentOrder(int idx) {
        _itemIndex = idx;
        OrderData orderData = _adapter.getItem(idx);
        Bundle bundle = new Bundle();
        bundle.putString("id", orderData.Id);
        // hasComment 0 opens CommentActivity for writing; commentReview passes 1 and expects no
        // result.
        bundle.putInt("hasComment", 0);
        // Request code ATY_REQUEST_ORDER_COMMENT lets the result come back through onAtyResult;
        // _itemIndex records which row was commented.
        getActivity().startAtyResult(CommentActivity.class, bundle, false,
                Const.ATY_REQUEST_ORDER_COMMENT);
    }

    private void commentReview(int idx) {
        OrderData orderData = _adapter.getItem(idx);
        Bundle bundle = new Bundle();
        bundle.putString("id", orderData.Id);
        bundle.putInt("hasComment", 1);
        getActivity().startAty(CommentActivity.class, bundle, false);
    }

    private void reviewDetail(int idx) {
        OrderData orderData = _adapter.getItem(idx);
        // The whole row goes to OrderDetailActivity as JSON, not just its id.
        String strJson = GsonUtil.Bean2Json(orderData);
        Bundle bundle = new Bundle();
        bundle.putString("json", strJson);
        getActivity().startAty(OrderDetailActivity.class, bundle, false);
    }

    @Override
    public void onConfirm(int tag) {
        // tag is the row index passed to showAlertDialog in onClick.
        _actionIndex = tag;
        if (_actionIndex < 0 || _actionIndex >= _adapter.getCount()) {
            _actionIndex = -1;
            return;
        }

        OrderData orderData = _adapter.getItem(_actionIndex);
        List<BasicNameValuePair> pInfo = new ArrayList<BasicNameValuePair>();
        pInfo.add(new BasicNameValuePair("id", orderData.Id));
        // The cancel note is always sent empty.
        pInfo.add(new BasicNameValuePair("canceledNote", ""));
        HttpRequest.post(this, Const.URL_ORDER_CANCEL, pInfo, true);

        getActivity().showLoading("正在取消货单...");
    }

    private void loadRemoteData(int pIdx) {
        List<BasicNameValuePair> pInfo = new ArrayList<BasicNameValuePair>();
        pInfo.add(new BasicNameValuePair("page", pIdx + ""));
        // success recognises the reply by comparing reqTag with these same URL constants.
        HttpRequest.post(this, orderType == Const.OrderListToDo ? Const.URL_ORDER_LIST_TODO
                : Const.URL_ORDER_LIST_DONE, pInfo, true);


    }

    @Override
    public void onRefresh() {
        // Stops a swipe spinner started by the gesture when nobody is logged in.
        if (!UserUtils.hasLogined()) {
            mSwipeLayout.setRefreshing(false);
            return;
        }
        loadRemoteData(1);
        // When called from onResume the spinner is not yet showing, so it is shown here, offset 24
        // dp down, e.g. 72 px at density 3.
        if (!mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setProgressViewOffset(false, 0,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            24, getActivity().getResources().getDisplayMetrics()));
            mSwipeLayout.setRefreshing(true);
        }
    }

    @Override
    public void onLoadMore() {
        // Example: NextPage 2 from the last reply requests page 2, while 0 ends the spinner
        // without a request.
        if (_nextPageIndex > 0) {
            loadRemoteData(_nextPageIndex);
        } else {
            _listView.stopLoadMore();
        }
    }

}
