// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served here: YAxis (left or right). resetAxisMaximum() drops a
// fixed maximum so the chart fits the maximum to the data again.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency dependency;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return dependency;
    }

    public void resetAxisMaximum() {
        axisMaximum = null;
    }
}
