/*
 * Shows one insured employee's agency orders for social security, housing fund or individual tax
 * (business type 1, 2 or 3) as a paged, pull-to-refresh list on the enterprise side. initData
 * reads the type and the insured entity from the intent, sets the title and summary label, wires
 * the adapter to the shared orders list and sends the first request. requestOrders calls the
 * InsuredApi list method that matches the type for pageIndex, and its callback hands the response
 * to showOrders or showNoData. onRefresh resets pageIndex to 1 and onLoad increments it; both
 * reuse requestOrders, so pageIndex decides whether a response replaces or extends orders.
 */
package com.fenmemex.service.ui.enterprise.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.InsuredAgencyOrderAdapter;
import com.fenmemex.service.api.InsuredApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoInsuredAgencyOrderList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityInsuredAgencyOrder;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 企业端代理业务列表
 *
 */
public class EnterpriseAgencyOrderListActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    /**
     * 是否需要在onResume时重新加载数据
     */
    public static boolean needRefresh = false;

    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleBar;

    @ViewInject(R.id.listViewAgencyRecord)
    AutoListView orderListView;

    @ViewInject(R.id.textPaymentDigest)
    TextView paymentDigest;

    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;

    /**
     * Last response payload; showOrders reads its summary totals, item list and totalCount from
     * it.
     */
    private DtoInsuredAgencyOrderList orderListData;
    private InsuredAgencyOrderAdapter adapter;
    private EntityInsured insured;
    private String businessName;
    /**
     * Backing list shared with the adapter; a page 1 response replaces its contents and later
     * pages append to it.
     */
    public List<EntityInsuredAgencyOrder> orders = new ArrayList<>();
    /**
     * One-based page sent with each request; 1 marks a refresh and anything higher a load-more.
     */
    private int pageIndex = 1;
    private long employeeId = 0L;

    /**
     * 1:社保
     * 2:公积金
     * 3:个税
     */
    public int businessType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_agency_record_list);
        subTag = "企业员工代理业务列表页面";
        init();
    }

    public static void start(Context context, int businessType, EntityInsured insured) {
        context.startActivity(new Intent(context, EnterpriseAgencyOrderListActivity.class)
                .putExtra("entity1", insured).putExtra("businessTypeFlag", businessType));
    }

    @Override
    protected void initData() {
        needRefresh = false;
        Intent intent = getIntent();
        // A missing extra falls back to 1. A value outside 1 to 3 leaves the title unset,
        // businessName null and requestOrders with no branch to run.
        businessType = intent.getIntExtra("businessTypeFlag", 1);

        switch (businessType) {
            case 1: {
                titleBar.setTitleText("社保记录");
                businessName = "社保";
                // The right-hand image button starts a new order through onClick; it is shown for
                // types 1 and 2 and hidden for type 3.
                titleBar.setImageRightVisible(View.VISIBLE);
                break;
            }
            case 2: {
                titleBar.setTitleText("公积金记录");
                businessName = "公积金";
                titleBar.setImageRightVisible(View.VISIBLE);
                break;
            }
            case 3: {
                titleBar.setTitleText("个税记录");
                businessName = "个税";
                titleBar.setImageRightVisible(View.GONE);
                break;
            }
        }

        insured = (EntityInsured) intent.getSerializableExtra("entity1");

        // Without an insured entity there is no employeeId to query, so the page closes before the
        // adapter and listeners are set up.
        if (insured == null) {
            showShortToast("请选择您要查询的业务");
            finish();
        } else {
            ActivityStack.getInstance().addActivity(this);
            employeeId = insured.employeeId;
            adapter = new InsuredAgencyOrderAdapter(orderListView, orders, R.layout.list_item_insured_agency_record);
            adapter.setTokenType(ConstantTokenType.ENTERPRISE_TOKEN);
            orderListView.setAdapter(adapter);
            orderListView.setOnRefreshListener(this);
            orderListView.setOnLoadListener(this);
            requestOrders();
        }
    }

    private void requestOrders() {
        switch (businessType) {
            case 1: {
                // Social security and housing fund requests pass an extra 0L argument after
                // employeeId; the tax request in case 3 has no such argument.
                InsuredApi.getInstance().getSiOrderList(ConstantTokenType.ENTERPRISE_TOKEN, employeeId, 0L, pageIndex, new ApiRequestCallback<DtoInsuredAgencyOrderList>(this) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        orderListData = (DtoInsuredAgencyOrderList) result.dataObject;
                        showOrders();
                    }

                    @Override
                    public void onFailureResult(DtoResult result) {
                        // The base failure handling runs first, then the list is reset or closed
                        // off the same way as for an empty result.
                        super.onFailureResult(result);
                        showNoData();
                    }
                });
                break;
            }

            case 2: {
                InsuredApi.getInstance().getAfOrderList(ConstantTokenType.ENTERPRISE_TOKEN, employeeId, 0L, pageIndex, new ApiRequestCallback<DtoInsuredAgencyOrderList>(this) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        orderListData = (DtoInsuredAgencyOrderList) result.dataObject;
                        showOrders();
                    }

                    @Override
                    public void onFailureResult(DtoResult result) {
                        super.onFailureResult(result);
                        showNoData();
                    }
                });
                break;
            }

            case 3: {
                InsuredApi.getInstance().getItOrderList(ConstantTokenType.ENTERPRISE_TOKEN, employeeId, pageIndex, new ApiRequestCallback<DtoInsuredAgencyOrderList>(this) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        orderListData = (DtoInsuredAgencyOrderList) result.dataObject;
                        showOrders();
                    }

                    @Override
                    public void onFailureResult(DtoResult result) {
                        super.onFailureResult(result);
                        showNoData();
                    }
                });
                break;
            }
        }
    }

    @Override
    protected void initListener() {
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 and position orders.size() + 1 are skipped as header and footer, so
                // rows map to orders at position - 1: with 3 orders, positions 1 to 3 open orders
                // 0 to 2 and position 4 does nothing.
                if (position != 0 && position != (orders.size() + 1)) {
                    EntityInsuredAgencyOrder insuredAgencyOrder = orders.get(position - 1);
                    // Only the order id, execution year and month, and the status fields are
                    // copied into the EntityAgencyOrder passed to the details page.
                    EntityAgencyOrder agencyOrder = new EntityAgencyOrder();
                    agencyOrder.orderId = insuredAgencyOrder.orderId;
                    agencyOrder.excuteYear = insuredAgencyOrder.excuteYear;
                    agencyOrder.excuteMonth = insuredAgencyOrder.excuteMonth;
                    agencyOrder.currentStatus = insuredAgencyOrder.currentStatus;
                    agencyOrder.currentStatusName = insuredAgencyOrder.currentStatusName;
                    EnterpriseOrderDetailsActivity.start(context, businessType, agencyOrder);
                }
            }
        });
    }

    /**
     * 展示代理业务列表
     *
     */
    public void showOrders() {
        // The summary is written before the empty check, so it shows even when the page has no
        // rows; for type 1 with payMonths 12 and totalMoney 3600 it reads 累计缴纳 12 个月社保，共缴费 3600 元.
        String orderDigest = "累计缴纳 " + orderListData.payMonths + " 个月" + businessName + "，共缴费 " + orderListData.totalMoney + " 元";
        paymentDigest.setText(orderDigest);

        if (ListUtils.isEmpty(orderListData.itemList)) {
            showNoData();
        } else {
            orderListView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            // Page 1 replaces the list and ends the pull-to-refresh state; later pages keep the
            // earlier rows and end the load-more state.
            if (pageIndex == 1) {
                orders.clear();
                orderListView.onRefreshComplete();
            } else {
                orderListView.onLoadComplete();
            }
            orders.addAll(orderListData.itemList);

            // Footer state 2 is set while rows remain on the server and 1 once all are loaded:
            // with totalCount 25 and pages of 10 rows, it stays 2 after 10 and 20 rows and becomes
            // 1 at 25.
            if (orders.size() < orderListData.totalCount) {
                orderListView.setFooterState(2);
            } else {
                orderListView.setFooterState(1);
            }
            adapter.refresh(orders);
        }
    }

    public void showNoData() {
        // An empty or failed page 1 drops all rows, but on a later page the rows already loaded
        // stay, so the no-data layout only appears when nothing at all is loaded.
        if (pageIndex == 1) {
            orders.clear();
            orderListView.onRefreshComplete();
        } else {
            orderListView.onLoadComplete();
        }
        if (orders.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
            orderListView.setVisibility(View.GONE);
        }
        // Footer state 0 is set on every empty or failed response, whatever page it was for.
        orderListView.setFooterState(0);
        adapter.refresh(orders);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;

            case R.id.btnImageRight: {
                // insured is null only if initData has already called finish; the long employeeId
                // is narrowed to int for createEnterpriseOrder.
                if (insured != null) {
                    InsuredApi.getInstance().createEnterpriseOrder(this, (int) (insured.employeeId), businessType);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // needRefresh is only cleared in initData, so while another screen leaves it true, each
        // resume reloads page 1.
        if (needRefresh) {
            //如果数据需要重新加载
            onRefresh();
        }
    }

    @Override
    public void onLoad() {
        // The page number advances before the request is sent, so showOrders and showNoData see
        // the new page when the response arrives.
        pageIndex++;
        requestOrders();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        requestOrders();
    }
}
