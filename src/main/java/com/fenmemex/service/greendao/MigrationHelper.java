package com.fenmemex.service.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Upgrades the tables of the given DAOs while keeping their rows: each table is copied to a
 * temporary table, dropped and created again from the DAO, then the columns that still exist are
 * copied back.
 */
public class MigrationHelper {

    private static final String TEMP_SUFFIX = "_TEMP";

    @SafeVarargs
    public static void migrate(SQLiteDatabase sqLiteDatabase, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database db = new StandardDatabase(sqLiteDatabase);
        generateTempTables(db, daoClasses);
        callStatic(db, "dropTable", true, daoClasses);
        callStatic(db, "createTable", false, daoClasses);
        restoreData(db, daoClasses);
    }

    private static void generateTempTables(Database db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig daoConfig = new DaoConfig(db, daoClass);
            String tableName = daoConfig.tablename;
            if (!tableExists(db, tableName)) {
                continue;
            }
            String tempTableName = tableName + TEMP_SUFFIX;
            db.execSQL("DROP TABLE IF EXISTS \"" + tempTableName + "\"");
            db.execSQL("CREATE TEMPORARY TABLE \"" + tempTableName + "\" AS SELECT * FROM \"" + tableName + "\"");
        }
    }

    private static void restoreData(Database db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig daoConfig = new DaoConfig(db, daoClass);
            String tableName = daoConfig.tablename;
            String tempTableName = tableName + TEMP_SUFFIX;
            if (!tableExists(db, tempTableName)) {
                continue;
            }
            List<String> tempColumns = getColumns(db, tempTableName);
            List<String> columns = new ArrayList<>();
            List<String> extraColumns = new ArrayList<>();
            List<String> extraValues = new ArrayList<>();
            for (String column : daoConfig.allColumns) {
                if (tempColumns.contains(column)) {
                    columns.add("\"" + column + "\"");
                } else {
                    String fill = notNullFill(db, tableName, column);
                    if (fill != null) {
                        extraColumns.add("\"" + column + "\"");
                        extraValues.add(fill);
                    }
                }
            }
            if (columns.size() > 0) {
                String columnSql = TextUtils.join(",", columns);
                String selectSql = columnSql;
                if (extraColumns.size() > 0) {
                    columnSql += "," + TextUtils.join(",", extraColumns);
                    selectSql += "," + TextUtils.join(",", extraValues);
                }
                db.execSQL("INSERT INTO \"" + tableName + "\" (" + columnSql + ") SELECT " + selectSql + " FROM \"" + tempTableName + "\"");
            }
            db.execSQL("DROP TABLE \"" + tempTableName + "\"");
        }
    }

    private static void callStatic(Database db, String methodName, boolean flag, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            try {
                Method method = daoClass.getDeclaredMethod(methodName, Database.class, boolean.class);
                method.invoke(null, db, flag);
            } catch (Exception e) {
                throw new RuntimeException(methodName + " failed for " + daoClass.getName(), e);
            }
        }
    }

    private static boolean tableExists(Database db, String tableName) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type IN ('table','temp') AND name = ?", new String[]{tableName});
            if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
                return true;
            }
            cursor.close();
            cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_temp_master WHERE type = 'table' AND name = ?", new String[]{tableName});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static String notNullFill(Database db, String tableName, String column) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(\"" + tableName + "\")", null);
            while (cursor.moveToNext()) {
                if (!column.equals(cursor.getString(cursor.getColumnIndex("name")))) {
                    continue;
                }
                if (cursor.getInt(cursor.getColumnIndex("notnull")) == 0
                        || !cursor.isNull(cursor.getColumnIndex("dflt_value"))
                        || cursor.getInt(cursor.getColumnIndex("pk")) > 0) {
                    return null;
                }
                String type = cursor.getString(cursor.getColumnIndex("type"));
                type = type == null ? "" : type.toUpperCase();
                if (type.contains("INT") || type.contains("REAL") || type.contains("FLOA") || type.contains("DOUB")) {
                    return "0";
                }
                return "''";
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static List<String> getColumns(Database db, String tableName) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM \"" + tableName + "\" LIMIT 0", null);
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
