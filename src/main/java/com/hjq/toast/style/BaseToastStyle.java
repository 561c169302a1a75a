package com.hjq.toast.style;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import com.hjq.toast.IToastStyle;

/**
 * desc   :吐司配置样式
 */
public abstract class BaseToastStyle implements IToastStyle {

    private Context mContext;

    public BaseToastStyle(Context context) {
        this.mContext = context;
    }

    /**
     * 吐司显示重力
     */
    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * 吐司显示xy轴偏移量
     */
    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    /**
     * 吐司显示底部间距
     */
    @Override
    public int getZ() {
        return 30;
    }

    /**
     * 吐司显示图片间距
     */
    @Override
    public int getMaxLines() {
        return 5;
    }

    /**
     * 吐司显示x边距
     */
    @Override
    public int getPaddingEnd() {
        // The x margin defaults to getPaddingStart(), so a subclass that changes getPaddingStart()
        // also moves this margin unless it overrides getPaddingEnd().
        return getPaddingStart();
    }

    /**
     * 吐司显示y边距
     */
    @Override
    public int getPaddingBottom() {
        // The y margin defaults to getPaddingTop() in the same way.
        return getPaddingTop();
    }

    // dp 转 px
    protected int dp2px(float dip) {
        // The cast truncates toward zero, so 1.5 dp at density 1 gives 1 px, not 2.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dip,
                mContext.getResources().getDisplayMetrics()
        );
    }

    // sp 转 px
    protected int sp2px(float spValue) {
        // The sp value also follows the user's font scale; the fraction is truncated like
        // dp2px(float).
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                spValue,
                mContext.getResources().getDisplayMetrics()
        );
    }

}
