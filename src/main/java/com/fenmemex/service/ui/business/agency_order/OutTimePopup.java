package com.fenmemex.service.ui.business.agency_order;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.fenmemex.service.R;

/**
 * 客服提示弹窗
 */
public class OutTimePopup extends razerdp.basepopup.BasePopupWindow implements View.OnClickListener {
    private android.widget.TextView textOutTime;
    /**
     * alignMode never changes from its initial value, so only the left-above branch of showPopupWindow(View)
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
        // The text view is looked up in the layout returned by onCreatePopupView(), and clicking it runs onClick.
        textOutTime = (TextView) findViewById(R.id.tv_out_time);
        setViewClickListener(this, textOutTime);
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_service_out_time);
    }

    @Override
    public void showPopupWindow(View anchor) {
        switch (alignMode) {
            case AlignMode.HORIZONTAL_ALIGN_LEFT_BELOW:
                // 显示在控件左下方
                setOffsetX(10); // 在水平方向上增加间距
                // Shifting up by the anchor height plus getHeight() undoes the default below-anchor
                // placement.
                setOffsetY(-anchor.getHeight() - getHeight()); // 在竖直方向上增加间距
                break;
            case AlignMode.HORIZONTAL_ALIGN_LEFT_ABOVE:
                setOffsetX(10); // 在水平方向上增加间距
                setOffsetY(-10); // 在竖直方向上增加间距
                break;
        }
        super.showPopupWindow(anchor);
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Any click on the registered view dismisses the popup through dismiss().
        dismiss();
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
