// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served here: the chart base
// (in the library, Chart and BarLineChartBase). A View that holds bar and line data and draws it
// plainly: bars as rectangles (with a full-height shadow behind when asked), lines as a path with
// round points, grid lines, axis labels from the axes' formatters, the legend, and the marker over
// the entry a tap selected (which is also reported to the OnChartValueSelectedListener).
// animateY(ms, easing) and animateX(ms, easing) grow the values and the entries in over ms.
// Drag, zoom and deceleration settings are kept but the stand-in neither pans nor zooms.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.viewport.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart extends View {

    protected BarData barData;
    protected LineData lineData;
    protected boolean linesFirst;
    protected Highlight highlight;
    private Entry highlightedEntry;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ViewPortHandler viewPort = new ViewPortHandler();
    private MarkerView marker;
    private OnChartValueSelectedListener selectionListener;

    private boolean touchEnabled = true;
    private boolean drawGridBackground;
    private boolean drawBarShadow;
    private boolean drawBorders;
    private int borderColor = Color.BLACK;
    private boolean dragEnabled = true, scaleXEnabled = true, scaleYEnabled = true, pinchZoom;
    private boolean doubleTapToZoom = true, dragDeceleration = true;
    private float phaseX = 1f, phaseY = 1f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPort;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        dragDeceleration = enabled;
    }

    /** The values grow from 0 to their height over durationMillis. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** The entries appear from left to right over durationMillis. */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    // ---- data ranges -------------------------------------------------------------------------

    private List<Entry> allEntries() {
        List<Entry> all = new ArrayList<>();
        if (barData != null) {
            for (IBarDataSet set : barData.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) all.add(set.getEntryForIndex(i));
            }
        }
        if (lineData != null) {
            for (LineDataSet set : lineData.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) all.add(set.getEntryForIndex(i));
            }
        }
        return all;
    }

    private float[] xRange(List<Entry> entries) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (Entry e : entries) {
            min = Math.min(min, e.getX());
            max = Math.max(max, e.getX());
        }
        if (entries.isEmpty()) {
            min = 0;
            max = 1;
        }
        if (barData != null) {
            min -= barData.getBarWidth() / 2f;
            max += barData.getBarWidth() / 2f;
        }
        if (xAxis.getAxisMinimum() != null) min = xAxis.getAxisMinimum();
        if (xAxis.getAxisMaximum() != null) max = xAxis.getAxisMaximum();
        if (max <= min) max = min + 1;
        return new float[]{min, max};
    }

    private float[] yRange(List<Entry> entries, YAxis axis) {
        float min = 0, max = 0;
        for (Entry e : entries) {
            min = Math.min(min, e.getY());
            max = Math.max(max, e.getY());
        }
        if (axis.getAxisMinimum() != null) min = axis.getAxisMinimum();
        if (axis.getAxisMaximum() != null) max = axis.getAxisMaximum();
        if (max <= min) max = min + 1;
        return new float[]{min, max};
    }

    private float px(float x, float[] xr, RectF c) {
        return c.left + (x - xr[0]) / (xr[1] - xr[0]) * c.width();
    }

    private float py(float y, float[] yr, RectF c) {
        float v = Math.max(yr[0], Math.min(yr[1], y));
        return c.bottom - (v - yr[0]) / (yr[1] - yr[0]) * c.height();
    }

    private List<Float> labelPositions(AxisBase axis, float min, float max, boolean center) {
        List<Float> positions = new ArrayList<>();
        int count = axis.getLabelCount();
        float step = (max - min) / (count - 1);
        if (!axis.isForceLabelsEnabled() && axis.getGranularity() > 0) {
            step = Math.max(step, axis.getGranularity());
            step = (float) Math.ceil(step / axis.getGranularity()) * axis.getGranularity();
            float first = (float) Math.ceil(min / step) * step;
            for (float v = first; v <= max + 1e-4f; v += step) positions.add(v);
        } else {
            for (int i = 0; i < count; i++) positions.add(min + i * step);
        }
        if (center) {
            List<Float> centered = new ArrayList<>();
            for (int i = 0; i + 1 < positions.size(); i++) centered.add((positions.get(i) + positions.get(i + 1)) / 2f);
            return centered;
        }
        return positions;
    }

    // ---- drawing -----------------------------------------------------------------------------

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewPort.setChartSize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewPort.setChartSize(getWidth(), getHeight());
        List<Entry> entries = allEntries();
        float[] xr = xRange(entries);
        float[] yr = yRange(entries, axisLeft);
        float[] yrRight = yRange(entries, axisRight);

        float pad = 6 * density;
        textPaint.setTextSize(axisLeft.getTextSizeDp() * density);
        float textHeight = textPaint.getFontSpacing();
        List<Float> yLabels = labelPositions(axisLeft, yr[0], yr[1], false);
        float left = pad, right = pad, top = pad, bottom = pad;
        if (axisLeft.isEnabled()) {
            for (float v : yLabels) left = Math.max(left, textPaint.measureText(axisLeft.getFormattedLabel(v)) + 2 * pad);
        }
        if (axisRight.isEnabled()) {
            for (float v : labelPositions(axisRight, yrRight[0], yrRight[1], false)) {
                right = Math.max(right, textPaint.measureText(axisRight.getFormattedLabel(v)) + 2 * pad);
            }
        }
        if (xAxis.isEnabled()) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) bottom += textHeight + pad;
            else top += textHeight + pad;
        }
        boolean drawLegend = legend.isEnabled() && legend.getForm() != Legend.LegendForm.NONE;
        if (drawLegend) bottom += legend.getTextSizeDp() * density * 1.5f + pad;
        viewPort.setContentRect(left, top, right, bottom);
        RectF c = new RectF(viewPort.getContentRect());
        if (c.width() <= 0 || c.height() <= 0) return;

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(c, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        List<Float> xLabels = labelPositions(xAxis, xr[0], xr[1], xAxis.isCenterLabelsEnabled());
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            paint.setColor(Color.LTGRAY);
            for (float v : xLabels) canvas.drawLine(px(v, xr, c), c.top, px(v, xr, c), c.bottom, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            paint.setColor(Color.LTGRAY);
            for (float v : yLabels) canvas.drawLine(c.left, py(v, yr, c), c.right, py(v, yr, c), paint);
        }

        if (linesFirst) {
            drawLines(canvas, xr, yr, c);
            drawBars(canvas, xr, yr, c);
        } else {
            drawBars(canvas, xr, yr, c);
            drawLines(canvas, xr, yr, c);
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? c.bottom : c.top;
            canvas.drawLine(c.left, y, c.right, y, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) canvas.drawLine(c.left, c.top, c.left, c.bottom, paint);
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) canvas.drawLine(c.right, c.top, c.right, c.bottom, paint);

        if (xAxis.isEnabled()) {
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextSize(xAxis.getTextSizeDp() * density);
            textPaint.setTextAlign(Paint.Align.CENTER);
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? c.bottom + pad + textHeight * 0.8f : c.top - pad;
            for (float v : xLabels) canvas.drawText(xAxis.getFormattedLabel(v), px(v, xr, c), y, textPaint);
        }
        if (axisLeft.isEnabled()) {
            textPaint.setColor(axisLeft.getTextColor());
            textPaint.setTextSize(axisLeft.getTextSizeDp() * density);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            for (float v : yLabels) canvas.drawText(axisLeft.getFormattedLabel(v), c.left - pad, py(v, yr, c) + textHeight / 3, textPaint);
        }
        if (axisRight.isEnabled()) {
            textPaint.setColor(axisRight.getTextColor());
            textPaint.setTextSize(axisRight.getTextSizeDp() * density);
            textPaint.setTextAlign(Paint.Align.LEFT);
            for (float v : labelPositions(axisRight, yrRight[0], yrRight[1], false)) {
                canvas.drawText(axisRight.getFormattedLabel(v), c.right + pad, py(v, yrRight, c) + textHeight / 3, textPaint);
            }
        }
        if (drawLegend) drawLegend(canvas, pad);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            canvas.drawRect(c, paint);
        }
        if (highlight != null && highlightedEntry != null && marker != null) {
            marker.refreshContent(highlightedEntry, highlight);
            MPPointF offset = marker.getOffset();
            canvas.save();
            canvas.translate(px(highlight.getX(), xr, c) + offset.x, py(highlight.getY() * phaseY, yr, c) + offset.y);
            marker.draw(canvas);
            canvas.restore();
        }
    }

    private void drawBars(Canvas canvas, float[] xr, float[] yr, RectF c) {
        if (barData == null) return;
        float half = barData.getBarWidth() / 2f;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(barData.getValueTextColor());
        for (IBarDataSet set : barData.getDataSets()) {
            int shown = (int) Math.ceil(set.getEntryCount() * phaseX);
            for (int i = 0; i < shown; i++) {
                BarEntry e = set.getEntryForIndex(i);
                float l = px(e.getX() - half, xr, c), r = px(e.getX() + half, xr, c);
                paint.setStyle(Paint.Style.FILL);
                if (drawBarShadow) {
                    paint.setColor(set.getBarShadowColor());
                    canvas.drawRect(l, c.top, r, c.bottom, paint);
                }
                float base = py(0, yr, c), top = py(e.getY() * phaseY, yr, c);
                paint.setColor(set.getColor());
                canvas.drawRect(l, Math.min(base, top), r, Math.max(base, top), paint);
                if (set.getBarBorderWidth() > 0) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(set.getBarBorderWidth() * density);
                    canvas.drawRect(l, Math.min(base, top), r, Math.max(base, top), paint);
                    paint.setStrokeWidth(density);
                }
                if (set.isDrawValuesEnabled()) {
                    textPaint.setTextSize(set.getValueTextSize() * density);
                    canvas.drawText(valueText(e.getY()), (l + r) / 2, Math.min(base, top) - 2 * density, textPaint);
                }
            }
        }
    }

    private void drawLines(Canvas canvas, float[] xr, float[] yr, RectF c) {
        if (lineData == null) return;
        for (LineDataSet set : lineData.getDataSets()) {
            int shown = (int) Math.ceil(set.getEntryCount() * phaseX);
            Path path = new Path();
            for (int i = 0; i < shown; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX(), xr, c), y = py(e.getY() * phaseY, yr, c);
                if (i == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, paint);
            paint.setStrokeWidth(density);
            paint.setStyle(Paint.Style.FILL);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(set.getColor());
            for (int i = 0; i < shown; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX(), xr, c), y = py(e.getY() * phaseY, yr, c);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, set.getCircleRadius() * density, paint);
                if (set.getCircleHoleRadius() > 0) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, set.getCircleHoleRadius() * density, paint);
                }
                if (set.isDrawValuesEnabled()) {
                    canvas.drawText(valueText(e.getY()), x, y - set.getCircleRadius() * density - 2 * density, textPaint);
                }
            }
            if (highlight != null && highlightedEntry != null && set.getEntryCount() > 0
                    && lineData.getDataSets().indexOf(set) + barSetCount() == highlight.getDataSetIndex()) {
                paint.setColor(set.getHighLightColor());
                float x = px(highlight.getX(), xr, c);
                canvas.drawLine(x, c.top, x, c.bottom, paint);
            }
        }
    }

    private String valueText(float v) {
        return new java.text.DecimalFormat("#.#").format(v);
    }

    private void drawLegend(Canvas canvas, float pad) {
        textPaint.setTextSize(legend.getTextSizeDp() * density);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(legend.getTextColor());
        float x = pad, y = getHeight() - pad;
        float box = legend.getTextSizeDp() * density;
        paint.setStyle(Paint.Style.FILL);
        List<Object[]> items = new ArrayList<>();
        if (barData != null) for (IBarDataSet s : barData.getDataSets()) items.add(new Object[]{s.getLabel(), s.getColor()});
        if (lineData != null) for (LineDataSet s : lineData.getDataSets()) items.add(new Object[]{s.getLabel(), s.getColor()});
        for (Object[] item : items) {
            paint.setColor((Integer) item[1]);
            canvas.drawRect(x, y - box, x + box, y, paint);
            x += box + pad / 2;
            String label = item[0] == null ? "" : (String) item[0];
            canvas.drawText(label, x, y, textPaint);
            x += textPaint.measureText(label) + pad;
        }
    }

    private int barSetCount() {
        return barData == null ? 0 : barData.getDataSets().size();
    }

    // ---- touch -------------------------------------------------------------------------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) return true;
        if (event.getActionMasked() != MotionEvent.ACTION_UP) return super.onTouchEvent(event);
        List<Entry> entries = allEntries();
        RectF c = viewPort.getContentRect();
        float[] xr = xRange(entries);
        float x = xr[0] + (event.getX() - c.left) / Math.max(1f, c.width()) * (xr[1] - xr[0]);
        float tolerance = barData != null ? barData.getBarWidth() / 2f : 0.5f;
        Entry best = null;
        int bestSet = -1;
        int setIndex = 0;
        if (barData != null) {
            for (IBarDataSet set : barData.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    if (Math.abs(e.getX() - x) <= tolerance && (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x))) {
                        best = e;
                        bestSet = setIndex;
                    }
                }
                setIndex++;
            }
        }
        if (lineData != null) {
            for (LineDataSet set : lineData.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    if (Math.abs(e.getX() - x) <= tolerance && (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x))) {
                        best = e;
                        bestSet = setIndex;
                    }
                }
                setIndex++;
            }
        }
        if (best != null) {
            highlight = new Highlight(best.getX(), best.getY(), bestSet);
            highlightedEntry = best;
            if (selectionListener != null) selectionListener.onValueSelected(best, highlight);
        } else {
            highlight = null;
            highlightedEntry = null;
            if (selectionListener != null) selectionListener.onNothingSelected();
        }
        invalidate();
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
