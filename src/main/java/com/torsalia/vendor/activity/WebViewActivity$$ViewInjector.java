/*
 * Binds WebViewActivity's tvTitle and _webView from the source views and wires the btnBack view's
 * click to target.clickBack. Each lookup goes through ButterKnife.Finder.findRequiredView, so a
 * missing view makes binding fail. reset nulls the two fields but leaves the click listener on
 * btnBack.
 */
package com.torsalia.vendor.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsalia.vendor.R;

public class WebViewActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.torsalia.vendor.activity.WebViewActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.webView, "field '_webView'");
        target._webView = (WebView) view;
        view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.clickBack();
                    }
                });
    }

    public static void reset(com.torsalia.vendor.activity.WebViewActivity target) {
        target.tvTitle = null;
        target._webView = null;
    }
}
