// Stand-in for Tencent MTA analytics (com.tencent.stat.StatService), not to be had here. A plain
// stand-in that lets the code run: events are written to the Android log (tag "StatService") and
// sent nowhere.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

public class StatService {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        Log.d("StatService", "event " + eventId + " " + properties);
    }
}
