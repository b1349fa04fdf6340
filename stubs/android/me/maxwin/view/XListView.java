// Replacement for XListView (does the real work): a ListView with a load-more footer
// (layout xlistview_footer). Tapping the shown footer, or a scroll that comes to rest on it, calls
// onLoadMore once until stopLoadMore(). Pull-to-refresh is not drawn.
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.torsalia.vendor.R;

public class XListView extends ListView {

    private final TextView mHintView;
    private IXListViewListener mListener;
    private boolean mPullLoadEnable;
    private boolean mFooterVisible = true;
    private boolean mLoading;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this, false);
        mHintView = (TextView) footer.findViewById(R.id.xlistview_footer_hint);
        mHintView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1)
                    startLoadMore();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        updateFooter();
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        updateFooter();
    }

    // This list draws no pull-to-refresh header.
    public void setPullRefreshEnable(boolean enable) {
    }

    // The footer shows while both this and setPullLoadEnable are true.
    public void setFooterVisible(boolean visible) {
        mFooterVisible = visible;
        updateFooter();
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void stopLoadMore() {
        mLoading = false;
        updateFooter();
    }

    private void startLoadMore() {
        if (mLoading || mHintView.getVisibility() != VISIBLE || mListener == null)
            return;
        mLoading = true;
        updateFooter();
        mListener.onLoadMore();
    }

    private void updateFooter() {
        mHintView.setVisibility(mPullLoadEnable && mFooterVisible ? VISIBLE : GONE);
        mHintView.setText(mLoading ? "正在加载..." : "查看更多");
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
