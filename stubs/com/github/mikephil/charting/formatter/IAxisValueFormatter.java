// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served here: IAxisValueFormatter, turns an
// axis value into its label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
