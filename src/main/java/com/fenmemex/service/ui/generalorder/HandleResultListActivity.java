/*
 * Shows the paged processing results of one order, with pull-to-refresh and load-more from
 * AutoListView. pageIndex is the shared state: onRefresh sets it to 1, onLoad increments it, and
 * loadResultList requests that page. A non-empty page goes through showResultList, which appends
 * rows and sets the footer. An empty or failed page goes through showEmptyState, which clears on
 * page 1 or steps pageIndex back on later pages. Tapping a row opens HandleResultDetailActivity
 * with that result's id and the identity.
 */
package com.fenmemex.service.ui.generalorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.OrderResultAdapter;
import com.fenmemex.service.api.OrderNetworkApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoGeneralOrderResultList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityGeneralOrderResultList;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 处理结果列表
 */
public class HandleResultListActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    @ViewInject(R.id.listViewHandleResult)
    AutoListView resultListView;// 结果列表
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;// 无结果时展示空白页区域

    private String orderId;// 订单Id
    /**
     * Holds the latest response, which showResultList reads after loadResultList stores it.
     */
    private DtoGeneralOrderResultList resultListDto;
    private OrderResultAdapter resultAdapter;
    private Intent intent;
    private ConstantTokenType tokenType;

    /**
     * 1-based; a value of 1 is treated as a first load or refresh by both result handlers.
     */
    private int pageIndex = 1;// 页码
    public List<EntityGeneralOrderResultList> resultList = new ArrayList<>();// 结果列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intent = getIntent();
        // A null or unrecognised identity falls through to the personal layout and is set to
        // PERSONAL_TOKEN.
        tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");

        // 根据不同的订单身份，设置不同的ContentView
        if (tokenType != null && tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {// 企业身份
            setContentView(R.layout.activity_handle_result_list_enterprise);
        }
        else if (tokenType != null && tokenType == ConstantTokenType.EMPLOYEE_TOKEN) {// 员工身份
            setContentView(R.layout.activity_handle_result_list_employee);
        }
        else {// 个人身份
            tokenType = ConstantTokenType.PERSONAL_TOKEN;// 默认为个人身份
            setContentView(R.layout.activity_handle_result_list);
        }

        subTag = "处理结果列表页面";
        init();

    }

    @Override
    protected void initData() {

        orderId = intent.getStringExtra("orderId");
        if (TextUtils.isEmpty(orderId)) {
            DialogUtils.showToast(context, "数据加载有误,请稍后重试");
            finish();
            return;
        }

        // The adapter is built on the resultList field itself, and each handler calls refresh
        // after changing it.
        resultAdapter = new OrderResultAdapter(resultListView, resultList, R.layout.list_item_handle_result);
        resultListView.setOnRefreshListener(this);
        resultListView.setOnLoadListener(this);
        resultListView.setAdapter(resultAdapter);

        loadResultList();
    }

    @Override
    protected void initListener() {

        // 结果列表条目点击监听器
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the AutoListView header and
                // size + 1 is the footer, so data rows sit at 1..size and map to index position -
                // 1.
                int dataSize = resultList.size();

                // 点击头、尾部无响应
                if (position == 0 || position == dataSize + 1) {

                }
                else {
                    // 根据点击的条目，获取处理结果的id
                    EntityGeneralOrderResultList entityResultList = resultList.get(position - 1);
                    String resultId = entityResultList.resultId;
                    // The identity is passed on so the detail page picks the matching layout and
                    // request identity.
                    startActivity(new Intent(context, HandleResultDetailActivity.class)
                            .putExtra("resultId", resultId)
                            .putExtra("updatedBy", entityResultList.updatedBy)
                            .putExtra("tokenType", tokenType));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:// 返回按钮
                finish();
                break;
        }
    }


    // 获取处理结果列表
    private void loadResultList() {
        OrderNetworkApi.getInstance().getResultList(tokenType,orderId, pageIndex, new ApiRequestCallback<DtoGeneralOrderResultList>(this) {
            @Override
            public void onSuccessResult(DtoResult result) {
                resultListDto = (DtoGeneralOrderResultList) result.dataObject;
                if (resultListDto != null && !ListUtils.isEmpty(resultListDto.itemList)) {
                    showResultList();
                }
                else {
                    // An empty page is routed through this callback's own onFailureResult, so it
                    // runs the base failure handling and then showEmptyState.
                    onFailureResult(result);
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
                super.onFailureResult(result);
                showEmptyState();
            }
        });
    }

    // 显示空白页
    private void showEmptyState() {
        // Page 1 means a refresh, so both the list and the spinner are reset. On a later page the
        // rows already loaded are kept, the load-more spinner stops and the page index steps back.
        if (pageIndex == 1) {
            noDataLayout.setVisibility(View.VISIBLE);
            resultList.clear();
            resultListView.onRefreshComplete();
        }
        else {
            resultListView.onLoadComplete();
            pageIndex--;
        }
        // After an empty or failed load the footer is always set to state 0.
        resultListView.setFooterState(0);
        resultAdapter.refresh(resultList);
    }

    // 显示结果
    private void showResultList() {
        noDataLayout.setVisibility(View.GONE);
        resultListView.setVisibility(View.VISIBLE);

        if (pageIndex == 1) {
            // Clearing before addAll makes a refresh replace the rows instead of appending to
            // them.
            resultList.clear();
            resultListView.onRefreshComplete();// 停止刷新动画
        }
        else {
            resultListView.onLoadComplete();// 停止加载动画
        }

        resultList.addAll(resultListDto.itemList);
        try {
            // totalCount arrives as a string; e.g. 20 rows against "35" sets footer 2, while 40
            // rows against "35" sets footer 1.
            if (resultList.size() >= Integer.parseInt(resultListDto.totalCount)) {
                resultListView.setFooterState(1);
            }
            else {
                resultListView.setFooterState(2);
            }
        }
        catch (Exception e) {
            // A null or non-numeric totalCount makes the parse throw, and the footer falls back to
            // state 1.
            resultListView.setFooterState(1);
            MLog.e("HandleResultListActivity", "successLoadData" + e.toString());
        }

        resultAdapter.refresh(resultList);
    }

    @Override
    public void onLoad() {
        // pageIndex is incremented before the request and is rolled back on failure. A failed
        // page is therefore requested again on the next load.
        pageIndex++;
        loadResultList();
    }

    @Override
    public void onRefresh() {
        // Resetting to the first page makes the success handler clear the old rows before adding
        // the new ones.
        pageIndex = 1;
        loadResultList();
    }
}
