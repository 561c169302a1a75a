/*
 * A SmartRefreshLayout pull-to-refresh header with three parts. A WaterDropView stretches as the
 * user pulls, a MaterialProgressDrawable spinner in an ImageView has its arrow and trim follow the
 * pull, and a ProgressDrawable indicator is drawn rotating at the centre while refreshing. The
 * refresh layout drives it: onPullingDown and onReleasing feed the drag offset to the drop, and
 * onStateChanged records the state and toggles child visibility. onStartAnimator then plays the
 * drop animation and starts a 100 ms tick that turns the indicator. The refreshState field is the
 * shared switch read by dispatchDraw, onReleasing and the tick.
 */
package com.fenmemex.service.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrovel.utils.utils.MLog;
import com.scwang.smartrefresh.header.internal.MaterialProgressDrawable;
import com.scwang.smartrefresh.header.waterdrop.WaterDropView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class WaterDropHeader extends ViewGroup implements com.scwang.smartrefresh.layout.api.RefreshHeader {
    /**
     * Indicator angle in degrees, advanced 30 per tick and kept between 0 and 330 by the modulo.
     */
    private int rotation = 0;
    private WaterDropView waterDrop;
    private ImageView progressImage;
    private com.scwang.smartrefresh.layout.internal.ProgressDrawable indicator;
    private MaterialProgressDrawable progressDrawable;
    /**
     * Null until the first onStateChanged, which makes every Refreshing check false until then.
     */
    private RefreshState refreshState;

    public WaterDropHeader(Context context) {
        super(context);
        initViews(context);
    }

    public WaterDropHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public WaterDropHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    private void initViews(Context context) {
        com.scwang.smartrefresh.layout.util.DensityUtil displayUtil = new com.scwang.smartrefresh.layout.util.DensityUtil();
        waterDrop = new WaterDropView(context);
        // The drop spans the full width at 60dp tall and starts with an empty completion state.
        addView(waterDrop, LayoutParams.MATCH_PARENT, displayUtil.dip2px(60));
        waterDrop.updateCompleteState(0);
        indicator = new com.scwang.smartrefresh.layout.internal.ProgressDrawable();
        // These 20dp bounds are what dispatchDraw uses to centre and rotate the indicator.
        indicator.setBounds(0, 0, displayUtil.dip2px(20), displayUtil.dip2px(20));
        progressImage = new ImageView(context);
        progressDrawable = new MaterialProgressDrawable(context, progressImage);
        progressDrawable.setBackgroundColor(Color.WHITE);
        progressDrawable.setAlpha(0xFF);
        progressDrawable.setColorSchemeColors(Color.WHITE, 0xFF0099CC, 0xFFFF4444, 0xFF669900, 0xFFAA66CC, 0xFFFF8800);
        progressImage.setImageDrawable(progressDrawable);
        // The 30dp square layout params set here are read back in onMeasure as the spinner's exact
        // size.
        addView(progressImage, displayUtil.dip2px(30), displayUtil.dip2px(30));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        ViewGroup.LayoutParams params = progressImage.getLayoutParams();
        // The spinner is measured exactly at its layout-param size; the drop may use up to the
        // parent width and receives the parent's height spec unchanged.
        progressImage.measure(MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));
        waterDrop.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST), heightMeasureSpec);

        // Width is the larger of the spinner width and the drop's measured height; height is the
        // larger of the two heights. resolveSize then fits each to the parent spec, for example
        // taking the spec size under EXACTLY.
        int width = Math.max(progressImage.getMeasuredWidth(), waterDrop.getMeasuredHeight());
        int height = Math.max(progressImage.getMeasuredHeight(), waterDrop.getMeasuredHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int wdWidth = waterDrop.getMeasuredWidth();
        // The drop is laid out at the top, centred horizontally, and given only 70% of its
        // measured height; 180px measured becomes 126px.
        int wdHeight = (int) (waterDrop.getMeasuredHeight() * 0.7);
        int wdLeft = width / 2 - wdWidth / 2;
        int wdTop = 0;
        waterDrop.layout(wdLeft, wdTop, wdLeft + wdWidth, wdTop + wdHeight);

        // Center the progress image inside the drop, but keep it above the drop's bottom edge
        int sideLength = wdWidth;
        int pgWidth = progressImage.getMeasuredWidth();
        int pgHeight = progressImage.getMeasuredHeight();
        int pgLeft = width / 2 - pgWidth / 2;
        // Example: a drop 120 wide, a spinner 90 square and a drop bottom of 126 give pgTop 60 -
        // 45 = 15. The limit is 126 - 15 = 111, and 15 + 90 = 105 fits, so pgTop stays 15; a
        // bottom of 100 would pull it up to 85 - 90 = -5.
        int pgTop = sideLength / 2 - pgWidth / 2;
        if ((pgTop + pgHeight) > waterDrop.getBottom() - (sideLength - pgWidth) / 2) {
            pgTop = waterDrop.getBottom() - (sideLength - pgWidth) / 2 - pgHeight;
        }
        progressImage.layout(pgLeft, pgTop, pgLeft + pgWidth, pgTop + pgHeight);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The indicator is drawn over the children only while refreshing, centred in the header
        // and rotated about its own centre by rotation.
        if (refreshState == RefreshState.Refreshing) {
            canvas.save();
            canvas.translate(getWidth() / 2 - indicator.width() / 2, getHeight() / 2 - indicator.height() / 2);
            canvas.rotate(rotation, indicator.width() / 2, indicator.height() / 2);
            indicator.draw(canvas);
            canvas.restore();
        }
    }
    @Override
    public void onInitialized(com.scwang.smartrefresh.layout.api.RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onPullingDown(float percent, int offset, int height, int extendHeight) {
        // The drop stretches by the raw offset against the full draggable height; postInvalidate
        // requests a redraw.
        waterDrop.updateCompleteState(offset, height + extendHeight);
        waterDrop.postInvalidate();
        // Example: height 100 and offset 70 give radio 0.7 and scale 0.5, with no spinner
        // overshoot, so trim end is 0.4, arrow 0.5 and rotation -0.025. At offset 200, scale is 1
        // and offsetTensionPercent is 0.375, so trim end is 0.8, arrow 1 and rotation 0.45.
        float radio = Math.min(1, Math.abs(1f * offset / height));
        float scale = (float) Math.max(radio - 0.4d, 0) * 5 / 3;
        float nowSpinnerOffset = Math.max(0, Math.min(Math.abs(offset) - height, height * 2f) / height);
        float tensionSlingshotPercent = nowSpinnerOffset / 4;
        float offsetTensionPercent = (float) (tensionSlingshotPercent - Math.pow(tensionSlingshotPercent, 2)) * 2;
        progressDrawable.showArrow(true);
        progressDrawable.setStartEndTrim(0, Math.min(0.8f, 0.8f * scale));
        progressDrawable.setArrowScale(Math.min(1, scale));
        progressDrawable.setProgressRotation((-0.25f + 0.4f * scale + offsetTensionPercent * 2) * 0.5f);
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {
        // While refreshing, the drop is left to its animator; otherwise negative offsets are
        // clamped to 0 before stretching it.
        if (refreshState != RefreshState.Refreshing) {
            waterDrop.updateCompleteState(Math.max(offset, 0), height + extendHeight);
            waterDrop.postInvalidate();
        }
    }
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // The state is stored before the switch so that dispatchDraw, onReleasing and the tick all
        // see it.
        refreshState = newState;
        MLog.i("mState", "当前状态：" + newState);
        switch (newState) {
            case None:
                progressImage.setVisibility(View.VISIBLE);
                waterDrop.setVisibility(View.VISIBLE);
                break;
            case PullDownToRefresh:
                progressImage.setVisibility(View.VISIBLE);
                waterDrop.setVisibility(View.VISIBLE);
                break;
            case ReleaseToRefresh:
                progressImage.setVisibility(View.VISIBLE);
                waterDrop.setVisibility(View.VISIBLE);
                break;
            case Refreshing:
                // Only the spinner is hidden here, because the drop is still playing the animator
                // started in onStartAnimator.
                progressImage.setVisibility(View.GONE);
                break;
            case RefreshFinish:
                progressImage.setVisibility(View.GONE);
                waterDrop.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    @Override
    public void onStartAnimator(final RefreshLayout layout, int height, int maxDragHeight) {
        Animator waterDropAnimater = waterDrop.createAnimator();
        waterDropAnimater.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After the drop animation, it fades to transparent, is hidden, and gets alpha 1
                // back so the next pull shows it opaque.
                waterDrop.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        waterDrop.setVisibility(View.GONE);
                        waterDrop.setAlpha(1);
                    }
                });
            }
        });
        waterDropAnimater.start();
        // Each tick advances the angle and redraws, and reposts itself only while the state is
        // still Refreshing. The loop therefore ends on its own after the state changes, with at
        // most one extra tick.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                rotation = (rotation + 30) % 360;
                invalidate();
                if (refreshState == RefreshState.Refreshing) {
                    postDelayed(this, 100);
                }
            }
        };
        postDelayed(runnable, 100);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Returns 0 and does no finishing work of its own.
        return 0;
    }
    @Override
    public void setPrimaryColors(int... colors) {
        // Only the first colour is used, and it goes to the drop's indicator; an empty call
        // changes nothing.
        if (colors.length > 0) {
            waterDrop.setIndicatorColor(colors[0]);
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Scale;
    }
}
