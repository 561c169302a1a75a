// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served here: IBarDataSet, what a chart reads
// from a bar data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {
    int getEntryCount();
    BarEntry getEntryForIndex(int index);
    String getLabel();
    int getColor();
    int getBarShadowColor();
    float getBarBorderWidth();
    boolean isDrawValuesEnabled();
    void setDrawValues(boolean drawValues);
    float getValueTextSize();
    void calcMinMax();
}
