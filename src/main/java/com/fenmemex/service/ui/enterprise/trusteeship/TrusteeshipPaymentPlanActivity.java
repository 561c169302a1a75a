/*
 * Pages through a trusteeship account's payment records for one start month, with fee totals at
 * the top and an optional keyword search. initData binds the list and fires two independent
 * requests, one for the totals and one for the first page. Pull-to-refresh resets pageIndex to 1,
 * load-more raises it, and typing in the search box schedules a reload 600 ms later through
 * handler. loadRecords sends accountId, startDate, searchKeyword and pageIndex. Its callbacks hand
 * off to showRecords or showLoadFailure, which use the searching flag to choose between records
 * and searchRecords. pageIndex and searching are read when the reply arrives, not when the request
 * is sent, so changing them in between changes how that reply is filed.
 */
package com.fenmemex.service.ui.enterprise.trusteeship;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.list.PaymentRecordAdapter;
import com.fenmemex.service.api.TrusteeshipNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoHistoryPaymentRecordList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoTrusteeshipPaymentPlan;
import com.fenmemex.service.entity.EntityHistoryPaymentRecord;
import com.fenmemex.service.entity.EntityTrusteeshipPaymentPlan;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 功能描述：缴费记录列表页面
 */
public class TrusteeshipPaymentPlanActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    @ViewInject(R.id.textFeeDesTag)
    TextView feeDesTagView;//费用描述
    @ViewInject(R.id.textTotalFee)
    TextView totalFeeView;
    @ViewInject(R.id.textEnterpriseFee)
    TextView enterpriseFeeView;
    @ViewInject(R.id.textPersonFee)
    TextView personFeeView;

    @ViewInject(R.id.listViewBusiness)
    AutoListView listView;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;

    @ViewInject(R.id.relativeSearch)
    RelativeLayout searchLayout;
    @ViewInject(R.id.editSearch)
    EditText searchEdit;
    @ViewInject(R.id.textNoSearchData)
    TextView noSearchDataView;//查询无数据时显示


    /**
     * Defaults to 0 when the extra is missing, and that 0 is still sent to both requests.
     */
    private int accountId;
    private String businessType;
    /**
     * loadRecords splits this on '-' and uses the first two parts as year and month. It must be
     * non-null and contain at least one '-', or the reply handler fails.
     */
    private String startDate;
    private double orderFee;
    /**
     * Holds the latest list reply. showRecords reads its itemList and totalCount, so loadRecords
     * must assign it before calling showRecords.
     */
    private DtoHistoryPaymentRecordList historyRecordList;//缴费记录列表
    /**
     * Normal browsing fills records and keyword search fills searchRecords. The adapter is
     * refreshed with whichever list the searching flag selects.
     */
    private List<EntityHistoryPaymentRecord> records = new ArrayList<>();
    private List<EntityHistoryPaymentRecord> searchRecords = new ArrayList<>();

    private PaymentRecordAdapter adapter;

    /**
     * Starts at 1, so the first loadRecords call asks for page 1 and is treated as a first page
     * (pageIndex == 1) by the result handlers.
     */
    private int pageIndex = 1;
    private Handler handler;
    private boolean searching;
    /**
     * Sent with every list request; null or empty means no filter. A non-empty previous value is
     * what triggers a reload when the box is cleared.
     */
    private String searchKeyword;//搜索关键字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_plan);
        subTag = "缴费计划页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        accountId = intent.getIntExtra("accountId", 0);
        businessType = intent.getStringExtra("businessTypeFlag");
        startDate = intent.getStringExtra("startDate");
        orderFee = intent.getDoubleExtra("orderFee", 0);

        // The adapter starts bound to records. Later refresh calls swap in searchRecords while a
        // search is active.
        adapter = new PaymentRecordAdapter(listView, records, R.layout.list_item_payment_plan);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setAdapter(adapter);

        handler = new Handler();

        // The totals and the first page load separately, so either can fail without affecting the
        // other.
        loadPlanTotals();
        loadRecords();
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 and position size+1 are skipped, so list item i sits at position i+1.
                // With 3 search results, positions 1 to 3 open details and position 4 does
                // nothing.
                if (searching) {
                    if (position == 0 || position == searchRecords.size() + 1) {
                        return;
                    }

                    EntityHistoryPaymentRecord record = searchRecords.get(position - 1);
                    startActivity(new Intent(context, TrusteeshipPaymentHistoryDetailActivity.class).putExtra("entityHistoryPaymentRecord", record));
                } else {
                    if (position == 0 || position == records.size() + 1) {
                        return;
                    }

                    EntityHistoryPaymentRecord record = records.get(position - 1);
                    startActivity(new Intent(context, TrusteeshipPaymentHistoryDetailActivity.class).putExtra("entityHistoryPaymentRecord", record));
                }
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                // Each edit cancels the pending load, so typing three characters within 600 ms
                // produces a single request for the final text.
                if (searchRunnable != null) {
                    handler.removeCallbacks(searchRunnable);
                }
                if (TextUtils.isEmpty(text)) {
                    searching = false;
                    //搜索内容清空后重新加载全部记录
                    if (!TextUtils.isEmpty(searchKeyword)) {
                        handler.postDelayed(searchRunnable, 600);
                    }
                    // This is cleared after the post, but the runnable reads searchKeyword only
                    // when it runs, so the delayed reload goes out unfiltered.
                    searchKeyword = "";
                } else {
                    searchKeyword = searchEdit.getText().toString().trim();
                    searching = true;
                    handler.postDelayed(searchRunnable, 600);
                }
            }
        });
    }

    /**
     * Always restarts at page 1, so a new keyword never appends to an earlier result set.
     */
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            pageIndex = 1;
            loadRecords();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.textBtnCancel:
                //取消搜索功能
                searchLayout.setVisibility(View.GONE);
                // Clears the search state before onRefresh so that the reload is filed into
                // records with no keyword.
                searching = false;
                searchKeyword = "";
                onRefresh();
                break;
            case R.id.btnImageRight:
                //缴费记录查询
                searchLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 获取缴费计划各项数据
     */
    private void loadPlanTotals() {
        TrusteeshipNetwork.getInstance().getPlanStatistics(accountId, startDate, new ApiRequestCallback<DtoTrusteeshipPaymentPlan>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoTrusteeshipPaymentPlan info = (DtoTrusteeshipPaymentPlan) result.dataObject;
                if (info != null && info.item != null) {
                    EntityTrusteeshipPaymentPlan item = info.item;
                    totalFeeView.setText(NumberUtils.formatFloatNumber(item.recordTotalFee) + "元");
                    enterpriseFeeView.setText(NumberUtils.formatFloatNumber(item.recordEnterpriseFee) + "元");
                    personFeeView.setText(NumberUtils.formatFloatNumber(item.recordPersonalFee) + "元");
                }
            }
        });
    }

    /**
     * 加载缴费记录列表
     */
    private void loadRecords() {
        TrusteeshipNetwork.getInstance().getPaymentRecordList(accountId, startDate, searchKeyword, pageIndex, new ApiRequestCallback<DtoHistoryPaymentRecordList>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                historyRecordList = (DtoHistoryPaymentRecordList) result.dataObject;
                // A first page with no items goes down the failure path and shows the empty state.
                // A later page only needs a non-null reply, so an empty later page appends nothing
                // and just updates the footer.
                if (historyRecordList != null && (pageIndex != 1 || !ListUtils.isEmpty(historyRecordList.itemList))) {
                    String date[] = startDate.split("-");
                    String desTag = date[0] + "年" + date[1] + "月";//缴费时间

                    //根据托管类型显示不同说明
                    if (TextUtils.equals(businessType, ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())) {
                        desTag = desTag + "社保缴费金额";
                    } else if (TextUtils.equals(businessType, ConstantsState.EnterpriseBusinessRecordType.BZ0009.name())) {
                        desTag = desTag + "公积金缴费金额";
                    }
                    feeDesTagView.setText(desTag);

                    showRecords();
                } else {
                    // Empty results are routed through the same handler as network failures,
                    // including its page rollback.
                    onFailureResult(result);
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
                super.onFailureResult(result);

                showLoadFailure();
                // The rollback runs after showLoadFailure, so that method still sees the failed
                // page number and treats page 3 as a load-more rather than a refresh.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });
    }

    /**
     * 加载结果为空或失败的情况
     */
    private void showLoadFailure() {
        if (searching) {
            // The empty notice shows for a failed first page, or when nothing has been collected
            // yet. A failed later page keeps the items already shown.
            noSearchDataView.setVisibility(pageIndex == 1 || searchRecords.isEmpty() ? View.VISIBLE : View.GONE);
            noDataLayout.setVisibility(View.GONE);
            if (pageIndex == 1) {
                searchRecords.clear();
                listView.onRefreshComplete();
            } else {
                listView.onLoadComplete();
            }
            // Footer state 0 is set on every failure or empty result, whether browsing or
            // searching.
            listView.setFooterState(0);
            adapter.refresh(searchRecords);
        } else {
            noSearchDataView.setVisibility(View.GONE);
            noDataLayout.setVisibility(pageIndex == 1 || records.isEmpty() ? View.VISIBLE : View.GONE);
            if (pageIndex == 1) {
                records.clear();
                listView.onRefreshComplete();
            } else {
                listView.onLoadComplete();
            }
            listView.setFooterState(0);
            adapter.refresh(records);
        }
    }

    /**
     * 加载结果成功显示响应信息
     */
    private void showRecords() {
        noSearchDataView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        if (searching) {
            if (pageIndex == 1) {
                searchRecords.clear();
                listView.onRefreshComplete();
            } else {
                listView.onLoadComplete();
            }
            searchRecords.addAll(historyRecordList.itemList);
            // Footer state 1 is set once the collected count reaches totalCount, and 2 otherwise.
            // With totalCount 25 and pages of 10, pages 1 and 2 set 2 and page 3 sets 1.
            if (searchRecords.size() >= historyRecordList.totalCount) {
                listView.setFooterState(1);
            } else {
                listView.setFooterState(2);
            }
            adapter.refresh(searchRecords);
        } else {
            if (pageIndex == 1) {
                records.clear();
                listView.onRefreshComplete();
            } else {
                listView.onLoadComplete();
            }
            records.addAll(historyRecordList.itemList);
            // Same footer rule as in the search branch, applied to the browsing list.
            if (records.size() >= historyRecordList.totalCount) {
                listView.setFooterState(1);
            } else {
                listView.setFooterState(2);
            }
            adapter.refresh(records);
        }
    }

    @Override
    public void onLoad() {
        // The page number goes up before the request and is rolled back if the request fails,
        // so the next load-more asks for the same page again.
        pageIndex++;
        loadRecords();
    }

    @Override
    public void onRefresh() {
        // The list is cleared only when the reply arrives, so the old items stay visible until
        // then.
        pageIndex = 1;
        loadRecords();
    }

}
