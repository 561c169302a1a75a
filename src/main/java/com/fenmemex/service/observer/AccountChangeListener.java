package com.fenmemex.service.observer;

/**
 * 企业账户余额变化的监听
 */
public interface AccountChangeListener {
    void onChanged();
}
