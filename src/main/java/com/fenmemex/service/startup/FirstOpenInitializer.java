package com.fenmemex.service.startup;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenmemex.service.city.DatabaseHelper;
import com.fenmemex.service.utils.UrlUtils;

/**
 * 首次打开应用时的准备：应用的存储目录和本地城市库
 */
public class FirstOpenInitializer {

    /**
     * @return 是否需要重试（本地城市库未能打开）
     */
    public static boolean initialize(Context context) {
        UrlUtils.initStoragePaths(context);
        // openDatabase copies the bundled city database on first use
        SQLiteDatabase cityDatabase = DatabaseHelper.getInstance().openDatabase(context, "database.db");
        if (cityDatabase == null) {
            return true;
        }
        cityDatabase.close();
        return false;
    }
}
