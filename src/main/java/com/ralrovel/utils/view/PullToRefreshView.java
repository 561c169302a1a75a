package com.ralrovel.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 竖直的下拉刷新、上拉加载布局，包住一个列表或 ScrollView。
 * 内容在顶部时下拉超过头部高度松手调用 OnHeaderRefreshListener，
 * 内容在底部时上拉超过底部高度松手调用 OnFooterLoadListener；
 * 完成后分别调用 onHeaderRefreshComplete、onFooterLoadComplete 收起。
 */
public class PullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(PullToRefreshView view);
    }

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private OnHeaderRefreshListener onHeaderRefreshListener;
    private OnFooterLoadListener onFooterLoadListener;

    private final TextView header;
    private final TextView footer;
    private final int headerHeight;
    private final int touchSlop;
    private View content;

    private float lastY;
    private int pullState = PULL_NONE;
    private boolean busy;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText("下拉刷新");
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setText("上拉加载更多");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachHeaderAndFooter();
    }

    private void attachHeaderAndFooter() {
        if (header.getParent() != null) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AdapterView || child instanceof ScrollView) {
                content = child;
                break;
            }
        }
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        headerParams.topMargin = -headerHeight;
        addView(header, 0, headerParams);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener onHeaderRefreshListener) {
        this.onHeaderRefreshListener = onHeaderRefreshListener;
        attachHeaderAndFooter();
    }

    public void setOnFooterLoadListener(OnFooterLoadListener onFooterLoadListener) {
        this.onFooterLoadListener = onFooterLoadListener;
        attachHeaderAndFooter();
    }

    private void setHeaderTopMargin(int margin) {
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        params.topMargin = margin;
        header.setLayoutParams(params);
    }

    private int getHeaderTopMargin() {
        return ((LayoutParams) header.getLayoutParams()).topMargin;
    }

    private boolean contentAtTop() {
        if (content instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) content;
            if (list.getChildCount() == 0) return true;
            return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
        }
        if (content instanceof ScrollView) {
            return content.getScrollY() == 0;
        }
        return true;
    }

    private boolean contentAtBottom() {
        if (content instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) content;
            int count = list.getChildCount();
            if (count == 0) return true;
            return list.getLastVisiblePosition() == list.getCount() - 1
                    && list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
        }
        if (content instanceof ScrollView) {
            View child = ((ScrollView) content).getChildAt(0);
            return child == null || child.getMeasuredHeight() <= content.getScrollY() + content.getHeight();
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (busy) return false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pullState = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                if (dy > touchSlop && onHeaderRefreshListener != null && contentAtTop()) {
                    pullState = PULL_DOWN;
                    lastY = ev.getRawY();
                    return true;
                }
                if (dy < -touchSlop && onFooterLoadListener != null && contentAtBottom()) {
                    pullState = PULL_UP;
                    lastY = ev.getRawY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (busy || pullState == PULL_NONE) return super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getRawY() - lastY) / 2;
                lastY = ev.getRawY();
                int margin = getHeaderTopMargin() + (int) dy;
                if (pullState == PULL_DOWN) {
                    margin = Math.max(margin, -headerHeight);
                    header.setText(margin >= 0 ? "松开刷新" : "下拉刷新");
                } else {
                    margin = Math.min(margin, -headerHeight);
                    footer.setText(margin <= -2 * headerHeight ? "松开加载" : "上拉加载更多");
                }
                setHeaderTopMargin(margin);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int top = getHeaderTopMargin();
                if (pullState == PULL_DOWN && top >= 0 && ev.getAction() == MotionEvent.ACTION_UP) {
                    busy = true;
                    setHeaderTopMargin(0);
                    header.setText("正在刷新...");
                    onHeaderRefreshListener.onHeaderRefresh(this);
                } else if (pullState == PULL_UP && top <= -2 * headerHeight && ev.getAction() == MotionEvent.ACTION_UP) {
                    busy = true;
                    setHeaderTopMargin(-2 * headerHeight);
                    footer.setText("正在加载...");
                    onFooterLoadListener.onFooterLoad(this);
                } else {
                    setHeaderTopMargin(-headerHeight);
                }
                pullState = PULL_NONE;
                return true;
            default:
                return true;
        }
    }

    public void onHeaderRefreshComplete() {
        busy = false;
        header.setText("下拉刷新");
        setHeaderTopMargin(-headerHeight);
    }

    public void onFooterLoadComplete() {
        busy = false;
        footer.setText("上拉加载更多");
        setHeaderTopMargin(-headerHeight);
    }
}
