// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served here: Utils, only its
// dp-to-px helper that the first commit's charting/viewport/ViewPortHandler calls.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public final class Utils {
    private Utils() {
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
