package com.fenmemex.service.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 应用内打开的 Activity 栈（screens add themselves with addActivity）。
 * 只持有弱引用，已结束或已回收的 Activity 在遍历时被移除。
 */
public class ActivityStack {

    private static ActivityStack instance;
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * 存活的 Activity，栈底在前；顺带清掉已回收的引用
     */
    private synchronized List<Activity> alive() {
        List<Activity> list = new ArrayList<>();
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next().get();
            if (activity == null || activity.isFinishing()) {
                iterator.remove();
            } else {
                list.add(activity);
            }
        }
        return list;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null) {
            removeActivity(activity);
            activities.add(new WeakReference<>(activity));
        }
    }

    public synchronized void removeActivity(Activity activity) {
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity item = iterator.next().get();
            if (item == null || item == activity) {
                iterator.remove();
            }
        }
    }

    /**
     * 栈中最后加入的该类 Activity，没有时为 null
     */
    public Activity findActivity(Class<?> cls) {
        List<Activity> list = alive();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getClass().equals(cls)) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * 结束栈中该类的所有 Activity
     */
    public void finishActivitiesByClass(Class<?> cls) {
        for (Activity activity : alive()) {
            if (activity.getClass().equals(cls)) {
                removeActivity(activity);
                activity.finish();
            }
        }
    }

    /**
     * 结束最后加入的 Activity
     */
    public void finishTopActivity() {
        List<Activity> list = alive();
        if (!list.isEmpty()) {
            Activity top = list.get(list.size() - 1);
            removeActivity(top);
            top.finish();
        }
    }

    /**
     * 结束除最后加入的 Activity 之外的所有 Activity
     */
    public void finishAllExceptTop() {
        List<Activity> list = alive();
        for (int i = 0; i < list.size() - 1; i++) {
            removeActivity(list.get(i));
            list.get(i).finish();
        }
    }

    public void finishAll() {
        List<Activity> list = alive();
        synchronized (this) {
            activities.clear();
        }
        for (Activity activity : list) {
            activity.finish();
        }
    }
}
