/*
 * Binds LocationSearchAdapter.ViewHolder's icon, name text and two divider views, line and
 * lineMargin, from a row view through ButterKnife.Finder, failing when a required id is absent.
 * reset clears all four fields to null, so the holder no longer refers to the row.
 */
package com.torsalia.vendor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsalia.vendor.R;

public class LocationSearchAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.torsalia.vendor.adapter.LocationSearchAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.icResult, "field 'mImage'");
        target.mImage = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tvName, "field 'mTvName'");
        target.mTvName = (TextView) view;
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = view;
        view = finder.findRequiredView(source, R.id.lineMargin, "field 'lineMargin'");
        target.lineMargin = view;
    }

    public static void reset(com.torsalia.vendor.adapter.LocationSearchAdapter.ViewHolder target) {
        target.mImage = null;
        target.mTvName = null;
        target.line = null;
        target.lineMargin = null;
    }
}
