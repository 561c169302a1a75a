// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served here: BarDataSet:
// setColor bar colour, setBarShadowColor, setValueTextSize in dp, setBarBorderWidth in dp,
// setFormSize legend form size in dp.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private int color = Color.rgb(140, 234, 255);
    private int shadowColor = Color.rgb(215, 215, 215);
    private float valueTextSize = 9f;
    private float borderWidth;
    private float formSize = 8f;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setBarShadowColor(int color) {
        shadowColor = color;
    }

    @Override
    public int getBarShadowColor() {
        return shadowColor;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setBarBorderWidth(float width) {
        borderWidth = width;
    }

    @Override
    public float getBarBorderWidth() {
        return borderWidth;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public float getFormSize() {
        return formSize;
    }
}
