package com.fenmemex.service.uientity.service;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralrovel.utils.utils.ListUtils;
import com.fenmemex.service.api.OrderApiService;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.BaseUIEntity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.dto.DtoAgencyOrderList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.ui.business.it.AgencyOrderItListActivity;
import com.fenmemex.service.ui.other.CityResolver;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个税订单列表页面的数据: the user's income tax (salary payout) orders, page by page, and the city
 * whose introduction page is shown when there are none.
 */
public class UIEntityAgencyItOrderList extends BaseUIEntity {

    /** Every page loaded so far; page 1 clears it. The list's adapter shows this same list. */
    public List<EntityAgencyOrder> entityHistoryRecord = new ArrayList<EntityAgencyOrder>();
    public AgencyOrderItListActivity activity;
    public int businessTypeFlag;
    /** The city of the introduction page, also the city of consults and of new orders. */
    public int cityId;
    private final CityDao operateCitiesDatabase;

    public UIEntityAgencyItOrderList(AgencyOrderItListActivity activity, int businessTypeFlag) {
        this.activity = activity;
        this.businessTypeFlag = businessTypeFlag;
        operateCitiesDatabase = new CityDao(activity);
    }

    public void loadListData(final int pageIndex) {
        OrderApiService.getInstance().getItOrderList(activity.tokenType, 0, pageIndex, new ApiRequestCallback<DtoAgencyOrderList>(activity) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoAgencyOrderList item = (DtoAgencyOrderList) result.dataObject;
                if (item == null || ListUtils.isEmpty(item.itemList)) {
                    onFailureResult(result);
                    return;
                }
                showList(true);
                if (pageIndex == 1) {
                    entityHistoryRecord.clear();
                    activity.orderListView.onRefreshComplete();
                } else {
                    activity.orderListView.onLoadComplete();
                }
                entityHistoryRecord.addAll(item.itemList);
                activity.orderListView.setFooterState(entityHistoryRecord.size() >= item.totalCount ? 1 : 2);
                activity.adapter.refresh(entityHistoryRecord);
            }

            @Override
            public void onFailureResult(DtoResult result) {
                super.onFailureResult(result);
                if (pageIndex == 1) {
                    entityHistoryRecord.clear();
                    activity.orderListView.onRefreshComplete();
                } else {
                    activity.orderListView.onLoadComplete();
                }
                activity.orderListView.setFooterState(0);
                activity.adapter.refresh(entityHistoryRecord);
                showList(!entityHistoryRecord.isEmpty());
            }
        });
    }

    /** The order list, or (with no orders) the introduction page and the city label. */
    private void showList(boolean hasOrders) {
        activity.orderListView.setVisibility(hasOrders ? View.VISIBLE : View.GONE);
        activity.topLayout.setVisibility(hasOrders ? View.VISIBLE : View.GONE);
        activity.introWebView.setVisibility(hasOrders ? View.GONE : View.VISIBLE);
        activity.addressText.setVisibility(hasOrders ? View.GONE : View.VISIBLE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setWebViewSettings() {
        WebSettings settings = activity.introWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        activity.introWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                DialogUtils.closeProgressDialog();
            }
        });
    }

    /** The city last chosen in the app, else the default city. */
    public void setDefaultCity() {
        EntityNewCity city = BaseApplication.newCity;
        if (city == null) {
            city = operateCitiesDatabase.queryCity(new CityResolver(operateCitiesDatabase).getDefaultCityId(), "");
        }
        if (city != null) {
            activity.addressText.setText(city.Name);
            loadWebView(city.ID);
        } else {
            activity.addressText.setText("北京");
            loadWebView(AppConstants.DEFAULT_CITY_ID);
        }
    }

    private void loadWebView(int cityId) {
        this.cityId = cityId;
        DialogUtils.showDefaultLoadingDialog(activity);
        activity.introWebView.loadUrlAndTrack("https://h5.agency.example/service/tax?cityId=" + cityId);
    }
}
