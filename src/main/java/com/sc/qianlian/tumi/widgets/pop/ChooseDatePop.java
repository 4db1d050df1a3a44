/*
 * Bottom popup for picking a year and a month, plus a day when type is 2, built from
 * NumberPickers. The constructor parses the start date, and initPop sets each picker's range and
 * start value. The year and month listeners keep the month and day maxima in step through
 * updateMonth and updateDay, so with beforeToday the newest pickable date is today. On 确定, submit
 * turns the picker values into two date strings and a whole-year count for the listener given to
 * setListener.
 */
package com.sc.qianlian.tumi.widgets.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sc.qianlian.tumi.callback.OnMyClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * describe：选择日期(年月日)
 * Date picker rising from the bottom: year, month and (type 2) day wheels over the last
 * yearCount years. With beforeToday no later date than today can be chosen. The start date is
 * the given "yyyy-MM-dd" text, or today when it is null. On 确定 the listener gets the date as
 * "yyyy年MM月dd日", as "yyyy-MM-dd" and the whole years from it to today.
 */
public class ChooseDatePop extends PopupWindow {
    private Activity activity;
    private boolean beforeToday;
    private int type;
    private NumberPicker npYear, npMonth, npDay;
    private ReturnTimeStr listener;
    /**
     * Read once when the pop is built; every range and the year count compare against this moment,
     * not the time of the tap.
     */
    private Calendar today = Calendar.getInstance();

    public ChooseDatePop(Activity activity, String date, boolean beforeToday, int type, int yearCount) {
        super(activity);
        this.activity = activity;
        this.beforeToday = beforeToday;
        this.type = type;
        Calendar start = Calendar.getInstance();
        // A null, empty or unparsable date falls back to today.
        if (!TextUtils.isEmpty(date)) {
            try {
                start.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            } catch (ParseException e) {
                start = Calendar.getInstance();
            }
        }
        initPop(start, yearCount);
    }

    private void initPop(Calendar start, int yearCount) {
        float dp = activity.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        LinearLayout llTop = new LinearLayout(activity);
        llTop.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvCancel = createButton("取消", Color.parseColor("#999999"));
        TextView tvTitle = createButton("选择日期", Color.parseColor("#333333"));
        TextView tvSubmit = createButton("确定", Color.parseColor("#0FA35E"));
        llTop.addView(tvCancel, new LinearLayout.LayoutParams(0, Math.round(45 * dp), 1));
        llTop.addView(tvTitle, new LinearLayout.LayoutParams(0, Math.round(45 * dp), 2));
        llTop.addView(tvSubmit, new LinearLayout.LayoutParams(0, Math.round(45 * dp), 1));
        layout.addView(llTop);

        LinearLayout llPicker = new LinearLayout(activity);
        llPicker.setOrientation(LinearLayout.HORIZONTAL);
        llPicker.setGravity(Gravity.CENTER);
        npYear = new NumberPicker(activity);
        npMonth = new NumberPicker(activity);
        npDay = new NumberPicker(activity);
        int thisYear = today.get(Calendar.YEAR);
        // Years run from yearCount before this year up to this year with beforeToday, or up to
        // yearCount after it without. For example, yearCount 100 with beforeToday offers 101
        // years.
        npYear.setMinValue(thisYear - yearCount);
        npYear.setMaxValue(beforeToday ? thisYear : thisYear + yearCount);
        npMonth.setMinValue(1);
        npDay.setMinValue(1);
        // The start year is clamped into the range, so a date older than yearCount years opens at
        // the earliest year.
        npYear.setValue(Math.max(npYear.getMinValue(), Math.min(npYear.getMaxValue(), start.get(Calendar.YEAR))));
        // The month maximum is set before the month value, and the day maximum before the day
        // value, so the explicit Math.min calls clamp against the right maximum. A start day of 31
        // in a 30-day month, for example, opens at 30.
        updateMonth();
        npMonth.setValue(Math.min(npMonth.getMaxValue(), start.get(Calendar.MONTH) + 1));
        updateDay();
        npDay.setValue(Math.min(npDay.getMaxValue(), start.get(Calendar.DAY_OF_MONTH)));
        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Month first, then day: the day maximum depends on the month value that
                // updateMonth may just have lowered.
                updateMonth();
                updateDay();
            }
        };
        npYear.setOnValueChangedListener(changeListener);
        npMonth.setOnValueChangedListener(changeListener);
        llPicker.addView(npYear, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        llPicker.addView(npMonth, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        llPicker.addView(npDay, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // For any type other than 2 the day picker is hidden but still kept updated, and submit
        // uses day 1.
        npDay.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        layout.addView(llPicker);

        tvCancel.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                dismiss();
            }
        });
        tvSubmit.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                submit();
            }
        });

        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Focusable and outside-touchable let back or a tap outside close the pop without a
        // result, like 取消.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    private TextView createButton(String text, int color) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextSize(15);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private void updateMonth() {
        boolean thisYear = beforeToday && npYear.getValue() == today.get(Calendar.YEAR);
        // With beforeToday in the current year, only months up to today's are offered;
        // Calendar.MONTH counts from 0, hence the + 1.
        npMonth.setMaxValue(thisYear ? today.get(Calendar.MONTH) + 1 : 12);
    }

    private void updateDay() {
        Calendar c = Calendar.getInstance();
        // clear() resets every field, so the calendar holds just the year, the month and day 1.
        // getActualMaximum then gives the month's length, for example 29 for February of a leap
        // year.
        c.clear();
        c.set(npYear.getValue(), npMonth.getValue() - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // In today's year and month, the last pickable day is today's day of month.
        if (beforeToday && npYear.getValue() == today.get(Calendar.YEAR) && npMonth.getValue() == today.get(Calendar.MONTH) + 1) {
            max = today.get(Calendar.DAY_OF_MONTH);
        }
        npDay.setMaxValue(max);
    }

    private void submit() {
        int year = npYear.getValue();
        int month = npMonth.getValue();
        int day = type == 2 ? npDay.getValue() : 1;
        // Type 2 gives year年MM月dd日 and year-MM-dd; other types drop the day part, giving year年MM月
        // and year-MM.
        String time = year + "年" + two(month) + "月" + (type == 2 ? two(day) + "日" : "");
        String times = year + "-" + two(month) + (type == 2 ? "-" + two(day) : "");
        // Counts full years from the chosen date to today, one fewer when today's month and day
        // come before the chosen ones. Example: today is month 6, day 15, and the chosen date is
        // 30 years back in month 8, so 30 becomes 29; month 6, day 15 keeps 30.
        int count = today.get(Calendar.YEAR) - year;
        if (today.get(Calendar.MONTH) + 1 < month || (today.get(Calendar.MONTH) + 1 == month && today.get(Calendar.DAY_OF_MONTH) < day)) {
            count--;
        }
        if (listener != null) {
            listener.onSubmit(time, times, count);
        }
        dismiss();
    }

    /**
     * Zero-pads to two digits: 7 gives 07, and 12 stays 12.
     */
    private String two(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    public void setListener(ReturnTimeStr listener) {
        this.listener = listener;
    }

    public void setShowWithView(View parent) {
        // Shown at the bottom of the window that holds parent, with zero offsets.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public interface ReturnTimeStr {
        void onSubmit(String time, String times, int count);
    }
}
