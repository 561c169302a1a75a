/*
 * Shows a paged list of general-order fee records for a start date passed in the launching Intent.
 * The "manifestType" extra picks the history endpoint or the unpaid one. initData wires the
 * AutoListView's refresh and load listeners and requests page 1; onRefresh resets pageIndex to 1
 * and onLoad advances it, and both go through loadData. Each reply is routed to showLoadedData or
 * showEmptyState, which share pageIndex, the orders list and the adapter. They set the list footer
 * by comparing the rows loaded with the server's total count.
 */
package com.fenmemex.service.ui.enterprise.manifest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.SpecialServiceOrderAdapter;
import com.fenmemex.service.api.EnterpriseManifestApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoSpecialServiceOrderList;
import com.fenmemex.service.entity.EntitySpecialServiceOrder;
import com.fenmemex.service.ui.base.LoginAccountManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 通用订单费用清单页面
 */
public class GeneralOrderFeeManifestActivity extends BaseActivity implements
        AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    @ViewInject(R.id.listViewManifest)
    AutoListView manifestListView;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;

    private SpecialServiceOrderAdapter orderAdapter;
    private DtoSpecialServiceOrderList orderListResult;
    private ConstantTokenType tokenType;
    /**
     * Replaced in initData by the "startDate" extra, which is null when the launching Intent has
     * no such extra.
     */
    private String startDate = "";
    private int manifestType;
    /**
     * Page 1 means the reply replaces the list; any higher page is appended to it.
     */
    private int pageIndex = 1;
    /**
     * The same list instance is given to the adapter's constructor and to every refresh call, so
     * handlers change it in place with clear and addAll rather than replacing it.
     */
    List<EntitySpecialServiceOrder> orders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_order_fee_manifest);
        subTag = "通用订单费用页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String startDate = intent.getStringExtra("startDate");
        // Falls back to the history listing when the extra is absent.
        manifestType = intent.getIntExtra("manifestType", ManifestTypes.TYPE_HISTORY);
        this.startDate = startDate;
        orderAdapter = new SpecialServiceOrderAdapter(manifestListView, orders, R.layout.list_item_general_order_fee_manifest);
        manifestListView.setOnRefreshListener(this);
        manifestListView.setOnLoadListener(this);
        manifestListView.setAdapter(orderAdapter);
        tokenType = LoginAccountManager.getInstance().getTokenType();
        // Runs last, so the adapter and listeners exist before any reply can update them.
        loadData();
    }

    @Override
    protected void initListener() {
        manifestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int topCount = orders.size();
                // Positions 0 and size + 1 are not order rows, and rows are shifted by one; with 3
                // orders, positions 1 to 3 map to orders 0 to 2, and taps at 0 or 4 are ignored.
                if (position == 0 || position == 1 + topCount) {
                    return;
                }
                EntitySpecialServiceOrder order = orders.get(position - 1);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            default:
                break;
        }
    }

    //加载数据
    private void loadData() {
        // The page requested is kept with the request; a reply whose page no longer matches
        // pageIndex (a refresh or load changed it meanwhile) is ignored.
        final int requestPage = pageIndex;
        // Any value other than TYPE_HISTORY selects the unpaid listing.
        if (manifestType == ManifestTypes.TYPE_HISTORY) {
            EnterpriseManifestApi.getInstance().getHistoryGeneralOrderList(startDate, pageIndex, new ApiRequestCallback<DtoSpecialServiceOrderList>(context) {
                @Override
                public void onSuccessResult(DtoResult dtoResult) {
                    if (requestPage != pageIndex) return;
                    orderListResult = (DtoSpecialServiceOrderList) dtoResult.dataObject;
                    // A null data object, or an empty first page, is handled as a failure so the
                    // no-data layout appears; an empty later page goes to showLoadedData, which
                    // appends nothing.
                    if (orderListResult == null || (pageIndex == 1 && ListUtils.isEmpty(orderListResult.itemList))) {
                        // Calls this callback's own override, so the stale-page check runs again
                        // and the base failure handling runs before showEmptyState.
                        onFailureResult(dtoResult);
                    } else {
                        showLoadedData();
                    }
                }

                @Override
                public void onFailureResult(DtoResult dtoResult) {
                    if (requestPage != pageIndex) return;
                    super.onFailureResult(dtoResult);
                    showEmptyState();
                }
            });
        } else {
            // Same handling as the history branch; only the endpoint differs.
            EnterpriseManifestApi.getInstance().getUnpaidGeneralOrderList(startDate, pageIndex, new ApiRequestCallback<DtoSpecialServiceOrderList>(context) {
                @Override
                public void onSuccessResult(DtoResult dtoResult) {
                    if (requestPage != pageIndex) return;
                    orderListResult = (DtoSpecialServiceOrderList) dtoResult.dataObject;
                    if (orderListResult == null || (pageIndex == 1 && ListUtils.isEmpty(orderListResult.itemList))) {
                        onFailureResult(dtoResult);
                    } else {
                        showLoadedData();
                    }
                }

                @Override
                public void onFailureResult(DtoResult dtoResult) {
                    if (requestPage != pageIndex) return;
                    super.onFailureResult(dtoResult);
                    showEmptyState();
                }
            });
        }
    }

    private void showEmptyState() {
        // Only a failed first page clears the list and shows the no-data layout; a failed later
        // page keeps already loaded orders and steps the page number back.
        if (pageIndex == 1) {
            noDataLayout.setVisibility(View.VISIBLE);
            orders.clear();
            manifestListView.onRefreshComplete();
        } else {
            // Stepping back makes the next onLoad ask for the same page again; if page 3 fails,
            // pageIndex returns to 2 and the next scroll requests 3 again.
            pageIndex--;
            manifestListView.onLoadComplete();
        }
        manifestListView.setFooterState(0);
        orderAdapter.refresh(orders);
    }

    /**
     * Shows the list and either replaces its rows (page 1) or appends the new page, then sets the
     * footer from the running row count.
     */
    private void showLoadedData() {
        noDataLayout.setVisibility(View.GONE);
        manifestListView.setVisibility(View.VISIBLE);
        if (pageIndex == 1) {
            orders.clear();
            manifestListView.onRefreshComplete();
        } else {
            manifestListView.onLoadComplete();
        }
        orders.addAll(orderListResult.itemList);
        try {
            // Footer state is 2 while fewer rows are loaded than totalCount and 1 once that count
            // is reached; with totalCount 45 and pages of 20, it is 2 after pages 1 and 2 (40
            // rows) and 1 after page 3 (45 rows).
            if (orders.size() >= orderListResult.totalCount) {
                manifestListView.setFooterState(1);
            } else {
                manifestListView.setFooterState(2);
            }
        } catch (Exception e) {
            manifestListView.setFooterState(1);
            MLog.e("GeneralOrderFeeManifestActivity", "successLoadData" + e.toString());
        }
        orderAdapter.refresh(orders);
    }

    @Override
    public void onLoad() {
        // Advances before the request; the page number is rolled back if the request fails.
        pageIndex++;
        loadData();
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 also makes any reply still pending for a later page fail the page
        // check and be dropped.
        pageIndex = 1;
        loadData();
    }
}
