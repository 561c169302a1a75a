package com.scwang.smartrefresh.layout.util;

import android.graphics.PointF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * Android 的点击事件分析工具类
 */

public class ScrollBoundaryUtil {

    /**
     * 判断是否可以滚动
     */
    public static boolean canScrollUp(View view, MotionEvent event) {
        // The view itself is checked first. Only if it cannot scroll up is the child under the
        // touch searched, recursively, in that child's coordinates.
        if (canScrollUp(view)) {
            return true;
        } else if (view instanceof ViewGroup && event != null) {
            ViewGroup parent = (ViewGroup) view;
            PointF point = new PointF();
            // Children are scanned last to first, so the topmost drawn child under the point is
            // tried. Only that first hit is followed.
            for (int i = parent.getChildCount(); i > 0; i--) {
                View child = parent.getChildAt(i-1);
                if (isTransformedTouchPointInView(parent, child, event.getX(), event.getY(), point)) {
                    // A copy is offset, so the caller's event keeps its coordinates.
                    MotionEvent retEvent = MotionEvent.obtain(event);
                    retEvent.offsetLocation(point.x, point.y);
                    return canScrollUp(child, retEvent);
                }
            }
        }
        return false;
    }

    /**
     * 判断是否可以向上滚动
     */
    public static boolean canScrollUp(View view) {
        // Before API 14 there is no canScrollVertically. A list counts as scrolled when its first
        // visible position is past 0 or its first child sits above the top padding.
        if (android.os.Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView ListView = (AbsListView) view;
                return ListView.getChildCount() > 0
                        && (ListView.getFirstVisiblePosition() > 0 || ListView.getChildAt(0)
                        .getTop() < ListView.getPaddingTop());
            } else {
                return view.getScrollY() > 0;
            }
        } else {
            return view.canScrollVertically(-1);
        }
    }

    /**
     * 判断是否可以滚动
     */
    public static boolean canScrollDown(View view, MotionEvent event) {
        if (canScrollDown(view)) {
            return true;
        } else if (view instanceof ViewGroup && event != null) {
            ViewGroup parent = (ViewGroup) view;
            PointF point = new PointF();
            // As in the upward check, children are scanned last to first here.
            for (int i = parent.getChildCount(); i > 0; i--) {
                View child = parent.getChildAt(i-1);
                if (isTransformedTouchPointInView(parent, child, event.getX(), event.getY(), point)) {
                    MotionEvent retEvent = MotionEvent.obtain(event);
                    retEvent.offsetLocation(point.x, point.y);
                    return canScrollDown(child, retEvent);
                }
            }
        }
        return false;
    }

    /**
     * 判断是否可以向下滚动
     */
    public static boolean canScrollDown(View view) {
        // Before API 14, a list can scroll down when its last visible position is not the final
        // adapter item, or the last attached child's bottom passes the bottom padding edge.
        if (android.os.Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                AbsListView absListView = (AbsListView) view;
                return absListView.getChildCount() > 0
                        && (absListView.getLastVisiblePosition() < absListView.getCount() - 1
                            || absListView.getChildAt(absListView.getChildCount() - 1)
                                .getBottom() > absListView.getHeight() - absListView.getPaddingBottom());
            } else {
                return view.getScrollY() < 0;
            }
        } else {
            return view.canScrollVertically(1);
        }
    }


    /**
     * Check if point (x, y) is in the given view.
     *
     * @param child checked child
     * @param x x coordinates
     * @param y y coordinates
     * @param slop extra margin around the view that still counts as inside
     * @return true if it is touched
     */
    public static boolean pointInView(View child, float x, float y, float slop) {
        final int width = child.getWidth();
        final int height = child.getHeight();
        // Bounds are half-open: the left and top edges count as inside, the right and bottom edges
        // do not. With width 100 and slop 0, x from 0 up to below 100 is accepted.
        return x >= -slop && y >= -slop && (x < ((float) width) + slop) && y < ((float) height) + slop;
    }

    /**
     * 判断点是否在子类中
     */
    public static boolean isTransformedTouchPointInView(ViewGroup parent, View child, float x, float y, PointF offset) {
        // Converts the point into the child's local coordinates. With no parent scroll and child
        // left 40, x 50 becomes 10 and the offset x is -40.
        float[] point = new float[] {x, y};
        transformPointToViewLocal(parent, child, point);
        boolean isInView = pointInView(child, point[0], point[1], 0);
        if (isInView && offset != null) {
            offset.set(point[0] - x, point[1] - y);
        }
        return isInView;
    }

    /**
     * 将点转换
     */
    public static void transformPointToViewLocal(ViewGroup parent, View child, float[] point) {
        // Only parent scroll and child position are applied. Child translation, scale and rotation
        // are not taken into account.
        point[0] +=parent.getScrollX() - child.getLeft();
        point[1] +=parent.getScrollY() - child.getTop();
    }

}
