// Stand-in for SmartRefreshLayout 1.x header module: MaterialProgressDrawable, with the members
// view/WaterDropHeader calls. Draws a filled background circle and a coloured arc from the start to
// the end trim, turned by the progress rotation. Start/end trim are 0..1 of a turn, the rotation is
// in turns.
package com.scwang.smartrefresh.header.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

public class MaterialProgressDrawable extends Drawable {

    private final View parent;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = {0xff000000};
    private boolean showArrow;
    private float startTrim, endTrim, arrowScale, rotation;
    private int alpha = 0xff;

    public MaterialProgressDrawable(Context context, View parent) {
        this.parent = parent;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        background.setColor(0);
    }

    public void setBackgroundColor(int color) {
        background.setColor(color);
        invalidateSelf();
    }

    public void setColorSchemeColors(int... colors) {
        this.colors = colors;
        invalidateSelf();
    }

    public void showArrow(boolean show) {
        showArrow = show;
        invalidateSelf();
    }

    public void setStartEndTrim(float startAngle, float endAngle) {
        startTrim = startAngle;
        endTrim = endAngle;
        invalidateSelf();
    }

    public void setArrowScale(float scale) {
        arrowScale = scale;
        invalidateSelf();
    }

    public void setProgressRotation(float rotation) {
        this.rotation = rotation;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return parent.getWidth() > 0 ? parent.getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return parent.getHeight() > 0 ? parent.getHeight() : -1;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        float size = Math.min(r.width(), r.height());
        if (size <= 0) return;
        float cx = r.exactCenterX(), cy = r.exactCenterY();
        canvas.drawCircle(cx, cy, size / 2f, background);
        float stroke = size / 12f;
        paint.setStrokeWidth(stroke);
        paint.setColor(colors.length > 0 ? colors[0] : 0xff000000);
        paint.setAlpha(alpha);
        float inset = size / 4f;
        RectF arc = new RectF(cx - size / 2f + inset, cy - size / 2f + inset, cx + size / 2f - inset, cy + size / 2f - inset);
        float start = (startTrim + rotation) * 360f;
        float sweep = (endTrim - startTrim) * 360f;
        canvas.drawArc(arc, start, sweep, false, paint);
        if (showArrow && arrowScale > 0) {
            double end = Math.toRadians(start + sweep);
            float ex = (float) (cx + Math.cos(end) * arc.width() / 2);
            float ey = (float) (cy + Math.sin(end) * arc.height() / 2);
            canvas.drawCircle(ex, ey, stroke * arrowScale, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
