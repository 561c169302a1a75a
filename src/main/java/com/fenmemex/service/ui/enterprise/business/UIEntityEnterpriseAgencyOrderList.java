/*
 * Drives an enterprise agency page that switches between a paged order-record list and a web-based
 * service introduction, choosing the API, button and title text, record type and page address by
 * businessTypeFlag (1, 2 or 3). loadListData fetches a page and passes it to bindOrderList when it
 * has rows, or to handleLoadFailure when the reply is empty or fails, with entityHistoryRecord
 * collecting rows across pages. setWebViewSettings must run before loadWebPage, so that the
 * loading dialog loadWebPage opens is closed when the page finishes. setDefaultCity picks the city
 * and loads its page; nowCityId and lastCityId then let judgeIfNeedLoadWebView reload only after
 * the city has changed.
 */
package com.fenmemex.service.ui.enterprise.business;

import android.annotation.SuppressLint;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralrovel.utils.utils.HardwareStateCheck;
import com.ralrovel.utils.utils.ListUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.BaseUIEntity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.PathConstants;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.api.NetworkCity;
import com.fenmemex.service.api.OrderApiService;
import com.fenmemex.service.dto.DtoAgencyOrderList;
import com.fenmemex.service.dto.DtoPayBusinessCityInfo;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.ui.other.CityResolver;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业代办订单列表与业务介绍页面的界面逻辑
 */
class UIEntityEnterpriseAgencyOrderList extends BaseUIEntity {
    /**
     * Rows handed to the adapter; page 1 replaces its contents and later pages append to it, so it
     * holds every page loaded since the last refresh.
     */
    List<EntityAgencyOrder> entityHistoryRecord = new ArrayList<>();
    /**
     * City whose introduction page should be shown; it is package-visible, so other classes in
     * this package can change it, and judgeIfNeedLoadWebView compares it with lastCityId.
     */
    int nowCityId;
    /**
     * Both ids start at 0 and loadBusinessCity sets them together, so judgeIfNeedLoadWebView
     * reloads nothing until nowCityId is given a different value.
     */
    private int lastCityId = 0;
    //1-社保缴费  2-公积金缴费 3-个税缴费
    public int businessTypeFlag;
    public EnterpriseOrderListIntroduceActivity activity;
    /**
     * Local city table, used to resolve the default city id and to look up a city's names by id.
     */
    private final CityDao operateCitiesDatabase;

    UIEntityEnterpriseAgencyOrderList(EnterpriseOrderListIntroduceActivity activity, int businessTypeFlag) {
        this.businessTypeFlag = businessTypeFlag;
        this.activity = activity;
        operateCitiesDatabase = new CityDao(activity);
    }

    //根据type的不同 更换界面上的显示
    public void updateUI() {
        // Flag values other than 1 to 3 leave the button and the title unchanged.
        switch (businessTypeFlag) {
            case 1:
                activity.createOrderButton.setText("立即缴社保");
                activity.titleBar.setTitleText("社保服务");
                break;
            case 2:
                activity.createOrderButton.setText("立即缴公积金");
                activity.titleBar.setTitleText("公积金服务");
                break;
            case 3:
                activity.createOrderButton.setText("立即缴个税");
                activity.titleBar.setTitleText("个税服务");
                break;
            default:
                break;
        }

    }

    /**
     * 显示订单信息
     */
    void showOrderInfo() {
        // Order tab: the list shows only when rows exist, otherwise the placeholder shows; the
        // introduction area and create button are hidden, and the tab colours and indicator images
        // switch to the order side.
        if (ListUtils.isEmpty(entityHistoryRecord)) {
            activity.orderRecordList.setVisibility(View.GONE);
            activity.noDataLayout.setVisibility(View.VISIBLE);
        } else {
            activity.orderRecordList.setVisibility(View.VISIBLE);
            activity.noDataLayout.setVisibility(View.GONE);
        }
        activity.introduceScrollLayout.setVisibility(View.GONE);
        activity.createOrderButton.setVisibility(View.GONE);
        activity.serviceIntroduceText.setTextColor(ContextCompat.getColor(activity, R.color.text_color));
        activity.orderRecordText.setTextColor(ContextCompat.getColor(activity, R.color.text_blue));
        activity.serviceIntroduceImage.setVisibility(View.GONE);
        activity.orderRecordImage.setVisibility(View.VISIBLE);
    }

