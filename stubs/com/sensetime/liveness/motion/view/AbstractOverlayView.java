// Stand-in for the SenseTime liveness sample module (com.sensetime.liveness.motion), not to be had here:
// the overlay over the preview: a round mask in the middle, drawn in the mask colour.
package com.sensetime.liveness.motion.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class AbstractOverlayView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AbstractOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.LTGRAY);
    }

    /** The mask: the largest centred square, inset by a tenth of its side; null before layout. */
    public Rect getMaskBounds() {
        int side = Math.min(getWidth(), getHeight());
        if (side <= 0) return null;
        int inset = side / 10;
        int left = (getWidth() - side) / 2 + inset;
        int top = (getHeight() - side) / 2 + inset;
        return new Rect(left, top, left + side - 2 * inset, top + side - 2 * inset);
    }

    public void setMaskPathColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect mask = getMaskBounds();
        if (mask != null) canvas.drawCircle(mask.centerX(), mask.centerY(), mask.width() / 2f, paint);
    }
}
