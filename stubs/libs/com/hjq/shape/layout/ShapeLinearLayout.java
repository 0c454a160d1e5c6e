// Stand-in for ShapeView's ShapeLinearLayout (com.github.getActivity:ShapeView, not served here):
// a plain LinearLayout; the shape styling comes from its background.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShapeLinearLayout extends LinearLayout {
    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
