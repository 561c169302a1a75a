package com.hjq.toast.a;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import com.hjq.toast.d;

/**
 * desc   :吐司配置样式
 */
public abstract class a implements d {

    private Context a;

    public a(Context context) {
        this.a = context;
    }

    /**
     * 吐司显示重力
     */
    @Override
    public int a() {
        return Gravity.CENTER;
    }

    /**
     * 吐司显示xy轴偏移量
     */
    @Override
    public int b() {
        return 0;
    }

    @Override
    public int c() {
        return 0;
    }

    /**
     * 吐司显示底部间距
     */
    @Override
    public int d() {
        return 30;
    }

    /**
     * 吐司显示图片间距
     */
    @Override
    public int i() {
        return 5;
    }

    /**
     * 吐司显示x边距
     */
    @Override
    public int l() {
        // The x margin defaults to j(), so a subclass that changes j() also moves this margin
        // unless it overrides l().
        return j();
    }

    /**
     * 吐司显示y边距
     */
    @Override
    public int m() {
        // The y margin defaults to k() in the same way.
        return k();
    }

    // dp 转 px
    protected int a(float dip) {
        // The cast truncates toward zero, so 1.5 dp at density 1 gives 1 px, not 2.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dip,
                a.getResources().getDisplayMetrics()
        );
    }

    // sp 转 px
    protected int b(float spValue) {
        // The sp value also follows the user's font scale; the fraction is truncated like
        // a(float).
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                spValue,
                a.getResources().getDisplayMetrics()
        );
    }

}
