/*
 * Turns JSON parameter strings into typed parameter entities using one shared Gson instance, and
 * serializes EntityParams back to JSON. Most parse methods return null for null or empty input and
 * an empty entity when Gson yields null. parseChatParams also URL-decodes five of its string
 * fields. parseWebParams never returns null and falls back to fixed display defaults. Gson
 * exceptions from malformed JSON reach the caller in every parse method except parseWebParams.
 */
package com.fenmemex.service.ui.activity;

import android.text.TextUtils;

import com.ralrovel.utils.utils.MLog;
import com.google.gson.Gson;
import com.fenmemex.service.entity.custom_menu.EntityChatParams;
import com.fenmemex.service.entity.custom_menu.EntityMiniProgramParams;
import com.fenmemex.service.entity.custom_menu.EntityOrderParams;
import com.fenmemex.service.entity.custom_menu.EntityParams;
import com.fenmemex.service.entity.custom_menu.EntityShareParams;
import com.fenmemex.service.entity.custom_menu.EntityWebParams;

import java.net.URLDecoder;

/**
 * description: 自定义按钮传递的参数JSON解析辅助类
 */

public class CustomMenuParamParser {
    private static volatile CustomMenuParamParser instance;
    /**
     * Created on the first getInstance call. Since the constructor is private, every parser method
     * runs after it exists.
     */
    private static Gson gson;

    private CustomMenuParamParser() {
    }

    /**
     * Gson is created inside the lock, and only on a pass where the outer check found no instance.
     */
    public static CustomMenuParamParser getInstance() {
        if (instance == null) {
            synchronized (CustomMenuParamParser.class) {
                if (gson == null) {
                    gson = new Gson();
                }
                if (instance == null) {
                    instance = new CustomMenuParamParser();
                }
            }
        }
        return instance;
    }

    public EntityParams parseParams(String params) {
        EntityParams entityParams = null;
        if (TextUtils.isEmpty(params)) {
            return entityParams;
        }

        // Gson returns null for input such as "null" or a whitespace-only string, which passes the
        // isEmpty check. In that case an empty entity is returned instead.
        entityParams = gson.fromJson(params, EntityParams.class);
        if (entityParams == null) {
            entityParams = new EntityParams();
        }

        return entityParams;
    }

    public EntityShareParams parseShareParams(String params) {
        EntityShareParams entityParams = null;
        if (TextUtils.isEmpty(params)) {
            return entityParams;
        }

        entityParams = gson.fromJson(params, EntityShareParams.class);
        if (entityParams == null) {
            entityParams = new EntityShareParams();
        }

        return entityParams;
    }

    public EntityOrderParams parseOrderParams(String params) {
        EntityOrderParams result = null;
        if (TextUtils.isEmpty(params)) {
            return result;
        }

        result = gson.fromJson(params, EntityOrderParams.class);
        if (result == null) {
            result = new EntityOrderParams();
        }

        return result;
    }

    public EntityChatParams parseChatParams(String params) {
        EntityChatParams result = null;
        if (TextUtils.isEmpty(params)) {
            return result;
        }

        // Unlike parseWebParams, a malformed string throws straight out of this method, because
        // only the decoding step below is inside the try.
        result = gson.fromJson(params, EntityChatParams.class);
        if (result == null) {
            result = new EntityChatParams();
        }
        try {
            // The one-argument URLDecoder.decode uses the platform default charset, so for example
            // "a%20b" and "a+b" both become "a b". Null or empty fields become "". If one field
            // has a bad escape, decoding stops there, the later fields keep their raw values, and
            // the entity is still returned.
            result.domain = TextUtils.isEmpty(result.domain) ? "" : URLDecoder.decode(result.domain);
            result.app = TextUtils.isEmpty(result.app) ? "" : URLDecoder.decode(result.app);
            result.type = TextUtils.isEmpty(result.type) ? "" : URLDecoder.decode(result.type);
            result.name = TextUtils.isEmpty(result.name) ? "" : URLDecoder.decode(result.name);
            result.sence = TextUtils.isEmpty(result.sence) ? "" : URLDecoder.decode(result.sence);
        } catch (Exception e) {
            MLog.e("ParseParams", "parseChatParams" + e.toString());
        }


        return result;
    }

    public EntityWebParams parseWebParams(String params) {
        EntityWebParams entityWebParams = null;
        try {
            // There is no emptiness check here; null or empty input makes Gson return null, which
            // leads to the defaults below.
            entityWebParams = gson.fromJson(params, EntityWebParams.class);
            if (entityWebParams == null) {
                entityWebParams = new EntityWebParams();
                entityWebParams.isShowBack = true;
                entityWebParams.isShowClose = true;
                entityWebParams.isCloseLeft = false;
                entityWebParams.isShowTitle = true;
            }
        } catch (Exception e) {
            MLog.e("ParseParams", "parseWebParams" + e.toString());
        } finally {
            // The finally block covers the case where fromJson throws, applying the same defaults
            // as a null result so the caller never receives null.
            if (entityWebParams == null) {
                entityWebParams = new EntityWebParams();
                entityWebParams.isShowBack = true;
                entityWebParams.isShowClose = true;
                entityWebParams.isCloseLeft = false;
                entityWebParams.isShowTitle = true;
            }
        }

        return entityWebParams;
    }

    /**
     * Serializes with the same shared Gson, so getInstance must already have run.
     */
    public String toJson(EntityParams entityParams) {
        return gson.toJson(entityParams);
    }

    public EntityMiniProgramParams parseMiniProgramParams(String params) {
        EntityMiniProgramParams entity = null;
        if (TextUtils.isEmpty(params)) {
            return entity;
        }

        entity = gson.fromJson(params, EntityMiniProgramParams.class);
        if (entity == null) {
            entity = new EntityMiniProgramParams();
        }

        return entity;
    }
}
