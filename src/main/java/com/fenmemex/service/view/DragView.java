/*
 * A view the user can drag around the screen. On release it snaps horizontally to the nearest side
 * edge, and a quick press counts as a click. Screen size is read from stored preferences once, at
 * construction, and is not refreshed. Movement calls layout directly, without changing layout
 * params.
 */
package com.fenmemex.service.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralrovel.utils.utils.DensityUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.base.BaseApplication;

public class DragView extends View {

    /**
     * Time of the last press in milliseconds; 0 until the first press.
     */
    private long downTime;
    private int screenWidth;
    private int screenHeight;
    /**
     * In view-local coordinates. Because the view follows the finger, each move's offset from this
     * point is the step since the last layout.
     */
    private int downX;
    private int downY;
    private int iconSize;
    private OnClickListener clickListener;

    public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragView(Context context) {
        super(context);
        init();
    }

    private void init() {
        screenWidth = BaseApplication.preferenceStore.getScreenWidth();
        screenHeight = BaseApplication.preferenceStore.getScreenHeight();
        // 45 dp, used only to keep the view clear of the bottom of the screen.
        iconSize = DensityUtils.dip2px(getContext(), 45);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        MLog.i("DragView", "onTouchEvent width = " + getWidth() + "  " + iconSize);
        // Lowest allowed bottom edge. For example, a 1920 px screen with a 135 px icon gives 1920
        // − 405 = 1515.
        int bottom = screenHeight - iconSize * 3;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:

                int offsetX = x - downX;
                int offsetY = y - downY;

                int left = getLeft() + offsetX;
                int right = getRight() + offsetX;
                int top = getTop() + offsetY;
                int bo = getBottom() + offsetY;

                // Clamps to the top of the parent while keeping the view's height.
                if (top < 0) {
                    top = 0;
                    bo = top + getHeight();
                }
                if (bo > bottom) {
                    bo = bottom;
                    top = bo - getHeight();
                }

                layout(left, top, right, bo);
                break;
            case MotionEvent.ACTION_UP:
                long upTime = System.currentTimeMillis();
                int changeLeft;
                int changeRight;
                // The left edge decides the side. On a 1080 px screen, left 500 snaps to x = 0 and
                // left 600 snaps so the right edge is at 1080.
                if (getLeft() <= screenWidth / 2) {
                    changeLeft = 0;
                    changeRight = changeLeft + getWidth();
                } else {
                    changeRight = screenWidth;
                    changeLeft = changeRight - getWidth();
                }
                MLog.i("DragView", "onTouchEvent left = " + getTop());
                MLog.i("DragView", "onTouchEvent left = " + getBottom());
                layout(changeLeft, getTop(), changeRight, getBottom());
                // Only the press time is checked, not the distance moved, so a drag released
                // within 100 ms also clicks.
                if (downTime != 0 && upTime - downTime < 100 && clickListener != null) {
                    clickListener.onClick(this);
                }
                break;
            default:
                break;
        }
        // Consumes every event so the whole gesture stays with this view.
        return true;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }
}
