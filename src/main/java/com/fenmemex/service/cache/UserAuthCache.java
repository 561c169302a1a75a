package com.fenmemex.service.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityUserAuth;
import com.google.gson.Gson;

/**
 * 本地缓存用户的认证信息（以 JSON 存于 SharedPreferences）
 */
public class UserAuthCache {

    private static final String PREFS = "user_auth";
    private static final String KEY = "user_auth";
    private static UserAuthCache instance;
    private final SharedPreferences preferences;

    private UserAuthCache() {
        preferences = BaseApplication.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized UserAuthCache getInstance() {
        if (instance == null) {
            instance = new UserAuthCache();
        }
        return instance;
    }

    /** 没有缓存时返回 null */
    public EntityUserAuth getUserAuth() {
        String json = preferences.getString(KEY, null);
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, EntityUserAuth.class);
    }

    public void saveUserAuth(EntityUserAuth userAuth) {
        preferences.edit().putString(KEY, new Gson().toJson(userAuth)).apply();
    }
}
