package com.fenmemex.service.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * 流式布局：子项从左到右排列，放不下时换行；内容超出高度时可竖直滚动
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private final SparseArray<Rect> itemFrames = new SparseArray<>();
    private int totalHeight;
    private int verticalOffset;
    private boolean scrollEnabled = true;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            itemFrames.clear();
            totalHeight = 0;
            verticalOffset = 0;
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        detachAndScrapAttachedViews(recycler);
        itemFrames.clear();

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int childWidth = getDecoratedMeasuredWidth(child);
            int childHeight = getDecoratedMeasuredHeight(child);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int usedWidth = childWidth + params.leftMargin + params.rightMargin;
            int usedHeight = childHeight + params.topMargin + params.bottomMargin;
            if (left + usedWidth > getPaddingLeft() + width && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            Rect frame = new Rect(left + params.leftMargin, top + params.topMargin,
                    left + params.leftMargin + childWidth, top + params.topMargin + childHeight);
            itemFrames.put(i, frame);
            left += usedWidth;
            lineHeight = Math.max(lineHeight, usedHeight);
        }
        totalHeight = top + lineHeight + getPaddingBottom();
        verticalOffset = Math.min(verticalOffset, Math.max(0, totalHeight - getHeight()));
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
    }

    private void fill(RecyclerView.Recycler recycler) {
        for (int i = 0; i < getItemCount(); i++) {
            Rect frame = itemFrames.get(i);
            if (frame == null) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            layoutDecorated(child, frame.left, frame.top - verticalOffset, frame.right, frame.bottom - verticalOffset);
        }
    }

    /**
     * 是否允许竖直滚动（放在可滚动的父布局中时关闭）
     */
    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, totalHeight - getHeight());
        int consumed = dy;
        if (verticalOffset + dy < 0) {
            consumed = -verticalOffset;
        } else if (verticalOffset + dy > maxOffset) {
            consumed = maxOffset - verticalOffset;
        }
        verticalOffset += consumed;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
