/*
 * Fixes one toast look: corner radius, colors, text size and start and top padding, with sizes
 * converted from dp and sp by the base class, whose end and bottom padding reuse the start and top
 * values.
 */
package com.hjq.toast.style;

import android.content.Context;

/**
 * desc   :吐司默认样式
 */
public class ToastBlackStyle extends BaseToastStyle {

    public ToastBlackStyle(Context context) {
        super(context);
    }

    @Override
    public int getCornerRadius() {
        return dp2px(8f);
    }

    @Override
    public int getBackgroundColor() {
        return 0x88000000;
    }

    @Override
    public int getTextColor() {
        return 0xEEFFFFFF;
    }

    @Override
    public float getTextSize() {
        return sp2px(14);
    }

    @Override
    public int getPaddingStart() {
        return dp2px(24f);
    }

    @Override
    public int getPaddingTop() {
        return dp2px(16f);
    }
}
