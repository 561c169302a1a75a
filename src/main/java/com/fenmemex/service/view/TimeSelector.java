package com.fenmemex.service.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 底部弹出的日期/时间选择器（年、月、日、时、分滚轮，列数由 MODE 决定）。
 * 选中的时间按传入的格式回调给 OnDateSelectListener；可选范围由 setTime/setDateRange 给出。
 */
public class TimeSelector {

    public enum MODE {
        /** 年 */
        Y,
        /** 年月 */
        YM,
        /** 年月日 */
        YMD,
        /** 年月日时分 */
        YMDHM
    }

    public interface OnDateSelectListener {
        void onDateSelected(String time);
    }

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final Context context;
    private final OnDateSelectListener listener;
    private MODE mode = MODE.YMD;
    private String format = "yyyy-MM-dd";
    private boolean loop = true;
    private boolean cancelable = true;
    private boolean showToday;
    private boolean showTime;
    private boolean clearEnabled;
    private String title;

    private final Calendar selected = Calendar.getInstance();
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();

    private Dialog dialog;
    private TextView previewText;
    private PickerView yearPicker;
    private PickerView monthPicker;
    private PickerView dayPicker;
    private PickerView hourPicker;
    private PickerView minutePicker;

    public TimeSelector(Context context, OnDateSelectListener listener) {
        this.context = context;
        this.listener = listener;
        start.set(DEFAULT_START_YEAR, Calendar.JANUARY, 1, 0, 0, 0);
        end.set(DEFAULT_END_YEAR, Calendar.DECEMBER, 31, 23, 59, 59);
    }

