// Stand-in for SmartRefreshLayout 1.x: its density helper under the short name `c.b` that the
// app's headers call: a(dp) statically and c(dp) on an instance, both dp to px.
package com.scwang.smartrefresh.layout.c;

import android.content.res.Resources;

public class b {

    private final float density = Resources.getSystem().getDisplayMetrics().density;

    public static int a(float dp) {
        return (int) (0.5f + dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public int c(float dp) {
        return (int) (0.5f + dp * density);
    }
}
