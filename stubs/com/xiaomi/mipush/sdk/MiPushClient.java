// Stand-in for MiPush (com.xiaomi.mipush.sdk.MiPushClient), not to be had here. A plain stand-in
// that lets the code run: there is no push service, so registering and setting an alias are only
// kept here and no registration result ever comes back to the app's PushMessageReceiver.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    private static String appId;
    private static String alias;

    public static void registerPush(Context context, String id, String key) {
        appId = id;
    }

    public static void setAlias(Context context, String newAlias, String category) {
        alias = newAlias;
    }

    public static void clearNotification(Context context) {
    }
}
