package com.ralrovel.utils.photoview;

/**
 * A factor of exactly 1 means no change in scale.
 */
public interface OnScaleChangedListener {

    /**
     * Callback for when the scale changes
     *
     * @param scaleFactor the scale factor (less than 1 for zoom out, greater than 1 for
     *                    zoom in)
     * @param focusX      focal x (px)
     * @param focusY      focal y (px)
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
