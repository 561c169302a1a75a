/*
 * A ScrollView that reports every change of scroll position to up to two listeners.
 * ScrollViewListener receives the view with the new and old x and y, while OnScrollListener
 * receives only the new vertical offset. Each listener is optional, and calling its setter again
 * replaces the previous one.
 */
package com.fenmemex.service.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    private ScrollViewListener scrollViewListener;
    private OnScrollListener onScrollListener;


    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The base handling runs before the listeners are called, and a listener that is null is
        // skipped.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChange(this,x,y,oldx,oldy);
        }
        if (onScrollListener!= null) {
            onScrollListener.onScroll(y);
        }
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public interface ScrollViewListener{
        void onScrollChange(MyScrollView myScrollView, int x,int y,int oldx,int oldy);
    }

    public interface OnScrollListener{
        void onScroll(int scrollY);
    }
}
