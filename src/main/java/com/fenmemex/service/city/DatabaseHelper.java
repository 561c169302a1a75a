/*
 * Provides one lazily created DatabaseHelper whose openDatabase opens a SQLite file in the app's
 * files directory, first copying the asset of the same name there if the file is absent. Each call
 * returns a new connection that the caller must close, or null when copying or opening throws.
 */
package com.fenmemex.service.city;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.utils.FileUtils2;

import java.io.File;

public class DatabaseHelper {

    // 定义一个自身的属性。
    private static DatabaseHelper instance = null;

    // 获取一个单例实例的静态方法
    // 这样就能保证在调用的时候只产生一个实例。
    public static DatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper();
                }
            }
        }
        return instance;
    }

    //获取sqLiteDatabase实例
    public SQLiteDatabase openDatabase(Context context, String dbfile) {
        SQLiteDatabase sqLiteDatabase = null;
        int BUFFER_SIZE = 20;

        String LocalPath = context.getFilesDir().getPath();
        String DB_NAME = dbfile;
        File dbFile = new File(LocalPath, DB_NAME);

        try {
            // The asset is copied only while no file exists, so later changes written to the copy
            // are kept across calls.
            if (!dbFile.exists()) {
                FileUtils2.copyAssetToFile(context,dbFile,DB_NAME,BUFFER_SIZE );
            }

            /* 打开数据库 */
            sqLiteDatabase=SQLiteDatabase.openOrCreateDatabase (dbFile,null);
        } catch (Exception e) {
            MLog.e("DatabaseHelper", "getSqLiteDatabase" + e.toString());
        }
        return sqLiteDatabase;
    }


}
