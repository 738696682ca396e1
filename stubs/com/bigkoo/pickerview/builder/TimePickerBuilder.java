package com.bigkoo.pickerview.builder;

// Stand-in for Android-PickerView's TimePickerBuilder (not served by any registry): hands on to
// Android's DatePickerDialog, and TimePickerDialog when hours or minutes are asked for.

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Builds a picker that starts at the current time and hands the picked time to the listener.
 */
public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    /**
     * Which fields are picked: year, month, day, hours, minutes, seconds. Fields not picked are
     * zero in the result; the date is always picked.
     */
    private boolean[] type = {true, true, true, true, true, true};

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    /**
     * @return the date dialog, not shown yet
     */
    public Dialog build() {
        final Calendar calendar = Calendar.getInstance();
        return new DatePickerDialog(context, (datePicker, year, month, day) -> {
            calendar.set(year, month, day);
            calendar.set(Calendar.MILLISECOND, 0);
            if (!type[5]) {
                calendar.set(Calendar.SECOND, 0);
            }
            if (!type[3] && !type[4]) {
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                listener.onTimeSelect(calendar.getTime(), datePicker);
                return;
            }
            new TimePickerDialog(context, (timePicker, hour, minute) -> {
                calendar.set(Calendar.HOUR_OF_DAY, type[3] ? hour : 0);
                calendar.set(Calendar.MINUTE, type[4] ? minute : 0);
                listener.onTimeSelect(calendar.getTime(), timePicker);
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
}
