/*
 * Lists the contracts tied to one relation id and opens the detail screen for a tapped row. start
 * passes the relation id and the insured record, and initData closes the screen if either is
 * missing. Otherwise it wires the adapter to the shared contracts list and loads it, and a pull to
 * refresh repeats the same request. The contracts list is both the adapter's data and the source
 * for item clicks, so it is cleared and refilled in place rather than replaced.
 */
package com.fenmemex.service.ui.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.ListUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.contract.ContractAdapter;
import com.fenmemex.service.api.AccountApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.uniplat.EntityContract;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同列表
 */

public class ContractListActivity extends BaseActivity implements SuperSwipeRefreshLayout.OnPullRefreshListener {
    @Bind(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.relativeNoData)
    RelativeLayout relativeNoData;

    private ContractAdapter adapter;
    /**
     * Owned here and handed to the adapter; onItemClick looks up the tapped contract by its row
     * position in this list.
     */
    public List<EntityContract> contracts = new ArrayList<>();
    private long relationId;
    private EntityInsured insured;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_list);
        ButterKnife.bind(this);
        subTag = "合同列表页面";
        init();
    }

    public static void start(Context context, long relationId, EntityInsured insured) {
        Intent intent = new Intent(context, ContractListActivity.class);
        intent.putExtra("relationId", relationId);
        intent.putExtra("entity1", insured);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // 0 is the default when the extra is absent, so a relation id of 0 is treated as no
        // relation id at all.
        relationId = intent.getLongExtra("relationId", 0);
        insured = (EntityInsured) intent.getSerializableExtra("entity1");
        if (insured == null || relationId == 0) {
            showLongToast("数据有误");
            finish();
        } else {
            swipeRefreshLayout.setOnPullRefreshListener(this);
            swipeRefreshLayout.setHeaderView();
            swipeRefreshLayout.scrollTo(0, 0);

            // The adapter receives the same list instance that loadContracts later refills.
            adapter = new ContractAdapter(listView, contracts, R.layout.list_item_dispatch);
            listView.setAdapter(adapter);

            loadContracts();
        }
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the entity from the list on to the detail screen, whose start requires it
                // to be Serializable.
                ContractDetailActivity.start(context, contracts.get(position));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }


    private void loadContracts() {
        AccountApi.getInstance().getContractList(context, EntityContract.class, relationId, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                if (result != null) {
                    // The result's dataObject is cast to a list of EntityContract, matching the
                    // class passed to the request.
                    List<EntityContract> data = (List<EntityContract>) result.dataObject;
                    // A null or empty list shows the no-data panel, while a null result changes
                    // nothing at all.
                    if (ListUtils.isEmpty(data)) {
                        showEmpty();
                    } else {
                        relativeNoData.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        // Clearing and adding in place keeps the adapter and the click handler
                        // pointing at the same list.
                        contracts.clear();
                        contracts.addAll(data);
                        adapter.refresh(contracts);
                    }
                }
            }

            @Override
            public void onFailureResult() {
                showEmpty();
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Hides the list and refreshes the adapter with whatever contracts currently holds; the list
     * itself is not cleared here.
     */
    private void showEmpty() {
        relativeNoData.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        adapter.refresh(contracts);
    }

    @Override
    public void onRefresh() {
        // The refresh indicator is stopped before the request is sent, so it does not wait for the
        // reply.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.setRefreshing(false);
        loadContracts();
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }

}
