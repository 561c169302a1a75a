/*
 * Shows a strip of result bitmaps with one selected item highlighted by a white background, and
 * reports taps on other items to the ShowPicturesFragment. Selection is a single index that starts
 * at 0. Each change of it calls notifyDataSetChanged, so every row rebinds and only the matching
 * row keeps the highlight. addImageList replaces the whole image list and leaves the selection
 * index as it was.
 */
package com.sensetime.liveness.motion.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sensetime.liveness.motion.fragment.ShowPicturesFragment;
import com.sensetime.sample.common.motion.R;

import java.util.ArrayList;
import java.util.List;

public class ResultPicturesRecyclerAdapter extends RecyclerView.Adapter<ResultPicturesRecyclerAdapter.ViewHolder> {

    /**
     * Index of the highlighted image; it starts at 0, so the first image shows as selected, and it
     * is never checked against the list size.
     */
    private int mSelectedPosition = 0;
    private final List<Bitmap> mImageListData;
    private final ShowPicturesFragment mShowPicturesFragment;

    public ResultPicturesRecyclerAdapter(ShowPicturesFragment fragment) {

        mImageListData = new ArrayList<>();
        mShowPicturesFragment = fragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Inflates with the fragment's context rather than the parent view's.
        View view = LayoutInflater.from(mShowPicturesFragment.getContext()).inflate(
                R.layout.item_recycler_image, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int currentPosition) {

        viewHolder.mImageView.setImageBitmap(mImageListData.get(currentPosition));
        // White marks the selected row; every other row is transparent.
        viewHolder.mImageView.setBackgroundColor(
                mSelectedPosition == currentPosition ? Color.WHITE : Color.TRANSPARENT);
        viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already selected image does nothing; otherwise the highlight moves
                // first, then the fragment receives the index and its bitmap.
                if (mSelectedPosition != currentPosition) {
                    setSelected(currentPosition);
                    mShowPicturesFragment.onPictureSelected(currentPosition,
                            mImageListData.get(currentPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        return mImageListData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        final View mView;
        final ImageView mImageView;

        ViewHolder(View view) {

            super(view);
            mView = view;
            mImageView = view.findViewById(R.id.img_result_item);
        }
    }

    /**
     * Any index is accepted; one with no matching row leaves no row highlighted after the rebind.
     */
    public void setSelected(int selectedPosition) {

        mSelectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Replaces the current contents; a null or empty argument clears the list. Both branches
     * notify, so the rows always refresh.
     */
    public void addImageList(List<Bitmap> imageList) {
        mImageListData.clear();
        if (imageList == null || imageList.isEmpty()) {
            notifyDataSetChanged();
        } else {
            mImageListData.addAll(imageList);
            notifyDataSetChanged();
        }
    }
}
