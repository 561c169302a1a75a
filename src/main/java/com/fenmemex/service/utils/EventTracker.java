package com.fenmemex.service.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ralrovel.utils.utils.MLog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计事件上报（友盟自定义事件）。
 * label/value 以参数 map 上报，接口错误与异常分别记为 api_error / api_exception 事件。
 */
public class EventTracker {

    private static final String TAG = "EventTracker";

    public static void trackEvent(Context context, String eventId) {
        trackEvent(context, eventId, new HashMap<String, String>());
    }

    public static void trackEvent(Context context, String eventId, String label) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(label)) {
            map.put("label", label);
        }
        trackEvent(context, eventId, map);
    }

    public static void trackEvent(Context context, String eventId, String label, String value) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(label)) {
            map.put("label", label);
        }
        if (!TextUtils.isEmpty(value)) {
            map.put("value", value);
        }
        trackEvent(context, eventId, map);
    }

    public static void trackEvent(Context context, String eventId, Map<String, String> params) {
        if (context == null || TextUtils.isEmpty(eventId)) {
            return;
        }
        try {
            MLog.i(TAG, eventId + " " + params);
            MobclickAgent.onEvent(context, eventId, params);
        } catch (Exception e) {
            MLog.e(TAG, "trackEvent " + e.toString());
        }
    }

    /**
     * 接口返回错误码
     */
    public static void trackApiError(Context context, Map<String, String> params) {
        trackEvent(context, "api_error", params);
    }

    /**
     * 接口请求异常（超时、解析失败等）
     */
    public static void trackApiException(Context context, Map<String, String> params) {
        trackEvent(context, "api_exception", params);
    }
}
