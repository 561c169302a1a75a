package com.fenmemex.service.ui.business.agency_order;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.fenmemex.service.R;

/**
 * 客服提示弹窗
 */
public class OutTimePopup extends razerdp.basepopup.c implements View.OnClickListener {
    private android.widget.TextView textOutTime;
    /**
     * alignMode never changes from its initial value, so only the left-above branch of a(View)
     * ever runs.
     */
    private int alignMode = AlignMode.HORIZONTAL_ALIGN_LEFT_ABOVE;

    /**
     * 构造函数
     *
     * @param mContext 上下文
     */
    public OutTimePopup(Context mContext, int screenWidth, int screenHeight) {
        super(mContext, screenWidth, screenHeight);
        // The text view is looked up in the layout returned by c(), and clicking it runs onClick.
        textOutTime = (TextView) c(R.id.tv_out_time);
        a(this, textOutTime);
    }

    @Override
    protected Animation a() {
        return null;
    }

    @Override
    public View b() {
        return null;
    }

    @Override
    public View c() {
        return b(R.layout.pop_service_out_time);
    }

    @Override
    public void a(View anchor) {
        switch (alignMode) {
            case AlignMode.HORIZONTAL_ALIGN_LEFT_BELOW:
                // 显示在控件左下方
                d(10); // 在水平方向上增加间距
                // Shifting up by the anchor height plus k() undoes the default below-anchor
                // placement.
                e(-anchor.getHeight() - k()); // 在竖直方向上增加间距
                break;
            case AlignMode.HORIZONTAL_ALIGN_LEFT_ABOVE:
                d(10); // 在水平方向上增加间距
                e(-10); // 在竖直方向上增加间距
                break;
        }
        super.a(anchor);
    }

    @Override
    public View d() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Any click on the registered view dismisses the popup through m().
        m();
    }


    /**
     * 对齐方式
     */
    private static class AlignMode {
        /**
         * 竖直方向上，显示在view的左下角位置
         */
        public static final int HORIZONTAL_ALIGN_LEFT_BELOW = 0;


        /**
         * 水平方向，显示在view的左上角位置
         */
        public static final int HORIZONTAL_ALIGN_LEFT_ABOVE = -1;
    }
}
