/*
 * Shows one insured person's service details under one employment relation and lets the user pick
 * a salary standard or change city. initData reads insuredId, relationId and cityId from the
 * launching intent and starts three independent requests: person details, employment relation, and
 * the salary standard list that fills the picker. The service period request is chained inside the
 * employment relation success, so periods appear only after the relation is known. Tapping a
 * period opens its fee detail. Choosing a new city deletes the current relation on the server,
 * then returns the chosen city to the caller. insured and employmentRelation stay null until their
 * requests succeed, and later actions check or depend on them.
 */
package com.fenmemex.service.ui.insured;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleDataAdapter;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleRecyclerViewViewHolder;
import com.fenmemex.service.api.InsuredApi;
import com.fenmemex.service.api.SalaryApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoInsured;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EmploymentRelationshipBean;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityServiceFeeParams;
import com.fenmemex.service.entity.InsuredServiceTimeBean;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.business.service_fee.ServiceFeeQualifiedDetailActivity;
import com.fenmemex.service.ui.other.CityChooseActivity;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.TimeSelectorDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务信息页面
 */
public class ServiceInfoActivity extends BaseActivity {
    @Bind(R.id.tv_insured_name)
    TextView tvInsuredName;
    @Bind(R.id.tv_insured_identity_card)
    TextView tvInsuredIdentityCard;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_service_type)
    TextView tvServiceType;
    @Bind(R.id.tv_handle_unit)
    TextView tvHandleUnit;
    @Bind(R.id.tv_fee_standard)
    TextView tvFeeStandard;
    @Bind(R.id.rl_salary)
    RelativeLayout rlSalary;
    @Bind(R.id.rv_service_list)
    RecyclerView rvServiceList;

    /**
     * Rows are backed by serviceTimeItems, which is refilled in place whenever periods load.
     */
    private SimpleDataAdapter<InsuredServiceTimeBean.ItemListBean> serviceTimeAdapter;
    private EntityInsured insured;
    private EmploymentRelationshipBean employmentRelation;
    /**
     * Both default to 0 when the intent lacks the extra, and requests are then sent with 0.
     */
    private long insuredId, relationId;
    private int cityId;
    /**
     * Filled by loadFeeStandards; while it is empty, the fee button does not open the picker.
     */
    private List<String> feeStandardNames = new ArrayList<>();
    /**
     * Numeric value of the last picked salary standard, parsed from the picker's text.
     */
    private double selectedFee;
    private TimeSelectorDialog feeStandardPicker;
    private List<InsuredServiceTimeBean.ItemListBean> serviceTimeItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_info);
        subTag = "服务信息页面";
        // Binding needs the layout set just above, because every bound view is looked up inside
        // it.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void initView() {
        super.initView();
        // Without a layout manager the RecyclerView shows no rows; the adapter itself is attached
        // later in initServiceTimeAdapter.
        rvServiceList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // feeStandardListener is an instance field initialised at construction, so it is already
        // non-null here; the picker must exist before loadFeeStandards' callback fills it.
        feeStandardPicker = new TimeSelectorDialog(this, feeStandardListener);

        insuredId = getIntent().getLongExtra("insuredId", 0);
        relationId = getIntent().getLongExtra("relationId", 0);
        // cityId is passed both to the service period request and to the salary standard list
        // request.
        cityId = getIntent().getIntExtra("cityId",0);

        serviceTimeItems = new ArrayList<>();

        // The adapter must exist before any request returns, since loadServiceTimes' success calls
        // setData on it.
        initServiceTimeAdapter();
        //加载页面必要数据
        loadInsuredInfo();
        loadEmploymentRelation();
        loadFeeStandards();
    }

    /**
     * 初始化服务时间适配器
     */
    private void initServiceTimeAdapter() {
        serviceTimeAdapter = new SimpleDataAdapter<InsuredServiceTimeBean.ItemListBean>(this, R.layout.adapter_service_time) {
            @Override
            public void bindItem(SimpleRecyclerViewViewHolder holder, final InsuredServiceTimeBean.ItemListBean item, int position) {
                TextView tvServiceTag = (TextView) holder.findViewById(R.id.service_tag);
                TextView tvServiceTime = (TextView) holder.findViewById(R.id.tv_service_time);
                TextView tvServiceStatue = (TextView) holder.findViewById(R.id.tv_service_statue);
                tvServiceTag.setText(item.bizCodeName);
                // For example, a paid period (isAble 1) shows "begin-end¥amount" with status 已付费,
                // while an unpaid one (isAble 0) shows the bare period and puts the amount in the
                // status slot; any other isAble value leaves both texts as the recycled row last
                // had them.
                String serviceTime = DateUtils.strToDateShort(item.beginDate) + "-" + DateUtils.strToDateShort(item.endDate);
                if (item.isAble == 1) {
                    tvServiceStatue.setText("已付费");
                    tvServiceTime.setText(serviceTime + "¥" + NumberUtils.formatFloatNumber(item.servicePayment));
                } else if (item.isAble == 0) {
                    tvServiceStatue.setText("¥" + NumberUtils.formatFloatNumber(item.servicePayment));
                    tvServiceTime.setText(serviceTime);

                }

                // The listener is replaced on every bind so that a recycled row opens the item it
                // currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openServiceFeeDetail(item);
                    }
                });
            }
        };
        rvServiceList.setAdapter(serviceTimeAdapter);
    }

    /**
     * 打开服务项关联的费用详情
     */
    private void openServiceFeeDetail(InsuredServiceTimeBean.ItemListBean item) {
        if (item != null) {
            EntityServiceFeeParams params = new EntityServiceFeeParams();
            // employmentRelation is non-null here in practice, because list items only load after
            // the relation request has stored it.
            params.fromEmployment = employmentRelation.employmentType;
            params.servicePeriodId = item.id;
            params.beginYear = DateUtils.formatStringDateToYear(item.beginDate);
            params.beginMonth = DateUtils.formatStringDateToMonth(item.beginDate);
            params.duration = DateUtils.getTwoTimeMonth(item.endDate, item.beginDate );
            startActivity(new Intent(this, ServiceFeeQualifiedDetailActivity.class).putExtra("entityServiceFeeParams", params));
        }
    }

    //加载被保险人信息
    public void loadInsuredInfo() {
        InsuredApi
                .getInstance()
                .getEmployeeDetail(this.insuredId, 0, new ApiRequestCallback<DtoInsured>(this) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        // The insured entity is kept because deleteEmploymentRelation later needs
                        // its employeeId.
                        DtoInsured dto = (DtoInsured) result.dataObject;
                        insured = dto.item;
                        if (insured != null) {
                            tvInsuredName.setText(insured.name);
                            tvInsuredIdentityCard.setText(insured.identityCard);
                        }
                    }
                });
    }

    //加载用工关系
    private void loadEmploymentRelation() {
        SalaryApi.getInstance().getEmploymentRelationship(this, EmploymentRelationshipBean.class, insuredId, relationId, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                // When the data is null, and on failure (which does nothing), the views stay
                // empty, employmentRelation stays null so city-change taps are ignored, and
                // service periods are never requested.
                if (result.dataObject != null) {
                    employmentRelation = (EmploymentRelationshipBean) result.dataObject;
                    tvCity.setText(employmentRelation.cityName);
                    tvServiceType.setText(employmentRelation.employmentTypeName);
                    tvHandleUnit.setText(employmentRelation.agentName);
                    // An average income of 0 hides the salary row; otherwise the row is shown with
                    // the income followed by 元.
                    if (employmentRelation.aveIncome == 0) {
                        rlSalary.setVisibility(View.GONE);
                    } else {
                        rlSalary.setVisibility(View.VISIBLE);
                        tvFeeStandard.setText(employmentRelation.aveIncome + "元");
                    }
                    // Periods are requested only here, after employmentRelation is set, which
                    // openServiceFeeDetail relies on.
                    loadServiceTimes();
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
     * 加载纳保时间
     */
    private void loadServiceTimes() {
        SalaryApi.getInstance().getInsuredServiceTime(this, InsuredServiceTimeBean.class, insuredId, relationId, cityId, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                if (result.dataObject != null) {
                    InsuredServiceTimeBean serviceTimeBean = (InsuredServiceTimeBean) result.dataObject;
                    // A missing or empty itemList keeps the previously shown periods instead of
                    // clearing them.
                    if (!ListUtils.isEmpty(serviceTimeBean.itemList)){
                        // Clearing and refilling the same list object keeps it identical to the
                        // one handed to the adapter.
                        serviceTimeItems.clear();
                        serviceTimeItems.addAll(serviceTimeBean.itemList);
                        serviceTimeAdapter.setData(serviceTimeItems);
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
     * Handles only the return button; the two change buttons go through onViewClicked.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }


    @OnClick({R.id.tv_change_city, R.id.tv_change_fee})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change_city:
                // 用工关系尚未加载完成时不处理
                if (employmentRelation == null) {
                    break;
                }
                // Changing city ends with the current relation being deleted in onActivityResult,
                // so it is offered only when ifCanDel allows deletion; otherwise an explanatory
                // dialog is shown.
                if (employmentRelation.ifCanDel) {
                    openCityChooser();
                }else {
                    DialogUtils.showMessageDialog(this, "提示", "您在当前的就业单位有正在办理的业务，无法更换城市，请先办理减员后再次调整。", "我知道了",null,null,null);
                }
                break;
            case R.id.tv_change_fee:
                // The picker opens only after a non-empty salary list has been loaded into it.
                if (!ListUtils.isEmpty(feeStandardNames) && feeStandardPicker != null) {
                    feeStandardPicker.show();
                }
                break;
        }
    }

    /**
     * 打开城市选择器
     */
    private void openCityChooser() {
        // Request code 1 is the one onActivityResult matches to read back the chosen city.
        startActivityForResult(new Intent(context, CityChooseActivity.class)
                .putExtra("isShow", false)
                .putExtra("CityType", 4)
                .putExtra("secondCity", false), 1);
    }

    /**
     * 加载所有的可选工资标准
     */
    private void loadFeeStandards() {
        SalaryApi.getInstance().getSalaryIncomeList(context, String.class, cityId, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                // The unchecked cast assumes the response data is a list of strings, and entries
                // are copied into the activity's own list. A null or empty list keeps the previous
                // names and picker contents.
                if (result != null) {
                    List<String> data = (List<String>) result.dataObject;
                    if (!ListUtils.isEmpty(data)) {
                        int size = data.size();
                        feeStandardNames.clear();
                        for (int i = 0; i < size; i++) {
                            feeStandardNames.add(data.get(i));
                        }
                        feeStandardPicker.setData(feeStandardNames, "");
                        // The picker is configured only after data arrives, so a failed load
                        // leaves it unconfigured and the fee button does nothing.
                        feeStandardPicker.setLoop(false);
                        feeStandardPicker.setTitle("选择工资标准");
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
     * 工资标准选择回调
     */
    public TimeSelectorDialog.OnTimeSelectListener feeStandardListener = new TimeSelectorDialog.OnTimeSelectListener() {
        @Override
        public void onSelected(String content, int index) {
            // The chosen entry is parsed to a number for selectedFee and shown unchanged in the
            // fee text view.
            selectedFee = NumberUtils.formatStringToDouble(content);
            tvFeeStandard.setText(content);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser, or one that returns no intent, leaves the relation untouched.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    final EntityNewCity city = (EntityNewCity) data.getSerializableExtra("city");
                    if(city!=null){
                        // Only a non-null city triggers deletion of the current relation.
                        deleteEmploymentRelation(city);
                    }
                    break;
            }
        }
    }

    /**
     * 直接删除该就业单位关系
     */
    private void deleteEmploymentRelation(final EntityNewCity city) {
        // Without the insured details there is no employeeId, so a chosen city is dropped silently
        // if that request has not succeeded.
        if (insured == null) {
            return;
        }
        SalaryApi.getInstance().deleteRelationship(context, insured.employeeId, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                MLog.i("服务信息页面", "删除用工关系成功");
                // On success the chosen city is handed back to the caller with RESULT_OK and this
                // page closes; on failure the page only logs and stays open.
                Intent intent = new Intent();
                intent.putExtra("city", city);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailureResult() {
                MLog.i("服务信息页面", "删除用工关系失败");
            }

            @Override
            public void onCompleted() {

            }
        });
    }
}
