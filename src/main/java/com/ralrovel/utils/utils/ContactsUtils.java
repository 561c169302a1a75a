package com.ralrovel.utils.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取手机通讯录
 */
public class ContactsUtils {

    /**
     * 通讯录里的每个电话号码一项：name 姓名，mobile 号码（去掉空格和横线），sort_key 排序字母
     */
    public List<Map<String, String>> getPhoneContacts(Context context) {
        List<Map<String, String>> list = new ArrayList<>();
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
        };
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
        if (cursor == null) return list;
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                String sortKey = cursor.getString(2);
                Map<String, String> map = new HashMap<>();
                map.put("name", name == null ? "" : name);
                map.put("mobile", number == null ? "" : number.replace(" ", "").replace("-", ""));
                map.put("sort_key", sortKey == null ? "" : sortKey.toUpperCase());
                list.add(map);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
