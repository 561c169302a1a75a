// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served here: OnChartValueSelectedListener,
// told when a touch selects an entry of a chart or selects nothing.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
