package com.cyreren.ysg.user.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A vertical list of steps, each a message line over a date line that the screen fills. */
public class StepView extends LinearLayout {

    public interface BindViewListener {
        void onBindView(TextView msgView, TextView dateView, Object item);
    }

    private List<?> datas = new ArrayList<>();
    private BindViewListener listener;

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDatas(List<?> datas) {
        this.datas = datas;
        showSteps();
    }

    public void setBindViewListener(BindViewListener listener) {
        this.listener = listener;
        showSteps();
    }

    private void showSteps() {
        removeAllViews();
        if (listener == null) {
            return; // the rows are built once there is something to fill them
        }
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (Object item : datas) {
            TextView msg = new TextView(getContext());
            TextView date = new TextView(getContext());
            date.setPadding(0, 0, 0, pad);
            addView(msg);
            addView(date);
            listener.onBindView(msg, date, item);
        }
    }
}
