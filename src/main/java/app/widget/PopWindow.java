/*
 * Wraps an Android PopupWindow that is built through a Builder. The builder collects the view, the
 * size and the touch flags, and create builds the window once. The show methods return the same
 * instance, so a caller can keep it and later call dismiss.
 */
package app.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A popup built from a view; the screens keep it to show it and close it. */
public class PopWindow {

    private final PopupWindow window;

    private PopWindow(Builder builder) {
        // The window is fixed here, so Builder changes made after create do not reach a PopWindow
        // that already exists.
        window = new PopupWindow(builder.view, builder.width, builder.height, builder.focusable);
        window.setOutsideTouchable(builder.outsideTouchable);
    }

    public PopWindow showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
        return this;
    }

    /** Below the anchor. */
    public PopWindow show(View anchor, int xOff, int yOff, int gravity) {
        window.showAsDropDown(anchor, xOff, yOff, gravity);
        return this;
    }

    public void dismiss() {
        window.dismiss();
    }

    public static class Builder {
        private View view;
        /**
         * Without a call to size, both dimensions wrap the content, and both flags start false.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT, height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean focusable, outsideTouchable;

        public Builder(Context context) {
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * setContentView, setSize and build only forward to setView, size and create, so either
         * name of each pair gives the same result.
         */
        public Builder setContentView(View view) {
            return setView(view);
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setSize(int width, int height) {
            return size(width, height);
        }

        public PopWindow create() {
            return new PopWindow(this);
        }

        public PopWindow build() {
            return create();
        }
    }
}
