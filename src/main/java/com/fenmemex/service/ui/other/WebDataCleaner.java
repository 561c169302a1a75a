/*
 * Removes the web data kept by the app's WebViews after a web login. clearWebData deletes all
 * cookies first, then all WebStorage data.
 */
package com.fenmemex.service.ui.other;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;

/**
 * 用于清理用户登录web时生成的数据信息
 */
public class WebDataCleaner {

    public static void clearWebData(Context context){
        clearCookies(context);
        clearWebStorage();
    }

    private static void clearCookies(Context context) {

        // CookieSyncManager.getInstance on the older branch throws unless createInstance has run
        // first.
        CookieSyncManager.createInstance(context.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();

        // From Lollipop on, flush writes the removal to persistent storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeSessionCookies(null);
            }
            // Before Lollipop there is no flush, so sync pushes the removal to storage.
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
    }

    private static void clearWebStorage() {
        WebStorage webStorage = WebStorage.getInstance();
        // Deletes storage for every origin, not just one site.
        webStorage.deleteAllData();
    }

}
