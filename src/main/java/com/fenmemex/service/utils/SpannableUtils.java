package com.fenmemex.service.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * 文字中关键字的着色、加粗与点击
 */
public class SpannableUtils {

    /**
     * 所有出现的 key 设为 colorRes 颜色
     */
    public static SpannableString highlightAllWithColor(Context context, String text, String key, int colorRes) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            return spannable;
        }
        int color = ContextCompat.getColor(context, colorRes);
        int index = text.indexOf(key);
        while (index >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = text.indexOf(key, index + key.length());
        }
        return spannable;
    }

    /**
     * 最后一次出现的 key 设为 color（颜色值）
     */
    public static SpannableString highlightLastOccurrence(String text, String key, int color) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            return spannable;
        }
        int index = text.lastIndexOf(key);
        if (index >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * 所有出现的 key 加粗
     */
    public static SpannableString boldAllOccurrences(Context context, String text, String key) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            return spannable;
        }
        int index = text.indexOf(key);
        while (index >= 0) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD), index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = text.indexOf(key, index + key.length());
        }
        return spannable;
    }

    /**
     * label1、label2（各取第一次出现）设为 color 并可点击；TextView 需设置 LinkMovementMethod
     */
    public static SpannableString makeClickableSpans(Context context, String text, String label1, String label2, int color,
                                                     ClickableSpan span1, ClickableSpan span2) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text)) {
            return spannable;
        }
        setClickable(spannable, text, label1, color, span1);
        setClickable(spannable, text, label2, color, span2);
        return spannable;
    }

    private static void setClickable(SpannableString spannable, String text, String label, int color, ClickableSpan span) {
        if (TextUtils.isEmpty(label)) {
            return;
        }
        int index = text.indexOf(label);
        if (index >= 0) {
            if (span != null) {
                spannable.setSpan(span, index, index + label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannable.setSpan(new ForegroundColorSpan(color), index, index + label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
