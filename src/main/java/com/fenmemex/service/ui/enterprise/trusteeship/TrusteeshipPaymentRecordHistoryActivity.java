/*
 * Shows one employee's payment history under a trusteeship account as a paged pull-to-refresh
 * list, with a filter panel for payment type and payment scheme. Taps on the grids only record
 * pending filter values. Tapping the title's right button while it reads "保存" copies those values
 * into the applied fields, resets to page 1 and reloads. Every fetch goes through loadRecords,
 * which tags the request with a serial number so that only the newest response touches the list. A
 * response ends either in showRecords, which replaces or appends records and sets the footer, or
 * in showLoadFailure.
 */
package com.fenmemex.service.ui.enterprise.trusteeship;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.TrusteeshipSchemeAdapter;
import com.fenmemex.service.adapter.TextChoiceAdapter;
import com.fenmemex.service.adapter.list.PaymentRecordBadgeAdapter;
import com.fenmemex.service.api.TrusteeshipNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoHistoryPaymentRecordList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoTrusteeshipPaymentSchemeList;
import com.fenmemex.service.entity.EntityHistoryPaymentRecord;
import com.fenmemex.service.entity.EntityTrusteeshipPaymentScheme;
import com.fenmemex.service.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 历史缴费记录页面
 *
 */
