package com.ralrovel.utils.photoview;

import android.graphics.RectF;

/**
 * Called every time the displayed bounds change.
 */
public interface OnMatrixChangedListener {

    /**
     * Callback for when the photo is matrix changed
     *
     * @param rect - Rectangle displaying the updated bounds
     */
    void onMatrixChanged(RectF rect);
}
