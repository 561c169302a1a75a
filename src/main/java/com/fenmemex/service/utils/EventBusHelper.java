package com.fenmemex.service.utils;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名称区分的后台任务线程：同名页面的任务在同一个后台线程上依次执行，可取消尚未执行的任务
 */
public class EventBusHelper {

    private static final Map<String, EventBusHelper> helpers = new HashMap<>();

    private final Handler handler;

    private EventBusHelper(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static synchronized EventBusHelper getInstance(String name) {
        EventBusHelper helper = helpers.get(name);
        if (helper == null) {
            helper = new EventBusHelper(name);
            helpers.put(name, helper);
        }
        return helper;
    }

    public void execute(Runnable task) {
        handler.post(task);
    }

    /**
     * 取消尚未开始执行的 task
     */
    public void cancel(Runnable task) {
        handler.removeCallbacks(task);
    }
}
