// Stand-in for Android-PickerView's PickerOptions (com.contrarywind:Android-PickerView, not served
// here): the settings a builder collects and its picker view reads.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public View.OnClickListener cancelListener;
    public Calendar date, startDate, endDate;
    /** Year, month, day, hour, minute, second shown. */
    public boolean[] type = {true, true, true, true, true, true};
    public boolean isDialog;
    public int submitColor, cancelColor;
}