    /**
     * 显示产品介绍信息
     */
    void showIntroduceInfo() {
        // Mirror of showOrderInfo for the introduction tab; it ends with judgeIfNeedLoadWebView,
        // so a city that changed meanwhile is loaded, provided the web view is visible.
        activity.orderRecordList.setVisibility(View.GONE);
        activity.introduceScrollLayout.setVisibility(View.VISIBLE);
        activity.createOrderButton.setVisibility(View.VISIBLE);
        activity.serviceIntroduceText.setTextColor(ContextCompat.getColor(activity, R.color.text_blue));
        activity.orderRecordText.setTextColor(ContextCompat.getColor(activity, R.color.text_color));
        activity.serviceIntroduceImage.setVisibility(View.VISIBLE);
        activity.orderRecordImage.setVisibility(View.GONE);
        activity.noDataLayout.setVisibility(View.GONE);
        judgeIfNeedLoadWebView();
    }

    /**
     * 加载服务器的列表数据
     */
    void loadListData(final int page) {
        switch (businessTypeFlag) {
            case 1:
                OrderApiService.getInstance().getSiOrderList(activity.tokenType,
                        0,
                        page,
                        new ApiRequestCallback<DtoAgencyOrderList>(activity) {
                            @Override
                            public void onSuccessResult(DtoResult dtoResult) {
                                DtoAgencyOrderList result = (DtoAgencyOrderList) dtoResult.dataObject;
                                // An empty page is treated as a failure: calling onFailureResult
                                // here runs the base failure handling and then handleLoadFailure,
                                // the same path a failed request takes.
                                if (ListUtils.isEmpty(result.itemList)) {
                                    onFailureResult(dtoResult);
                                } else {
                                    bindOrderList(result, page);
                                    showOrderInfoOnFirstPage(page);
                                }
                            }

                            @Override
                            public void onFailureResult(DtoResult dtoResult) {
                                super.onFailureResult(dtoResult);
                                handleLoadFailure(page);
                            }
                        });
                break;
            case 2:
                OrderApiService.getInstance().getAfOrderList(activity.tokenType,
                        0,
                        page,
                        new ApiRequestCallback<DtoAgencyOrderList>(activity) {
                            @Override
                            public void onSuccessResult(DtoResult dtoResult) {
                                DtoAgencyOrderList result = (DtoAgencyOrderList) dtoResult.dataObject;
                                if (ListUtils.isEmpty(result.itemList)) {
                                    onFailureResult(dtoResult);
                                } else {
                                    bindOrderList(result, page);
                                    showOrderInfoOnFirstPage(page);
                                }
                            }

                            @Override
                            public void onFailureResult(DtoResult dtoResult) {
                                super.onFailureResult(dtoResult);
                                handleLoadFailure(page);
                            }
                        });
                break;
            case 3:
                OrderApiService.getInstance().getItOrderList(activity.tokenType,
                        0,
                        page,
                        new ApiRequestCallback<DtoAgencyOrderList>(activity) {
                            @Override
                            public void onSuccessResult(DtoResult dtoResult) {
                                DtoAgencyOrderList result = (DtoAgencyOrderList) dtoResult.dataObject;
                                if (ListUtils.isEmpty(result.itemList)) {
                                    onFailureResult(dtoResult);
                                } else {
                                    bindOrderList(result, page);
                                    showOrderInfoOnFirstPage(page);
                                }
                            }

                            @Override
                            public void onFailureResult(DtoResult dtoResult) {
                                super.onFailureResult(dtoResult);
                                handleLoadFailure(page);
                            }
                        });
                break;
            default:
                break;
        }
    }

