// Stand-in for Android-PickerView's TimePickerView (com.contrarywind:Android-PickerView, not served
// here): a plain dialog with the platform date and time pickers for the parts setType shows; OK
// hands the chosen moment to the listener, parts not shown keep the start value.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView {
    private final PickerOptions options;
    private final Calendar date;
    private final LinearLayout container;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final AlertDialog dialog;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        date = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        container = new LinearLayout(options.context);
        container.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(options.context);
        if (options.startDate != null) {
            datePicker.setMinDate(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null) {
            datePicker.setMaxDate(options.endDate.getTimeInMillis());
        }
        datePicker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), (v, y, m, d) -> changed());
        timePicker = new TimePicker(options.context);
        timePicker.setIs24HourView(true);
        timePicker.setHour(date.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(date.get(Calendar.MINUTE));
        timePicker.setOnTimeChangedListener((v, h, m) -> changed());
        boolean[] type = options.type;
        // Any one of year, month or day brings in the whole date picker, and hour or minute the
        // whole time picker; the seconds flag is never read, so seconds keep the start value,
        // while the library shows one wheel for each true flag, seconds included.
        if (type[0] || type[1] || type[2]) {
            container.addView(datePicker);
        }
        if (type[3] || type[4]) {
            container.addView(timePicker);
        }
        dialog = new AlertDialog.Builder(options.context)
                .setView(container)
                .setPositiveButton(android.R.string.ok, (d, w) -> options.timeSelectListener.onTimeSelect(selected().getTime(), container))
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    if (options.cancelListener != null) {
                        options.cancelListener.onClick(container);
                    }
                })
                .create();
    }

    private Calendar selected() {
        Calendar c = (Calendar) date.clone();
        if (datePicker.getParent() != null) {
            c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        if (timePicker.getParent() != null) {
            c.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            c.set(Calendar.MINUTE, timePicker.getMinute());
        }
        return c;
    }

    private void changed() {
        if (options.timeSelectChangeListener != null) {
            options.timeSelectChangeListener.onTimeSelectChanged(selected().getTime());
        }
    }

    /** The dialog when the builder asked for dialog mode, else null. */
    public Dialog getDialog() {
        return options.isDialog ? dialog : null;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void show() {
        dialog.show();
        if (options.submitColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(options.submitColor);
        }
        if (options.cancelColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(options.cancelColor);
        }
    }
}
