/*
 * Lists the user's withdrawal records, fetched in a single request through AccountApi, and reloads
 * the whole list on each pull-to-refresh. A successful response is kept in fetchedRecords and
 * copied into recordList, which backs the adapter. A null, empty or failed response clears
 * recordList and shows the no-data panel instead. Tapping a row opens WithdrawDetailActivity with
 * that row's record.
 */
package com.fenmemex.service.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.MListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.account.WithdrawRecordAdapter;
import com.fenmemex.service.api.AccountApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.account.EntityNewWithdrawRecord;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NewWithdrawDepositRecordActivity extends BaseActivity implements SuperSwipeRefreshLayout.OnPullRefreshListener {
    /**
     * 界面UI实体
     */
    @Bind(R.id.listRecord)
    MListView listRecord;
    @Bind(R.id.relativeNoData)
    RelativeLayout relativeNoData;
    @Bind(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout swipeRefreshLayout;

    private WithdrawRecordAdapter adapter;
    List<EntityNewWithdrawRecord> recordList = new ArrayList<>();
    /**
     * Last non-empty response; showRecords copies from it, so it is assigned just before
     * showRecords is called.
     */
    private List<EntityNewWithdrawRecord> fetchedRecords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_withdraw_record);
        ButterKnife.bind(this);
        subTag = "提现记录页面";
        init();
    }

    @Override
    protected void initData() {
        adapter = new WithdrawRecordAdapter(listRecord, recordList, R.layout.list_item_withdraw_record);
        swipeRefreshLayout.setOnPullRefreshListener(this);
        swipeRefreshLayout.setHeaderView();
        swipeRefreshLayout.scrollTo(0, 0);
        listRecord.setAdapter(adapter);
        // The first load runs once the adapter is attached.
        loadRecords();
    }

    @Override
    protected void initListener() {
        listRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Position indexes recordList, the list the adapter displays, so the record sent
                // under the extra "entity2" is the tapped row.
                EntityNewWithdrawRecord record = recordList.get(position);
                startActivity(new Intent(context, WithdrawDetailActivity.class)
                        .putExtra("entity2", record));

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    private void loadRecords() {
        AccountApi.getInstance().getWithdrawRecord(context, EntityNewWithdrawRecord.class, new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        // Records present lead to showRecords; a null result, a null payload or an
                        // empty list all lead to the empty state.
                        if (null != result && null != result.dataObject) {
                            fetchedRecords = (List<EntityNewWithdrawRecord>) result.dataObject;
                            if (!ListUtils.isEmpty(fetchedRecords)) {
                                showRecords();
                            } else {
                                showEmptyState();
                            }
                        } else {
                            showEmptyState();
                        }
                    }

                    @Override
                    public void onFailureResult() {
                        showEmptyState();
                    }

                    @Override
                    public void onCompleted() {

                    }
                }
        );
    }

    private void showEmptyState() {
        listRecord.setVisibility(View.GONE);
        relativeNoData.setVisibility(View.VISIBLE);
        // Clearing the backing list too means a refresh that returns nothing removes rows shown
        // before, and no click can reach an old entry.
        recordList.clear();
        adapter.refresh(recordList);
    }

    private void showRecords() {
        listRecord.setVisibility(View.VISIBLE);
        relativeNoData.setVisibility(View.GONE);
        // No page is requested, so each response replaces the list rather than being appended to
        // it.
        recordList.clear();
        recordList.addAll(fetchedRecords);
        adapter.refresh(recordList);
    }
    @Override
    public void onRefresh() {
        // The pull indicator is ended before the request starts, so it does not wait for the
        // response; the callbacks update the list when it arrives.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.setRefreshing(false);
        loadRecords();
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean canPullDown) {

    }


}
