package com.fenmemex.service.utils;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * TextView 显示工具
 */
public class TextViewUtils {

    /**
     * 有值时显示值，为空时显示 placeholder（如“无”）
     */
    public static void setTextOrPlaceholder(TextView textView, String value, String placeholder) {
        textView.setText(TextUtils.isEmpty(value) ? placeholder : value);
    }
}
