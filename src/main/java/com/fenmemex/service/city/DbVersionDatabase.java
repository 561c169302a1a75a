package com.fenmemex.service.city;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * 读取本地城市库（files/database.db）的版本号（SQLite user_version）
 */
public class DbVersionDatabase {

    private static final String DB_NAME = "database.db";

    private final Context context;

    public DbVersionDatabase(Context context) {
        this.context = context;
    }

    public int getDbVersion() {
        File dbFile = new File(context.getFilesDir().getPath(), DB_NAME);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            return db.getVersion();
        } finally {
            db.close();
        }
    }
}
