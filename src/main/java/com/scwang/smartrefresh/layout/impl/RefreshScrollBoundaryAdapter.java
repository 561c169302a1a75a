package com.scwang.smartrefresh.layout.impl;

import android.view.MotionEvent;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshScrollBoundary;

/**
 * Uses the delegate when one is set. Otherwise it checks the content view against the last stored
 * event, which may still be null.
 */
public class RefreshScrollBoundaryAdapter implements RefreshScrollBoundary {

    RefreshScrollBoundary boundary;
    MotionEvent mActionEvent;

    public RefreshScrollBoundaryAdapter() {
    }

    void setRefreshScrollBoundary(RefreshScrollBoundary delegate) {
        this.boundary = delegate;
    }

    void setActionEvent(MotionEvent event) {
        this.mActionEvent = event;
    }

    @Override
    public boolean canPullDown(View content) {
        return boundary != null ? boundary.canPullDown(content) : com.scwang.smartrefresh.layout.util.ScrollBoundaryUtil.canScrollUp(content, mActionEvent);
    }

    @Override
    public boolean canPullUp(View content) {
        return boundary != null ? boundary.canPullUp(content) : com.scwang.smartrefresh.layout.util.ScrollBoundaryUtil.canScrollDown(content, mActionEvent);
    }
}
