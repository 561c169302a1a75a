package com.fenmemex.service.event;

/**
 * A screen that shows an order's service fee and reloads it when an order flow has finished.
 */
public interface ServiceFeeCallback {
    void onDataRefresh();
}
