/*
 * Lists the salary payment records of one insured person, shows their month and payment totals,
 * and can start a new agency order. The insured person, relation ID, income and flags arrive as
 * Intent extras, which start() writes and initData reads. loadSalaryRecords fills salaryRecords,
 * and then showRecords or showEmptyState sets which views are visible. The create-order entry
 * appears only when isProcessing is set and no listed order is still in progress. Tapping it runs
 * a server check on the person's details: the order screen opens when the details pass, and a
 * dialog offering to fix them opens when they do not. The static needRefresh flag, set from
 * outside, makes onResume reload the records once.
 */
package com.fenmemex.service.ui.insured;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.MListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.agency.SalaryRecordAdapter;
import com.fenmemex.service.api.SalaryApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.CheckInsuredInfoBean;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.new_agency.EntitySalaryRecord;
import com.fenmemex.service.entity.new_agency.EntitySalaryRecordList;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.business.agency_order.AgencyCreateOrderActivity;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderStatusStyler;
import com.fenmemex.service.ui.business.it.AgencyItOrderDetailsNewActivity;
import com.fenmemex.service.view.CheckInsuredInfoDialog;
import com.fenmemex.service.view.MyRelativeTitle;
import com.fenmemex.service.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class AgencyITRecordActivity extends BaseActivity implements SuperSwipeRefreshLayout.OnPullRefreshListener {

    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleBar;
    @ViewInject(R.id.listViewAgencyRecord)
    MListView recordListView;
    @ViewInject(R.id.textTotalMonth)
    TextView totalMonthText;
    @ViewInject(R.id.textTotalPayment)
    TextView totalPaymentText;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;
    @ViewInject(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.relativeCreateOrder)
    RelativeLayout createOrderLayout;
    @ViewInject(R.id.btnCreateInsured)
    TextView createInsuredButton;

    private SalaryRecordAdapter recordAdapter;
    private EntityInsured insured;
    private EntityUserInfo userInfo;
    private EntitySalaryRecordList salaryRecordList;
    /**
     * Decides whether the create-order entry may appear at all.
     */
    private boolean isProcessing;
    /**
     * Passed unchanged to the order creation screen.
     */
    private double aveIncome;
    private CheckInsuredInfoDialog insuredInfoDialog;
    private int employmentType;
    private long relationId;
    /**
     * Static so another screen can request a reload before this one resumes; initData clears it.
     */
    public static boolean needRefresh = false;

    /**
     * Backing list of the adapter; it is cleared and refilled in place on every load.
     */
    public List<EntitySalaryRecord> salaryRecords = new ArrayList<>();
    public int maxCount = 3;
    /**
     * Copied from the insured person and sent with the record request.
     */
    private long employeeId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_it_record);
        subTag = "参保人代理业务记录页面";
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new Intent is stored before init() runs, so later getIntent() calls read the new
        // extras instead of the old ones.
        setIntent(intent);
        subTag = "参保人代理业务记录页面";
        init();
    }

    /**
     * The extra keys here must match the ones initData reads.
     */
    public static void start(Context context, EntityInsured insured, boolean isProcessing,
                             double aveIncome, long relationId, int employmentType) {
        Intent intent = new Intent(context, AgencyITRecordActivity.class);
        intent.putExtra("entity1", insured);
        intent.putExtra("isProcessing", isProcessing);
        intent.putExtra("aveIncome", aveIncome);
        intent.putExtra("relationId", relationId);
        intent.putExtra("employmentType", employmentType);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        needRefresh = false;
        insured = (EntityInsured) getIntent().getSerializableExtra("entity1");
        isProcessing = getIntent().getBooleanExtra("isProcessing", false);
        // The fallback is the field's current value: 0.0 on first creation, or the previous income
        // when a new Intent omits the extra.
        aveIncome = getIntent().getDoubleExtra("aveIncome", aveIncome);
        relationId = getIntent().getLongExtra("relationId", 0);
        employmentType = getIntent().getIntExtra("employmentType", 0);
        // Without an insured person nothing can be requested, so the screen shows a toast and
        // closes.
        if (insured == null) {
            showShortToast("请选择您要查询的业务");
            finish();
        } else {
            insuredInfoDialog = new CheckInsuredInfoDialog(this, R.style.DialogStyle);
            userInfo = UserInfoManager.getInstance().getUserInfo();
            employeeId = insured.employeeId;
            titleBar.setTitleText(insured.name + "的工资发放记录");
            recordAdapter = new SalaryRecordAdapter(recordListView, salaryRecords, R.layout.list_item_agency_it_record);
            recordListView.setAdapter(recordAdapter);
            swipeRefreshLayout.setOnPullRefreshListener(this);
            swipeRefreshLayout.setHeaderView();
            swipeRefreshLayout.scrollTo(0, 0);
            loadSalaryRecords();
        }
    }

    private void loadSalaryRecords() {
        SalaryApi.getInstance().getSalaryRecordList(context, EntitySalaryRecordList.class,
                employeeId, relationId,
                new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        // A null payload changes nothing on screen; only a failed request shows
                        // the empty state.
                        if (result.dataObject != null) {
                            salaryRecordList = (EntitySalaryRecordList) result.dataObject;
                            showRecords();
                        }
                    }

                    @Override
                    public void onFailureResult() {
                        showEmptyState();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    @Override
    protected void initListener() {
        recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes salaryRecords, the same list the adapter shows.
                EntitySalaryRecord entitySalaryRecord = salaryRecords.get(i);
                AgencyItOrderDetailsNewActivity.start(context, insured.employeeId,
                        entitySalaryRecord.id);
            }
        });
    }

    public void showRecords() {
        if (salaryRecordList != null) {
            // The totals are shown even when the item list turns out to be empty.
            totalMonthText.setText("" + salaryRecordList.total);
            totalPaymentText.setText(NumberUtils.formatFloatNumber(salaryRecordList.totalPayment));
            if (ListUtils.isEmpty(salaryRecordList.itemList)) {
                showEmptyState();
            } else {
                recordListView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                salaryRecords.clear();
                salaryRecords.addAll(salaryRecordList.itemList);
                // This runs after salaryRecords is refilled, because it scans that list for
                // in-progress orders.
                updateCreateOrderButton();
                recordAdapter.refresh(salaryRecords);
            }
        }
    }

    public void showEmptyState() {
        // With no records there can be no in-progress order, so the entry depends on isProcessing
        // alone.
        if (isProcessing) {
            createOrderLayout.setVisibility(View.VISIBLE);
        } else {
            createOrderLayout.setVisibility(View.GONE);
        }
        noDataLayout.setVisibility(View.VISIBLE);
        recordListView.setVisibility(View.GONE);
        salaryRecords.clear();
        recordAdapter.refresh(salaryRecords);
    }

    private void updateCreateOrderButton() {
        // Stops at the first record whose status AgencyOrderStatusStyler counts as in progress.
        boolean hasInProgressOrder = false;
        if (!ListUtils.isEmpty(salaryRecords)) {
            //是否有正在办理中的业务
            for (EntitySalaryRecord salaryRecord : salaryRecords) {
                if (AgencyOrderStatusStyler.isAgencyItOrderInProgress(salaryRecord.status)) {
                    hasInProgressOrder = true;
                    break;
                }
            }
        }
        // The entry is shown only when isProcessing is set and no order is in progress; otherwise
        // it is hidden.
        if (isProcessing) {
            createInsuredButton.setText("创建订单");
            if (!hasInProgressOrder) {
                createOrderLayout.setVisibility(View.VISIBLE);
            } else {
                createOrderLayout.setVisibility(View.GONE);
            }
        } else {
            createOrderLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relativeCreateOrder:
                // When the button reads 重新办理, this sets NewInsuredDetailActivity's static
                // resumeRefresh flag and closes; otherwise it checks the person's details first.
                if (TextUtils.equals("重新办理", createInsuredButton.getText().toString())) {
                    NewInsuredDetailActivity.resumeRefresh = true;
                    finish();
                } else
                    checkInsuredInfo();
                break;
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    private void checkInsuredInfo() {
        SalaryApi.getInstance().detectInsuredInfo(this, CheckInsuredInfoBean.class,
                insured.employeeId, relationId, new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        if (result.dataObject != null) {
                            CheckInsuredInfoBean insuredInfo = (CheckInsuredInfoBean) result.dataObject;
                            //检测参保人信息
                            if (employmentType == 1) {
                                if (insuredInfo.isBaseInfoOK && insuredInfo.isBankCardOK) {
                                    if (!insuredInfo.isSupportIt) {
                                        openCreateOrder(false, false);
                                    } else {
                                        openCreateOrder(true, true);
                                    }
                                } else {
                                    showCheckInsuredDialog(insuredInfo);
                                }
                            } else {
                                if (insuredInfo.isBankCardOK && insuredInfo.isBaseInfoOK) {
                                    openCreateOrder(true, true);
                                } else {
                                    showCheckInsuredDialog(insuredInfo);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailureResult() {
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * The two flags are forwarded with the income, the insured person and the relation ID.
     */
    private void openCreateOrder(boolean itChecked, boolean siChecked) {
        AgencyCreateOrderActivity.startWithRelation(context, aveIncome, insured, itChecked, siChecked, relationId);
    }

    /**
     * Each fix-up screen is told whether the other item also needs completing. For example, the
     * base info screen receives needPerfectBankCardInfo = true when the bank card check failed.
     */
    private void showCheckInsuredDialog(final CheckInsuredInfoBean insuredInfo) {
        insuredInfoDialog.setInsuredInfo(insuredInfo);
        insuredInfoDialog.show();
        insuredInfoDialog.setListener(
                new CheckInsuredInfoDialog.CheckInsuredListener() {
                    @Override
                    public void onBaseInfoClick() {
                        startActivity(new Intent(AgencyITRecordActivity.this,
                                InsuredUpdateInfoActivity.class)
                                .putExtra("entity1", insured)
                                .putExtra("needPerfectBankCardInfo", !insuredInfo.isBankCardOK));
                    }

                    @Override
                    public void onBankCardClick() {
                        CreateAndEditBankCardActivity.start(context, insured,
                                !insuredInfo.isBaseInfoOK);
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one request causes exactly one refresh.
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // The indicator is ended at once; the reload then updates the list whenever the response
        // arrives.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.setRefreshing(false);
        loadSalaryRecords();
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }
}
