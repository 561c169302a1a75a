// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served here: LineDataSet. Short names as the app
// calls them: g(width) line width in dp, g(colour) line colour, e(radius) point radius in dp,
// c(colour) point colour, f(radius) point hole radius in dp, h(colour) highlight colour.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    private float lineWidth = 1f;
    private int color = Color.rgb(140, 234, 255);
    private float circleRadius = 4f;
    private int circleColor = Color.rgb(140, 234, 255);
    private float circleHoleRadius = 2f;
    private int highlightColor = Color.rgb(255, 187, 115);

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void g(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void g(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void e(float radius) {
        circleRadius = radius;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void c(int color) {
        circleColor = color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void f(float radius) {
        circleHoleRadius = radius;
    }

    public float getCircleHoleRadius() {
        return circleHoleRadius;
    }

    public void h(int color) {
        highlightColor = color;
    }

    public int getHighLightColor() {
        return highlightColor;
    }
}
