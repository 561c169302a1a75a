// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a
// FrameLayout holding its content, with a header above it and a footer below it (kept out of
// sight until pulled). Pulling the content down past the header height and letting go refreshes
// (the refresh listener's onRefresh); pulling it up when load-more is on loads more
// (onLoadmore). autoRefresh()/autoLoadmore() do the same without a touch; finishRefresh() and
// finishLoadmore() end the state and close the header or footer. Only the members the app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout, RefreshKernel {

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableLoadmore = true;
    private RefreshState state = RefreshState.None;
    private final int touchSlop;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private float downY;
    private int dragging; // 0 none, 1 pulling down, -1 pulling up

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
                header.onInitialized(this, headerHeight(), headerHeight() * 2);
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
            } else if (content == null) {
                content = child;
            }
        }
        moveSpinner(0);
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }

    public RefreshState getState() {
        return state;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) removeView(this.header.getView());
        this.header = header;
        if (header != null) {
            addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
            header.onInitialized(this, headerHeight(), headerHeight() * 2);
        }
        moveSpinner(0);
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) removeView(this.footer.getView());
        this.footer = footer;
        if (footer != null) {
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        moveSpinner(0);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None) return false;
        setState(RefreshState.PullDownToRefresh);
        startRefresh();
        return true;
    }

    @Override
    public boolean autoLoadmore() {
        if (state != RefreshState.None || !enableLoadmore) return false;
        setState(RefreshState.PullUpToLoad);
        startLoadmore();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state != RefreshState.Refreshing) return this;
        int delay = header != null ? header.onFinish(this, true) : 0;
        setState(RefreshState.RefreshFinish);
        // A Handler, not View.postDelayed: the close must also run while the layout is detached.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.RefreshFinish) {
                    if (header != null) header.onReleasing(0, 0, headerHeight(), headerHeight());
                    moveSpinner(0);
                    setState(RefreshState.None);
                }
            }
        }, Math.max(0, delay));
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        if (state != RefreshState.Loading) return this;
        setState(RefreshState.LoadFinish);
        moveSpinner(0);
        setState(RefreshState.None);
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleTouch(ev, true) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return handleTouch(ev, false) || super.onTouchEvent(ev);
    }

    private boolean handleTouch(MotionEvent ev, boolean intercepting) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                // Taking the touch here keeps the following moves when no child wants them.
                return !intercepting && state == RefreshState.None;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (dragging == 0 && state == RefreshState.None && Math.abs(dy) > touchSlop) {
                    if (dy > 0 && (content == null || !com.scwang.smartrefresh.layout.util.ScrollBoundaryUtil.canScrollUp(content, ev))) {
                        dragging = 1;
                    } else if (dy < 0 && enableLoadmore && loadmoreListener != null
                            && (content == null || !com.scwang.smartrefresh.layout.util.ScrollBoundaryUtil.canScrollDown(content, ev))) {
                        dragging = -1;
                    }
                }
                if (dragging == 0) return false;
                if (intercepting) return true;
                int height = dragging > 0 ? headerHeight() : footerHeight();
                int offset = (int) Math.max(-2 * height, Math.min(2 * height, dy / 2));
                offset = dragging > 0 ? Math.max(0, offset) : Math.min(0, offset);
                moveSpinner(offset);
                if (dragging > 0) {
                    setState(offset >= height ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    if (header != null) header.onPullingDown(1f * offset / height, offset, height, height);
                } else {
                    setState(-offset >= height ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == 0) return false;
                dragging = 0;
                if (state == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else if (state == RefreshState.ReleaseToLoad) {
                    startLoadmore();
                } else {
                    if (header != null && state == RefreshState.PullDownToRefresh) {
                        header.onReleasing(0, 0, headerHeight(), headerHeight());
                    }
                    moveSpinner(0);
                    setState(RefreshState.None);
                }
                return true;
            default:
                return false;
        }
    }

    private void startRefresh() {
        int height = headerHeight();
        moveSpinner(height);
        setState(RefreshState.Refreshing);
        if (header != null) header.onStartAnimator(this, height, height * 2);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        moveSpinner(-footerHeight());
        setState(RefreshState.Loading);
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) return;
        state = newState;
        if (header != null) header.onStateChanged(this, old, newState);
        if (footer != null) footer.onStateChanged(this, old, newState);
    }

    /** Moves the content by offset px (down when positive), the header or footer with it. */
    private void moveSpinner(int offset) {
        if (content != null) content.setTranslationY(offset);
        if (header != null) header.getView().setTranslationY(Math.max(0, offset) - headerHeight());
        if (footer != null) footer.getView().setTranslationY(footerHeight() + Math.min(0, offset));
    }

    private int headerHeight() {
        int h = header != null ? header.getView().getMeasuredHeight() : 0;
        return h > 0 ? h : com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(60);
    }

    private int footerHeight() {
        int h = footer != null ? footer.getView().getMeasuredHeight() : 0;
        return h > 0 ? h : com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(60);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (state == RefreshState.None) moveSpinner(0);
    }
}
