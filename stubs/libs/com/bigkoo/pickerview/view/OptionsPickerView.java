// Stand-in for Android-PickerView's OptionsPickerView (com.contrarywind:Android-PickerView, not
// served here): a plain list dialog of the first level; a tap hands its position to the listener.
// The app passes only one level, so the second and third levels are not shown.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView {
    private final PickerOptions options;
    private CharSequence[] items = {};

    public OptionsPickerView(PickerOptions options) {
        this.options = options;
    }

    public void setPicker(List<?> options1Items, List<?> options2Items, List<?> options3Items) {
        items = new CharSequence[options1Items.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(options1Items.get(i));
        }
    }

    public void show() {
        new AlertDialog.Builder(options.context)
                .setItems(items, (d, which) -> options.optionsSelectListener.onOptionsSelect(which, 0, 0, null))
                .show();
    }
}
