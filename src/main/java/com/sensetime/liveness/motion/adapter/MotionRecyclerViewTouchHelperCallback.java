/*
 * Sets ItemTouchHelper up for vertical long-press reordering and forwards each drag event to the
 * ItemTouchHelperAdapter passed to the constructor. Moves go to onItemMove, picking a row up goes
 * to onItemSelect, and releasing it goes to onItemClear.
 */
package com.sensetime.liveness.motion.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class MotionRecyclerViewTouchHelperCallback extends ItemTouchHelper.Callback{

    private ItemTouchHelperAdapter mAdapter;

    public  MotionRecyclerViewTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {

        // Dragging is allowed only up and down; the swipe flags are 0, so no swipe gesture is
        // enabled.
        int moveFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(moveFlag, 0);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {

        // Passes both holders' current adapter positions; returning true tells ItemTouchHelper the
        // move was accepted.
        mAdapter.onItemMove(source, source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }


    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        // Any non-idle state counts; with swiping off, that is dragging, and the held row gets
        // marked.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            //item 被拖动时的背景色
            mAdapter.onItemSelect(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder) {

        super.clearView(recyclerView, viewHolder);
        // onItemClear is skipped while the RecyclerView is computing a layout, so the background
        // is not changed mid-layout.
        if (!recyclerView.isComputingLayout()) {
            //正常时的背景色
            mAdapter.onItemClear(viewHolder);
        }
    }
}
