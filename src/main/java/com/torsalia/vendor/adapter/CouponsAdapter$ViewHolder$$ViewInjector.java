/*
 * Binds the four TextViews of CouponsAdapter.ViewHolder, tvDayLeft, tvValidDate, tvValue and
 * tvName, from the row view passed as source. findRequiredView fails when a view with the expected
 * id is missing, and reset sets all four fields back to null.
 */
package com.torsalia.vendor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsalia.vendor.R;

public class CouponsAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.torsalia.vendor.adapter.CouponsAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvDayLeft, "field 'tvDayLeft'");
        target.tvDayLeft = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvValidDate, "field 'tvValidDate'");
        target.tvValidDate = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvValue, "field 'tvValue'");
        target.tvValue = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = (TextView) view;
    }

    public static void reset(com.torsalia.vendor.adapter.CouponsAdapter.ViewHolder target) {
        target.tvDayLeft = null;
        target.tvValidDate = null;
        target.tvValue = null;
        target.tvName = null;
    }
}
