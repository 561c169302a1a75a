package com.github.mikephil.charting.viewport;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/**
 * Class that contains information about the charts current viewport settings,
 * including offsets, scale & translation levels, ...
 */
public class ViewPortHandler {

    /**
     * matrix used for touch events
     */
    protected final Matrix matrix = new Matrix();

    /**
     * this rectangle defines the area in which graph values can be drawn
     */
    protected RectF contentRect = new RectF();

    /**
     * Zero until setChartSize is called. The right and bottom offsets are measured back from these
     * sizes.
     */
    protected float chartWidth = 0.f;
    protected float chartHeight = 0.f;

    /**
     * minimum scale value on the y-axis
     */
    private float minScaleY = 1.f;

    /**
     * maximum scale value on the y-axis
     */
    private float maxScaleY = Float.MAX_VALUE;

    /**
     * minimum scale value on the x-axis
     */
    private float minScaleX = 1.f;

    /**
     * maximum scale value on the x-axis
     */
    private float maxScaleX = Float.MAX_VALUE;

    /**
     * contains the current scale factor of the x and y axis
     */
    private float scaleX = 1.f, scaleY = 1.f;

    /**
     * current translation (drag distance) on the x-axis
     */
    private float transX = 0.f;

    /**
     * current translation (drag distance) on the y-axis
     */
    private float transY = 0.f;

    /**
     * offset that allows the chart to be dragged over its bounds on the x-axis
     */
    private float offsetRight = 0.f;

    /**
     * offset that allows the chart to be dragged over its bounds on the y-axis
     */
    private float offsetTop = 0.f;

    /**
     * Sets the width and height of the chart.
     *
     * @param width
     * @param height
     */
    public void setChartSize(float width, float height) {
        // The offsets must be read before the size changes, because the right and bottom ones are
        // derived from the old width and height. With width 400 and content right 380 the right
        // offset is 20; after resizing to 500 the content right becomes 480.
        float offsetLeft = getOffsetLeft(), offsetTop = getOffsetTop(),
            offsetRight = getOffsetRight(), offsetBottom = getOffsetBottom();

        this.chartHeight = height;
        this.chartWidth = width;

        setContentRect(offsetLeft, offsetTop, offsetRight, offsetBottom);
    }

    /**
     * Sets the given size as the content rectangle (in which the data contents of the chart are drawn).
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setContentRect(float left, float top, float right, float bottom) {
        // right and bottom are distances from the chart edges, not coordinates: width 400 and
        // right 20 give a content right of 380.
        contentRect.set(left, top, chartWidth - right, chartHeight - bottom);
    }

    /**
     * Returns the left offset of the content rect in pixels.
     *
     * @return
     */
    public float getOffsetLeft() {
        return contentRect.left;
    }

    /**
     * Returns the right offset of the content rect in pixels.
     *
     * @return
     */
    public float getOffsetRight() {
        return chartWidth - contentRect.right;
    }

    /**
     * Returns the top offset of the content rect in pixels.
     *
     * @return
     */
    public float getOffsetTop() {
        return contentRect.top;
    }

    /**
     * Returns the bottom offset of the content rect in pixels.
     *
     * @return
     */
    public float getOffsetBottom() {
        return chartHeight - contentRect.bottom;
    }

    /**
     * Returns the top y-position of the content rectangle in pixels.
     *
     * @return
     */
    public float getContentTop() {
        return contentRect.top;
    }

    /**
     * Returns the left x-position of the content rectangle in pixels.
     *
     * @return
     */
    public float getContentLeft() {
        return contentRect.left;
    }

    /**
     * Returns the right x-position of the content rectangle in pixels.
     *
     * @return
     */
    public float getContentRight() {
        return contentRect.right;
    }

    /**
     * Returns the bottom position of the content rectangle in pixels.
     *
     * @return
     */
    public float getContentBottom() {
        return contentRect.bottom;
    }

    /**
     * Returns the total width of the content rect
     *
     * @return
     */
    public float getContentWidth() {
        return contentRect.width();
    }

    /**
     * Returns the total height if the content rect
     *
     * @return
     */
    public float getContentHeight() {
        return contentRect.height();
    }

    /**
     * Returns the live rectangle, so changes made through it move the content area directly.
     */
    public RectF getContentRect() {
        return contentRect;
    }

    /**
     * Center of the content rect, not of the whole chart.
     */
    public MPPointF getCenter() {
        return new MPPointF(contentRect.centerX(), contentRect.centerY());
    }

    public float getChartHeight() {
        return chartHeight;
    }

    public float getChartWidth() {
        return chartWidth;
    }

    /**
     * Returns the smallest extension of the content rect (width or height).
     *
     * @return
     */
    public float getSmallerContentSide() {
        return Math.min(contentRect.width(), contentRect.height());
    }

