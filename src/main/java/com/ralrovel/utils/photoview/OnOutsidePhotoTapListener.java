package com.ralrovel.utils.photoview;

import android.widget.ImageView;

/**
 * The counterpart of OnPhotoTapListener: it fires for taps on the view outside the drawable.
 */
public interface OnOutsidePhotoTapListener {

    /**
     * The outside of the photo has been tapped
     */
    void onOutsidePhotoTap(ImageView imageView);
}
