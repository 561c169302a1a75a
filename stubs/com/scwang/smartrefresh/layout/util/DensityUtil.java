// Stand-in for SmartRefreshLayout 1.x: its density helper util.DensityUtil that the app's headers
// call: dp2px(dp) statically and dip2px(dp) on an instance, both dp to px.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {

    private final float density = Resources.getSystem().getDisplayMetrics().density;

    public static int dp2px(float dp) {
        return (int) (0.5f + dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public int dip2px(float dp) {
        return (int) (0.5f + dp * density);
    }
}
