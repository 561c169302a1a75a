// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served here: XAxis. setPosition (labels at the
// top or bottom) and setCenterAxisLabels: labels sit between the evenly spread label positions.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;
    private boolean centerLabels;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setCenterAxisLabels(boolean centerLabels) {
        this.centerLabels = centerLabels;
    }

    public boolean isCenterLabelsEnabled() {
        return centerLabels;
    }
}
