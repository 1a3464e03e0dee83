/*
 * Stand-in for Android-PickerView 4's TimePickerView (com.bigkoo.pickerview.view): hands on to the
 * platform's DatePickerDialog within the given range; the picked day goes to the OnTimeSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final DatePickerDialog mDialog;
    private final int mCancelColor;
    private final int mSubmitColor;

    public TimePickerView(Context context, final OnTimeSelectListener listener, Calendar start, Calendar end,
                          Calendar date, int cancelColor, int submitColor) {
        Calendar shown = date != null ? date : Calendar.getInstance();
        mDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear() zeroes the time fields, so the Date handed on is midnight local time of
                // the picked day, whereas the library's wheel picker can also pick hours, minutes
                // and seconds.
                picked.clear();
                picked.set(year, month, dayOfMonth);
                listener.onTimeSelect(picked.getTime(), view);
            }
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        if (start != null) {
            mDialog.getDatePicker().setMinDate(start.getTimeInMillis());
        }
        if (end != null) {
            mDialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        }
        mCancelColor = cancelColor;
        mSubmitColor = submitColor;
    }

    public void show() {
        mDialog.show();
        if (mSubmitColor != 0) {
            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mSubmitColor);
        }
        if (mCancelColor != 0) {
            mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mCancelColor);
        }
    }
}
