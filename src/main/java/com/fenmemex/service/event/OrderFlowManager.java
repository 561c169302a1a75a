package com.fenmemex.service.event;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that show an order's service fee, registered while they are open. When an order
 * flow finishes (the order and its service period are created) they are told to reload.
 */
public class OrderFlowManager {

    private static OrderFlowManager instance;
    private final List<ServiceFeeCallback> callbacks = new ArrayList<>();

    public static synchronized OrderFlowManager getInstance() {
        if (instance == null) {
            instance = new OrderFlowManager();
        }
        return instance;
    }

    public void register(ServiceFeeCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregister(ServiceFeeCallback callback) {
        callbacks.remove(callback);
    }

    /** Ends the flow started from the given screen: every registered screen reloads. */
    public void clearFlow(Activity activity) {
        for (ServiceFeeCallback callback : new ArrayList<>(callbacks)) {
            callback.onDataRefresh();
        }
    }
}