    /**
     * Writes the touch matrix, zoomed by the specified amount around the
     * specified fulcrum, into the given output matrix.
     *
     * @param scaleX the amount to zoom on the x-axis
     * @param scaleY the amount to zoom on the y-axis
     * @param x      x-position around which to center the zoom
     * @param y      y-position around which to center the zoom
     */
    public void fillZoomMatrix(float scaleX, float scaleY, float x, float y, Matrix outMatrix) {
        // Starts from the current touch matrix, so the zoom compounds with any existing scale and
        // translation. The result is neither limited nor applied.
        outMatrix.reset();
        outMatrix.set(this.matrix);
        outMatrix.postScale(scaleX, scaleY, x, y);
    }

    protected float[] tempValues = new float[9];
    protected Matrix tempMatrix = new Matrix();

    /**
     * Translates the touch matrix so that the given point ends up at the
     * top-left corner of the content rect, then refreshes the view.
     *
     * @param pts  the point to move
     * @param view the view to invalidate
     */
    public void translateTo(float[] pts, View view) {
        // Works on tempMatrix, so the touch matrix itself is only replaced through refresh, where
        // the limits apply.
        Matrix transMm = tempMatrix;
        transMm.reset();
        transMm.set(matrix);
        float valuesByTouch[] = new float[2];

        // Shift that brings the point to the content rect's top-left: point (150, 80) with left
        // offset 30 and top offset 20 is translated by (-120, -60).
        valuesByTouch[0] = (pts[0] - getOffsetLeft());
        valuesByTouch[1] = (pts[1] - getOffsetTop());

        transMm.postTranslate(-valuesByTouch[0], -valuesByTouch[1]);
        refresh(transMm, view, true);
    }

    /**
     * Sets the touch matrix to the given one, limits it and copies the result
     * back into the given matrix. Invalidates the chart if requested.
     */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        // Limits are applied to the stored copy before the view is invalidated, so the next draw
        // already uses clamped values.
        matrix.set(newMatrix);
        limitTransform(matrix, contentRect);

        if (invalidate)
            chart.invalidate();

        // The given matrix is overwritten, so callers see the clamped transform rather than the
        // one they passed in.
        newMatrix.set(matrix);

