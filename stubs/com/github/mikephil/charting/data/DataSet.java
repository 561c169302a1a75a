// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served here: DataSet, a labelled list of
// entries. setDrawValues shows each value above its point; calcMinMax() recomputes the y minimum
// and maximum after entries changed.
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class DataSet<T extends Entry> {
    protected final List<T> entries;
    protected final String label;
    protected boolean drawValues = true;
    protected float yMin;
    protected float yMax;

    public DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
        calcMinMax();
    }

    public void calcMinMax() {
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (T e : entries) {
            yMin = Math.min(yMin, e.getY());
            yMax = Math.max(yMax, e.getY());
        }
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public T getEntryForIndex(int index) {
        return entries.get(index);
    }

    public String getLabel() {
        return label;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }
}
