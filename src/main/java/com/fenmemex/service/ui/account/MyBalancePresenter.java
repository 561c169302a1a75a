/*
 * Drives the balance screen by writing straight into fields of MyBalanceActivity. loadBalance
 * fetches the balance, stores it in BaseApplication, posts an EventBus refresh message, and only
 * then calls loadRecords, which needs the balance id. showRecords rebuilds or extends
 * activity.recordItems, whose first element is a blank placeholder for the adapter's header, and
 * updateNoDataView toggles the empty view and load-more from that list's size. setupAdapter must
 * run before records arrive, since showRecords uses the adapter.
 */
package com.fenmemex.service.ui.account;

import android.view.View;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.adapter.account.NewMoneyRecordAdapter;
import com.fenmemex.service.api.AccountApi;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.account.DtoAccountRecord;
import com.fenmemex.service.entity.account.EntityAccountRecordItem;
import com.fenmemex.service.entity.account.EntityBalance;
import com.fenmemex.service.net.RequestHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的余额Presenter
 */

public class MyBalancePresenter {
    private MyBalanceActivity activity;

    public MyBalancePresenter(MyBalanceActivity activity){
        this.activity = activity;
    }

    //设置Adapter
    public void setupAdapter(){
        activity.newRecordAdapter = new NewMoneyRecordAdapter(activity,activity.recordItems);
        // The type button reopens the account type dialog at the current selection, and the
        // recharge button starts recharge.
        activity.newRecordAdapter.setListener(new NewMoneyRecordAdapter.NewMoneyRecordListener() {
            @Override
            public void onClick() {
                activity.accountTypeDialog.setSelectedType(activity.selectedTypeIndex);
                activity.accountTypeDialog.show();
            }

            @Override
            public void onRechargeClick() {
                RechargeModeHelper.getInstance().launchRecharge(activity);
            }
        });
        activity.rvBalance.setAdapter(activity.newRecordAdapter);
    }

    //加载余额
    public void loadBalance(){
        AccountApi.getInstance().getAccountInfo(activity, EntityBalance.class, 1, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                if (result != null && result.dataObject != null) {
                    activity.balance = (EntityBalance) result.dataObject;
                    // The fetched balance is kept in BaseApplication.accountBalance; showRecords
                    // reads it back from there to format the header text.
                    BaseApplication.accountBalance = activity.balance.balance;

                    //金额刷新消息
                    EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.refreshAccountMoney);

                    // Records are requested only after a balance arrives, starting from whatever
                    // lastRecordId the activity holds.
                    loadRecords(activity.lastRecordId);
                }
            }

            @Override
            public void onFailureResult() {
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    public void loadRecords(long lastRecordId){
        // balance.id is a request argument, so nothing is loaded until loadBalance has succeeded.
        if(activity == null || activity.balance == null)
            return;

        AccountApi.getInstance().getAccountRecord(activity, DtoAccountRecord.class,lastRecordId, activity.accountType, activity.balance.id, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                // The refresh or load-more indicator stops on both success and failure.
                activity.finishRefreshing();

                if (result != null && result.dataObject != null) {
                    DtoAccountRecord recordDto = (DtoAccountRecord) result.dataObject;
                    showRecords(recordDto);
                }
            }

            @Override
            public void onFailureResult() {
                activity.finishRefreshing();
                // On failure the current list decides the empty view, so records loaded earlier
                // stay visible.
                updateNoDataView();
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    private void showRecords(DtoAccountRecord dtoAccountRecord){
        // Formats the shared balance rather than activity.balance, so the header shows whatever
        // loadBalance last stored.
        activity.formattedBalance = ""+ NumberUtils.formatFloatNumber(BaseApplication.accountBalance);
        activity.newRecordAdapter.setHeadText(activity.formattedBalance,activity.recordTypeName);

        // A lastRecordId of 0 marks a first page: old items are cleared and a blank item is put
        // back at index 0 as the header row; any other page is appended after the existing items.
        if(activity.lastRecordId == 0){
            activity.recordItems.clear();
            activity.recordItems.add(new EntityAccountRecordItem());
        }

        if (!ListUtils.isEmpty(dtoAccountRecord.list)) {
            activity.recordItems.addAll(dtoAccountRecord.list);
        }

        updateNoDataView();

        activity.newRecordAdapter.notifyDataSetChanged();
    }

    private void updateNoDataView(){
        // Size 1 means only the header placeholder. For example, a first page with no records
        // leaves size 1, so the no-data view shows and load-more is disabled, while 3 records give
        // size 4 and enable load-more.
        if(activity.recordItems.size() <= 1) {
            activity.relativeNoData.setVisibility(View.VISIBLE);
            activity.smartRefreshLayout.setEnableLoadmore(false);
        }else {
            activity.relativeNoData.setVisibility(View.GONE);
            activity.smartRefreshLayout.setEnableLoadmore(true);
        }
    }
}