    private void showOrderInfoOnFirstPage(int page) {
        // Only the first page switches to the order tab, so loading further pages never changes
        // the tab.
        if (page == 1) {
            showOrderInfo();
        }
    }

    private void bindOrderList(DtoAgencyOrderList result, int page) {
        activity.noDataLayout.setVisibility(View.GONE);
        activity.orderRecordList.setVisibility(View.VISIBLE);
        // Page 1 ends the refresh state and replaces the rows; any other page ends the load-more
        // state and appends.
        if (page == 1) {
            entityHistoryRecord.clear();
            activity.orderRecordList.onRefreshComplete();
        } else {
            activity.orderRecordList.onLoadComplete();
        }
        entityHistoryRecord.addAll(result.itemList);
        // Footer state 1 once all rows are loaded, 2 while more remain: with totalCount 25 and 10
        // rows per page, pages 1 and 2 give 10 and 20 rows and state 2, and page 3 brings 25 rows
        // and state 1.
        if (entityHistoryRecord.size() >= result.totalCount) {
            activity.orderRecordList.setFooterState(1);
        } else {
            activity.orderRecordList.setFooterState(2);
        }
        activity.orderListAdapter.refresh(entityHistoryRecord);
    }

    /**
     * On a failure that keeps no rows the list is hidden; the placeholder is hidden when currentTab
     * is 1 and shown otherwise. A failed later page leaves the rows already shown in place.
     */
    private void handleLoadFailure(int page) {
        // Example: a failure on page 3 while 20 rows are shown keeps them visible and only ends
        // load-more; a failure on page 1, or on a later page with no rows, hides the list, and
        // page 1 also clears the rows.
        boolean keepRows = page != 1 && !ListUtils.isEmpty(entityHistoryRecord);
        if (!keepRows) {
            activity.orderRecordList.setVisibility(View.GONE);
            if (activity.currentTab == 1) {
                activity.noDataLayout.setVisibility(View.GONE);
            } else {
                activity.noDataLayout.setVisibility(View.VISIBLE);
            }
        }
        if (page == 1) {
            entityHistoryRecord.clear();
            activity.orderRecordList.onRefreshComplete();
        } else {
            activity.orderRecordList.onLoadComplete();
        }
        // Footer state 0 is set on every failure, whether or not rows are kept.
        activity.orderRecordList.setFooterState(0);
        activity.orderListAdapter.refresh(entityHistoryRecord);
        // When no rows are kept, hidden again after the adapter refresh, so the list stays hidden
        // whatever the refresh did to it.
        if (!keepRows) {
            activity.orderRecordList.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setWebViewSettings() {
        WebSettings webSettings = activity.introduceWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Cache mode is chosen once, from connectivity at the moment these settings are applied:
        // online uses the normal mode, offline prefers cached content and falls back to the
        // network.
        if (HardwareStateCheck.isConnectInternet(activity)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // The web database and the app cache share one directory.
        String cacheDirPath = PathConstants.WEB_CACHE_PATH;
        webSettings.setDatabasePath(cacheDirPath);
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setAppCacheEnabled(true);
        // This client closes the progress dialog that loadWebPage opens when a page finishes; it
        // has to be installed before the first load, because nothing else here closes that dialog.
        activity.introduceWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                DialogUtils.closeProgressDialog();
            }
        });
    }

    void setDefaultCity() {
        // A city already held app-wide is used directly, with no request, and nowCityId and
        // lastCityId stay as they are. Otherwise the default id from the local table is sent to
        // the server, whose reply gives the city actually used.
        EntityNewCity appointCity = BaseApplication.newCity;
        if(appointCity != null){
            setCityButtonText(appointCity);
            loadWebPage(appointCity.ID);
        }else{
            loadBusinessCity(new CityResolver(operateCitiesDatabase).getDefaultCityId());
        }
    }

