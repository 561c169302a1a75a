package com.hjq.toast.a;

import android.content.Context;

/**
 * desc   :吐司默认样式
 */
public class b extends a {

    public b(Context context) {
        super(context);
    }

    @Override
    public int getCornerRadius() {
        return a(8f);
    }

    @Override
    public int getBackgroundColor() {
        // This is ARGB, where the top byte is alpha; the int literal is negative, which is still a
        // valid color int.
        return 0x88000000;
    }

    @Override
    public int getTextColor() {
        return 0xEEFFFFFF;
    }

    @Override
    public float getTextSize() {
        return b(14);
    }

    @Override
    public int getPaddingStart() {
        return a(24f);
    }

    @Override
    public int getPaddingTop() {
        return a(16f);
    }
}
