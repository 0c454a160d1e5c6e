/*
 * Adds a clear icon at the end of the input while it holds text, and empties the input when an up
 * touch lands over that icon. A text watcher adds or removes the icon after each change. The touch
 * handler checks the end drawable slot to know whether the icon is showing.
 */
package com.cyreren.ysg.user.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/** An input field with a clear icon at its end while it holds text; a tap on the icon empties it. */
public class ClearEditText extends AppCompatEditText {

    /**
     * A square whose side is the text size; its width sets the tap area.
     */
    private final Drawable clearIcon;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        clearIcon.setBounds(0, 0, (int) getTextSize(), (int) getTextSize());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showClearIcon(s.length() > 0);
            }
        });
    }

    private void showClearIcon(boolean show) {
        Drawable[] d = getCompoundDrawables();
        // Keeps the start, top and bottom drawables and changes only the end slot.
        setCompoundDrawables(d[0], d[1], show ? clearIcon : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tap area is the icon's width just inside the right padding. With a width of 600,
        // padding of 20 and an icon of 40, any x from 540 counts.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            // Clearing fires afterTextChanged with length 0, which removes the icon.
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
