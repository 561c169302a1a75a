/*
 * Shows the senior-membership introduction page in a web view beside a paged list of remaining
 * service periods, with two tabs switching between them. initData loads the page, wires the
 * adapter and the list's refresh and load-more callbacks, then calls loadData for the page held in
 * pageIndex. A non-empty result fills the list and selects the period tab. An empty or failed
 * result shows the empty state and falls back to the introduction tab. pageIndex is shared by all
 * paths: 1 replaces the held items and higher pages append to them. Other screens set the static
 * needRefresh flag, for example after an order is added, so that onResume reloads from page one.
 */
package com.fenmemex.service.ui.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.VipServicePeriodAdapter;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoVipServicePeriodList;
import com.fenmemex.service.entity.EntityVipServicePeriod;
import com.fenmemex.service.view.BaseWebView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 企业会员申请页面
 */

public class SeniorVipEnterpriseActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    /**
     * Public and static so the same page address is used wherever the class is referenced.
     */
    public static final String url = UrlConstants.SENIOR_VIP_URL;
    /**
     * Static flag set by other screens, such as WorkOrderApplicationActivity after an order is
     * added; onResume reads and clears it.
     */
    public static boolean needRefresh = false;
    @ViewInject(R.id.webViewVip)
    BaseWebView webView;
    @ViewInject(R.id.scrollViewService)
    RelativeLayout scrollView;
    @ViewInject(R.id.textServiceIntroduce)
    TextView introduceText;
    @ViewInject(R.id.viewServiceIntroduce)
    View introduceIndicator;
    @ViewInject(R.id.textServiceDeadline)
    TextView deadlineText;
    @ViewInject(R.id.viewServiceDeadline)
    View deadlineIndicator;
    @ViewInject(R.id.listViewDeadline)
    AutoListView deadlineList;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;
    /**
     * Last page returned by the server; showList reads its itemList and totalCount.
     */
    private DtoVipServicePeriodList servicePeriodList;
    private int hintColor, blueColor;
    private VipServicePeriodAdapter adapter;
    /**
     * Page requested next; it is 1 for a fresh or refreshed list, and onLoad increments it for
     * each further page.
     */
    private int pageIndex = 1;
    /**
     * Backing list shared with the adapter, which is handed this same list; showList and
     * showEmptyState mutate it in place, then call adapter.refresh.
     */
    List<EntityVipServicePeriod> periodItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_senior_vip_enterprise);
        subTag = "高级会员企业页面";
        init();
    }

    @Override
    protected void initView() {
        hintColor = ContextCompat.getColor(context, R.color.text_hint_color_deep);
        blueColor = ContextCompat.getColor(context, R.color.text_blue);
    }

    @Override
    protected void initData() {
        // Cleared because this method already loads page one, so a flag left set beforehand does
        // not trigger a second request from onResume.
        needRefresh = false;
        webView.loadUrl(url);
        adapter = new VipServicePeriodAdapter(deadlineList, periodItems, R.layout.list_item_vip_application);
        deadlineList.setOnRefreshListener(this);
        deadlineList.setOnLoadListener(this);
        deadlineList.setAdapter(adapter);
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnServiceIntroduce://服务介绍tab
                showIntroduceTab();
                break;
            case R.id.btnServiceDeadline://服务期限tab
                showDeadlineTab();
                break;
            case R.id.btnApplicationService://申请服务按钮
            case R.id.imageAddOrder://“+”按钮
                // Both the apply button and the "+" button open the order form for a fixed product
                // and the enterprise token; no accountId extra is sent, so that form takes its
                // addOrder path.
                startActivity(new Intent(context, WorkOrderApplicationActivity.class)
                        .putExtra("productId", "72")
                        .putExtra("productName", "高级会员申请")
                        .putExtra("tokenType", ConstantTokenType.ENTERPRISE_TOKEN));
                break;
        }
    }

    //加载服务剩余期限数据列表
    private void loadData() {
        EnterpriseApi.getInstance().getVipServicePeriodList(pageIndex, new ApiRequestCallback<DtoVipServicePeriodList>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                servicePeriodList = (DtoVipServicePeriodList) result.dataObject;
                // A null result or a totalCount of zero counts as no data and goes through the
                // failure handling below, so both cases end in the same empty state.
                if (servicePeriodList != null && servicePeriodList.totalCount > 0) {
                    showList();
                    showDeadlineTab();
                } else
                    onFailureResult(result);
            }

            @Override
            public void onFailureResult(DtoResult result) {
                super.onFailureResult(result);
                showEmptyState();
                // The introduction tab hides both noDataLayout and the list, so after a failure
                // the user sees the web page rather than an empty list.
                showIntroduceTab();
            }
        });
    }

    //显示空白状态
    private void showEmptyState() {
        noDataLayout.setVisibility(View.VISIBLE);
        // On page one the old items are dropped and the refresh indicator is stopped; on later
        // pages only the load-more indicator is stopped and earlier items are kept.
        if (pageIndex == 1) {
            periodItems.clear();
            deadlineList.onRefreshComplete();
        } else
            deadlineList.onLoadComplete();
        deadlineList.setFooterState(0);
        adapter.refresh(periodItems);
    }

    //显示列表
    private void showList() {
        noDataLayout.setVisibility(View.GONE);
        deadlineList.setVisibility(View.VISIBLE);
        if (pageIndex == 1) {
            periodItems.clear();
            deadlineList.onRefreshComplete();
        } else
            deadlineList.onLoadComplete();
        // Appends the new page, then compares the running count with the server total. For
        // example, with totalCount 25 and 25 items held, footer state 1 is set; with 20 held it
        // stays at 2.
        periodItems.addAll(servicePeriodList.itemList);
        if (periodItems.size() >= servicePeriodList.totalCount)
            deadlineList.setFooterState(1);
        else
            deadlineList.setFooterState(2);
        adapter.refresh(periodItems);
    }

    //显示服务期限Tab
    private void showDeadlineTab() {
        introduceText.setTextColor(hintColor);
        introduceIndicator.setVisibility(View.GONE);
        deadlineText.setTextColor(blueColor);
        deadlineIndicator.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        // Visibility comes from the held items, not the last response, so switching tabs after a
        // failed later page still shows the items loaded earlier.
        if (ListUtils.isEmpty(periodItems)) {
            noDataLayout.setVisibility(View.VISIBLE);
            deadlineList.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            deadlineList.setVisibility(View.VISIBLE);
        }
    }

    //显示服务介绍Tab
    private void showIntroduceTab() {
        introduceText.setTextColor(blueColor);
        introduceIndicator.setVisibility(View.VISIBLE);
        deadlineText.setTextColor(hintColor);
        deadlineIndicator.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        deadlineList.setVisibility(View.GONE);
    }

    @Override
    public void onLoad() {
        // The request asks for pageIndex, which also decides whether results replace or extend
        // the list.
        pageIndex++;
        loadData();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page one, so showList or showEmptyState clears the held
        // items.
        pageIndex = 1;
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading so that repeated resumes do not send duplicate
        // requests.
        if (needRefresh) {
            needRefresh = false;
            pageIndex = 1;
            loadData();
        }
    }
}
