/*
 * Shows an organisation's agency service orders under three tabs, numbered 1, 2 and 3 in
 * currentTab. Each tab has its own AutoListView, adapter, order list, response object and page
 * counter. initData reads the owner ids and the starting tab from the intent, wires up all three
 * lists and requests the first page of the starting tab. Tab buttons, pull-to-refresh and
 * load-more all call loadRecords with the current tab's page. A successful response is stored in
 * that tab's data field and drawn by refreshCurrentTab through fillRecordList; failures and empty
 * first pages go through showEmptyRecords. Tapping an order opens a detail screen chosen from its
 * business code.
 */
package com.fenmemex.service.ui.employee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.list.AgencyOrderAdapter;
import com.fenmemex.service.api.EnterpriseOrderNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoEnterpriseBusinessRecord;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.ui.business.agency_order.EnterpriseAgencyOrderDetailsActivity;
import com.fenmemex.service.ui.business.agency_order.TrusteeshipOrderDetailsActivity;
import com.fenmemex.service.ui.tools.WebsiteQueryGuideActivity;
import com.fenmemex.service.ui.tools.WebsiteQueryGuideITActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class EnterpriseAgencyRecordListActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    @ViewInject(R.id.textSIRecord)
    private TextView siRecordText;
    @ViewInject(R.id.textAFRecord)
    private TextView afRecordText;
    @ViewInject(R.id.textITRecord)
    private TextView itRecordText;
    @ViewInject(R.id.textMonth)
    private TextView monthText;

    @ViewInject(R.id.listViewSIRecord)
    private AutoListView siRecordList;
    @ViewInject(R.id.listViewAFRecord)
    private AutoListView afRecordList;
    @ViewInject(R.id.listViewITRecord)
    private AutoListView itRecordList;
    @ViewInject(R.id.relativeNoData)
    private RelativeLayout noDataLayout;//显示缴纳数据为空的界面
    /**
     * Shown together with a filled list, and hidden whenever the empty layout replaces the list on
     * page 1.
     */
    @ViewInject(R.id.relativePaymentDigest)
    private RelativeLayout paymentDigestLayout;

    private AgencyOrderAdapter siRecordAdapter;//服务记录列表
    private AgencyOrderAdapter afRecordAdapter;//服务记录列表
    private AgencyOrderAdapter itRecordAdapter;//服务记录列表

    /**
     * Holds the last successful response for the tab. It stays null until a response arrives, and
     * onClick shows a month count of 0 while it is null.
     */
    private DtoEnterpriseBusinessRecord siRecordData;//服务记录
    private DtoEnterpriseBusinessRecord afRecordData;//服务记录
    private DtoEnterpriseBusinessRecord itRecordData;//服务记录

    /**
     * Both ids come from intent extras, defaulting to 0, and are passed unchanged with every page
     * request.
     */
    private int ownerOrgId; //扩展的参数
    private long ownerEmployeeId; //扩展的参数

    /**
     * Resolved in initView; the selected tab label gets normalTextColor and the other two labels
     * get hintTextColor.
     */
    private int normalTextColor;
    private int hintTextColor;

    /**
     * Each list is the same instance handed to its adapter, so it is cleared and appended in place
     * rather than replaced.
     */
    public List<EntityAgencyOrder> siRecordOrders = new ArrayList<>();    //服务记录列表数据
    public List<EntityAgencyOrder> afRecordOrders = new ArrayList<>();    //服务记录列表数据
    public List<EntityAgencyOrder> itRecordOrders = new ArrayList<>();    //服务记录列表数据

    private int currentTab = 1;   //当前选中的记录类型（1、2、3），默认为1
    /**
     * Page counters, one per tab: onRefresh resets a counter to 1, onLoad increments it before
     * requesting, and a failed later page steps it back by one.
     */
    private int siRecordPage = 1;
    private int afRecordPage = 1;
    private int itRecordPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_agency_record);
        subTag = "企业代理服务记录列表";
        init();
    }

    @Override
    protected void initView() {
        normalTextColor = ContextCompat.getColor(context, R.color.text_color);
        hintTextColor = ContextCompat.getColor(context, R.color.text_hint_color_deep);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Missing extras fall back to 0 for the ids and to 1 for the starting tab.
        ownerOrgId = intent.getIntExtra("ownerOrgId", 0);
        ownerEmployeeId = intent.getLongExtra("ownerEmployeeId", 0);
        ownerEmployeeId = intent.getLongExtra("ownerEmployeeId", 0);
        currentTab = intent.getIntExtra("acTag", 1);

        // Passing true colours the tab labels and hides the other two lists, but leaves the
        // starting tab's own list as it is; fillRecordList makes it visible once data arrives. A
        // value outside 1 to 3 matches no case.
        switch (currentTab){
            case 1:
                showSiRecordTab(true);
                break;
            case 2:
                showAfRecordTab(true);
                break;
            case 3:
                showItRecordTab(true);
                break;
        }

        // All three lists use this activity as their refresh and load listener, so onRefresh and
        // onLoad pick the tab to act on from currentTab.
        siRecordAdapter = new AgencyOrderAdapter(siRecordList, siRecordOrders, R.layout.list_item_enterprise_service_record);
        siRecordList.setAdapter(siRecordAdapter);
        siRecordList.setOnRefreshListener(this);
        siRecordList.setOnLoadListener(this);

        afRecordAdapter = new AgencyOrderAdapter(afRecordList, afRecordOrders, R.layout.list_item_enterprise_service_record);
        afRecordList.setAdapter(afRecordAdapter);
        afRecordList.setOnRefreshListener(this);
        afRecordList.setOnLoadListener(this);

        itRecordAdapter = new AgencyOrderAdapter(itRecordList, itRecordOrders, R.layout.list_item_enterprise_service_record);
        itRecordList.setAdapter(itRecordAdapter);
        itRecordList.setOnRefreshListener(this);
        itRecordList.setOnLoadListener(this);

        //请求服务器加载数据
        loadRecords(currentTab, siRecordPage);
    }

    @Override
    protected void initListener() {
        // Positions 0 and 1 and the row at size + 2 are not orders, and an order sits at position
        // - 2. With 3 orders, positions 2 to 4 map to indexes 0 to 2 and position 5 is ignored.
        siRecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0 && position != 1 && position != siRecordOrders.size() + 2) {
                    EntityAgencyOrder entity = siRecordOrders.get(position - 2);
                    Intent intent = new Intent();
                    intent.putExtra("entity1", entity);
                    // BZ0001 opens the agency order detail with flag 1; BZ0008 and BZ0044 open the
                    // trusteeship detail with flags 4 and 6. The order itself travels under the
                    // entity1 extra.
                    if (TextUtils.equals(entity.srcBizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0001.name())) {
                        intent.setClass(context, EnterpriseAgencyOrderDetailsActivity.class);
                        intent.putExtra("businessTypeFlag", 1);
                    } else if (TextUtils.equals(entity.srcBizCode,ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())) {
                        intent.setClass(context, TrusteeshipOrderDetailsActivity.class);
                        intent.putExtra("businessTypeFlag", 4);
                    }else if (TextUtils.equals(entity.srcBizCode,ConstantsState.EnterpriseBusinessRecordType.BZ0044.name())) {
                        intent.setClass(context, TrusteeshipOrderDetailsActivity.class);
                        intent.putExtra("businessTypeFlag", 6);
                    }
                    startActivity(intent);
                }
            }
        });
        afRecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0 && position != 1 && position != afRecordOrders.size() + 2) {
                    EntityAgencyOrder entity = afRecordOrders.get(position - 2);
                    Intent intent = new Intent();
                    intent.putExtra("entity1", entity);
                    // Same routing as the first tab, with the codes BZ0002, BZ0009 and BZ0045 and
                    // the flags 2, 5 and 7.
                    if (TextUtils.equals(entity.srcBizCode,ConstantsState.EnterpriseBusinessRecordType.BZ0002.name())) {
                        intent.setClass(context, EnterpriseAgencyOrderDetailsActivity.class);
                        intent.putExtra("businessTypeFlag", 2);
                    } else if (TextUtils.equals(entity.srcBizCode,ConstantsState.EnterpriseBusinessRecordType.BZ0009.name())) {
                        intent.setClass(context, TrusteeshipOrderDetailsActivity.class);
                        intent.putExtra("businessTypeFlag", 5);
                    }else if (TextUtils.equals(entity.srcBizCode,ConstantsState.EnterpriseBusinessRecordType.BZ0045.name())) {
                        intent.setClass(context, TrusteeshipOrderDetailsActivity.class);
                        intent.putExtra("businessTypeFlag", 7);
                    }
                    startActivity(intent);
                }
            }
        });
        itRecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0 && position != 1 && position != itRecordOrders.size() + 2) {
                    EntityAgencyOrder entity = itRecordOrders.get(position - 2);
                    // Orders on this tab are not routed by business code: every tapped order opens
                    // the agency order detail, with currentTab passed as the flag.
                    startActivity(new Intent(context, EnterpriseAgencyOrderDetailsActivity.class).putExtra("businessTypeFlag", currentTab).putExtra("entity1", entity));
                }
            }
        });
    }

    /**
     * Each tab button sets currentTab first, then shows the stored month total or 0. It then
     * either requests the tab's current page when its list is empty, or reveals the cached list
     * without a request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                return;
            case R.id.btnSIRecord:
                currentTab = 1;
                if (siRecordData != null) {
                    monthText.setText(String.valueOf(siRecordData.totalMonth));
                }else {
                    monthText.setText(String.valueOf(0));
                }
                // An empty list means nothing has loaded yet or the first page came back empty, so
                // the tab is requested again. Showing the tab with true keeps its list hidden
                // until the response fills it.
                if(siRecordOrders.isEmpty()){
                    loadRecords(currentTab, siRecordPage);
                    showSiRecordTab(true);
                }else {
                    // Cached orders are shown straight away, and any empty layout left visible by
                    // another tab is hidden and the digest restored.
                    showSiRecordTab(false);
                    paymentDigestLayout.setVisibility(View.VISIBLE);
                    if (noDataLayout.getVisibility() == View.VISIBLE) {
                        noDataLayout.setVisibility(View.GONE);
                    }
                }
                return;
            case R.id.btnAFRecord:
                currentTab = 2;
                if (afRecordData != null) {
                    monthText.setText(String.valueOf(afRecordData.totalMonth));
                }else {
                    monthText.setText(String.valueOf(0));
                }
                if(afRecordOrders.isEmpty()){
                    loadRecords(currentTab, afRecordPage);
                    showAfRecordTab(true);
                }else {
                    showAfRecordTab(false);
                    paymentDigestLayout.setVisibility(View.VISIBLE);
                    if (noDataLayout.getVisibility() == View.VISIBLE) {
                        noDataLayout.setVisibility(View.GONE);
                    }
                }
                return;
            case R.id.btnITRecord:
                currentTab = 3;
                if (itRecordData != null) {
                    monthText.setText(String.valueOf(itRecordData.totalMonth));
                }else {
                    monthText.setText(String.valueOf(0));
                }
                if(itRecordOrders.isEmpty()){
                    loadRecords(currentTab, itRecordPage);
                    showItRecordTab(true);
                }else {
                    showItRecordTab(false);
                    paymentDigestLayout.setVisibility(View.VISIBLE);
                    if (noDataLayout.getVisibility() == View.VISIBLE) {
                        noDataLayout.setVisibility(View.GONE);
                    }
                }
                return;
            // The query guide receives the tab number as its flag; tab 3 goes to the IT variant of
            // the guide.
            case R.id.btnOfficialSearch://点击了查询键
                switch (currentTab){
                    case 1:
                        startActivity(new Intent(context, WebsiteQueryGuideActivity.class).putExtra("businessTypeFlag", 1));
                        break;
                    case 2:
                        startActivity(new Intent(context, WebsiteQueryGuideActivity.class).putExtra("businessTypeFlag", 2));
                        break;
                    case 3:
                        context.startActivity(new Intent(context, WebsiteQueryGuideITActivity.class).putExtra("businessTypeFlag", 3));
                        break;
                }
                break;
        }
    }

    /**
     * With isFirst true, only the labels change and the other lists are hidden; this tab's list is
     * not made visible. That is for when a pending request will decide between the list and the
     * empty layout.
     */
    private void showItRecordTab(boolean isFirst) {
        siRecordList.setVisibility(View.GONE);
        afRecordList.setVisibility(View.GONE);
        if(!isFirst){
            itRecordList.setVisibility(View.VISIBLE);
        }
        siRecordText.setTextColor(hintTextColor);
        afRecordText.setTextColor(hintTextColor);
        itRecordText.setTextColor(normalTextColor);
    }

    /**
     * Same pattern as showItRecordTab, applied to the second tab.
     */
    private void showAfRecordTab(boolean isFirst) {
        siRecordList.setVisibility(View.GONE);
        if(!isFirst){
            afRecordList.setVisibility(View.VISIBLE);
        }
        itRecordList.setVisibility(View.GONE);
        siRecordText.setTextColor(hintTextColor);
        afRecordText.setTextColor(normalTextColor);
        itRecordText.setTextColor(hintTextColor);
    }

    /**
     * Same pattern as showItRecordTab, applied to the first tab.
     */
    private void showSiRecordTab(boolean isFirst) {
        if(!isFirst){
            siRecordList.setVisibility(View.VISIBLE);
        }
        afRecordList.setVisibility(View.GONE);
        itRecordList.setVisibility(View.GONE);
        siRecordText.setTextColor(normalTextColor);
        afRecordText.setTextColor(hintTextColor);
        itRecordText.setTextColor(hintTextColor);
    }


    /**
     * 分类请求业务类型列表数据
     *
     * @param businessType 业务类型（1、2、3）
     * @param page         请求页数
     */
    private void loadRecords(int businessType, int page) {
        // Each case calls the matching endpoint with the given page and the owner ids. Its
        // callbacks write to the tab that made the request, whatever currentTab is when the
        // response arrives.
        switch (businessType) {
            case 1:
                EnterpriseOrderNetwork.getInstance().getSiOrders(page, ownerOrgId, ownerEmployeeId,
                        new ApiRequestCallback<DtoEnterpriseBusinessRecord>(this) {

                            @Override
                            public void onSuccessResult(DtoResult resultObject) {
                                // The response is stored even if the user has since switched tabs.
                                // refreshCurrentTab then draws whichever tab is current, and skips
                                // drawing if that tab has no data yet.
                                siRecordData = (DtoEnterpriseBusinessRecord) resultObject.dataObject;
                                refreshCurrentTab();
                            }

                            @Override
                            public void onFailureResult(DtoResult resultObject) {
                                super.onFailureResult(resultObject);
                                // For example, if page 3 fails, the counter drops to 2 and the
                                // next onLoad raises it back to 3. Page 1 is never decremented, so
                                // the counter stays at least 1.
                                showEmptyRecords(siRecordList, siRecordAdapter, siRecordOrders, siRecordPage);
                                if (siRecordPage > 1) {
                                    siRecordPage--;
                                }
                            }
                        });
                break;
            case 2:
                EnterpriseOrderNetwork.getInstance().getAfOrders(page, ownerOrgId, ownerEmployeeId,
                        new ApiRequestCallback<DtoEnterpriseBusinessRecord>(this) {

                            @Override
                            public void onSuccessResult(DtoResult resultObject) {
                                afRecordData = (DtoEnterpriseBusinessRecord) resultObject.dataObject;
                                refreshCurrentTab();
                            }

                            @Override
                            public void onFailureResult(DtoResult resultObject) {
                                super.onFailureResult(resultObject);
                                // Same failure handling as the first tab, using the second tab's
                                // list, adapter, orders and counter.
                                showEmptyRecords(afRecordList, afRecordAdapter, afRecordOrders, afRecordPage);
                                if (afRecordPage > 1) {
                                    afRecordPage--;
                                }
                            }
                        });
                break;
            case 3:
                EnterpriseOrderNetwork.getInstance().getItOrders(page, ownerOrgId, ownerEmployeeId,
                        new ApiRequestCallback<DtoEnterpriseBusinessRecord>(this) {

                            @Override
                            public void onSuccessResult(DtoResult resultObject) {
                                itRecordData = (DtoEnterpriseBusinessRecord) resultObject.dataObject;
                                refreshCurrentTab();
                            }

                            @Override
                            public void onFailureResult(DtoResult resultObject) {
                                super.onFailureResult(resultObject);
                                // Same failure handling as the first tab, using the third tab's
                                // list, adapter, orders and counter.
                                showEmptyRecords(itRecordList, itRecordAdapter, itRecordOrders, itRecordPage);
                                if (itRecordPage > 1) {
                                    itRecordPage--;
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Nothing is rendered while the data field for currentTab is unset. A tab whose request has
     * not succeeded still has a null data object here.
     */
    private void refreshCurrentTab() {
        switch (currentTab) {
            case 1:
                if (siRecordData == null) {
                    break;
                }
                // The month total on screen follows the current tab's last stored response.
                monthText.setText(String.valueOf(siRecordData.totalMonth));
                fillRecordList(siRecordData, siRecordList, siRecordOrders, siRecordAdapter, siRecordPage);
                break;
            case 2:
                if (afRecordData == null) {
                    break;
                }
                monthText.setText(String.valueOf(afRecordData.totalMonth));
                fillRecordList(afRecordData, afRecordList, afRecordOrders, afRecordAdapter, afRecordPage);
                break;
            case 3:
                if (itRecordData == null) {
                    break;
                }
                monthText.setText(String.valueOf(itRecordData.totalMonth));
                fillRecordList(itRecordData, itRecordList, itRecordOrders, itRecordAdapter, itRecordPage);
                break;
        }
    }

    //根据请求的数据类别和结果来刷新列表
    private void fillRecordList(DtoEnterpriseBusinessRecord recordData, AutoListView recordList, List<EntityAgencyOrder> recordOrders, AgencyOrderAdapter recordAdapter, int recordPage) {
        // An empty first page is handled like a failure. An empty later page keeps the earlier
        // orders shown.
        if (recordData.orderlist.size() == 0 && recordPage == 1) {
            showEmptyRecords(recordList, recordAdapter, recordOrders, recordPage);
        } else {
            // Reaching here on page 1 means at least one order arrived. A later page may bring
            // none, and then the list only has its loading state closed.
            noDataLayout.setVisibility(View.GONE);
            recordList.setVisibility(View.VISIBLE);
            paymentDigestLayout.setVisibility(View.VISIBLE);

            // Page 1 replaces the held orders and a later page appends to them; each ends its
            // matching refresh or load animation on the list.
            if (recordPage == 1) {
                recordOrders.clear();
                recordList.onRefreshComplete();
            } else {
                recordList.onLoadComplete();
            }
            recordOrders.addAll(recordData.orderlist);
            // Footer state is 2 while fewer orders are held than totalCount and 1 once all are
            // held. For example, with totalCount 25 and pages of 10, it is 2 after pages 1 and 2
            // and becomes 1 when page 3 brings the count to 25.
            if (recordOrders.size() < recordData.totalCount) {
                recordList.setFooterState(2);
            } else {
                recordList.setFooterState(1);
            }
            // The adapter is refreshed with the same list object it was built with.
            recordAdapter.refresh(recordOrders);
        }
    }

    //当数据为空时显示
    public void showEmptyRecords(AutoListView recordList, AgencyOrderAdapter recordAdapter, List<EntityAgencyOrder> recordOrders, int recordPage) {
        // Page 1 resets the month count, clears the orders and shows the empty layout. A failed
        // later page keeps the earlier orders and the month count shown; the failure callback
        // rolls the page counter back, so the next load asks for that page again.
        if (recordPage == 1) {
            monthText.setText(String.valueOf(0));
            recordOrders.clear();
            recordOrders.clear();
            recordList.onRefreshComplete();

            //显示为空界面
            noDataLayout.setVisibility(View.VISIBLE);
            recordList.setVisibility(View.GONE);
            paymentDigestLayout.setVisibility(View.GONE);
            // Footer state 0 is used on an empty first page. A failed later page gets 2, the same
            // state fillRecordList uses while more orders remain.
            recordList.setFooterState(0);
        } else {
            recordList.onLoadComplete();
            recordList.setFooterState(2);
        }
        recordAdapter.refresh(recordOrders);
    }

    @Override
    public void onLoad() {
        // Load-more raises only the current tab's counter before requesting, so each tab pages on
        // its own. For example, tab 2 at page 1 asks for page 2 while the other two counters stay
        // where they are.
        switch (currentTab) {
            case 1:
                siRecordPage++;
                loadRecords(currentTab, siRecordPage);
                break;
            case 2:
                afRecordPage++;
                loadRecords(currentTab, afRecordPage);
                break;
            case 3:
                itRecordPage++;
                loadRecords(currentTab, itRecordPage);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh resets the current tab's counter to 1, which makes fillRecordList
        // replace that tab's orders instead of appending to them.
        switch (currentTab) {
            case 1:
                siRecordPage = 1;
                loadRecords(currentTab, siRecordPage);
                break;
            case 2:
                afRecordPage = 1;
                loadRecords(currentTab, afRecordPage);
                break;
            case 3:
                itRecordPage = 1;
                loadRecords(currentTab, itRecordPage);
                break;
        }
    }
}
