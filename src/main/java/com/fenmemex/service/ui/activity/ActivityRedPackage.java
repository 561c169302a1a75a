/*
 * Shows a paged list of red packages with their total amount, loading one page per request through
 * MoneyAccountApi. Pull-to-refresh resets pageIndex to 1 and load-more increments it, and both
 * call loadRedPackages, whose callbacks read pageIndex to decide between replacing and appending
 * rows. Page 1 clears and refills redPackages while later pages append to it, and the same list is
 * handed to the adapter after each response. The footer state and the no-data panel are set from
 * how many rows are held compared with the server's total count.
 */
package com.fenmemex.service.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.item.RedPackageAdapter;
import com.fenmemex.service.api.MoneyAccountApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoMoneyAccountRedPackage;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityRedPackage;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * used for activity red package page
 */
public class ActivityRedPackage extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    @ViewInject(R.id.textTotal)
    public TextView textTotal;
    @ViewInject(R.id.relativeTotal)
    public RelativeLayout relativeTotal;
    @ViewInject(R.id.relativeNoData)
    public RelativeLayout relativeNoData;
    @ViewInject(R.id.listRedPackage)
    public AutoListView listRedPackage;
    private RedPackageAdapter adapter;
    /**
     * Rows from every page loaded so far; the adapter is built on this list and is refreshed with
     * it after each response, whether the request succeeded or failed.
     */
    private List<EntityRedPackage> redPackages = new ArrayList<>();
    /**
     * Page number of the request, starting at 1; the callbacks read its current value when the
     * response arrives rather than a copy taken when the request was made.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_red_package);
        subTag = "活动红包页面";
        init();
    }

    @Override
    protected void initData() {
        adapter = new RedPackageAdapter(listRedPackage, redPackages, R.layout.list_item_activity_red_package);
        listRedPackage.setAdapter(adapter);
        listRedPackage.setOnRefreshListener(this);
        listRedPackage.setOnLoadListener(this);
        // Fetches page 1 once the adapter and both list listeners are attached.
        loadRedPackages();
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }


    private void loadRedPackages() {
        MoneyAccountApi.getInstance().getRedPacketsList(pageIndex, new ApiRequestCallback<DtoMoneyAccountRedPackage>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoMoneyAccountRedPackage data = (DtoMoneyAccountRedPackage) result.dataObject;
                // A missing payload or an empty first page goes to the failure handler so the
                // no-data panel can show; an empty later page falls through and simply appends
                // nothing.
                if (data == null || (pageIndex == 1 && data.itemList.size() == 0)) {
                    onFailureResult(result);
                } else {
                    relativeTotal.setVisibility(View.VISIBLE);
                    textTotal.setText(NumberUtils.formatFloatNumber(data.vouchersMoney));

                    relativeNoData.setVisibility(View.GONE);
                    listRedPackage.setVisibility(View.VISIBLE);
                    // Page 1 replaces the rows and ends the pull-to-refresh indicator; any other
                    // page ends the load-more indicator and keeps the rows already held.
                    if (pageIndex == 1) {
                        redPackages.clear();
                        listRedPackage.onRefreshComplete();
                    } else {
                        listRedPackage.onLoadComplete();
                    }
                    // The held count after this append is compared with data.totalCount: with
                    // totalCount 25 and 10 rows per page, pages 1 and 2 leave 10 and 20 rows, so
                    // the footer is set to 2, and page 3 brings it to 25, so the footer is set to
                    // 1.
                    redPackages.addAll(data.itemList);
                    // 1: no more data, 2: more to load
                    if (redPackages.size() >= data.totalCount) {
                        listRedPackage.setFooterState(1);
                    } else {
                        listRedPackage.setFooterState(2);
                    }
                    adapter.refresh(redPackages);
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
                // A failed page 1 blanks the total; the footer is set to "no more" so a failed page
                // cannot trigger further load-more calls.
                super.onFailureResult(result);
                if (pageIndex == 1) {
                    textTotal.setText("");
                    relativeTotal.setVisibility(View.GONE);
                    redPackages.clear();
                    listRedPackage.onRefreshComplete();
                } else {
                    listRedPackage.onLoadComplete();
                }
                listRedPackage.setFooterState(1);
                adapter.refresh(redPackages);
                // Rows from earlier pages stay listed when a later page fails, so the no-data
                // panel appears only when nothing is held at all.
                relativeNoData.setVisibility(redPackages.isEmpty() ? View.VISIBLE : View.GONE);
                listRedPackage.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void onRefresh() {
        // Restarting at page 1 makes either callback clear redPackages before filling it again.
        pageIndex = 1;
        loadRedPackages();
    }

    @Override
    public void onLoad() {
        // Incremented before the request so the callback treats the response as a later page and
        // appends it.
        pageIndex++;
        loadRedPackages();
    }
}