public class TrusteeshipPaymentRecordHistoryActivity extends BaseActivity
        implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    @ViewInject(R.id.listViewRecord)
    AutoListView recordList;
    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleBar;
    @ViewInject(R.id.relativeSelectType)
    RelativeLayout selectTypePanel;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;

    @ViewInject(R.id.gridRegisterType)
    GridView registerTypeGrid;//在缴列表
    @ViewInject(R.id.gridPaymentSchemeType)
    GridView paymentSchemeGrid;//缴费方案列表

    /**
     * 缴费记录列表数据处理对象
     */
    private DtoHistoryPaymentRecordList historyResult;
    /**
     * 缴费记录适配器
     */
    private PaymentRecordBadgeAdapter recordAdapter;
    /**
     * 托管账户id
     */
    private int accountId;
    /**
     * 员工id
     */
    private int employeeId;
    /**
     * 存储缴费记录的集合
     */
    private List<EntityHistoryPaymentRecord> records = new ArrayList<EntityHistoryPaymentRecord>();
    /**
     * 缴费类型适配器
     */
    private TextChoiceAdapter registerTypeAdapter;
    /**
     * 缴费方案列表适配器
     */
    private TrusteeshipSchemeAdapter paymentSchemeAdapter;
    /**
     * 缴费方案数据列表
     */
    List<EntityTrusteeshipPaymentScheme> paymentSchemes = new ArrayList<EntityTrusteeshipPaymentScheme>();
    /***
     * 缴费类型数据list
     */
    private List<String> registerTypeNames;
    /**
     * 页码
     */
    private int pageIndex = 1;
    /**
     * 请求序号
     */
    private int requestSerial = 0;

    /**
     * 当前应用展示到界面的缴费方案id
     */
    private int appliedSchemeId = 0;

    /**
     * 当前选中的缴费方案id
     */
    private int pendingSchemeId = 0;

    /**
     * 当前应用展示到界面的缴费状态
     * <p>-1 全部 ,0 正常缴类,1 补缴</p>
     */
    private int appliedRegisterType = -1;
    /**
     * 当前选中的缴费状态
     * <p>-1 全部 ,0 正常缴类,1 补缴</p>
     */
    private int pendingRegisterType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_record_history);
        subTag = "历史缴费记录页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // accountId and employeeId must be read before initFilterViews and loadRecords, because
        // both requests send them; a missing extra falls back to 0.
        accountId = intent.getIntExtra("accountId", 0);
        employeeId = intent.getIntExtra("employeeId", 0);
        // showRecords and showLoadFailure change this same records list and then pass it to the
        // adapter's refresh.
        recordAdapter = new PaymentRecordBadgeAdapter(recordList, records, R.layout.list_item_payment_history);
        recordList.setOnLoadListener(this);
        recordList.setOnRefreshListener(this);
        recordList.setAdapter(recordAdapter);
        initFilterViews();
        // The first page is requested with the default filters, scheme 0 and payment type -1.
        loadRecords();

    }

    @Override
    protected void initListener() {
        registerTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击的类别为正常缴类时，选择类型为0，补缴类别时，选择类型为1.
                pendingRegisterType = position - 1;
                // Position 0 ("全部") gives -1 above. The highlight is only visual until the filter
                // is saved.
                registerTypeAdapter.setSelectedIndex(position);
                registerTypeAdapter.refresh(registerTypeNames);
            }
        });

        paymentSchemeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Once the scheme list has loaded, index 0 is the "全部" entry with id 0, so
                // choosing it sends scheme 0.
                pendingSchemeId = paymentSchemes.get(position).id;// 获取当前点击的缴费方案
                paymentSchemeAdapter.setSelectedIndex(position);
                paymentSchemeAdapter.refresh(paymentSchemes);

            }
        });
        recordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records sit at positions 1 to size. Position 0 and size+1 are not records: with
                // 10 records, position 1 opens records.get(0), position 10 opens records.get(9)
                // and position 11 is ignored.
                if (position == 0 || position == records.size() + 1)
                    return;
                EntityHistoryPaymentRecord entityHistoryPaymentRecord = records.get(position - 1);
                // The record object itself travels as an extra, so its type must be one that
                // Intent.putExtra accepts (Serializable or Parcelable).
                startActivity(new Intent(context, TrusteeshipPaymentHistoryDetailActivity.class)
                .putExtra("entityHistoryPaymentRecord", entityHistoryPaymentRecord));

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The right button's text doubles as the panel state: "筛选" means the panel is closed, and
        // "保存" means it is open and the next tap applies the choices.
        switch (v.getId()) {
            case R.id.viewView:
                // 点击了view区域后恢复右键文字并隐藏筛选区域
                titleBar.setRightBtnText("筛选");
                // Pending grid choices are not reverted here, so they still take effect on the
                // next save.
                selectTypePanel.setVisibility(View.GONE);
                break;
            case R.id.buttonReturn:
                // The title's back button closes an open filter panel first and finishes only when
                // the panel is already hidden. onBackPressed applies the same rule to the system
                // key.
                if (selectTypePanel.getVisibility() == View.VISIBLE) {
                    titleBar.setRightBtnText("筛选");
                    selectTypePanel.setVisibility(View.GONE);
                } else {
                    finish();
                }

                break;
            case R.id.btnRight:
                if (TextUtils.equals(titleBar.getRightBtnText(), "筛选")) {// 当右键区域名字为筛选时
                    titleBar.setRightBtnText("保存");
                    selectTypePanel.setVisibility(View.VISIBLE);
                } else {// 当右键区域名字为保存时，重新请求数据并隐藏筛选区域。
                    // Resetting to page 1 makes the reload replace the list rather than append to
                    // it.
                    pageIndex = 1;
                    titleBar.setRightBtnText("筛选");
                    selectTypePanel.setVisibility(View.GONE);
                    // Only here do the pending choices become the applied values that loadRecords
                    // sends.
                    appliedSchemeId = pendingSchemeId;
                    appliedRegisterType = pendingRegisterType;
                    loadRecords();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化筛选视图
     */
    private void initFilterViews() {
        // 初始化缴费类型
        registerTypeNames = new ArrayList<String>();
        // The label order fixes the codes: grid index minus one gives -1, 0 and 1.
        registerTypeNames.add("全部");
        registerTypeNames.add("正常缴纳");
        registerTypeNames.add("补缴");
        registerTypeAdapter = new TextChoiceAdapter(registerTypeGrid, registerTypeNames,
                R.layout.grid_item_pay_type);
        registerTypeGrid.setAdapter(registerTypeAdapter);// 将缴费类型适配器赋给缴费类型的grid
        // 初始化缴费方案
        paymentSchemeAdapter = new TrusteeshipSchemeAdapter(paymentSchemeGrid, paymentSchemes,
                R.layout.grid_item_pay_type);
        paymentSchemeGrid.setAdapter(paymentSchemeAdapter);
        // 加载缴费方案列表
        TrusteeshipNetwork.getInstance().getSchemeList(accountId, 1,
                new ApiRequestCallback<DtoTrusteeshipPaymentSchemeList>(context) {

                    @Override
                    public void onSuccessResult(DtoResult result) {
                        DtoTrusteeshipPaymentSchemeList dataObject = (DtoTrusteeshipPaymentSchemeList) result.dataObject;
                        // A missing or empty reply leaves paymentSchemes empty, so the scheme grid
                        // shows nothing and appliedSchemeId stays 0.
                        if (dataObject != null && !ListUtils.isEmpty(dataObject.itemList)) {
                            paymentSchemes.clear();
                            paymentSchemes.addAll(dataObject.itemList);// 将请求数据添加到paymentSchemes中
                            if (!ListUtils.isEmpty(paymentSchemes)) {// 缴费方案列表的第一项为“全部”
                                // Putting the id-0 entry in front makes grid position 0 map to
                                // scheme 0, which is the default of both scheme id fields.
                                paymentSchemes.add(0, new EntityTrusteeshipPaymentScheme(0, "全部"));
                                paymentSchemeAdapter.refresh(paymentSchemes);
                            }
                        }
                    }
                });
    }

    /**
     * 加载缴费记录列表
     */
    private void loadRecords() {
        // Incrementing before the call makes this serial the newest, and isStale drops any
        // response carrying an older one. Example: a refresh (serial 3) started while page 2
        // (serial 2) is loading causes serial 2's reply to be ignored.
        final int serial = ++requestSerial;
        // The page is captured so isStale can tell whether a dropped request was a load-more.
        final int requestPage = pageIndex;
        TrusteeshipNetwork.getInstance().getPaymentRecordHistoryList(accountId, employeeId,
                appliedSchemeId, appliedRegisterType, pageIndex,
                new ApiRequestCallback<DtoHistoryPaymentRecordList>(context) {

                    @Override
                    public void onSuccessResult(DtoResult result) {
                        if (isStale(serial, requestPage))
                            return;
                        historyResult = (DtoHistoryPaymentRecordList) result.dataObject;
                        // A null payload or an empty first page is treated as a failure so the
                        // no-data view appears. An empty later page goes to showRecords and adds
                        // nothing.
                        if (historyResult == null
                                || (pageIndex == 1 && ListUtils.isEmpty(historyResult.itemList)))
                            onFailureResult(result);
                        else
                            showRecords();
                    }

                    @Override
                    public void onFailureResult(DtoResult result) {
                        if (isStale(serial, requestPage))
                            return;
                        super.onFailureResult(result);
                        showLoadFailure();
                    }

                });
    }

    /**
     * Returns true when a newer loadRecords call has started since this one. If the dropped
     * request was a later page and the list has since returned to page 1, its load-more state is
     * ended here, because the newer page-1 response only ends the refresh.
     */
    private boolean isStale(int serial, int requestPage) {
        if (serial == requestSerial)
            return false;
        if (requestPage > 1 && pageIndex == 1)
            recordList.onLoadComplete();
        return true;
    }

    /**
     * 显示加载失败
     */
    private void showLoadFailure() {
        // A failed first page clears the list. A failed later page keeps the records already
        // loaded, ends the load-more state and steps the page number back.
        if (pageIndex == 1) {
            noDataLayout.setVisibility(View.VISIBLE);
            records.clear();
            recordList.onRefreshComplete();
        } else {
            recordList.onLoadComplete();
            pageIndex--;
        }
        // Footer state 0 is set after any failure; showRecords sets 1 or 2 instead.
        recordList.setFooterState(0);
        recordAdapter.refresh(records);

    }

    private void showRecords() {
        noDataLayout.setVisibility(View.GONE);
        recordList.setVisibility(View.VISIBLE);
        // Page 1 replaces the list and ends the pull-down refresh; later pages append and end
        // load-more.
        if (pageIndex == 1) {
            records.clear();
            recordList.onRefreshComplete();
        } else {
            recordList.onLoadComplete();
        }
        records.addAll(historyResult.itemList);
        // The footer becomes 1 once the list holds at least totalCount records, otherwise 2. With
        // totalCount 25 and 10 per page, pages 1 and 2 (10, 20 held) give 2 and page 3 (25 held)
        // gives 1.
        if (records.size() >= historyResult.totalCount)
            recordList.setFooterState(1);
        else
            recordList.setFooterState(2);
        recordAdapter.refresh(records);
    }

    @Override
    public void onLoad() {
        // The page advances before the request; showLoadFailure steps it back if that page fails,
        // so the next load-more retries it.
        pageIndex++;
        loadRecords();
    }

    @Override
    public void onRefresh() {
        // Pull-down refresh keeps the applied filters and reloads from page 1.
        pageIndex = 1;
        loadRecords();
    }

    @Override
    public void onBackPressed() {
        if (selectTypePanel.getVisibility() == View.VISIBLE) {
            titleBar.setRightBtnText("筛选");
            selectTypePanel.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

}
