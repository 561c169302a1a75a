package com.fenmemex.service.city;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenmemex.service.entity.EntityContact;
import com.ralrovel.utils.utils.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地缓存的手机联系人（contacts.db），读取后按 sort_key 排序
 */
public class ContactsDatabase extends SQLiteOpenHelper {

    private static final String DB_NAME = "contacts.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "mobile_contacts";

    public ContactsDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, mobile TEXT, sort_key TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * 缓存的联系人，每项含 name、mobile、sort_key
     */
    public List<Map<String, String>> getMobileContacts() {
        List<Map<String, String>> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(TABLE, new String[]{"name", "mobile", "sort_key"},
                    null, null, null, null, "sort_key ASC");
            while (cursor.moveToNext()) {
                Map<String, String> map = new HashMap<>();
                map.put("name", cursor.getString(0));
                map.put("mobile", cursor.getString(1));
                map.put("sort_key", cursor.getString(2));
                list.add(map);
            }
        } catch (Exception e) {
            MLog.e("ContactsDatabase", "getMobileContacts " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 用 contacts 替换缓存中的全部联系人
     */
    public void replaceContacts(List<EntityContact> contacts) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE, null, null);
            for (EntityContact contact : contacts) {
                ContentValues values = new ContentValues();
                values.put("name", contact.name);
                values.put("mobile", contact.mobile);
                values.put("sort_key", contact.sort_key);
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            MLog.e("ContactsDatabase", "replaceContacts " + e.toString());
        } finally {
            db.endTransaction();
        }
    }
}
