/*
 * Turns taps on RecyclerView items into onItemClick calls that receive the tapped item's
 * ViewHolder. Every touch event the RecyclerView offers is fed to a gesture detector; when it
 * recognises a single tap, the child view under the touch point is looked up and its holder passed
 * to the subclass.
 */
package com.fenmemex.service.view;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener{

    private RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView=recyclerView;
        gestureDetector=new GestureDetectorCompat(recyclerView.getContext(),new GestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false never claims the gesture, so scrolling and the item views keep receiving
        // events while the detector only observes them.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    private class GestureListener extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View childViewUnder= recyclerView.findChildViewUnder(e.getX(),e.getY());
            // Taps that land between or outside items find no child view and are ignored.
            if (childViewUnder != null) {
                RecyclerView.ViewHolder vh=recyclerView.getChildViewHolder(childViewUnder);
                onItemClick(vh);
            }
            return true;
        }
    }
}
