// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served here: ComponentBase, what axes,
// legend and description share: setEnabled, setTextColor, setTextSize (in dp).
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected int textColor = Color.BLACK;
    protected float textSizeDp = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextSize(float sizeDp) {
        textSizeDp = sizeDp;
    }

    public float getTextSizeDp() {
        return textSizeDp;
    }
}
