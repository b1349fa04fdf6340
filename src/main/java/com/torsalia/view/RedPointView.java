/*
 * Draws one filled circle whose colour comes from the constructor's style flag and the view's
 * selected state. The colour is chosen at each draw from isSelected(), so the caller switches the
 * dot by changing its selected state.
 */
package com.torsalia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * One indicator dot: white or red when selected, a paler white or grey when not.
 */
public class RedPointView extends View {
    private boolean _whitePoint;
    private Paint _paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RedPointView(Context context, boolean whitePoint) {
        super(context);
        _whitePoint = whitePoint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (_whitePoint) {
            _paint.setColor(isSelected() ? Color.WHITE : 0x80FFFFFF);
        } else {
            _paint.setColor(isSelected() ? 0xFFE53935 : 0xFFCCCCCC);
        }
        // The radius is half the shorter side, so the dot fits the view: a 20 x 16 view gets
        // radius 8 centred at (10, 8).
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, _paint);
    }
}
