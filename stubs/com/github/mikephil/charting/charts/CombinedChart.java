// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served here: CombinedChart, a Chart that
// shows bar and line data on the same axes, in the order setDrawOrder gives.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;

public class CombinedChart extends Chart {

    public enum DrawOrder { BAR, LINE }

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(CombinedData data) {
        barData = data == null ? null : data.getBarData();
        lineData = data == null ? null : data.getLineData();
        highlight = null;
        invalidate();
    }

    public void setDrawOrder(DrawOrder[] order) {
        linesFirst = order.length > 0 && order[0] == DrawOrder.LINE;
        invalidate();
    }
}