        return newMatrix;
    }

    private final float[] matrixValues = new float[9];

    /**
     * limits the scale and translation of the given matrix
     *
     * @param matrix
     *            The matrix to be limited
     */
    public void limitTransform(Matrix matrix, RectF content)
    {
        // Besides clamping the matrix, this updates the stored scale and translation fields,
        // whichever matrix is passed in. Only the four scale and translation entries are
        // rewritten; skew and perspective keep their values.
        matrix.getValues(matrixValues);

        float tx = matrixValues[Matrix.MTRANS_X];
        float sx = matrixValues[Matrix.MSCALE_X];
        float ty = matrixValues[Matrix.MTRANS_Y];
        float sy = matrixValues[Matrix.MSCALE_Y];

        // Scale is clamped first because the translation bounds below depend on it. If a minimum
        // exceeds its maximum, the result is the maximum.
        scaleX = Math.min(Math.max(minScaleX, sx), maxScaleX);
        scaleY = Math.min(Math.max(minScaleY, sy), maxScaleY);

        float width = 0, height = 0;

        // Without a content rect the translation is bounded by the drag offsets alone.
        if (content != null) {
            width = content.width();
            height = content.height();
        }

        // At scale 2 on 100 px wide content, x translation may range from -100 - offsetRight to
        // offsetRight; at scale 1 only the offset allows any drag.
        float maxTransX = -width * (scaleX - 1f);
        transX = Math.min(Math.max(tx, maxTransX - offsetRight), offsetRight);

        // Y uses the opposite sign: at scale 1.5 on 200 px of height, y translation may range from
        // -offsetTop to 100 + offsetTop.
        float maxTransY = height * (scaleY - 1f);
        transY = Math.max(Math.min(ty, maxTransY + offsetTop), -offsetTop);

        matrixValues[Matrix.MTRANS_X] = transX;
        matrixValues[Matrix.MSCALE_X] = scaleX;
        matrixValues[Matrix.MTRANS_Y] = transY;
        matrixValues[Matrix.MSCALE_Y] = scaleY;

        matrix.setValues(matrixValues);
    }

    /**
     * Sets the minimum scale factor for the x-axis
     *
     * @param xScale
     */
    public void setMinScaleX(float xScale) {

        // A minimum below 1 is raised to 1, so zooming out past the full view is never allowed.
        if (xScale < 1f)
            xScale = 1f;

        minScaleX = xScale;
        // Reapplied at once so the current touch matrix respects the new limit.
        limitTransform(matrix, contentRect);
    }

    /**
     * Sets the maximum scale factor for the x-axis
     *
     * @param xScale
     */
    public void setMaxScaleX(float xScale) {

        // Zero means no upper limit.
        if (xScale == 0f)
            xScale = Float.MAX_VALUE;

        maxScaleX = xScale;
        limitTransform(matrix, contentRect);
    }

    /**
     * Sets the minimum and maximum scale factors for the x-axis
     *
     * @param minScaleX
     * @param maxScaleX
     */
    public void setMinMaxScaleX(float minScaleX, float maxScaleX) {
        // Same rules as the single setters. No ordering between minimum and maximum is enforced
        // here.
        if (minScaleX < 1f) {
            minScaleX = 1f;
        }

        if (maxScaleX == 0f) {
            maxScaleX = Float.MAX_VALUE;
        }

        this.minScaleX = minScaleX;
        this.maxScaleX = maxScaleX;

        limitTransform(matrix, contentRect);
    }


    /**
     * Sets the minimum scale factor for the y-axis
     *
     * @param yScale
     */
    public void setMinScaleY(float yScale) {

        if (yScale < 1f)
            yScale = 1f;

        minScaleY = yScale;

        limitTransform(matrix, contentRect);
    }

    /**
     * Sets the maximum scale factor for the y-axis
     *
     * @param yScale
     */
    public void setMaxScaleY(float yScale) {

        if (yScale == 0f)
            yScale = Float.MAX_VALUE;

        maxScaleY = yScale;
        limitTransform(matrix, contentRect);
    }

    /**
     * Sets the minimum and maximum scale factors for the y-axis
     *
     * @param minScaleY
     * @param maxScaleY
     */
    public void setMinMaxScaleY(float minScaleY, float maxScaleY) {
        if (minScaleY < 1f) {
            minScaleY = 1f;
        }

        if (maxScaleY == 0f) {
            maxScaleY = Float.MAX_VALUE;
        }

        this.minScaleY = minScaleY;
        this.maxScaleY = maxScaleY;

        limitTransform(matrix, contentRect);
    }

    /**
     * Returns the charts-touch matrix used for translation and scale on touch.
     *
     * @return
     */
    public Matrix getMatrixTouch() {
        // Returns the live matrix; changes made directly through it are not limited until the next
        // refresh or limitTransform.
        return matrix;
    }

    public boolean isInBoundsX(float x) {
        return isInBoundsLeft(x) && isInBoundsRight(x);
    }

    public boolean isInBoundsY(float y) {
        return isInBoundsTop(y) && isInBoundsBottom(y);
    }

    public boolean isInBounds(float x, float y) {
        return isInBoundsX(x) && isInBoundsY(y);
    }

    /**
     * Allows one pixel of tolerance left of the content edge.
     */
    public boolean isInBoundsLeft(float x) {
        return contentRect.left <= x + 1f;
    }

    public boolean isInBoundsRight(float x) {
        // Truncates to two decimals before comparing, so 380.987 becomes 380.98, then allows one
        // pixel past the right edge.
        x = (int) (x * 100.f) / 100.f;
        return contentRect.right >= x - 1f;
    }

    public boolean isInBoundsTop(float y) {
        // Top and bottom checks have no one-pixel tolerance, unlike left and right.
        return contentRect.top <= y;
    }

    public boolean isInBoundsBottom(float y) {
        // Same two-decimal truncation as the right check, but without tolerance.
        y = (int) (y * 100f) / 100f;
        return contentRect.bottom >= y;
    }

    /**
     * Returns the current x-scale factor
     */
    public float getScaleX() {
        return scaleX;
    }

    /**
     * Returns the current y-scale factor
     */
    public float getScaleY() {
        return scaleY;
    }

    public boolean isFullyZoomedOut() {
        return isFullyZoomedOutX() && isFullyZoomedOutY();
    }

    public boolean isFullyZoomedOutY() {
        // A minimum scale raised above 1 means the axis is never reported as fully zoomed out,
        // even at that minimum.
        return !(scaleY > minScaleY) && !(minScaleY > 1f);
    }

    public boolean isFullyZoomedOutX() {
        return !(scaleX > minScaleX) && !(minScaleX > 1f);
    }

    public void setOffsetRight(float offset) {
        offsetRight = Utils.convertDpToPixel(offset);
    }

    public void setOffsetTop(float offset) {
        offsetTop = Utils.convertDpToPixel(offset);
    }

    /**
     * Negative offsets count as zero.
     */
    public boolean isOffsetZero() {
        return (offsetRight <= 0f && offsetTop <= 0f);
    }

    public boolean isXZoomedIn() {
        return scaleX > minScaleX;
    }

    public boolean isXZoomedOut() {
        return scaleX < maxScaleX;
    }

    public boolean isYZoomedIn() {
        return scaleY > minScaleY;
    }

    public boolean isYZoomedOut() {
        return scaleY < maxScaleY;
    }
}
