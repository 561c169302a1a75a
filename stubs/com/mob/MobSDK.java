// Stand-in for the Mob SDK (com.mob.MobSDK, base of ShareSDK), not to be had here. A plain
// stand-in that lets the code run: init keeps the context for the ShareSDK stand-in.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
