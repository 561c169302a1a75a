package com.fenmemex.service.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新布局：包住一个可滚动的内容 View，内容到顶后继续下拉会拉出头部，
 * 拉过头部高度松手即进入刷新并回调 OnPullRefreshListener.onRefresh。
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    private static final float DRAG_RATE = 0.5f;
    private static final int HEADER_HEIGHT_DP = 50;

    private View target;
    private LinearLayout headerView;
    private ProgressBar headerProgress;
    private TextView headerText;
    private int headerHeight;
    private int offset;
    private boolean refreshing;
    private boolean dragging;
    private boolean pullEnable;
    private float downY;
    private float lastY;
    private final int touchSlop;
    private ValueAnimator animator;
    private OnPullRefreshListener listener;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEADER_HEIGHT_DP,
                context.getResources().getDisplayMetrics());
        setWillNotDraw(false);
    }

    /**
     * 装上默认头部（进度圈 + 提示文字）
     */
    public void setHeaderView() {
        if (headerView != null) {
            return;
        }
        headerView = new LinearLayout(getContext());
        headerView.setOrientation(LinearLayout.HORIZONTAL);
        headerView.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(getContext());
        int size = headerHeight * 3 / 5;
        headerView.addView(headerProgress, new LinearLayout.LayoutParams(size, size));
        headerProgress.setVisibility(View.GONE);
        headerText = new TextView(getContext());
        headerText.setText("下拉刷新");
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = headerHeight / 5;
        headerView.addView(headerText, textParams);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * 设置刷新状态；true 时头部停在展开位置，false 时收起
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        updateHeader();
        animateTo(refreshing ? headerHeight : 0);
    }

    /**
     * 结束刷新：头部恢复为“下拉刷新”并收起
     */
    public void finishRefresh() {
        refreshing = false;
        pullEnable = false;
        updateHeader();
        animateTo(0);
    }

    private void updateHeader() {
        if (headerView == null) {
            return;
        }
        headerProgress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        headerText.setText(refreshing ? "正在刷新..." : pullEnable ? "松开刷新" : "下拉刷新");
    }

    private View getTarget() {
        if (target == null || target.getParent() != this) {
            target = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView) {
                    target = child;
                    break;
                }
            }
        }
        return target;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        View child = getTarget();
        if (child != null) {
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (headerView != null) {
            headerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View child = getTarget();
        if (child != null) {
            child.layout(left, top + offset, left + child.getMeasuredWidth(), top + offset + child.getMeasuredHeight());
        }
        if (headerView != null) {
            headerView.layout(left, top + offset - headerHeight, left + headerView.getMeasuredWidth(), top + offset);
        }
    }

    private boolean canChildScrollUp() {
        View child = getTarget();
        return child != null && child.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int distance = (int) Math.max(0, (ev.getY() - downY) * DRAG_RATE);
                lastY = ev.getY();
                setOffset(distance);
                if (listener != null) {
                    listener.onPullDistance(distance);
                }
                boolean enable = distance >= headerHeight;
                if (enable != pullEnable) {
                    pullEnable = enable;
                    updateHeader();
                    if (listener != null) {
                        listener.onPullEnable(enable);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (pullEnable) {
                    pullEnable = false;
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    animateTo(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void setOffset(int value) {
        offset = value;
        requestLayout();
    }

    private void animateTo(int to) {
        if (animator != null) {
            animator.cancel();
        }
        if (offset == to) {
            return;
        }
        animator = ValueAnimator.ofInt(offset, to);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * 下拉刷新回调
     */
    public interface OnPullRefreshListener {
        void onRefresh();

        /**
         * 头部被拉出的距离（px）
         */
        void onPullDistance(int distance);

        /**
         * 是否已拉到松手即可刷新的位置
         */
        void onPullEnable(boolean enable);
    }
}
