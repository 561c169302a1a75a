package com.ralrovel.utils.utils;

import com.ralrovel.utils.utils.log.LogLevel;
import com.ralrovel.utils.utils.log.Settings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志工具类：按 Settings 的级别输出到 LogAdapter
 */
public class MLog {

    private static final int JSON_INDENT = 2;

    private static final Settings settings = new Settings();

    private static boolean enabled() {
        return settings.getLogLevel() != LogLevel.NONE;
    }

    private static String text(String msg) {
        return msg == null ? "null" : msg;
    }

    public static void i(String tag, String msg) {
        if (enabled()) settings.getLogAdapter().i(tag, text(msg));
    }

    public static void e(String tag, String msg) {
        if (enabled()) settings.getLogAdapter().e(tag, text(msg));
    }

    public static void w(String tag, String msg) {
        if (enabled()) settings.getLogAdapter().w(tag, text(msg));
    }

    /**
     * 格式化 json 后输出；不是 json 的内容原样输出
     */
    public static void json(String tag, String json) {
        if (!enabled()) return;
        String msg = text(json);
        String trimmed = msg.trim();
        try {
            if (trimmed.startsWith("{")) {
                msg = new JSONObject(trimmed).toString(JSON_INDENT);
            } else if (trimmed.startsWith("[")) {
                msg = new JSONArray(trimmed).toString(JSON_INDENT);
            }
        } catch (JSONException e) {
            // not valid json: printed as it is
        }
        settings.getLogAdapter().d(tag, msg);
    }
}