    private void loadBusinessCity(final int cityId) {
        String recordType = "";
        // The record type sent with the city request follows the same flag as the order list and
        // the page address.
        switch (businessTypeFlag){
            case 1:
                recordType = ConstantsState.EnterpriseBusinessRecordType.BZ0001.name();
                break;
            case 2:
                recordType = ConstantsState.EnterpriseBusinessRecordType.BZ0002.name();
                break;
            case 3:
                recordType = ConstantsState.EnterpriseBusinessRecordType.BZ0003.name();
                break;
            default:
                break;
        }
        NetworkCity.getInstance().getPayBusinessCityInfo(activity.tokenType, cityId, recordType, new ApiRequestCallback<DtoPayBusinessCityInfo>(activity) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                DtoPayBusinessCityInfo dto = (DtoPayBusinessCityInfo) dtoResult.dataObject;
                if (dto != null) {
                    // Both ids are set together, so judgeIfNeedLoadWebView sees no change for this
                    // load.
                    lastCityId = nowCityId = dto.cityId;
                    loadWebPage(nowCityId);
                    // The returned id is looked up locally; without a local match the page still
                    // loads, but the title button and the app-wide city stay unchanged.
                    EntityNewCity appointCity = operateCitiesDatabase.queryCity(dto.cityId, "");
                    if (appointCity != null) {//标题栏改变
                        setCityButtonText(appointCity);
                        //本地更新操作城市的信息
                        if(BaseApplication.newCity == null){
                            BaseApplication.newCity = new EntityNewCity();
                        }
                        BaseApplication.newCity.Name = appointCity.Name;
                        BaseApplication.newCity.ID = appointCity.ID;
                        BaseApplication.newCity.FirstName = appointCity.FirstName;
                        BaseApplication.newCity.FirstId = appointCity.FirstId;
                        BaseApplication.newCity.SecondName = appointCity.SecondName;
                        BaseApplication.newCity.SecondId = appointCity.SecondId;
                    }
                }
            }

            @Override
            public void onFailureResult(DtoResult dtoResult) {
                //请求失败时加载默认城市
                loadWebPage(AppConstants.DEFAULT_CITY_ID);
            }
        });
    }

    private void setCityButtonText(EntityNewCity appointCity) {
        // Names longer than four characters show their first three plus "...", so a five-character
        // name shows three characters; names of four or fewer show in full.
        if(appointCity.Name.length() > 4){
            activity.titleBar.setRightBtnText(appointCity.Name.substring(0, 3) + "...");
        }else{
            activity.titleBar.setRightBtnText(appointCity.Name);
        }
    }

    private void loadWebPage(int cityId) {
        DialogUtils.showDefaultLoadingDialog(activity);
        String url = "";
        // Each flag selects its own introduction page, and the city id is appended as the cityId
        // query parameter.
        switch (businessTypeFlag){
            case 1:
                url = "https://h5.service-portal.example/service/social" + "?cityId=" + cityId;
                break;
            case 2:
                url = "https://h5.service-portal.example/service/fund" + "?cityId=" + cityId;
                break;
            case 3:
                url = "https://h5.service-portal.example/service/tax" + "?cityId=" + cityId;
                break;
            default:
                break;
        }
        activity.introduceWebView.loadUrl(url);
    }



    void judgeIfNeedLoadWebView() {
        // Reloads only when the city changed since the last load and the web view is visible;
        // lastCityId is updated only after a reload, so a change made while the view is hidden is
        // loaded on a later call made while it is visible.
        if(lastCityId != nowCityId){
            if(activity.introduceWebView.getVisibility() == View.VISIBLE){
                loadWebPage(nowCityId);
                lastCityId = nowCityId;
            }
        }
    }
}
