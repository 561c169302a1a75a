package com.fenmemex.service.observer;

import android.content.Context;
import android.text.TextUtils;

import com.fenmemex.service.api.MoneyAccountApi;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoMoneyAccount;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityMessageCount;
import com.fenmemex.service.manager.MessageCountCache;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人钱包刷新：已登录时重新查询余额与待付金额，保存后发出 refreshAccountMoney 事件
 */
public class MoneyAccountRefresher {

    private static MoneyAccountRefresher instance;

    public static MoneyAccountRefresher getInstance() {
        if (instance == null) {
            synchronized (MoneyAccountRefresher.class) {
                if (instance == null) {
                    instance = new MoneyAccountRefresher();
                }
            }
        }
        return instance;
    }

    public void refreshMoney(Context context) {
        // 游客没有钱包：只在有个人 token 时查询，否则 requireLogin 会关掉当前页面并打开登录页
        if (TextUtils.isEmpty(BaseApplication.getPersonalToken())) {
            return;
        }
        MoneyAccountApi.getInstance().getMoneyAccountRecords(ConstantTokenType.PERSONAL_TOKEN, 15, 1, 0, new ApiRequestCallback<DtoMoneyAccount>(context) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                DtoMoneyAccount data = (DtoMoneyAccount) dtoResult.dataObject;
                if (data != null) {
                    EntityMessageCount entityMessageCount = MessageCountCache.getInstance().queryMessageCount();
                    if (entityMessageCount == null) {
                        entityMessageCount = new EntityMessageCount();
                    }
                    entityMessageCount.balance = data.balance;
                    BaseApplication.accountBalance = data.balance;
                    BaseApplication.amountDue = data.currorcextMoney;
                    BaseApplication.isNeedConfirm = data.isNeedConfirm;
                    MessageCountCache.getInstance().saveMessageCount(entityMessageCount);
                    EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.refreshAccountMoney);
                }
            }
        });
    }
}
