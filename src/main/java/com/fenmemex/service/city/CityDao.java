/*
 * Reads and updates a city hierarchy stored in the ConfigCity table of a bundled SQLite file,
 * mapping each row to an EntityNewCity. The lookups join ConfigCity to itself twice, so a row
 * carries its own fields plus its parent's ID and name (Second*) and its grandparent's (First*),
 * and rows without a parent are dropped. Each method opens its own connection through
 * DatabaseHelper and closes the cursor and connection in a finally block, so calls share no
 * connection state. Failures are logged and turned into an empty list, null, 0 or false rather
 * than thrown. executeUpdate retries the transactional writer, which changes the city data and the
 * CityVersion table together.
 */
package com.fenmemex.service.city;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.entity.EntityNewCity;

import java.util.ArrayList;
import java.util.List;

public class CityDao {

    private String tag = "OperateCitiesDatabase";
    /**
     * Used only to find and open the database file through DatabaseHelper on every call.
     */
    private Context context;

    public CityDao(Context context) {
        this.context = context;
    }

    /**
     * Returns matching cities sorted by PinYin, never null and empty when nothing matches or the
     * query fails; isAllCity keeps only Level 2 rows, isShowAll=false keeps only rows with
     * showStatus 1, and a non-empty queryStr adds a substring match on AnotherName or Name.
     */
    public List<EntityNewCity> queryCities(String queryStr, boolean isShowAll, boolean isAllCity) {

        Cursor cursor = null;
        SQLiteDatabase dbDatabase = null;
        // Filters are appended after the fixed parent check only when needed, each starting with
        // "and"; for example isAllCity=true, isShowAll=false and an empty queryStr give "where
        // c.ID is not null and t.Level=2 and t.showStatus=1  order by t.PinYin ASC".
        String sql = "select t.ID as ID,t.ParentId as ParentId,t.Name as Name,t.Level,t.Enable,"
                + " t.ShowStatus,c.ID as SecondId,c.Name as SecondName,p.ID as FirstId,p.Name as FirstName , t.PinYin"
                + " from ConfigCity t left join  ConfigCity c on t.ParentId=c.ID left join ConfigCity p on c.ParentId=p.ID where c.ID is not null "
                + (isAllCity ? "and t.Level=2 " : "") + (isShowAll ? "" : "and t.showStatus=1 ")
                + (TextUtils.isEmpty(queryStr) ? "" : " and  (t.AnotherName like ? or t.Name like ?)") + " order by t.PinYin ASC";
        // Bind values exist only when the LIKE clause was added, so the two placeholders and the
        // two values stay in step; queryStr "an" binds "%an%" to both AnotherName and Name.
        String[] args = TextUtils.isEmpty(queryStr) ? null : new String[]{"%" + queryStr + "%", "%" + queryStr + "%"};
        MLog.i(tag, " getCitiesList sql = " + sql);

        List<EntityNewCity> cities = new ArrayList<>();
        try {
            // If openDatabase returns null, rawQuery throws, the catch logs it and the empty list
            // is returned.
            dbDatabase = DatabaseHelper.getInstance().openDatabase(context, "database.db");
            cursor = dbDatabase.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                EntityNewCity newCity = new EntityNewCity();
                // Columns are read by the aliases given in the SELECT; unaliased ones such as
                // Level and PinYin are read by their plain column names.
                newCity.ParentId = cursor.getInt(cursor.getColumnIndex("ParentId"));
                newCity.FirstId = cursor.getInt(cursor.getColumnIndex("FirstId"));
                newCity.FirstName = cursor.getString(cursor.getColumnIndex("FirstName"));
                newCity.SecondId = cursor.getInt(cursor.getColumnIndex("SecondId"));
                newCity.SecondName = cursor.getString(cursor.getColumnIndex("SecondName"));
                newCity.ID = cursor.getInt(cursor.getColumnIndex("ID"));
                newCity.Name = cursor.getString(cursor.getColumnIndex("Name"));
                newCity.Level = cursor.getInt(cursor.getColumnIndex("Level"));
                // Any positive stored value counts as true; zero or a negative value counts as
                // false.
                newCity.Enable = cursor.getInt(cursor.getColumnIndex("Enable")) > 0;
                newCity.ShowStatus = cursor.getInt(cursor.getColumnIndex("ShowStatus")) > 0;
                newCity.PinYin = cursor.getString(cursor.getColumnIndex("PinYin"));

                cities.add(newCity);
            }
        } catch (Exception e) {
            Log.v(tag, "getCitiesList===" + e.toString());
        } finally {
            // The cursor is closed before the connection it came from; either may be null when
            // opening failed.
            if (cursor != null) {
                cursor.close();
            }
            if (dbDatabase != null) {
                dbDatabase.close();
            }
        }
        return cities;
    }

    /**
     * Looks up one city by name when cityID is 0, otherwise by ID; returns null when no row
     * matches or the query fails.
     */
    public EntityNewCity queryCity(int cityID, String cityName) {

        Cursor cursor = null;
        SQLiteDatabase dbDatabase = null;
        String sql;
        String[] args = null;
        // Only ID 0 takes the name branch, which also requires Level above 1, so top-level rows
        // are never matched by name.
        if (cityID == 0) {
            sql = "select t.ID as ID,t.ParentId as ParentId,t.Name as Name,t.Level, t.Enable, t.ShowStatus,"
                    + "p.ID as FirstId,c.ID as SecondId,c.Name as SecondName,p.ID as FirstId,p.Name as FirstName, t.PinYin from ConfigCity t "
                    + "left join  ConfigCity c on t.ParentId=c.ID left join ConfigCity p on c.ParentId=p.ID "
                    + "where c.ID is not null and t.Name = ? and t.Level>1";
            // String.valueOf turns a null cityName into the text "null", which is what gets bound.
            args = new String[]{String.valueOf(cityName)};
        } else {
            // Here the ID goes straight into the SQL text and no bind values are passed, so args
            // stays null.
            sql = "select t.ID as ID,t.ParentId as ParentId,t.Name as Name,t.Level, t.Enable, t.ShowStatus,"
                    + "p.ID as FirstId,c.ID as SecondId,c.Name as SecondName,p.ID as FirstId,p.Name as FirstName, t.PinYin from ConfigCity t "
                    + "left join  ConfigCity c on t.ParentId=c.ID left join ConfigCity p on c.ParentId=p.ID "
                    + "where c.ID is not null and t.ID = " + cityID;
        }
        MLog.i(tag, " getCity sql = " + sql);
        EntityNewCity newCity = null;
        try {
            dbDatabase = DatabaseHelper.getInstance().openDatabase(context, "database.db");
            cursor = dbDatabase.rawQuery(sql, args);
            // Each row overwrites newCity, so when several rows match only the last one is
            // returned.
            while (cursor.moveToNext()) {
                newCity = new EntityNewCity();
                newCity.ParentId = cursor.getInt(cursor.getColumnIndex("ParentId"));
                newCity.FirstId = cursor.getInt(cursor.getColumnIndex("FirstId"));
                newCity.FirstName = cursor.getString(cursor.getColumnIndex("FirstName"));
                newCity.SecondId = cursor.getInt(cursor.getColumnIndex("SecondId"));
                newCity.SecondName = cursor.getString(cursor.getColumnIndex("SecondName"));
                newCity.ID = cursor.getInt(cursor.getColumnIndex("ID"));
                newCity.Name = cursor.getString(cursor.getColumnIndex("Name"));
                newCity.Level = cursor.getInt(cursor.getColumnIndex("Level"));
                newCity.Enable = cursor.getInt(cursor.getColumnIndex("Enable")) > 0;
                newCity.ShowStatus = cursor.getInt(cursor.getColumnIndex("ShowStatus")) > 0;
                newCity.PinYin = cursor.getString(cursor.getColumnIndex("PinYin"));

            }
        } catch (Exception e) {
            Log.v("", "getCitiesList===" + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (dbDatabase != null) {
                dbDatabase.close();
            }
        }
        return newCity;
     }

     /**
      * Returns the Code column for the given city ID, or 0 when no row exists, the stored code is
      * 0, or the query fails.
      */
     public int queryCityCode(int cityID) {
        Cursor cursor = null;
        SQLiteDatabase dbDatabase = null;
        String sql;
        sql = "select Code from ConfigCity where ID =" + cityID;
        MLog.i(tag, " getCityCode sql = " + sql);
        try {
            dbDatabase = DatabaseHelper.getInstance().openDatabase(context, "database.db");
            cursor = dbDatabase.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                // Returning from inside the loop still runs the finally block, so cursor and
                // connection are closed before the value reaches the caller.
                return cursor.getInt(cursor.getColumnIndex("Code"));
            }
        } catch (Exception e) {
            Log.v("", "getCitiesList===" + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (dbDatabase != null) {
                dbDatabase.close();
            }
        }
        return 0;
    }

    /**
     * Finds a city by exact name among the children of parentID; the name is bound while parentID
     * is placed in the SQL text. Returns null when nothing matches or on error, and the last row
     * when several match.
     */
    public EntityNewCity queryCityByParent(int parentID, String cityName) {
        Cursor cursor = null;
        SQLiteDatabase dbDatabase = null;
        String sql;
        sql = "select t.ID as ID,t.ParentId as ParentId,t.Name as Name, t.Level, t.Enable, t.ShowStatus,"
                + "c.ID as SecondId,c.Name as SecondName,p.ID as FirstId,p.Name as FirstName, t.PinYin from ConfigCity t "
                + "left join ConfigCity c on t.ParentId=c.ID left join ConfigCity p on c.ParentId=p.ID  "
                + "where c.ID is not null and t.Name=? and t.ParentId=" + parentID;
        String[] args = new String[]{String.valueOf(cityName)};
        MLog.i(tag, " getCity sql = " + sql);
        EntityNewCity newCity = null;
        try {
            dbDatabase = DatabaseHelper.getInstance().openDatabase(context, "database.db");
            cursor = dbDatabase.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                newCity = new EntityNewCity();
                newCity.ParentId = cursor.getInt(cursor.getColumnIndex("ParentId"));
                newCity.FirstId = cursor.getInt(cursor.getColumnIndex("FirstId"));
                newCity.FirstName = cursor.getString(cursor.getColumnIndex("FirstName"));
                newCity.SecondId = cursor.getInt(cursor.getColumnIndex("SecondId"));
                newCity.SecondName = cursor.getString(cursor.getColumnIndex("SecondName"));
                newCity.ID = cursor.getInt(cursor.getColumnIndex("ID"));
                newCity.Name = cursor.getString(cursor.getColumnIndex("Name"));
                newCity.Level = cursor.getInt(cursor.getColumnIndex("Level"));
                newCity.Enable = cursor.getInt(cursor.getColumnIndex("Enable")) > 0;
                newCity.ShowStatus = cursor.getInt(cursor.getColumnIndex("ShowStatus")) > 0;
                newCity.PinYin = cursor.getString(cursor.getColumnIndex("PinYin"));

            }
        } catch (Exception e) {
            Log.v("", "getCitiesList===" + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (dbDatabase != null) {
                dbDatabase.close();
            }
        }
        return newCity;
    }

    /**
     * 获取当前城市数据库版本
     */
    public int queryCityVersion() {

        Cursor cursor = null;
        SQLiteDatabase dbDatabase = null;

        // Stays 0 when the table is empty or cannot be read, so a caller cannot tell those cases
        // from a stored version of 0.
        int version=0;
        try {
            dbDatabase = DatabaseHelper.getInstance().openDatabase(context, "database.db");
            cursor = dbDatabase.rawQuery("select * from CityVersion", null);
            // Every row is read and the version of the last one is kept.
            while (cursor.moveToNext()) {
                version = cursor.getInt(cursor.getColumnIndex("version"));
            }

        } catch (Exception e) {
            Log.v("", "getCitiesList===" + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (dbDatabase != null) {
                dbDatabase.close();
            }
        }

        return version;
    }


    /**
     * 用sql 语句更新城市数据，失败时最多重试3次
     */
    public boolean executeUpdate(String sql, int version) {

        // Counts failed attempts, so executeSqlAndVersion runs at most three times. Two failures
        // and then a success return true after about two seconds of sleep; three failures return
        // false after about three seconds, because the pause also follows the last failure.
        int count = 0;
        while (count < 3) {
            try {
                Boolean isSuccess = executeSqlAndVersion(sql, version);
                if (isSuccess) {
                    return true;
                } else {
                    // 不成功就休息一会儿
                    Thread.sleep(1000);
                    count++;
                }

            } catch (InterruptedException e) {
                MLog.e(tag, "executeCityUpdateSql" + e.toString());
                // An interrupt during the pause ends the retries at once with false.
                return false;
            }
        }
        return false;
    }

    /**
     * 用事务结合执行城市更新sql语句 并更新版本号
     */
    private boolean executeSqlAndVersion(String sql, int version) {
        // The int version is placed in the SQL text and written to every row of CityVersion, since
        // the statement has no WHERE clause.
        String updateVersion = "update CityVersion set version=" + version;
        SQLiteDatabase dbDatabase = null;
        try {
            // A null connection makes beginTransaction throw, and the catch turns that into false
            // so executeUpdate retries.
            dbDatabase = DatabaseHelper.getInstance().openDatabase(context, "database.db");
            // 开启事务
            dbDatabase.beginTransaction();
            // 更新数据
            dbDatabase.execSQL(sql);
            // 更新版本号表
            dbDatabase.execSQL(updateVersion);
            // 设置事务执行成功
            dbDatabase.setTransactionSuccessful();
            // Returning here still runs finally, where endTransaction commits because
            // setTransactionSuccessful was reached; if either execSQL throws, the flag is never
            // set and endTransaction rolls both statements back, so data and version change
            // together or not at all.
            return true;
        } catch (Exception e) {
            Log.v(tag, "executeCitySqlAndVersion===" + e.toString());
            return false;
        } finally {
            if (dbDatabase != null) {
                // endTransaction is called only while a transaction is open, which is not the case
                // when beginTransaction itself failed.
                if (dbDatabase.inTransaction()) {
                    dbDatabase.endTransaction();
                }
                dbDatabase.close();
            }
        }

    }
}
