package com.bigkoo.pickerview.listener;

// Stand-in for Android-PickerView's OnTimeSelectListener (not served by any registry).

import android.view.View;

import java.util.Date;

/**
 * Receives the date picked in a {@link com.bigkoo.pickerview.builder.TimePickerBuilder} picker,
 * with the picker view it was picked in.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
