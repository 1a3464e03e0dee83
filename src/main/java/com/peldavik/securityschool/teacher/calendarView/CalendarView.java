/*
 * Draws a month grid of 42 day cells in code and keeps all of its state as yyyyMMdd integers: the
 * range bounds, the selected day and the key tagged on each cell. Each setter stores its input and
 * calls show, which rewrites the title, the arrow states and every cell from the current year,
 * month, range, selection, marks and point colours. Day taps and the arrows go through onClick. An
 * arrow runs changeMonth, which moves the month, picks a new selection and then calls the select,
 * month and year listeners in that order.
 */
package com.peldavik.securityschool.teacher.calendarView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldavik.common.utils.UiTools;
import com.peldavik.securityschool.teacher.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A month calendar: the month with previous and next buttons, the week header and the days. Days out of
 * the range are greyed, the selected day is marked, a marked day gets a dot in its point colour. Changing
 * the month selects a day of the new month and reports it as not clicked.
 */
public class CalendarView extends LinearLayout implements View.OnClickListener {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final TextView mPrev;
    private final TextView mTitle;
    private final TextView mNext;
    /**
     * Six rows of seven: a 31-day month that starts on a Saturday needs 6 blank cells plus 31
     * days, 37 cells.
     */
    private final TextView[] mDays = new TextView[42];
    private OnCalendarSelectListener mSelectListener;
    private OnYearChangeListener mYearListener;
    private OnMonthChangeListener mMonthListener;
    /**
     * Keyed by a marked day's point type; looked up only for days found in mSchemes.
     */
    private Map<Integer, PointColorBean> mPointColors = new HashMap<>();
    /**
     * Keyed by the day's key as a string, the same form Calendar.toString gives.
     */
    private Map<String, Calendar> mSchemes = new HashMap<>();
    /** Days as yyyyMMdd. */
    private int mMin = 0;
    /**
     * With these defaults no day is out of range until setRange is called.
     */
    private int mMax = 99991231;
    /**
     * May lie outside the shown month; only a cell whose key equals it is drawn as selected.
     */
    private int mSelected;
    private int mYear;
    private int mMonth;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = addRow(40);
        mPrev = addCell(bar, "<", R.id.calendar_prev);
        mTitle = addCell(bar, "", R.id.calendar_title);
        mNext = addCell(bar, ">", R.id.calendar_next);
        ((LayoutParams) mTitle.getLayoutParams()).weight = 5;
        LinearLayout week = addRow(28);
        // Sunday first, matching firstWeekDay, where Sunday gives 0.
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            addCell(week, name, View.NO_ID).setTextColor(ContextCompat.getColor(context, R.color.black888));
        }
        for (int i = 0; i < mDays.length; i++) {
            // Cells 0, 7, 14 and so on open a new row; every other cell joins the row that holds
            // the cell before it.
            mDays[i] = addCell(i % 7 == 0 ? addRow(36) : (LinearLayout) mDays[i - 1].getParent(), "", View.NO_ID);
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        // java.util.Calendar counts months from 0, this view from 1.
        scrollToCalendar(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private LinearLayout addRow(int heightDp) {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, UiTools.dipToPx(getContext(), heightDp)));
        return row;
    }

    private TextView addCell(LinearLayout row, String text, int id) {
        TextView cell = new TextView(getContext());
        cell.setId(id);
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(ContextCompat.getColor(getContext(), R.color.black333));
        cell.setOnClickListener(this);
        row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return cell;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthListener = listener;
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        mMin = key(minYear, minMonth, minDay);
        mMax = key(maxYear, maxMonth, maxDay);
        show();
    }

    /**
     * Shows the month of that day and selects it, without telling the listener.
     */
    public void scrollToCalendar(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mSelected = key(year, month, day);
        show();
    }

    public void initPointColors(Map<Integer, PointColorBean> pointColors) {
        mPointColors = pointColors;
        show();
    }

    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes = schemes;
        show();
    }

    /**
     * Month and day take two digits each, so for months 1 to 12 and days 1 to 31 comparing keys
     * compares days; month 3, day 5 of year y gives y·10000 + 305.
     */
    private static int key(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    /**
     * The inverse of key: a key ending in 0305 gives month 3 and day 5.
     */
    private static Calendar calendar(int key) {
        Calendar calendar = new Calendar();
        calendar.setYear(key / 10000);
        calendar.setMonth(key / 100 % 100);
        calendar.setDay(key % 100);
        return calendar;
    }

    private int firstWeekDay() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        // Clearing first keeps the current time of day out of the computed date.
        first.clear();
        first.set(mYear, mMonth - 1, 1);
        // 0 for Sunday up to 6 for Saturday, which is also the number of blank cells before day 1.
        return first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int monthDays() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(mYear, mMonth - 1, 1);
        // 28 to 31, with leap years counted by the calendar.
        return first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private void show() {
        mTitle.setText(String.format(Locale.CHINA, "%d年%02d月", mYear, mMonth));
        // The back arrow is enabled only while mMin lies before this month's first day; the next
        // arrow likewise against the month's last day and mMax.
        mPrev.setEnabled(key(mYear, mMonth, 1) > mMin);
        mNext.setEnabled(key(mYear, mMonth, monthDays()) < mMax);
        int offset = firstWeekDay();
        for (int i = 0; i < mDays.length; i++) {
            TextView cell = mDays[i];
            // With offset 3, cell 0 gives day -2 (blank) and cell 3 gives day 1.
            int day = i - offset + 1;
            int key = key(mYear, mMonth, day);
            boolean shown = day >= 1 && day <= monthDays();
            boolean inRange = shown && key >= mMin && key <= mMax;
            cell.setText(shown ? String.valueOf(day) : "");
            // Blank cells carry no tag, which is how onClick tells them from days.
            cell.setTag(shown ? key : null);
            cell.setEnabled(inRange);
            cell.setSelected(shown && key == mSelected);
            cell.setTextColor(ContextCompat.getColor(getContext(), cell.isSelected() ? R.color.white
                    : inRange ? R.color.black333 : R.color.btn_disable_gray));
            // The selected day gets a 32dp filled circle behind its white number; other cells lose
            // any background.
            cell.setBackground(cell.isSelected() ? shape(ContextCompat.getColor(getContext(), R.color.app_font_green), 32) : null);
            Calendar scheme = shown ? mSchemes.get(String.valueOf(key)) : null;
            PointColorBean point = scheme == null ? null : mPointColors.get(scheme.getPointType());
            // A marked day gets a 5dp dot under its number, in the colour registered for its point
            // type, or in its own scheme colour when that type has none.
            cell.setCompoundDrawables(null, null, null, scheme == null ? null
                    : shape(point != null ? point.getPointColor() : scheme.getSchemeColor(), 5));
        }
    }

    private GradientDrawable shape(int color, int sizeDp) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        int size = UiTools.dipToPx(getContext(), sizeDp);
        dot.setSize(size, size);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set here.
        dot.setBounds(0, 0, size, size);
        return dot;
    }

    @Override
    public void onClick(View v) {
        if (v == mPrev || v == mNext) {
            if (v.isEnabled()) {
                changeMonth(v == mPrev ? -1 : 1);
            }
        } else if (v.getTag() != null && mSelectListener != null) {
            int key = (Integer) v.getTag();
            // A day outside mMin..mMax leaves the selection unchanged and is only reported.
            if (!v.isEnabled()) {
                mSelectListener.onCalendarOutOfRange(calendar(key));
                return;
            }
            // The selection is stored and redrawn before the listener runs, so the listener sees
            // the new state.
            mSelected = key;
            show();
            mSelectListener.onCalendarSelect(calendar(key), true);
        }
    }

    private void changeMonth(int step) {
        int year = mYear;
        java.util.Calendar month = java.util.Calendar.getInstance();
        month.clear();
        // Months out of 1 to 12 roll over: from month 1 a step of -1 sets month index -1, which
        // becomes December of the year before; from month 12 a step of 1 gives January of the next
        // year.
        month.set(mYear, mMonth - 1 + step, 1);
        mYear = month.get(java.util.Calendar.YEAR);
        mMonth = month.get(java.util.Calendar.MONTH) + 1;
        // Picks the first of the new month, raised to mMin or lowered to mMax; stepping back into
        // the month that holds mMin therefore selects mMin's day rather than the 1st.
        mSelected = Math.min(Math.max(key(mYear, mMonth, 1), mMin), mMax);
        show();
        if (mSelectListener != null) {
            // Reported with isClick false so listeners can tell it from a tap.
            mSelectListener.onCalendarSelect(calendar(mSelected), false);
        }
        if (mMonthListener != null) {
            mMonthListener.onMonthChange(mYear, mMonth);
        }
        // Fires only when the step crossed into another year, and after the month listener.
        if (mYear != year && mYearListener != null) {
            mYearListener.onYearChange(mYear);
        }
    }
}
