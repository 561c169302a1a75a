// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served here: BarChart, a Chart that shows bar
// data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends Chart {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(BarData data) {
        barData = data;
        lineData = null;
        highlight = null;
        invalidate();
    }

    public BarData getBarData() {
        return barData;
    }
}
