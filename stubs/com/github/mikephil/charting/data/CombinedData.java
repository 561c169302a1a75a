// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served here: CombinedData, bar and line data
// drawn on one pair of axes.
package com.github.mikephil.charting.data;

public class CombinedData {
    private BarData barData;
    private LineData lineData;

    public void setData(BarData data) {
        barData = data;
    }

    public void setData(LineData data) {
        lineData = data;
    }

    public BarData getBarData() {
        return barData;
    }

    public LineData getLineData() {
        return lineData;
    }
}
