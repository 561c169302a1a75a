package com.fenmemex.service.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 收集一组流程中的 Activity（如创建企业、实名认证），流程完成时一起结束。
 */
public class ActivityCollector {

    private static ActivityCollector instance;
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityCollector getInstance() {
        if (instance == null) {
            synchronized (ActivityCollector.class) {
                if (instance == null) {
                    instance = new ActivityCollector();
                }
            }
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivities() {
        List<Activity> list;
        synchronized (this) {
            list = new ArrayList<>(activities);
            activities.clear();
        }
        for (Activity activity : list) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
