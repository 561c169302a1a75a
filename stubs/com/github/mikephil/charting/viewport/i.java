// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served here: its px/dp helper under the short
// name `i` that the first commit's charting/viewport/ViewPortHandler calls: a(dp) gives px.
package com.github.mikephil.charting.viewport;

import android.content.res.Resources;

public final class i {
    private i() {
    }

    public static float a(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