    private Calendar parse(String time, String pattern) {
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(pattern)) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(time));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 初始选中时间与最晚可选时间（为空时不限），按 format 解析和回调
     */
    public void setTime(String time, String endTime, String format) {
        this.format = format;
        Calendar selectedTime = parse(time, format);
        selected.setTimeInMillis(selectedTime == null ? System.currentTimeMillis() : selectedTime.getTimeInMillis());
        start.set(DEFAULT_START_YEAR, Calendar.JANUARY, 1, 0, 0, 0);
        Calendar endCalendar = parse(endTime, format);
        if (endCalendar != null) {
            end.setTimeInMillis(endCalendar.getTimeInMillis());
        } else {
            end.set(DEFAULT_END_YEAR, Calendar.DECEMBER, 31, 23, 59, 59);
        }
    }

    /**
     * 可选范围：最早为 startTime（为空时为 startYear 年初），最晚为 endTime；初始选中 startTime
     */
    public void setDateRange(int startYear, String startTime, String endTime, String format) {
        this.format = format;
        Calendar startCalendar = parse(startTime, format);
        if (startCalendar != null) {
            start.setTimeInMillis(startCalendar.getTimeInMillis());
        } else {
            start.set(startYear, Calendar.JANUARY, 1, 0, 0, 0);
        }
        Calendar endCalendar = parse(endTime, format);
        if (endCalendar != null) {
            end.setTimeInMillis(endCalendar.getTimeInMillis());
        } else {
            end.set(DEFAULT_END_YEAR, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        if (end.before(start)) {
            Calendar temp = (Calendar) start.clone();
            start.setTimeInMillis(end.getTimeInMillis());
            end.setTimeInMillis(temp.getTimeInMillis());
        }
        selected.setTimeInMillis(startCalendar != null ? startCalendar.getTimeInMillis() : start.getTimeInMillis());
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    /**
     * 滚轮是否循环
     */
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 是否显示“今天”按钮
     */
    public void setShowToday(boolean showToday) {
        this.showToday = showToday;
    }

    /**
     * 是否在标题下显示当前选中的时间
     */
    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    /**
     * 是否显示“清除”按钮（回调空串）
     */
    public void setClearEnabled(boolean clearEnabled) {
        this.clearEnabled = clearEnabled;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private TextView button(String text, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.parseColor("#3CB371"));
        view.setPadding(dp(16), dp(12), dp(16), dp(12));
        view.setOnClickListener(onClick);
        return view;
    }

    private static List<String> range(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        return list;
    }

    private PickerView column(LinearLayout parent, List<String> data, int value, final int field) {
        PickerView picker = new PickerView(context);
        picker.setIsLoop(loop);
        picker.setData(data);
        picker.setSelected(value < 10 ? "0" + value : String.valueOf(value));
        picker.setOnSelectListener(new PickerView.OnPickerSelectListener() {
            @Override
            public void onSelect(String text, int position) {
                int number = Integer.parseInt(text);
                if (field == Calendar.MONTH) {
                    int day = selected.get(Calendar.DAY_OF_MONTH);
                    selected.set(Calendar.DAY_OF_MONTH, 1);
                    selected.set(Calendar.MONTH, number - 1);
                    selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
                } else if (field == Calendar.YEAR) {
                    int day = selected.get(Calendar.DAY_OF_MONTH);
                    selected.set(Calendar.DAY_OF_MONTH, 1);
                    selected.set(Calendar.YEAR, number);
                    selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
                } else {
                    selected.set(field, number);
                }
                if (field == Calendar.YEAR || field == Calendar.MONTH) {
                    refreshDays();
                }
                updatePreview();
            }
        });
        parent.addView(picker, new LinearLayout.LayoutParams(0, dp(180), 1));
        return picker;
    }

    private void refreshDays() {
        if (dayPicker != null) {
            int day = Math.min(selected.get(Calendar.DAY_OF_MONTH), selected.getActualMaximum(Calendar.DAY_OF_MONTH));
            selected.set(Calendar.DAY_OF_MONTH, day);
            dayPicker.setData(range(1, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
            dayPicker.setSelected(day < 10 ? "0" + day : String.valueOf(day));
        }
    }

    private void updatePreview() {
        if (previewText != null) {
            previewText.setText(new SimpleDateFormat(format, Locale.CHINA).format(clamped().getTime()));
        }
    }

    private Calendar clamped() {
        Calendar result = (Calendar) selected.clone();
        if (result.before(start)) {
            result.setTimeInMillis(start.getTimeInMillis());
        } else if (result.after(end)) {
            result.setTimeInMillis(end.getTimeInMillis());
        }
        return result;
    }

    private void select(String value) {
        dialog.dismiss();
        if (listener != null) {
            listener.onDateSelected(value);
        }
    }

    public void show() {
        if (selected.before(start) || selected.after(end)) {
            selected.setTimeInMillis(clamped().getTimeInMillis());
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.addView(button("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title == null ? "" : title);
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(button("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(new SimpleDateFormat(format, Locale.CHINA).format(clamped().getTime()));
            }
        }));
        root.addView(header);

        if (showTime) {
            previewText = new TextView(context);
            previewText.setGravity(Gravity.CENTER);
            root.addView(previewText);
        } else {
            previewText = null;
        }

        LinearLayout wheels = new LinearLayout(context);
        yearPicker = column(wheels, range(start.get(Calendar.YEAR), end.get(Calendar.YEAR)), selected.get(Calendar.YEAR), Calendar.YEAR);
        monthPicker = mode == MODE.Y ? null : column(wheels, range(1, 12), selected.get(Calendar.MONTH) + 1, Calendar.MONTH);
        dayPicker = (mode == MODE.YMD || mode == MODE.YMDHM)
                ? column(wheels, range(1, selected.getActualMaximum(Calendar.DAY_OF_MONTH)), selected.get(Calendar.DAY_OF_MONTH), Calendar.DAY_OF_MONTH) : null;
        hourPicker = mode == MODE.YMDHM ? column(wheels, range(0, 23), selected.get(Calendar.HOUR_OF_DAY), Calendar.HOUR_OF_DAY) : null;
        minutePicker = mode == MODE.YMDHM ? column(wheels, range(0, 59), selected.get(Calendar.MINUTE), Calendar.MINUTE) : null;
        root.addView(wheels);

        if (showToday || clearEnabled) {
            LinearLayout footer = new LinearLayout(context);
            footer.setGravity(Gravity.CENTER);
            if (showToday) {
                footer.addView(button("今天", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selected.setTimeInMillis(System.currentTimeMillis());
                        select(new SimpleDateFormat(format, Locale.CHINA).format(clamped().getTime()));
                    }
                }));
            }
            if (clearEnabled) {
                footer.addView(button("清除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select("");
                    }
                }));
            }
            root.addView(footer);
        }
        updatePreview();

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }
}
