/*
 * Result page that shows the captured images: when its view is created it decodes each byte array
 * held by the ImageManager singleton into a Bitmap, shows the first one large with a "1/N"
 * counter, and hands the whole list to the thumbnail adapter. The adapter is built with this
 * fragment, and onPictureSelected takes a zero-based position and a bitmap, swaps the large image
 * and rewrites the counter against the adapter's item count. Back presses are never consumed here.
 */
package com.sensetime.liveness.motion.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensetime.liveness.motion.ImageManager;
import com.sensetime.liveness.motion.adapter.ResultPicturesRecyclerAdapter;
import com.sensetime.sample.common.motion.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 结果页
 */

public class ShowPicturesFragment extends AbstractBaseFragment {

    private ImageView mCurrentImageView;
    private TextView mPictureIndexView;
    private RecyclerView mPicturesRecyclerView;
    private ResultPicturesRecyclerAdapter mRecyclerAdapter;

    public static ShowPicturesFragment newInstance() {
        ShowPicturesFragment fragment = new ShowPicturesFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result_page, container, false);

        mCurrentImageView = (ImageView) view.findViewById(R.id.img_detect_result);

        mPicturesRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_pictures);
        mRecyclerAdapter = new ResultPicturesRecyclerAdapter(this);
        mPicturesRecyclerView.setAdapter(mRecyclerAdapter);

        // Only runs with at least one stored result; otherwise the view is returned with no image
        // shown and mPictureIndexView left unassigned.
        if (ImageManager.getInstance().getImageResult() != null && ImageManager.getInstance().getImageResult().size() >= 1) {
            List<Bitmap> resultPicturesList = new ArrayList<>();

            // Decoding happens on the calling thread, once per stored image, in the stored order,
            // so list index matches adapter position.
            for (byte[] imageByte : ImageManager.getInstance().getImageResult()) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
                resultPicturesList.add(bitmap);
            }

            Bitmap bitmap = resultPicturesList.get(0);
            mCurrentImageView.setImageBitmap(bitmap);

            mPictureIndexView = (TextView) view.findViewById(R.id.text_picture_index);
            // The counter starts at the first image, e.g. three results show "1/3".
            mPictureIndexView.setText("1" + "/" + resultPicturesList.size());
            mRecyclerAdapter.addImageList(resultPicturesList);

        }

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (getArguments() == null) {
            return;
        }

    }


    @Override
    public boolean onBackPress() {
        // Returning false reports that this fragment did not handle the back press.
        return false;
    }


    public void onPictureSelected(int position, Bitmap bitmap) {
        // position is zero-based, so position 2 with 5 items shows "3/5".
        mPictureIndexView.setText(String.valueOf(position + 1) + "/" + String.valueOf(mRecyclerAdapter.getItemCount()));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inBitmap = null;
        mCurrentImageView.setImageBitmap(bitmap);
    }
}
