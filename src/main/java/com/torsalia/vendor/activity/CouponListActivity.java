/*
 * Shows the user's coupons in a list with swipe-to-refresh. onResume starts a refresh unless one
 * is already running, and onRefresh posts page 1 and shows the swipe spinner. success uses the
 * swipe layout's refreshing state to decide whether to replace or append the items, then updates
 * the shared coupon count, the list footer and the empty-data view. The list's own pull-to-refresh
 * is off, so refreshing goes through the swipe layout while the list handles load-more. fail and
 * session expiry stop the spinners and update the empty view.
 */
package com.torsalia.vendor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.View;

import butterknife.InjectView;

import com.torsalia.BaseApplication;
import com.torsalia.bean.CouponResult;
import com.torsalia.utils.Const;
import com.torsalia.utils.GsonUtil;
import com.torsalia.utils.HttpRequest;
import com.torsalia.utils.ResponseCallBack;
import com.torsalia.utils.Utils;
import com.torsalia.utils.XLog;
import com.torsalia.vendor.R;
import com.torsalia.vendor.adapter.CouponsAdapter;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.apache.http.message.BasicNameValuePair;

public class CouponListActivity extends BaseActivity implements ResponseCallBack, SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener {
    @InjectView(R.id.id_swipe_ly)
    SwipeRefreshLayout mSwipeLayout;

    @InjectView(R.id.listView)
    XListView _listView;

    @InjectView(R.id.lyNoData)
    View lyNoData;

    CouponsAdapter _adapter;
    /**
     * Any value above 0 makes onLoadMore request that page; at 0, onLoadMore only stops the
     * footer.
     */
    int _nextPageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lyNoData.setVisibility(View.GONE);
        _adapter = new CouponsAdapter(this, new ArrayList<>());
        _listView.setAdapter(_adapter);
        _listView.setPullLoadEnable(true);
        // Refresh comes from the swipe layout, so the list's own pull-refresh stays off while
        // pull-load stays on for paging.
        _listView.setPullRefreshEnable(false);
        _listView.setXListViewListener(this);
        // Hidden until a loaded count reaches PAGE_SIZE.
        _listView.setFooterVisible(false);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.main_bg_color);
        _nextPageIndex = 0;
    }

    @Override
    public void init() {
        initNavigationBar(R.id.navBar, "我的钱包", "返回", "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_coupon_list;
    }

    @Override
    public void getIntentData(Intent intent) {

    }

    @Override
    public void onClickNavigationBar(int viewId) {
        switch (viewId) {
            case R.id.navTopLeft:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips issuing a second page-1 request while a swipe refresh is already running.
        if (!mSwipeLayout.isRefreshing()) {
            onRefresh();
        }
    }

    @Override
    public void start(String reqTag) {

    }

    @Override
    public void success(int respCode, String respMsg, String respData, String reqTag) {
        XLog.e("CouponListActivity - respData===>>> " + respCode + "; " + respData);
        if ((respCode == HttpRequest.CODE_SUCCESS) && reqTag.equals(Const.URL_COUPONS) && !Utils.textIsNull(respData)) {
            CouponResult couponResult = GsonUtil.Json2Bean(respData, CouponResult.class);
            // A refresh replaces the list, so old items are dropped before the new page is added;
            // otherwise the items are appended.
            if (mSwipeLayout.isRefreshing()) {
                _adapter.clearData();
            }
            if (couponResult != null) {
                _adapter.addData(couponResult.Items);
            }
            // The footer shows only when the total count is at least PAGE_SIZE, so a short first
            // page hides load-more.
            _listView.setFooterVisible(_adapter.getCount() >= Const.PAGE_SIZE);
            _listView.stopLoadMore();
            // The global coupon count is the text form of the number of items loaded so far.
            BaseApplication.getInstance().getCountData().CouponCount = _adapter.getCount() + "";
        } else if (respCode == HttpRequest.CODE_SESSION_EXPIRE) {
            reLogin();
            mSwipeLayout.setRefreshing(false);
            _listView.stopLoadMore();
        }
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
        closeLoading();
        // The empty view shows only when the adapter holds no items, so earlier items keep it
        // hidden even after a failed call.
        lyNoData.setVisibility(_adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void fail(String msg, String reqTag) {
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
        closeLoading();
        lyNoData.setVisibility(_adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Posts the page number as the "page" parameter for URL_COUPONS.
     */
    private void loadRemoteData(int pIdx) {
        List<BasicNameValuePair> pInfo = new ArrayList<BasicNameValuePair>();
        pInfo.add(new BasicNameValuePair("page", pIdx + ""));
        HttpRequest.post(CouponListActivity.this, Const.URL_COUPONS, pInfo, true);
    }

    @Override
    public void onRefresh() {
        loadRemoteData(1);
        if (!mSwipeLayout.isRefreshing()) {
            // Converts 24 dp to pixels for the spinner offset, e.g. 48 px at density 2.0, before
            // showing the spinner by code.
            mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
            mSwipeLayout.setRefreshing(true);
        }
    }

    @Override
    public void onLoadMore() {
        if (_nextPageIndex > 0) {
            loadRemoteData(_nextPageIndex);
        } else {
            _listView.stopLoadMore();
        }
    }
}
