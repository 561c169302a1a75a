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

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的单列滚轮选择（如工资标准、发放日期），确定后回调选中的文字与位置
 */
public class TimeSelectorDialog {

    public interface OnTimeSelectListener {
        void onSelected(String time, int pos);
    }

    private final Context context;
    private final OnTimeSelectListener listener;
    private List<String> data = new ArrayList<>();
    private String tips;
    private String title;
    private boolean loop = true;
    private int selectedPosition;

    public TimeSelectorDialog(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 选项与滚轮下方的提示文字（为空时不显示）
     */
    public void setData(List<String> data, String tips) {
        this.data = data == null ? new ArrayList<String>() : data;
        this.tips = tips;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public void show() {
        if (data.isEmpty()) {
            return;
        }
        final List<String> items = new ArrayList<>(data);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        final PickerView picker = new PickerView(context);
        picker.setIsLoop(loop);
        picker.setData(items);
        selectedPosition = Math.min(selectedPosition, items.size() - 1);
        picker.setSelected(selectedPosition);
        final String[] current = {items.get(selectedPosition)};
        picker.setOnSelectListener(new PickerView.OnPickerSelectListener() {
            @Override
            public void onSelect(String text, int position) {
                current[0] = text;
            }
        });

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
                dialog.dismiss();
                // 循环滚动会改变列表顺序，位置按原数据查找
                selectedPosition = Math.max(0, data.indexOf(current[0]));
                if (listener != null) {
                    listener.onSelected(current[0], selectedPosition);
                }
            }
        }));
        root.addView(header);
        root.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(180)));
        if (!TextUtils.isEmpty(tips)) {
            TextView tipsView = new TextView(context);
            tipsView.setGravity(Gravity.CENTER);
            tipsView.setPadding(0, dp(8), 0, dp(12));
            tipsView.setText(tips);
            root.addView(tipsView);
        }

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }
}
