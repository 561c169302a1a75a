/*
 * Shows a paged list of orders for the product id passed in the intent, using a list that supports
 * both pull-to-refresh and loading more. onRefresh resets pageIndex to 1 and onLoad increments it.
 * Both then call loadOrders, whose callback sends a non-empty page to showOrders and an empty or
 * failed one to showEmptyState. The orders list is shared with the adapter: it is replaced on page
 * 1 and appended to on later pages. Tapping a row opens the chat for that order.
 */
package com.fenmemex.service.ui.generalorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.OrderListAdapter;
import com.fenmemex.service.api.OrderNetworkApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoGeneralOrderList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityGeneralOrderList;
import com.fenmemex.service.ui.base.LoginAccountManager;
import com.fenmemex.service.ui.counselor.ChatEntryManager;
import com.fenmemex.service.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：该类通用订单列表页面
 */
public class GeneraOneTypeListActivity extends BaseActivity implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener {

    @Bind(R.id.relativeTitle)
    MyRelativeTitle relativeTitle;//标题布局
    @Bind(R.id.listViewOrderRecord)


    AutoListView listViewOrderRecord;//订单列表视图
    @Bind(R.id.relativeNoData)
    RelativeLayout relativeNoData;//无数据提示布局

    /**
     * Read from LoginAccountManager in initData, then passed both to the adapter and to every
     * order-list request.
     */
    private ConstantTokenType tokenType;//token类型
    private OrderListAdapter adapter;//订单列表适配器
    private DtoGeneralOrderList orderList;
    /**
     * This 1-based page number is sent with each request. showEmptyState steps it back after an
     * empty later page, so the next load asks for that page again.
     */
    private int pageIndex = 1;//当前页数
    public List<EntityGeneralOrderList> orders = new ArrayList<EntityGeneralOrderList>();

    private String productId = "";//产品id


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_one_type_list);
        ButterKnife.bind(this);
        subTag = "该类通用订单列表页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        productId = intent.getStringExtra("productId");
        // Without a product id no request can be made, so the page closes after the toast and the
        // adapter and listeners are never set up.
        if (TextUtils.isEmpty(productId)) {
            showShortToast("数据有误，请稍后重试");
            finish();
        } else {
            adapter = new OrderListAdapter(listViewOrderRecord, orders,
                    R.layout.list_item_general_service_record_list);
            listViewOrderRecord.setOnLoadListener(this);
            listViewOrderRecord.setOnRefreshListener(this);
            tokenType = LoginAccountManager.getInstance().getTokenType();
            adapter.setTokenType(tokenType);
            listViewOrderRecord.setAdapter(adapter);
            loadOrders();
        }
    }

    @Override
    protected void initListener() {
        listViewOrderRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 and position size + 1 are not order rows and are skipped. Other
                // positions shift down by one, so with 3 orders, positions 1 to 3 map to orders 0
                // to 2.
                int size = orders.size();
                if (position != 0 && position != size + 1) {
                    EntityGeneralOrderList entityGeneralOrderList = orders.get(position - 1);
                    ChatEntryManager.getInstance().startOrderChat(context, entityGeneralOrderList.chatId, entityGeneralOrderList.orderId);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();//返回当前页面
                break;
        }
    }

    /**
     * 加载订单列表
     */
    private void loadOrders() {
        OrderNetworkApi.getInstance().getOrderList(tokenType, productId,
                0, pageIndex, new ApiRequestCallback<DtoGeneralOrderList>(this) {
                    @Override
                    public void onSuccessResult(DtoResult resultObject) {
                        orderList = (DtoGeneralOrderList) resultObject.dataObject;
                        if (orderList == null
                                || ListUtils.isEmpty(orderList.itemList)) {
                            // A missing or empty page is handled exactly like a failure, so the
                            // base failure handling runs before showEmptyState.
                            onFailureResult(resultObject);
                        } else {
                            showOrders();
                        }

                    }

                    @Override
                    public void onFailureResult(DtoResult resultObject) {
                        super.onFailureResult(resultObject);
                        showEmptyState();
                    }
                });
    }

    /**
     * 刷新列表
     */
    private void showOrders() {
        relativeNoData.setVisibility(View.GONE);
        listViewOrderRecord.setVisibility(View.VISIBLE);

        // Page 1 comes from the first load or a refresh, so old rows are dropped and the refresh
        // indicator stops. Later pages only stop the load-more indicator.
        if (pageIndex == 1) {
            orders.clear();
            listViewOrderRecord.onRefreshComplete();
        } else {
            listViewOrderRecord.onLoadComplete();
        }

        orders.addAll(orderList.itemList);
        try {
            // Example: with totalCount "25" and 20 rows loaded, the footer state is 2; once the
            // next page brings the count to 25, it becomes 1. A non-numeric totalCount throws and
            // also gives 1, marking the list as fully loaded.
            int totals = Integer.parseInt(orderList.totalCount);
            // 1：已全部加载，2：还可加载更多
            if (orders.size() >= totals) {
                listViewOrderRecord
                        .setFooterState(1);
            } else {
                listViewOrderRecord.setFooterState(2);
            }
        } catch (Exception e) {
            listViewOrderRecord.setFooterState(1);
        }

        adapter.refresh(orders);
    }

    /**
     * 显示空状态数据
     */
    private void showEmptyState() {
        // On page 1 the list is emptied and the no-data layout is shown. On a later page the rows
        // already shown are kept, pageIndex is stepped back and the footer still offers more, so
        // the next onLoad retries the same page.
        if (pageIndex == 1) {
            relativeNoData.setVisibility(View.VISIBLE);
            orders.clear();
            listViewOrderRecord.onRefreshComplete();
            listViewOrderRecord.setFooterState(1);
        } else {
            listViewOrderRecord.onLoadComplete();
            pageIndex--;
            listViewOrderRecord.setFooterState(2);
        }

        adapter.refresh(orders);
    }

    @Override
    public void onLoad() {
        pageIndex++;
        loadOrders();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadOrders();
    }
}
