/*
 * Shows a horizontal row of page indicator dots, one of which is marked selected. initPoints
 * replaces the children with num RedPointView dots, each built with the whitePoint flag and
 * sharing one set of size and margin parameters, then selects the first dot. selectPoint marks the
 * child at the index selected and every other child unselected.
 */
package com.torsalia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torsalia.vendor.R;

public class RedPointsLinearLayout extends LinearLayout {
    /**
     * Stays 0 until initPoints runs with more than one dot; setPointNum changes it without
     * touching the children.
     */
    private int mPointNum = 0;

    private boolean whitePoint;

    public RedPointsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedPointsLinearLayout(Context context, boolean whitePoint) {
        super(context);
        this.whitePoint = whitePoint;
    }

    public RedPointsLinearLayout(Context context, int num, boolean whitePoint) {
        super(context);
        this.whitePoint = whitePoint;
        initPoints(num);
    }

    public RedPointsLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void selectPoint(int index) {
        // A negative index returns with the selection unchanged.
        if (index < 0 || index > getChildCount()) return;
        for (int i = 0; i < getChildCount(); i++) {
            RedPointView v = (RedPointView) getChildAt(i);
            if (i == index)
                v.setSelected(true);
            else
                v.setSelected(false);
        }
        this.postInvalidate();
    }

    public void initPoints(int num) {
        // For num 0 or 1 the method does nothing, so earlier dots and mPointNum stay as they were.
        if (num > 1) {
            mPointNum = num;
            setOrientation(HORIZONTAL);
            removeAllViews();
            // Each dot is a square whose side is the red_point_radius dimension itself, not twice
            // that value.
            int radius = (int) getResources().getDimension(R.dimen.red_point_radius);
            LinearLayout.LayoutParams params = new LayoutParams(radius, radius);
            params.leftMargin = (int) getResources().getDimension(R.dimen.red_point_left_margin);
            params.rightMargin = (int) getResources().getDimension(R.dimen.red_point_right_margin);
            params.bottomMargin = (int) getResources().getDimension(R.dimen.red_point_bottom_margin);
            params.topMargin = (int) getResources().getDimension(R.dimen.red_point_top_margin);
            for (int i = 0; i < mPointNum; i++) {
                RedPointView point = new RedPointView(getContext(), whitePoint);
                point.setLayoutParams(params);
                this.addView(point);
            }
            selectPoint(0);
        }
    }

    public int getPointNum() {
        return mPointNum;
    }

    public void setPointNum(int pointNum) {
        this.mPointNum = pointNum;
    }
}
