/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout: a horizontal row of a small
 * indeterminate spinner, a fixed spacer and a status label. The layout drives it through the
 * RefreshHeader callbacks. onStateChanged swaps the label and shows or hides the spinner as the
 * user drags, releases and waits, and onFinish writes the success or failure text. The
 * drag-progress, color and animation hooks are empty, so the header does not react to how far it
 * has been pulled.
 */
package com.fenmemex.service.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class MyRecyclerViewHeader extends LinearLayout implements RefreshHeader {


    private TextView titleView;
    private ProgressBar progressBar;

    public MyRecyclerViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public MyRecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyRecyclerViewHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Children are added in the order spinner, 20dp blank spacer, label, so the spinner sits left
     * of the text with a gap between them. The 60dp minimum height keeps the header from shrinking
     * to the height of the label alone.
     */
    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(context, R.drawable.loading_pic_progress_small_bg));
        addView(progressBar, DensityUtil.dp2px(20.0F), DensityUtil.dp2px(20.0F));
        addView(new View(context), DensityUtil.dp2px(20.0F), DensityUtil.dp2px(20.0F));
        addView(titleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setMinimumHeight(DensityUtil.dp2px(60.0F));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header slide down together with the content as it is pulled, rather
        // than stay fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onPullingDown(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        if (success) {
            titleView.setText("刷新完成");
        } else {
            titleView.setText("刷新失败");
        }
        // The returned number is the delay in milliseconds before the layout closes the header, so
        // the result text stays on screen for half a second.
        return 500;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // States not listed here, such as the finish state, leave the label and spinner as they
        // were, which keeps the text set by onFinish visible.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                titleView.setText("下拉开始刷新");
                progressBar.setVisibility(GONE);
                break;
            case Refreshing:
                titleView.setText("正在刷新");
                progressBar.setVisibility(VISIBLE);
                break;
            case ReleaseToRefresh:
                titleView.setText("松开刷新");
                progressBar.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }
}
