/*
 * Draws nothing until startLoading is called, then a 270-degree arc that turns ten degrees per
 * frame. After showResult it draws a full circle with a green tick or a red cross. state decides
 * what onDraw paints, and each call that changes it invalidates the view. While loading, onDraw
 * schedules its own next frame.
 */
package com.cyreren.ysg.user.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The payment's wait and outcome: a turning arc while loading, then a tick or a cross in a circle. */
public class YPayLoadingView extends View {

    /**
     * The view starts IDLE, and no method sets it back to IDLE.
     */
    private static final int IDLE = 0, LOADING = 1, SUCCESS = 2, FAILURE = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int state = IDLE;
    /**
     * Start of the loading arc in degrees, stepping through 0, 10, and so on up to 350 before
     * wrapping.
     */
    private float angle;

    public YPayLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void startLoading() {
        state = LOADING;
        invalidate();
    }

    public void showResult(boolean success) {
        state = success ? SUCCESS : FAILURE;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == IDLE) {
            return;
        }
        // The radius leaves one stroke width of margin: in a 100 by 80 view with a 4 px stroke, r
        // is 36.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - paint.getStrokeWidth();
        paint.setColor(state == FAILURE ? Color.parseColor("#F54C4C") : Color.parseColor("#55B8A9"));
        if (state == LOADING) {
            canvas.drawArc(cx - r, cy - r, cx + r, cy + r, angle, 270, false, paint);
            angle = (angle + 10) % 360;
            // Every loading draw requests another frame, which keeps the arc turning until state
            // changes.
            postInvalidateOnAnimation();
            return;
        }
        canvas.drawCircle(cx, cy, r, paint);
        // The tick and cross stay within half the radius around the centre.
        float d = r / 2;
        if (state == SUCCESS) {
            canvas.drawLine(cx - d, cy, cx - d / 4, cy + d * 3 / 4, paint);
            canvas.drawLine(cx - d / 4, cy + d * 3 / 4, cx + d, cy - d / 2, paint);
        } else {
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
            canvas.drawLine(cx + d, cy - d, cx - d, cy + d, paint);
        }
    }
}
