// Stand-in for hjq ToastUtils: its toast-style interface IToastStyle that the first commit's
// com/hjq/toast/style/BaseToastStyle and ToastBlackStyle implement. ToastUtils in stubs/ builds its
// default view from it: the gravity, x and y offset, elevation (getZ), corner radius, background
// and text colour, text size (px), maximum lines and the start/top/end/bottom padding.
package com.hjq.toast;

public interface IToastStyle {
    int getGravity();
    int getXOffset();
    int getYOffset();
    int getZ();
    int getCornerRadius();
    int getBackgroundColor();
    int getTextColor();
    float getTextSize();
    int getMaxLines();
    int getPaddingStart();
    int getPaddingTop();
    int getPaddingEnd();
    int getPaddingBottom();
}
