package com.fenmemex.service.observer;

import android.content.Context;

import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoCompanyAccount;
import com.fenmemex.service.dto.DtoResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业钱包余额：重新查询（Com_MoneyAccountInfo）后保存到 BaseApplication 并通知监听者
 */
public class CompanyAccountObserverManager {

    private static CompanyAccountObserverManager instance;
    private final List<AccountChangeListener> listeners = new ArrayList<>();

    public static CompanyAccountObserverManager getInstance() {
        if (instance == null) {
            synchronized (CompanyAccountObserverManager.class) {
                if (instance == null) {
                    instance = new CompanyAccountObserverManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addListener(AccountChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(AccountChangeListener listener) {
        listeners.remove(listener);
    }

    public void refreshCompanyAccount(Context context) {
        EnterpriseApi.getInstance().getMoneyAccountInfo(new ApiRequestCallback<DtoCompanyAccount>(context) {
            @Override
            public void onSuccessResult(DtoResult dto) {
                DtoCompanyAccount accounts = (DtoCompanyAccount) dto.dataObject;
                if (accounts != null) {
                    BaseApplication.enterpriseBalance = accounts.balance;
                    BaseApplication.enterprisePayment = accounts.payment;
                    notifyChanged();
                }
            }
        });
    }

    private void notifyChanged() {
        List<AccountChangeListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (AccountChangeListener listener : copy) {
            listener.onChanged();
        }
    }
}
