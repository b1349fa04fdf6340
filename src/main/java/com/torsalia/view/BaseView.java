/*
 * Base for screen parts that are plain objects rather than View subclasses: the constructor
 * inflates a layout with no parent, injects annotated fields against it and keeps the owning
 * activity. onResume and onPause report a page start and a page end to MobclickAgent under the
 * concrete class name, so they are meant to be called in pairs.
 */
package com.torsalia.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.torsalia.utils.XLog;
import com.torsalia.vendor.activity.BaseActivity;

public class BaseView {
    private int _tag;
    protected View _rootView;
    protected BaseActivity _aty;
    protected boolean _hasInit;
    private String _viewName;

    private View _tabView;

    public View getTabView() {
        return _tabView;
    }

    public void setTabView(View tabView) {
        this._tabView = tabView;
    }

    public BaseView(BaseActivity activity, int id) {
        _aty = activity;
        _viewName = this.getClass().getName();
        // Injection happens here, before any subclass constructor body runs, so subclasses can use
        // their bound views at once.
        _rootView = LayoutInflater.from(activity).inflate(id, null, false);
        ButterKnife.inject(this, _rootView);
    }

    public int getTag() {
        return _tag;
    }

    public void setTag(int tag) {
        this._tag = tag;
    }

    public View getRootView() {
        return _rootView;
    }

    public <T extends View> T findViewById(int vId) {
        return ButterKnife.findById(_rootView, vId);
    }

    public BaseActivity getActivity() {
        return _aty;
    }

    public void init() {
        _hasInit = true;
    }

    public void onAtyResult(int requestCode, int resultCode, Intent data) {
        XLog.e("requestCode - " + requestCode + "; resultCode - " + resultCode);
    }

    public void onResume() {
        MobclickAgent.onPageStart(_viewName);
        XLog.e("onPageStart - " + _viewName);
    }

    public void onPause() {
        MobclickAgent.onPageEnd(_viewName);
        XLog.e("onPageEnd - " + _viewName);
    }

    public void refreshMe() {

    }
}
