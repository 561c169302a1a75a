// Stand-in for the GDT (Tencent ads) action SDK (com.qq.gdt.action.GDTAction), not to be had here.
// A plain stand-in that lets the code run: actions are written to the Android log (tag
// "GDTAction") and sent nowhere.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class GDTAction {
    public static void init(Context context, String appId, String secretKey) {
    }

    public static void logAction(String actionType, JSONObject actionParam) {
        Log.d("GDTAction", actionType + " " + actionParam);
    }
}
