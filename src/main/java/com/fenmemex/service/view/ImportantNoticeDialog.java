package com.fenmemex.service.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmemex.service.entity.new_agency.EntityImportantTip;
import com.fenmemex.service.manager.ImportantTipCache;

/**
 * 参保人的重要通知弹窗：内容取自本地缓存的重要通知（ImportantTipCache）
 */
public class ImportantNoticeDialog extends Dialog {

    private long employeeId;
    private final TextView titleView;
    private final TextView contentView;

    public ImportantNoticeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp(context, 20);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding / 2);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setPadding(0, padding / 2, 0, padding / 2);
        root.addView(contentView);

        TextView confirm = new TextView(context);
        confirm.setText("我知道了");
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        confirm.setTextColor(Color.parseColor("#3CB371"));
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(0, padding / 2, 0, padding / 2);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(confirm);
        setContentView(root);
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * 要显示通知的参保人
     */
    public void setEmployeeId(long employeeId) {
        this.employeeId = employeeId;
    }

    /**
     * 有该参保人的通知时显示
     */
    @Override
    public void show() {
        EntityImportantTip tip = ImportantTipCache.getInstance().queryImportantTipByEmployeeId(employeeId);
        if (tip == null || TextUtils.isEmpty(tip.noticeContent)) {
            return;
        }
        titleView.setText(TextUtils.isEmpty(tip.personalName) ? "重要通知" : tip.personalName + "的重要通知");
        contentView.setText(tip.noticeContent);
        super.show();
    }
}
