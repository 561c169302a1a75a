/*
 * Shows an ordered list of motion ids as rows, each with a name label, a leading icon and a
 * trailing icon, and supports drag reordering through ItemTouchHelperAdapter. The list is held
 * here and changes only through addMotion, removeAndAddSequence, updateMotion, deleteMotion and
 * onItemMove. Tapping the leading icon does not remove anything; it reports the position to
 * RecyclerOperationListener, and the item goes away only if deleteMotion is then called. Row
 * appearance depends on the list size, so add, replace and delete call notifyDataSetChanged to
 * rebind every row. A reorder notifies only the moved item and hands the listener the whole list.
 */
package com.sensetime.liveness.motion.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensetime.liveness.motion.util.MotionUtil;
import com.sensetime.sample.common.motion.R;

import java.util.ArrayList;
import java.util.List;

public class MotionSequenceRecyclerAdapter extends RecyclerView.Adapter<MotionSequenceRecyclerAdapter.ViewHolder> implements ItemTouchHelperAdapter {

    private Context mContext;
    private RecyclerOperationListener mOperationListener;
    private final List<Integer> mSequence;

    /**
     * Leading icon while more than one item remains; it is swapped for mLastOneImageResource when
     * the list holds exactly one item.
     */
    private int mPrefixImageResource = R.drawable.ic_remove;
    private int mLastOneImageResource = R.drawable.ic_delete_deny;
    private int mSuffixImageResource = R.drawable.ic_more;
    /**
     * Show/hide switches read at bind time; the setters only store the value and do not notify, so
     * a change appears only after the next rebind.
     */
    private boolean mPrefixImageEnable = true;
    private boolean mSuffixImageEnable = true;
    /**
     * When false, the leading button of the only remaining item is disabled, so the last motion
     * cannot be reported for removal.
     */
    private boolean mLastOneEnable = true;

    public MotionSequenceRecyclerAdapter(Context context,
                                         RecyclerOperationListener listener) {
        mContext = context;
        mSequence = new ArrayList<>();
        mOperationListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup,
                                         int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.recycler_item_modifiable_motion, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {

        //显示具体的动作名
        viewHolder.mCharacterText.setText(mContext.getResources()
                .getString(MotionUtil.getMotionNameId(mSequence.get(i))));
        viewHolder.mPrefixImage.setVisibility(mPrefixImageEnable ? View.VISIBLE : View.GONE);
        // For example, a list [5] shows mLastOneImageResource, while in [5,7] both rows show
        // mPrefixImageResource.
        viewHolder.mPrefixImage.setImageResource(mSequence.size() == 1 ?
                mLastOneImageResource : mPrefixImageResource);
        // Enabled unless this is the only item and mLastOneEnable is false.
        viewHolder.mPrefixImage.setEnabled(mLastOneEnable || mSequence.size() != 1);
        // The click only reports the row's current adapter position to the listener. The list
        // itself changes only through deleteMotion.
        viewHolder.mPrefixImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is read at click time instead of using the bind index i, which can
                // go stale after moves; NO_POSITION means the row has no current adapter position,
                // so the click is ignored.
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // 调用listener删除 item 数据
                mOperationListener.onItemDeleted(position);
            }
        });
        // The trailing icon is hidden whenever the list has exactly one item, even if it is
        // enabled.
        viewHolder.mSuffixImage.setVisibility(mSuffixImageEnable && mSequence.size() != 1 ?
                View.VISIBLE : View.GONE);
        viewHolder.mSuffixImage.setImageResource(mSuffixImageResource);
    }

    @Override
    public int getItemCount() {

        return mSequence.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        final View mView;
        final AppCompatImageView mPrefixImage;
        final TextView mCharacterText;
        final AppCompatImageView mSuffixImage;

        ViewHolder(View view) {

            super(view);
            mView = view;
            mPrefixImage = mView.findViewById(R.id.img_pre_flag);
            mCharacterText = mView.findViewById(R.id.txt_character);
            mSuffixImage = mView.findViewById(R.id.img_suffix_flag);
        }
    }

    public void setPrefixImageEnable(boolean enable) {
        mPrefixImageEnable = enable;
    }

    public void setSuffixImageEnable(boolean enable) {
        mSuffixImageEnable = enable;
    }

    public void setPrefixImageResource(int resId) {

        mPrefixImageResource = resId;
    }

    public void setSuffixImageResource(int resId) {

        mSuffixImageResource = resId;
    }

    public void setLastOneImageResource(int resId) {

        mLastOneImageResource = resId;
    }

    public void setLastOneEnable(boolean enable) {
        mLastOneEnable = enable;
    }

    public void addMotion(int id) {
        mSequence.add(id);
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list; a null argument leaves it empty.
     */
    public void removeAndAddSequence(List<Integer> sequence) {

        mSequence.clear();
        if (sequence != null) {
            mSequence.addAll(sequence);
        }
        notifyDataSetChanged();
    }

    public void updateMotion(int whichItem, int updatedMotionId) {
        // Ignored when the index is past the end, when MotionUtil.getMotionNameId returns a
        // negative value for the id, or when the id is unchanged, which avoids a needless rebind.
        if (whichItem >= mSequence.size()
                || MotionUtil.getMotionNameId(updatedMotionId) < 0
                || mSequence.get(whichItem) == updatedMotionId) {
            return;
        }
        mSequence.set(whichItem, updatedMotionId);
        notifyDataSetChanged();
    }

    public void deleteMotion(int whichItem) {

        // An index at or past the end is ignored.
        if (whichItem >= mSequence.size()) {
            return;
        }
        mSequence.remove(whichItem);
        notifyDataSetChanged();
    }

    /**
     * The item is moved from fromPosition to toPosition, matching what notifyItemMoved describes.
     */
    @Override
    public void onItemMove(RecyclerView.ViewHolder viewHolder, int fromPosition, int toPosition) {
        // 根据起止位置，在数据集中移动数据
        mSequence.add(toPosition, mSequence.remove(fromPosition));
        // 通知 recycler view
        notifyItemMoved(fromPosition, toPosition);
        // 调用 listener
        if (mOperationListener != null) {
            // Reorder example: [A,B,C,D] moved from 0 to 2 removes A to give [B,C,D], then inserts
            // it at 2 to give [B,C,A,D]. The listener receives the adapter's own list, not a copy.
            mOperationListener.onDataReorder(mSequence);
        }
        // 完成交换后调用 拖放交换结束 的操作
        onItemClear(viewHolder);
    }

    @Override
    public void onItemSelect(RecyclerView.ViewHolder viewHolder) {

        // Highlights the picked-up row; onItemClear sets it back to transparent.
        viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {

        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Host callbacks: onItemDeleted receives the tapped row's position, and onDataReorder receives
     * the list after each move.
     */
    public interface RecyclerOperationListener {

        // 监听 删除元素 操作，并传出索引
        void onItemDeleted(int whichItem);

        // 监听 重排元素 操作
        void onDataReorder(List<Integer> sequence);
    }
}
