/*
 * Builds the screen for one insured person's service details: profile, employment relation and
 * contract, order status for each service, account balance, a grid of service menus, a work-city
 * picker and embedded web pages that describe the service. reloadAll starts the loading. It runs
 * on resume, on pull-to-refresh and after an insured-info event, and it fires several requests
 * whose replies can arrive in any order. Each reply updates its own views and shared fields such
 * as insured, employmentRelation, selectedCity, cityId and importantTip. The relation reply
 * decides between the contract and no-contract layouts. The no-contract path copies the page city
 * into app-wide state, checks whether the city is supported and then loads an authenticated
 * description page. Many click handlers read employmentRelation, so they expect the relation reply
 * to have arrived first.
 */
package com.fenmemex.service.ui.insured;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.utils.StringUtils;
import com.ralrovel.utils.view.MGridView;
import com.google.gson.Gson;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.MenuGridAdapter;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.api.InsuredApi;
import com.fenmemex.service.api.NetworkQuestion;
import com.fenmemex.service.api.SalaryApi;
import com.fenmemex.service.api.UserNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoInsured;
import com.fenmemex.service.dto.DtoMainServiceList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoUserFiles;
import com.fenmemex.service.dto.account.AuthCodeBean;
import com.fenmemex.service.entity.CheckInsuredInfoBean;
import com.fenmemex.service.entity.EmploymentRelationshipBean;
import com.fenmemex.service.entity.EntityCustomMenuList;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityInsuredAuthority;
import com.fenmemex.service.entity.EntityMessageCount;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.InsuredServiceTimeBean;
import com.fenmemex.service.entity.custom_menu.EntityMenu;
import com.fenmemex.service.entity.new_agency.EntityImportantTip;
import com.fenmemex.service.entity.new_agency.EntityImportantTipList;
import com.fenmemex.service.entity.recruit.RecruitSwitchItemBean;
import com.fenmemex.service.manager.ImportantTipCache;
import com.fenmemex.service.manager.MessageCountCache;
import com.fenmemex.service.manager.RecruitSwitchItemCache;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.observer.MoneyAccountRefresher;
import com.fenmemex.service.router.MenuActionDispatcher;
import com.fenmemex.service.ui.account.MyBalanceActivity;
import com.fenmemex.service.ui.account.PendingPaymentsActivity;
import com.fenmemex.service.ui.business.agency_order.AgencyCreateOrderActivity;
import com.fenmemex.service.ui.counselor.ChatEntryManager;
import com.fenmemex.service.ui.message.PreviewUploadFileActivity;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.ui.other.CityChooseActivity;
import com.fenmemex.service.ui.salary.MySalaryActivity;
import com.fenmemex.service.ui.service.ContractListActivity;
import com.fenmemex.service.ui.service.CreateServiceStationActivity;
import com.fenmemex.service.ui.service.FeeManageActivity;
import com.fenmemex.service.ui.service.ServiceMenuHelper;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.StatusBarUtil;
import com.fenmemex.service.view.BaseWebView;
import com.fenmemex.service.view.CheckInsuredInfoDialog;
import com.fenmemex.service.view.MyRelativeTitle;
import com.fenmemex.service.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

/**
 * Implements the pull-to-refresh listener so that dragging the page down re-fetches the
 * important-tip list, which then reloads every section through reloadAll.
 */
public class NewInsuredDetailActivity extends BaseActivity implements SuperSwipeRefreshLayout.OnPullRefreshListener{
    //参保人ID
    private long insuredId;
    /**
     * Profile returned by loadInsured, or the edited copy from request code 2. It stays null until
     * the first successful reply, and menus, dialogs and sub-screens all pass it along.
     */
    private EntityInsured insured;
    /**
     * Permission data from the same detail reply as insured; only the bank-card menu entry
     * forwards it.
     */
    private EntityInsuredAuthority insuredAuthority;
    //参保人信息
    @Bind(R.id.relativeTitle)
    MyRelativeTitle relativeTitle;
    @Bind(R.id.relativeBaseInfo)
    RelativeLayout relativeBaseInfo;
    @Bind(R.id.textInsuredAvatar)
    TextView textInsuredAvatar;
    @Bind(R.id.textName)
    TextView textName;
    @Bind(R.id.textIdNum)
    TextView textIdNum;
    @Bind(R.id.relativePhone)
    RelativeLayout relativePhone;
    @Bind(R.id.textPhoneTag)
    TextView textPhoneTag;
    @Bind(R.id.textPhone)
    TextView textPhone;
    @Bind(R.id.relativeInsuredCity)
    RelativeLayout relativeInsuredCity;
    @Bind(R.id.textInsuredCityTag)
    TextView textInsuredCityTag;
    @Bind(R.id.textRegisteredAddress)
    TextView textRegisteredAddress;
    @Bind(R.id.relativeBank)
    RelativeLayout relativeBank;
    @Bind(R.id.textBankTag)
    TextView textBankTag;
    @Bind(R.id.textBankCardId)
    TextView textBankCardId;
    @Bind(R.id.textOtherTag)
    TextView textOtherTag;
    @Bind(R.id.viewDivider)
    View viewDivider;

    //没签合同
    private CheckInsuredInfoDialog orderStatusDialog;
    @Bind(R.id.rl_no_contract)
    LinearLayout rlNoContract;
    @Bind(R.id.tv_sure_city)
    TextView tvSureCity;

    //签合同
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    @Bind(R.id.rl_have_contract)
    RelativeLayout rlHaveContract;
    @Bind(R.id.tv_city_tag)
    TextView tvCityTag;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.rl_service_station)
    RelativeLayout rlServiceStation;
    @Bind(R.id.rl_service)
    RelativeLayout rlService;
    @Bind(R.id.web_service_desc)
    BaseWebView webServiceDesc;
    @Bind(R.id.web_service_notice)
    BaseWebView webServiceNotice;
    @ViewInject(R.id.rl_service_notice)
    RelativeLayout serviceNoticeLayout;
    @ViewInject(R.id.rl_service_desc)
    RelativeLayout serviceDescLayout;
    @Bind(R.id.tv_no_city_service_tip)
    TextView tvNoCityServiceTip;
    @Bind(R.id.tv_sure)
    TextView tvSure;

    /**
     * The page's chosen city, first looked up from the saved preference id and later replaced by
     * changeCity. When it is null, refreshCitySection shows the "please choose" state instead of
     * querying the server.
     */
    private EntityNewCity selectedCity;
    /**
     * City id sent with the city-support query, the web page parameters and the salary/tax menu
     * code; syncCityToApp and changeCity keep it equal to selectedCity.ID.
     */
    private int cityId;

    @Bind(R.id.tv_work_city_tag)
    TextView tvWorkCityTag;
    @Bind(R.id.tv_work_city)
    TextView tvWorkCity;
    @Bind(R.id.tv_company_tag)
    TextView tvCompanyTag;
    @Bind(R.id.tv_company)
    TextView tvCompany;
    @Bind(R.id.tv_salary_tag)
    TextView tvSalaryTag;
    @Bind(R.id.tv_salary)
    TextView tvSalary;
    @Bind(R.id.tv_service_type)
    TextView tvServiceType;
    @Bind(R.id.tv_service_time_tag)
    TextView tvServiceTimeTag;
    @Bind(R.id.tv_service_time)
    TextView tvServiceTime;

    /**
     * Read from the launch intent and 0 when the page was opened through openInsuredDetail; it
     * selects which relation the server returns and gates the handle-again check.
     */
    private long serviceRelationId;
    /**
     * Latest relation from loadEmploymentRelation, null until that reply arrives; its id, cityId,
     * employmentType and status drive most branches below.
     */
    private EmploymentRelationshipBean employmentRelation;
    @Bind(R.id.rl_statue)
    RelativeLayout rlStatue;
    @Bind(R.id.rl_service_statue)
    RelativeLayout rlServiceStatue;
    @Bind(R.id.tv_statue)
    TextView tvStatue;
    @ViewInject(R.id.superSwipeRefreshLayout)
    SuperSwipeRefreshLayout swipeRefresh;
    @Bind(R.id.gridService)
    MGridView gridService;
    @Bind(R.id.linearOtherService)
    LinearLayout linearOtherService;
    /**
     * The adapter is constructed over the menus list itself, so loadServiceMenus refills that same
     * list in place and then calls notifyDataSetChanged rather than creating a new list.
     */
    private MenuGridAdapter menuAdapter;
    private List<EntityMenu> menus=new ArrayList<>();


    //PartOne Part
    @Bind(R.id.relativeSiPayment)
    RelativeLayout relativeSiPayment;
    @Bind(R.id.textSiOrderAndFee)
    TextView textSiOrderAndFee;
    @Bind(R.id.textSi)
    TextView textSi;
    @Bind(R.id.textSiCreate)
    TextView textSiCreate;
    @Bind(R.id.textSiTips)
    TextView textSiTips;
    //PartTwo Part
    @Bind(R.id.relativeAfPayment)
    RelativeLayout relativeAfPayment;
    @Bind(R.id.textAfOrderAndFee)
    TextView textAfOrderAndFee;
    @Bind(R.id.textAf)
    TextView textAf;
    @Bind(R.id.textAfCreate)
    TextView textAfCreate;
    @Bind(R.id.textAfTips)
    TextView textAfTips;
    //PartThree Part
    @Bind(R.id.relativeItPayment)
    RelativeLayout relativeItPayment;
    @Bind(R.id.textItOrderAndFee)
    TextView textItOrderAndFee;
    @Bind(R.id.textIt)
    TextView textIt;
    @Bind(R.id.textItCreate)
    TextView textItCreate;
    @Bind(R.id.textItTips)
    TextView textItTips;
    //PartFour Part
    @Bind(R.id.textDataNum)
    TextView textDataNum;
    @Bind(R.id.relativeShouldPay)
    RelativeLayout relativeShouldPay;
    @Bind(R.id.textShouldPay)
    TextView textShouldPay;
    @Bind(R.id.textBalance)
    TextView textBalance;
    @Bind(R.id.textPay)
    TextView textPay;
    @Bind(R.id.textCheck)
    TextView textCheck;
    @Bind(R.id.relativeCounselor)
    RelativeLayout relativeCounselor;
    @Bind(R.id.textBJAfCounselor)
    TextView textBJAfCounselor;
    @Bind(R.id.relativeAccount)
    RelativeLayout relativeAccount;
    @Bind(R.id.imageSi)
    ImageView imageSi;
    @Bind(R.id.imageAf)
    ImageView imageAf;
    @Bind(R.id.imageIt)
    ImageView imageIt;
    @Bind(R.id.imageContract)
    ImageView imageContract;
    @Bind(R.id.imageFee)
    ImageView imageFee;
    @Bind(R.id.textContractDes)
    TextView textContractDes;
    @Bind(R.id.relativeContractManager)
    RelativeLayout relativeContractManager;
    @Bind(R.id.relativeFeeManager)
    RelativeLayout relativeFeeManager;
    @Bind(R.id.textContract)
    TextView textContract;
    @Bind(R.id.textFee)
    TextView textFee;
    @Bind(R.id.textFeeDetail)
    TextView textFeeDetail;
    @Bind(R.id.rl_all_service)
    RelativeLayout rlAllService;
    @Bind(R.id.tv_all_service)
    TextView tvAllService;
    @Bind(R.id.tv_see_other_service)
    TextView tvSeeOtherService;
    /**
     * Set only by updateOrderStatus; openPaymentRecord reads them to choose between opening the
     * record list and starting order creation.
     */
    private boolean siOrdered;
    private boolean afOrdered;
    private boolean itOrdered;
    @ViewInject(R.id.relativeBaseInfoLoading)
    RelativeLayout baseInfoLoading;
    @Bind(R.id.tv_handle_again)
    TextView tvHandleAgain;
    @Bind(R.id.viewDivider2)
    View viewDivider2;
    @Bind(R.id.tv_stop_service_tip)
    TextView tvStopServiceTip;
    @Bind(R.id.ll_qa)
    LinearLayout llQa;
    /**
     * Filled by the two chained requests in loadWebServiceUrl and placed into the web page query
     * string; if a reply carries no data, the previous value is kept.
     */
    private String teamAuthCode;
    private String authCode;
    /**
     * When true, a city picked with request code 1 first deletes the employment relation and only
     * then applies the city; it is cleared before that call.
     */
    private boolean pendingCityUpdate =false;

    /**
     * 打开参保人详情页。
     * @param activity
     * @param insuredId
     */
    public static void openInsuredDetail(Context activity, long insuredId) {
        // Both openers use the "insuredId" extra that initData reads; this one omits
        // "serviceRelationId", so initData's default turns it into 0.
        Intent intent = new Intent(activity, NewInsuredDetailActivity.class);
        intent.putExtra("insuredId", insuredId);

        activity.startActivity(intent);
    }

    /**
     * 打开参保人详情页。
     * @param activity
     * @param insuredId
     * @param relationId 合同ID
     */
    public static void
    openInsuredDetailWithRelation(Context activity, long insuredId, long relationId) {
        // Also passes the contract id, so loadEmploymentRelation asks for that specific relation
        // and the stopped-status branch can run loadHandleAgainState.
        Intent intent = new Intent(activity, NewInsuredDetailActivity.class);
        intent.putExtra("insuredId", insuredId);
        intent.putExtra("serviceRelationId", relationId);
        activity.startActivity(intent);
    }

    /**
     * ButterKnife.bind must run after setContentView so the annotated views exist; init, inherited
     * from the base class, is called last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_insured_detail);
        ButterKnife.bind(this);
        subTag = "参保人详情页";
        init();
    }

    @Override
    protected void initView() {
        super.initView();
        relativeTitle.setBackgroundColor(ContextCompat.getColor(this,R.color.green));
        gridService.setFocusable(false);
        swipeRefresh.setOnPullRefreshListener(this);
        swipeRefresh.setHeaderView();
        swipeRefresh.scrollTo(0,0);
        // Clears any refresh indicator straight after setup so the header starts hidden.
        finishRefreshing();
    }

    @Override protected void setStatusBar() {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(context,R.color.green));
    }

    @Override
    protected void initListener() {
        // The position indexes menus, the same list the adapter shows, so the clicked entry always
        // matches what is on screen.
        gridService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                EntityMenu menu = menus.get(position);
                MenuActionDispatcher.getInstance().dispatch(context,menu);
            }
        });
    }

    @Override
    protected void initData() {
        // A missing extra gives 0 for either id; 0 for insuredId is treated as invalid just below.
        insuredId = getIntent().getLongExtra("insuredId", 0);
        serviceRelationId = getIntent().getLongExtra("serviceRelationId",0);
        // Registration here is paired with the isRegistered check in onDestroy; onMessageReceiver
        // is the subscriber.
        EventBus.getDefault().register(this);
        // With no insured id, a toast is shown and finish is requested.
        if (insuredId == 0) {
            showShortToast("参保人有误，请重新登录");
            finish();
        }

        // Clearing the static flag makes the first onResume take the reloadAll path.
        NewInsuredDetailActivity.resumeRefresh = false;
        menuAdapter=new MenuGridAdapter(context,menus);
        // A single dialog instance is kept and reused by promptInsuredInfo, which replaces its
        // data and listener on each call.
        orderStatusDialog = new CheckInsuredInfoDialog(this, R.style.DialogStyle);
        gridService.setAdapter(menuAdapter);

        CityDao cityDao = new CityDao(context);
        // The city comes from the stored preference that changeCity writes, so a city picked
        // earlier is restored on the next visit.
        cityId = BaseApplication.preferenceStore.getSaveSelectCityId();
        selectedCity = cityDao.queryCity(cityId, "");

        gson = new Gson();
        // Reads the cached tip for this insured before any network call so the relation reply can
        // already use importantTip; loadImportantTipList replaces it later.
        loadImportantTip();
        // The cached switch decides whether the Q&A row appears for outsourced relations; if no
        // entry exists for the key, isQaEnabled returns false.
        switchItem = RecruitSwitchItemCache.getInstance().querySwitchItemByKey("EmploeeService_EmployeeDetails_IsShowQuestionAndAnswer");
    }

    private RecruitSwitchItemBean switchItem;

    /**
     * A missing switch entry counts as disabled.
     */
    private boolean isQaEnabled() {
        return switchItem != null ? switchItem.openStatus : false;
    }

    /**
     * Starts four independent requests: profile, relation, money refresh and material count.
     * Nothing here orders their replies, so each callback must cope with the others' fields still
     * being stale or null.
     */
    private void reloadAll() {
        loadInsured();
        loadEmploymentRelation();
        MoneyAccountRefresher.getInstance().refreshMoney(context);
        loadMaterialCount();
    }

    /**
     * Called only for employment type 3 with a non-zero income and a status other than 2; it sends
     * the relation id and the relation's city, so employmentRelation must already be set.
     */
    private void loadServiceTime(){
        SalaryApi.getInstance().getInsuredServiceTime(this,
                InsuredServiceTimeBean.class,
                insuredId,
                employmentRelation.id,
                employmentRelation.cityId,
                new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        // A reply without data changes nothing, so the service-time row keeps
                        // whatever visibility it had.
                        if (result.dataObject != null) {
                            InsuredServiceTimeBean info = (InsuredServiceTimeBean) result.dataObject;
                            // An empty item list hides the row; a non-empty list shows it only if
                            // an entry with the matching business code is found.
                            if (!ListUtils.isEmpty(info.itemList)){
                                showServiceTime(info.itemList);
                            }else{
                                tvServiceTimeTag.setVisibility(View.GONE);
                                tvServiceTime.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override public void onFailureResult() {
                        tvServiceTimeTag.setVisibility(View.GONE);
                        tvServiceTime.setVisibility(View.GONE);
                    }

                    @Override public void onCompleted() {

                    }
                });
    }

    /**
     * Scans for the first item whose bizCode equals the BZ0001 enum name and shows it as
     * "begin-end" with both dates shortened by DateUtils; if no item matches, the row's visibility
     * is left unchanged.
     */
    private void showServiceTime(List<InsuredServiceTimeBean.ItemListBean> itemList){
        for(InsuredServiceTimeBean.ItemListBean itemListBean:itemList){
            if(TextUtils.equals(ConstantsState.EnterpriseBusinessRecordType.BZ0001.name(),itemListBean.bizCode)){
                tvServiceTimeTag.setVisibility(View.VISIBLE);
                tvServiceTime.setVisibility(View.VISIBLE);
                tvServiceTime.setText(
                        DateUtils.strToDateShort(itemListBean.beginDate)+"-"+DateUtils.strToDateShort(itemListBean.endDate)
                );
                // Only the first matching record is shown, even if the list holds several.
                break;
            }
        }
    }
    private EntityImportantTip importantTip;
    /**
     * Cache lookup only, with no network call; it returns whatever tip was stored for this
     * employee id, possibly null.
     */
    private  void loadImportantTip(){
        importantTip= ImportantTipCache.getInstance().queryImportantTipByEmployeeId(insuredId);
    }

    /**
     * Shows how many material files the insured has: a totalCount of 3 shows "当前有3份资料", while 0, a
     * null data object or a failure all show "暂无任何资料".
     */
    private void loadMaterialCount() {
        UserNetwork.getInstance().getUserFiles(ConstantTokenType.PERSONAL_TOKEN, insuredId, 1,
                new ApiRequestCallback<DtoUserFiles>(this) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        DtoUserFiles data = (DtoUserFiles) result.dataObject;
                        if (data == null) {
                            onFailureResult(result);
                            return;
                        }
                        textDataNum.setText(data.totalCount > 0 ? "当前有" + data.totalCount + "份资料" : "暂无任何资料");
                    }

                    @Override public void onFailureResult(DtoResult result) {
                        textDataNum.setText("暂无任何资料");
                    }
                });
    }
    /**
     * Fetches the relation for this insured and serviceRelationId and rebuilds the contract area
     * from it; onCompleted reveals rlContent whether or not the request succeeded.
     */
    private void loadEmploymentRelation(){
        SalaryApi.getInstance().getEmploymentRelationship(this,
                EmploymentRelationshipBean.class,
                insuredId,
                serviceRelationId,
                new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        if (result.dataObject != null) {
                            employmentRelation = (EmploymentRelationshipBean) result.dataObject;
                            // A positive relation id picks the contract layout; an id of 0 or less
                            // falls back to the no-contract layout and city selection.
                            refreshContractView(employmentRelation.id > 0);

                            tvWorkCity.setText(employmentRelation.cityName);
                            tvCompany.setText(employmentRelation.agentName);

                            // Salary is shown only when the average income is non-zero and the
                            // relation is not in status 2; both the salary and service-time rows
                            // are hidden otherwise.
                            if (employmentRelation.aveIncome != 0 && employmentRelation.status != 2) {
                                if (employmentRelation.employmentType == 3) {
                                    loadServiceTime();
                                }

                                tvSalaryTag.setVisibility(View.VISIBLE);
                                tvSalary.setVisibility(View.VISIBLE);
                                tvSalary.setText(employmentRelation.aveIncome + "元");

                            } else {
                                tvSalaryTag.setVisibility(View.GONE);
                                tvSalary.setVisibility(View.GONE);
                                tvServiceTimeTag.setVisibility(View.GONE);
                                tvServiceTime.setVisibility(View.GONE);
                            }
                            // Only type 3 changes the station row: it is visible while no contract
                            // station id exists. For other types the row keeps its earlier
                            // visibility.
                            if(employmentRelation.employmentType==3){
                                if(TextUtils.isEmpty(employmentRelation.contractStationId)){
                                    rlServiceStation.setVisibility(View.VISIBLE);
                                }else{
                                    rlServiceStation.setVisibility(View.GONE);
                                }
                            }

                            tvServiceType.setText(employmentRelation.employmentTypeName);
                            // Status 2 greys out the city and company labels and shows the status
                            // row; the handle-again check runs only when a specific relation id
                            // was supplied.
                            if (employmentRelation.status==2){
                                tvWorkCityTag.setTextColor(ContextCompat.getColor(NewInsuredDetailActivity.this,R.color.text_third_color));
                                tvWorkCity.setTextColor(ContextCompat.getColor(NewInsuredDetailActivity.this,R.color.text_third_color));
                                tvCompanyTag.setTextColor(ContextCompat.getColor(NewInsuredDetailActivity.this,R.color.text_third_color));
                                tvCompany.setTextColor(ContextCompat.getColor(NewInsuredDetailActivity.this,R.color.text_third_color));
                                rlStatue.setVisibility(View.VISIBLE);
                                if(serviceRelationId!=0) {
                                    loadHandleAgainState();
                                }
                            }else{
                                // Every other status restores normal colours, re-enables the
                                // work-city link and resets the service and notice areas before
                                // the tip check below may change them.
                                rlStatue.setVisibility(View.GONE);
                                tvWorkCityTag.setTextColor(ContextCompat.getColor(NewInsuredDetailActivity.this,R.color.text_color));
                                tvWorkCity.setTextColor(ContextCompat.getColor(NewInsuredDetailActivity.this,R.color.text_color));
                                tvCompanyTag.setTextColor(ContextCompat.getColor(NewInsuredDetailActivity.this,R.color.text_color));
                                tvCompany.setTextColor(ContextCompat.getColor(NewInsuredDetailActivity.this,R.color.text_color));
                                tvWorkCity.setEnabled(true);
                                rlService.setVisibility(View.VISIBLE);
                                serviceNoticeLayout.setVisibility(View.GONE);
                                // The tip only matters for employment type 1: statuses 1, 3 and 5
                                // swap the service area for the notice web page, and statuses 4
                                // and 6 keep the service area and add the stop-service tip.
                                if(importantTip!=null&&employmentRelation.employmentType==1) {
                                    if (importantTip.status == 1 || importantTip.status == 3 || importantTip.status == 5) {
                                        serviceNoticeLayout.setVisibility(View.VISIBLE);
                                        rlService.setVisibility(View.GONE);
                                        // Passing -1 makes loadWebServiceUrl load the notice URL
                                        // into the notice web view instead of the description
                                        // view.
                                        loadWebServiceUrl(-1);
                                    } else if (importantTip.status == 6||importantTip.status == 4) {
                                        serviceNoticeLayout.setVisibility(View.GONE);
                                        tvStopServiceTip.setVisibility(View.VISIBLE);
                                        rlService.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            // Menus are requested only after a relation with data arrives, because
                            // their codes embed the relation's city id.
                            loadServiceMenus();
                        }
                    }

                    @Override
                    public void onFailureResult() {
                        // A failed request shows the no-contract layout, which also syncs the city
                        // and checks whether it is supported.
                        showNoContractState();
                    }

                    @Override
                    public void onCompleted() {
                        rlContent.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 加载重新操作状态
     */
    private void loadHandleAgainState() {
        // Asks the same endpoint again with relation id 0. The button and divider appear only when
        // that reply's errcode is "12"; any other reply hides them, and a failure leaves them
        // unchanged.
        SalaryApi.getInstance().getEmploymentRelationship(this,
                EmploymentRelationshipBean.class,
                insuredId,
                0,
                new RequestHelper.RequestListener() {
                    @Override public void onSuccessResult(DtoResult result) {
                        if (TextUtils.equals("12",result.errcode)){
                            tvHandleAgain.setVisibility(View.VISIBLE);
                            viewDivider2.setVisibility(View.VISIBLE);
                        }else{
                            viewDivider2.setVisibility(View.GONE);
                            tvHandleAgain.setVisibility(View.GONE);
                        }
                    }

                    @Override public void onFailureResult() {

                    }

                    @Override public void onCompleted() {

                    }
                });
    }

    //刷新余额支付金额等数据

    private void refreshAccountBalance() {
        // Both values are read from application-wide fields; this runs when the
        // refreshAccountMoney event arrives.
        double balance = BaseApplication.accountBalance;//余额
        double shouldPay = BaseApplication.amountDue;//应付
        // An amount due of zero hides the whole account block. Any non-zero value, negative
        // included, shows it with both figures formatted.
        if (BaseApplication.amountDue != 0) {
            relativeAccount.setVisibility(View.VISIBLE);

            textBalance.setText(NumberUtils.formatFloatNumber(balance));
            textShouldPay.setText(NumberUtils.formatFloatNumber(shouldPay));
            relativeAccount.setVisibility(View.VISIBLE);

            // The should-pay row appears only for a positive amount due.
            if (shouldPay > 0) {
                relativeShouldPay.setVisibility(View.VISIBLE);
            } else {
                relativeShouldPay.setVisibility(View.GONE);
            }

            // Example: a balance of 50 with 80 due shows the pay button; a balance of 100 with 80
            // due shows the check button. A negative amount due with a zero balance also shows the
            // check button.
            if (balance < shouldPay) {
                textPay.setVisibility(View.VISIBLE);
                textCheck.setVisibility(View.GONE);
            } else {
                textPay.setVisibility(View.GONE);
                textCheck.setVisibility(View.VISIBLE);
            }
        } else {
            relativeAccount.setVisibility(View.GONE);
        }
    }

    /**
     * Shared click handler for the views on this page; each case starts a sub-screen or a flow.
     * The it, fee, work-city and station cases read employmentRelation, so they rely on the
     * relation reply having arrived.
     */
    @Override

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textShouldPay:
                startActivity(new Intent(context, PendingPaymentsActivity.class));
                break;
            case R.id.buttonReturn:
                finish();
                break;
            // Payment rows pass a service type to openPaymentRecord: 1 for social insurance, 2 for
            // housing fund.
            case R.id.relativeSiPayment:
                openPaymentRecord(1);
                break;
            case R.id.relativeAfPayment:
                openPaymentRecord(2);
                break;
            case R.id.relativeItPayment:
                // The salary screen gets "still active" as status below 2, plus the income,
                // relation id and employment type.
                MySalaryActivity.start(context,insured,employmentRelation.status < 2,employmentRelation.aveIncome,employmentRelation.id,employmentRelation.employmentType);
                break;
            case R.id.relativeContractManager:
                if (employmentRelation != null && insured != null) {
                    ContractListActivity.start(context, employmentRelation.id, insured);
                }
                break;
            case R.id.relativeFeeManager:
                // The fee screen is told whether a contract station exists and whether the
                // relation is in status 2.
                FeeManageActivity.start(context,insuredId,!TextUtils.isEmpty(employmentRelation.contractStationId),employmentRelation.id,employmentRelation.status == 2);
                break;
            case R.id.relativeCounselor:
                ChatEntryManager.getInstance().startChatForType(context, 1);
                break;
            case R.id.tv_city:
            // Both city labels open the same chooser, which returns with request code 1.
            case R.id.tv_sure_city:
                openCityChooser();
                break;
            case R.id.textPay:
            case R.id.textCheck:
                startActivity(new Intent(context, MyBalanceActivity.class));
                break;
            case R.id.tv_sure:
                // The button's current label decides the action: when it reads "确定", set by
                // applyEmploymentType after the city passed the support check, the city is
                // confirmed; any other label reopens the chooser.
                if (TextUtils.equals("确定",tvSure.getText().toString())){
                    tvCityTag.setText("您工作生活的城市");
                    showCityConfirmed();
                }else{
                    openCityChooser();
                }
                break;

            case R.id.tv_work_city:
                // Request code 3 returns a new work city, which onActivityResult passes to
                // changeCity.
                startActivityForResult(new Intent(context, ServiceInfoActivity.class)
                        .putExtra("insuredId",insuredId)
                        .putExtra("relationId",employmentRelation.id)
                        .putExtra("cityId",employmentRelation.cityId)
                ,3);
                break;
            case R.id.tv_handle_again:
                // Forces the no-contract layout so the user can choose a city and start again.
                refreshContractView(false);
                break;
            case R.id.rl_service_station:
                if (employmentRelation!=null){
                    EventTracker.trackEvent(context, "station_willCreate", "1");
                    // When the relation forbids creating a station, a dialog shows the server's
                    // memo and offers the contract list instead; the return skips station
                    // creation.
                    if (!employmentRelation.createStationSwitch){
                        DialogUtils.showMessageDialog(context, "提示", employmentRelation.createStationMemo, "立即前往", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogUtils.closeMessageDialog();
                                if (employmentRelation != null && insured != null) {
                                    ContractListActivity.start(context, employmentRelation.id, insured);
                                }
                            }
                        }, new View.OnClickListener() {
                            @Override public void onClick(View view) {
                                DialogUtils.closeMessageDialog();
                            }
                        });
                        return;
                    }
                    CreateServiceStationActivity.start(context,employmentRelation.id);
                }
                break;
            case R.id.rl_service_qa:
                startActivity(new Intent(context,BaseWebViewActivity.class)
                        .putExtra("url", UrlConstants.SERVICE_QA_URL));
                break;
            case R.id.rl_all_service:
                checkInsuredInfo();
                break;
            case R.id.relativeDataManager:
                startActivity(new Intent(context,PreviewUploadFileActivity.class).putExtra("employeeId",insured.employeeId));
                break;
            case R.id.tv_see_other_service:
                startActivity(new Intent(this,ServiceCompanyHistoryActivity.class).putExtra("insuredId",insuredId));
                break;
            case R.id.btnImageRight:
                // Only an insured whose canDel flag is true gets the owner list with the delete
                // entry; otherwise, or while insured is null, the guest list is used. Both lists
                // are built by bindInsuredInfo.
                List<Map<String, Integer>> menuItems = insured != null && insured.canDel ? ownerMenuItems : guestMenuItems;
                showInsuredMenu(menuItems);
                break;
        }
    }

    /**
     * Asks the server whether the insured's data is complete enough to create an order, then
     * either opens order creation or shows the dialog that asks for the missing data. A failure
     * does nothing.
     */
    private void checkInsuredInfo(){
        SalaryApi.getInstance().detectInsuredInfo(this,
                CheckInsuredInfoBean.class,
                insuredId,
                employmentRelation.id,
                new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        if (result.dataObject != null) {
                            CheckInsuredInfoBean info = (CheckInsuredInfoBean) result.dataObject;
                            // For employment type 1, only base info is required. When it is
                            // complete, the salary/tax checkbox is enabled only if isSupportIt is
                            // true, and the bank-card flag is then passed along.
                            if (employmentRelation.employmentType == 1) {
                                if (info.isBaseInfoOK) {
                                    if (!info.isSupportIt) {
                                        openCreateOrder(false,false);
                                    } else {
                                        openCreateOrder(true,info.isBankCardOK);
                                    }
                                } else {
                                    // Before prompting, the bank card is marked complete, so the
                                    // dialog receives a bean that reports only base info as
                                    // missing.
                                    info.isBankCardOK = true;
                                    promptInsuredInfo(info);
                                }
                            } else {
                                // Other types need both base info and bank card; if either is
                                // missing, the dialog appears, otherwise the order opens with both
                                // flags true.
                                if (!info.isBankCardOK || !info.isBaseInfoOK) {
                                    promptInsuredInfo(info);
                                } else {
                                    openCreateOrder(true,true);
                                }
                            }
                        }
                    }

                    @Override public void onFailureResult() {

                    }

                    @Override public void onCompleted() {

                    }
                });
    }

    // 判断是否要开户或者开加
    private void openPaymentRecord(int type) {
        // Type 1 is social insurance and type 2 is housing fund; any other value does nothing.
        if (type == 1) {
            // An existing order, or a relation in status 2, opens the history list; otherwise the
            // insured's data is checked before a new order is created.
            if (siOrdered || employmentRelation.status == 2){
                InsuredDetailsAgencyRecordActivity.start(context, 1,insured,employmentRelation.status < 2,employmentRelation.aveIncome,employmentRelation.id,employmentRelation.employmentType);
                return;
            }
            checkInsuredInfo();
        } else if (type == 2) {
            if (afOrdered || employmentRelation.status == 2){
                InsuredDetailsAgencyRecordActivity.start(context, 2,insured,employmentRelation.status < 2,employmentRelation.aveIncome,employmentRelation.id,employmentRelation.employmentType);
                return;
            }
            checkInsuredInfo();
        }
    }

    /**
     * Starts order creation for the current relation with its average income; the two flags come
     * from the outcome of checkInsuredInfo.
     */
    private void openCreateOrder(boolean enableCheckbox,boolean isBankCardOK){
        AgencyCreateOrderActivity.startWithRelation(context, employmentRelation.aveIncome, insured,enableCheckbox,isBankCardOK,employmentRelation.id);
    }

    // 补充信息弹框

    private void promptInsuredInfo(final CheckInsuredInfoBean info) {
        // The dialog is filled and shown before its listener is replaced. Each listener captures
        // the info object from this call, so its flags describe the latest check.
        orderStatusDialog.setInsuredInfo(info);
        orderStatusDialog.show();
        orderStatusDialog.setListener(new CheckInsuredInfoDialog.CheckInsuredListener() {
            @Override
            public void onBaseInfoClick() {
                // The edit screen is told to request bank details too when the bank card was
                // reported incomplete.
                startActivity(new Intent(NewInsuredDetailActivity.this, InsuredUpdateInfoActivity.class).putExtra("entity1",insured).putExtra("needPerfectBankCardInfo",!info.isBankCardOK));
            }

            @Override
            public void onBankCardClick() {
                // The bank-card editor gets the opposite flag: whether base info is still missing.
                CreateAndEditBankCardActivity.start(context, insured, !info.isBaseInfoOK);
            }
        });
    }

    /**
     * Switches the city section to its confirmed form, showing the chosen name and the description
     * area; it reads selectedCity.Name, so it needs a selected city.
     */
    private void showCityConfirmed() {
        //刷新选择后的服务城市
        tvSure.setVisibility(View.GONE);
        tvCity.setVisibility(View.GONE);
        tvSureCity.setVisibility(View.VISIBLE);
        tvSureCity.setEnabled(true);
        tvSureCity.setText(selectedCity.Name);
        serviceDescLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Request code 1 routes the picked city through the pendingCityUpdate check in
     * onActivityResult.
     */
    private void openCityChooser() {
        startActivityForResult(
                new Intent(context, CityChooseActivity.class)
                        .putExtra("isShow", false)
                        .putExtra("CityType", 4)
                        .putExtra("secondCity", false), 1);
    }

    /**
     * Used only in refreshCitySection to turn the reply object back into JSON so one field can be
     * read by name.
     */
    private Gson gson;

    /**
     * Deletes the insured's employment relation first and applies the new city only after the
     * deletion succeeds; on failure the city stays as it was and only a log line is written.
     */
    private void removeEmploymentThenSelectCity(final EntityNewCity city){
        SalaryApi.getInstance().deleteRelationship(context,
                insuredId,
                new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        MLog.i("参保人详情页","删除用工关系成功");
                        changeCity(city);
                    }

                    @Override public void onFailureResult() {
                        MLog.i("参保人详情页","删除用工关系失败");
                    }

                    @Override public void onCompleted() {

                    }
                });
    }

    private void showInsuredMenu(final List<Map<String, Integer>> menuItems) {
        DialogUtils.showMapItemDialog(context,
                null,
                menuItems,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int positions, long id) {
                        DialogUtils.closeItemDialog();
                        Map<String, Integer> itemMap = menuItems.get(positions);
                        // The action is chosen by the clicked entry's label text, which is the
                        // first key of its map, so these case strings must match the keys put in
                        // bindInsuredInfo.
                        String content = DialogUtils.getFirstKey(itemMap);
                        switch (content) {
                            case "查看银行卡":
                                BankCardActivity.start(NewInsuredDetailActivity.this, insured, insuredAuthority);
                                break;
                            case "添加银行卡":
                                CreateAndEditBankCardActivity.start(context, insured, false);
                                break;
                            case "编辑信息":
                                if (insured != null) {
                                    // Request code 2 returns the edited profile, and
                                    // onActivityResult rebinds the info views from it; the clicked
                                    // position is passed as the "drawable" extra.
                                    startActivityForResult(new Intent(context, InsuredUpdateInfoActivity.class)
                                                    .putExtra("acTag", "参保人详情页")
                                                    .putExtra("entity1", insured)
                                                    .putExtra("drawable", positions),
                                            2);
                                }
                                break;
                            case "删除参保人":
                                // Deletion runs only after the user confirms in a second dialog
                                // whose title quotes the insured's name.
                                DialogUtils.showMessageDialog(context, "确定删除\"" + insured.name + "\"么？", "参保人删除后，将无法撤回，请谨慎操作。", "确定", "取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        deleteInsured();
                                        DialogUtils.closeMessageDialog();
                                    }
                                }, null);
                                break;
                        }
                    }
                });
    }

    /**
     * Loads the profile and permissions. A reply with an item shows the info block and binds it; a
     * null item, or a failure, shows the loading placeholder and hides the info block.
     */
    public void loadInsured() {
        InsuredApi.getInstance().getEmployeeDetail(insuredId,0,new ApiRequestCallback<DtoInsured>(this) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoInsured data = (DtoInsured) result.dataObject;
                // A null data object is handled the same way as a failed request.
                if (data == null) {
                    onFailureResult(result);
                    return;
                }
                insured = data.item;
                insuredAuthority = data.itemAuthority;
                if (insured != null) {
                    baseInfoLoading.setVisibility(View.GONE);
                    relativeBaseInfo.setVisibility(View.VISIBLE);
                    bindInsuredInfo();
                } else {
                    onFailureResult(result);
                }
            }

            @Override public void onFailureResult(DtoResult result) {
                baseInfoLoading.setVisibility(View.VISIBLE);
                relativeBaseInfo.setVisibility(View.GONE);
            }
        });
    }

    //加载服务菜单
    private void loadServiceMenus(){
        // Builds one pipe-joined code string for all three menu groups. For a relation city of 7
        // and a page cityId of 9 it becomes
        // "si_home|si_home_7|af_home|af_home_7|it_home|it_home_9"; the salary/tax part uses the
        // page field cityId rather than the relation's city.
        String siCode = "si_home|si_home_" + employmentRelation.cityId;
        String afCode = siCode + "|af_home|af_home_" + employmentRelation.cityId;
        String itCode = afCode + "|it_home|it_home_" + cityId;
        NetworkQuestion.getInstance().getAppCodeList(itCode, new ApiRequestCallback<DtoMainServiceList>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoMainServiceList servicesWrapper = (DtoMainServiceList) result.dataObject;
                if (servicesWrapper != null && !ListUtils.isEmpty(servicesWrapper.itemList)) {
                    List<EntityCustomMenuList> itemList = servicesWrapper.itemList;
                    // Indexes the reply by code so ServiceMenuHelper can pick each group by
                    // prefix; if a code repeats, the later value wins.
                    Map<String, String> itemsMap = new HashMap<>();
                    for (EntityCustomMenuList menuItem : itemList) {
                        itemsMap.put(menuItem.code, menuItem.value);
                    }

                    // The shared list is emptied before the groups are added back, so a reload
                    // replaces the old menus instead of appending to them.
                    menus.clear();
                    //社保菜单部分
                    List<EntityMenu> siMenus = ServiceMenuHelper.getInstance().loadMenusFromMap(itemsMap, "si_home",menuAdapter);
                    //公积金菜单部分
                    List<EntityMenu> afMenus = ServiceMenuHelper.getInstance().loadMenusFromMap(itemsMap, "af_home",menuAdapter);
                    //工资个税菜单部分
                    List<EntityMenu> itMenus = ServiceMenuHelper.getInstance().loadMenusFromMap(itemsMap, "it_home",menuAdapter);

                    // When all three groups are empty, both the grid and the other-service section
                    // are hidden; otherwise the groups are appended in the order social insurance,
                    // housing fund, salary/tax.
                    if (ListUtils.isEmpty(siMenus) && ListUtils.isEmpty(afMenus) && ListUtils.isEmpty(itMenus)) {
                        gridService.setVisibility(View.GONE);
                        linearOtherService.setVisibility(View.GONE);
                    } else {
                        if (!ListUtils.isEmpty(siMenus)) {
                            menus.addAll(siMenus);
                        }
                        if (!ListUtils.isEmpty(afMenus)) {
                            menus.addAll(afMenus);
                        }
                        if (!ListUtils.isEmpty(itMenus)) {
                            menus.addAll(itMenus);
                        }

                        gridService.setVisibility(View.VISIBLE);
                        linearOtherService.setVisibility(View.VISIBLE);
                    }
                    // The adapter holds the same list object, so this notification is all it needs
                    // to redraw after the clear and refill.
                    menuAdapter.notifyDataSetChanged();
                } else {
                    onFailureResult(result);
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
                // A failure, or a reply with no items, hides only the other-service section; the
                // grid's visibility is not changed here.
                linearOtherService.setVisibility(View.GONE);
            }
        });
    }

    // 设置界面——Part1
    private List<Map<String, Integer>> ownerMenuItems;
    /**
     * Menu lists for the title-bar button, rebuilt on every bind. Both share the same bank and
     * edit entries, and only the owner list adds the delete entry.
     */
    private List<Map<String, Integer>> guestMenuItems;

    /**
     * Fills the profile area from insured and rebuilds the menus. It needs insured to be non-null
     * and runs after loadInsured succeeds or after an edit returns.
     */
    private void bindInsuredInfo() {
        relativeTitle.titleTextView.setText(insured.name+"的服务详情");
        ownerMenuItems = new ArrayList<>();
        guestMenuItems = new ArrayList<>();

        Map<String, Integer> mapBank = new ArrayMap<>();
        Map<String, Integer> mapEdit = new ArrayMap<>();
        Map<String, Integer> mapDel = new ArrayMap<>();

        // The bank entry's label depends on whether a card number exists, and that label later
        // selects view-card or add-card in showInsuredMenu.
        if (!TextUtils.isEmpty(insured.bankCardNo)) {
            mapBank.put("查看银行卡", 0);
        } else {
            mapBank.put("添加银行卡", 0);
        }
        mapEdit.put("编辑信息", 0);
        // The map value appears to be a colour resource: the delete entry gets the red resource
        // and the others get 0.
        mapDel.put("删除参保人", R.color.red_fc3e30);

        ownerMenuItems.add(mapBank);
        ownerMenuItems.add(mapEdit);
        ownerMenuItems.add(mapDel);

        guestMenuItems.add(mapBank);
        guestMenuItems.add(mapEdit);

        // The avatar shows the first character of the name, or nothing when the name is empty.
        textInsuredAvatar.setText(TextUtils.isEmpty(insured.name) ? "" : insured.name.substring(0, 1));
        textName.setText(insured.name);

        textIdNum.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(insured.identityCard) && insured.identityCard.length() > 5){
            // This takes the first three characters and the last two characters up to position 18,
            // with everything between shown as a fixed run of asterisks. Values of five characters
            // or fewer are hidden.
            int idEnd = Math.min(18, insured.identityCard.length());
            // For an 18-character value, idEnd is 18, so characters 0 to 2 and 16 to 17 are shown
            // around 13 asterisks. A 20-character value also keeps characters 16 to 17, not its
            // final two.
            textIdNum.setText(insured.identityCard.substring(0,3)
                    +"*************"+insured.identityCard.substring(idEnd-2,idEnd));
        }else{
            textIdNum.setVisibility(View.GONE);
        }

        //判断是否有联系方式、开户行、户籍和公司，如果都没有，底部分割线也要消失
        if (TextUtils.isEmpty(insured.mobile)&&TextUtils.isEmpty(insured.bankCardNo)&&TextUtils.isEmpty(insured.fromProvinceName)&&TextUtils.isEmpty(insured.company)){
            // The divider is hidden only when phone, bank card, registered province and company
            // are all empty.
            viewDivider.setVisibility(View.GONE);
        }else{
            viewDivider.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(insured.mobile)) {
            relativePhone.setVisibility(View.GONE);
        } else {
            relativePhone.setVisibility(View.VISIBLE);
            textPhone.setText(insured.mobile);
        }

        if (TextUtils.isEmpty(insured.bankCardNo)) {
            relativeBank.setVisibility(View.GONE);
        } else {
            relativeBank.setVisibility(View.VISIBLE);
            // The card number is formatted by StringUtils, and the bank's full name follows it in
            // parentheses.
            String cardNum = StringUtils.formatBankCardNum(insured.bankCardNo);
            textBankCardId.setText(cardNum + "(" + insured.bankFullname + ")");
        }

        // The registered address needs both province and city; if either is missing, the row is
        // hidden.
        if (TextUtils.isEmpty(insured.fromProvinceName) || TextUtils.isEmpty(insured.fromCityName)) {
            relativeInsuredCity.setVisibility(View.GONE);
        } else {
            String registeredAddress = insured.fromProvinceName + ' ' + insured.fromCityName;
            // The residence id is 1-based, with 0 meaning none: an id of 1 appends the first entry
            // of the registered_nature array in parentheses.
            if (insured.registeredResidenceId != 0) {
                String[] registeredNature = getResources().getStringArray(R.array.registered_nature);
                registeredAddress += " (" + registeredNature[insured.registeredResidenceId - 1] + ")";
            }
            relativeInsuredCity.setVisibility(View.VISIBLE);
            textRegisteredAddress.setText(registeredAddress);
        }

        // The fee summary reads the application-wide amount due as it is at bind time; only a
        // positive amount shows the monthly figure.
        if (BaseApplication.amountDue > 0){
            textFeeDetail.setText("本月待付"+NumberUtils.formatFloatNumber(BaseApplication.amountDue)+"元");
        }else{
            textFeeDetail.setText("暂无费用记录");
        }
    }

    // 设置界面——Part2
    private void updateOrderStatus(EntityInsured insured) {
        // Derives the three ordered flags from the order snapshot before any text is built,
        // because openPaymentRecord relies on them too.
        siOrdered = isOrderActive(insured.siOrderId, insured.siStatus);
        afOrdered = isOrderActive(insured.afOrderId, insured.afStatus);
        itOrdered = isOrderActive(insured.itOrderId, insured.itStatus);

        // Lists the services that have no order, joined by "、" and ending in "服务". Example: with
        // social insurance ordered and the other two not, it reads "公积金、薪酬服务"; with all three
        // ordered, only "服务" remains.
        StringBuilder unOrderText = new StringBuilder();
        if (!siOrdered) {
            unOrderText.append("社保");
        }
        if (!afOrdered) {
            if (!TextUtils.isEmpty(unOrderText.toString())) {
                unOrderText.append("、");
            }
            unOrderText.append("公积金");
        }
        if (!itOrdered) {
            if (!TextUtils.isEmpty(unOrderText.toString())) {
                unOrderText.append("、");
            }
            unOrderText.append("薪酬");
        }
        unOrderText.append("服务");
        tvAllService.setText(unOrderText.toString());
        // The label above does not need the relation, but the tips below depend on its type and
        // status, so they are skipped until the relation is known.
        if (employmentRelation==null){
            return;
        }
        // Employment type 3 is treated as outsourcing, which switches every tip to the employer
        // wording and can turn a missing order red.
        boolean isOutSourcing = false;
        if (employmentRelation.employmentType == 3){
            isOutSourcing = true;
        }
        // The status line joins the service's data field and status name with a space.
        textSiCreate.setText(insured.siData + " " + insured.siStatusName);
        if (siOrdered) {
            textSiTips.setTextColor(ContextCompat.getColor(context,R.color.text_third_color));
            if (isOutSourcing){
                textSiTips.setText("查询管理您就职的公司为您缴纳社保的当前状态和历史缴费记录。");
            }else{
                textSiTips.setText("查询管理您的社保缴费订单。");
            }
        } else {
            // For outsourcing without an order, status 2 keeps the neutral history tip; any other
            // status shows a red notice that all three services are required.
            if (isOutSourcing){
                if (employmentRelation.status == 2){
                    textSiTips.setTextColor(ContextCompat.getColor(context,R.color.text_third_color));
                    textSiTips.setText("查询管理您就职的公司为您缴纳社保的当前状态和历史缴费记录。");
                }else{
                    textSiTips.setTextColor(ContextCompat.getColor(context,R.color.red_fc3e30));
                    textSiTips.setText("当前业务类型必须同时缴纳社保、公积金和工资个税，请您创建社保订单。");
                }
            }else{
                textSiTips.setTextColor(ContextCompat.getColor(context,R.color.text_third_color));
                textSiTips.setText("查询管理您的社保缴费订单。");
            }
        }

        // PartTwo
        textAfCreate.setText(insured.afData + " " + insured.afStatusName);
        // The housing fund tips follow the same rules as the social insurance ones above.
        if (afOrdered) {
            textAfTips.setTextColor(ContextCompat.getColor(context,R.color.text_third_color));
            if (isOutSourcing){
                textAfTips.setText("查询管理您就职的公司为您缴纳公积金的当前状态和历史缴费记录。");
            }else{
                textAfTips.setText("查询管理您的公积金缴费订单。");
            }
        } else {
            if (isOutSourcing){
                if (employmentRelation.status == 2){
                    textAfTips.setTextColor(ContextCompat.getColor(context,R.color.text_third_color));
                    textAfTips.setText("查询管理您就职的公司为您缴纳公积金的当前状态和历史缴费记录。");
                }else{
                    textAfTips.setTextColor(ContextCompat.getColor(context,R.color.red_fc3e30));
                    textAfTips.setText("当前业务类型必须同时缴纳社保、公积金和工资个税，请您创建公积金订单。");
                }
            }else{
                textAfTips.setTextColor(ContextCompat.getColor(context,R.color.text_third_color));
                textAfTips.setText("查询管理您的公积金缴费订单。");
            }
        }

        // PartThree
        textItCreate.setText(insured.itData + " " + insured.itStatusName);
        // The salary/tax tips follow the same pattern, but take their text partly from string
        // resources.
        if (itOrdered) {
            textItTips.setTextColor(ContextCompat.getColor(context,R.color.text_third_color));
            if (isOutSourcing){
                textItTips.setText(getResources().getString(R.string.text_bj_it_service_des));
            }else{
                textItTips.setText("查询管理您的工资个税订单。开通工商银行工资钱包，便捷管理工资理财、电话、水电煤气缴费。");
            }

        } else {
            textItTips.setText(getResources().getString(R.string.text_it_service_des));
            if (isOutSourcing){
                if (employmentRelation.status == 2){
                    textItTips.setTextColor(ContextCompat.getColor(context,R.color.text_third_color));
                    textItTips.setText(getResources().getString(R.string.text_it_service_des));
                }else{
                    textItTips.setTextColor(ContextCompat.getColor(context,R.color.red_fc3e30));
                    textItTips.setText("当前业务类型必须同时缴纳社保、公积金和工资个税，请您创建工资个税订单。");
                }
            }else{
                textItTips.setTextColor(ContextCompat.getColor(context,R.color.text_third_color));
                textItTips.setText(getResources().getString(R.string.text_it_service_des));
            }
        }
    }

    /**
     * Returns whether an order should count as existing for the ordered flags and the not-ordered
     * label.
     */
    private boolean isOrderActive(long orderId, int status) {
        boolean active = true;
        // When either the order id or the status is zero, the order counts as not active. When
        // both are non-zero it counts as active unless the status is closed, stopped, failed or
        // refunded.
        if (orderId != 0 && status != 0) {
            // Closed, stopped this month, payment failed and refunded are the four statuses that
            // count as inactive; any other non-zero status is active.
            if (status != ConstantsState.AgencyOrderType.已关闭.id
                    && status != ConstantsState.AgencyOrderType.本月已停缴.id
                    && status != ConstantsState.AgencyOrderType.缴费失败.id
                    && status != ConstantsState.AgencyOrderType.已退费.id) {
                active = true;
            } else {
                active = false;
            }
        } else {
            active = false;
        }
        return active;
    }

    /**
     * Every layout switch resets the description web view first, so a page loaded for an earlier
     * city or type does not stay visible in the new state.
     */
    private void refreshContractView(boolean hasContract){
        clearServiceDescWeb();
        if (hasContract){
            showHaveContractState();
        }else{
            showNoContractState();
        }
    }

    /**
     * Clears history and cache and hides the view; it is shown again only when loadWebServiceUrl
     * loads a description URL.
     */
    private void clearServiceDescWeb(){
        webServiceDesc.clearHistory();
        webServiceDesc.setVisibility(View.GONE);
        webServiceDesc.clearCache(true);
        webServiceDesc.loadUrl("");
    }

    private void showNoContractState(){
        //刷新没合同状态
        rlNoContract.setVisibility(View.VISIBLE);
        // Besides swapping layouts, the no-contract state pushes the page city into application
        // state and re-runs the city support check.
        rlHaveContract.setVisibility(View.GONE);
        syncCityToApp();
    }

    /**
     * Starts the order-status request before swapping layouts; its reply fills the per-service
     * tips later.
     */
    private void showHaveContractState(){
        //刷新签合同状态
        loadInsuredStatus();
        rlNoContract.setVisibility(View.GONE);
        rlHaveContract.setVisibility(View.VISIBLE);
        // Only outsourced relations (type 3) show the contract and fee managers, and show the Q&A
        // row when the cached switch enables it.
        if (employmentRelation.employmentType == 3){
            if (isQaEnabled()) {
                llQa.setVisibility(View.VISIBLE);
            }else{
                llQa.setVisibility(View.GONE);
            }
            relativeContractManager.setVisibility(View.VISIBLE);
            relativeFeeManager.setVisibility(View.VISIBLE);
        }else{
            llQa.setVisibility(View.GONE);
            relativeContractManager.setVisibility(View.GONE);
            relativeFeeManager.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the latest order for the current relation. Only updateOrderStatus receives the
     * snapshot; the local variable shadows the insured field, which keeps the profile from
     * loadInsured.
     */
    private void loadInsuredStatus(){
        EnterpriseApi.getInstance().getLastOrderByRelationId(insuredId,employmentRelation.id,new ApiRequestCallback<DtoInsured>(context) {
            @Override public void onSuccessResult(DtoResult result) {
                DtoInsured data = (DtoInsured) result.dataObject;
                if (data != null) {
                    EntityInsured insured = data.item;
                    updateOrderStatus(insured);
                }
            }
        });
    }

    /**
     * Re-enables the confirm button and then shows either the "please choose" state or the chosen
     * city while its support is checked.
     */
    private void refreshCitySection() {
        tvSure.setEnabled(true);
        if (selectedCity == null) {
            tvNoCityServiceTip.setVisibility(View.GONE);
            tvSure.setTextColor(ContextCompat.getColor(NewInsuredDetailActivity.this, R.color.white));
            tvSure.setBackgroundResource(R.drawable.btn_green_enable);
            tvCity.setEnabled(false);
            tvSure.setText("请选择");
        } else {
            showSelectedCity();
            // Asks whether the current cityId is supported. A readable employmentType switches to
            // the ready state with the matching description page; a parse error, a failure or an
            // errcode of "12" with no data shows the error state.
            SalaryApi.getInstance().getCitySupportService(NewInsuredDetailActivity.this,
                    cityId,
                    new RequestHelper.RequestListener() {
                        @Override
                        public void onSuccessResult(DtoResult result) {
                            if (result.dataObject != null) {
                                try {
                                    // The reply object is serialised back to JSON so
                                    // employmentType can be read by key; if the key is missing,
                                    // getInt throws and the catch block shows the error state.
                                    String jsonStr = gson.toJson(result.dataObject);
                                    JSONObject jsonObject = new JSONObject(jsonStr);
                                    int mEmploymentType = jsonObject.getInt("employmentType");
                                    applyEmploymentType(mEmploymentType);
                                } catch (Exception e) {
                                    showCityError();
                                }
                            } else if (TextUtils.equals("12", result.errcode)) {
                                showCityError();
                            }
                        }

                        @Override
                        public void onFailureResult() {
                            showCityError();
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        }

    }
    /**
     * Puts the button into its ready state labelled "确定", which the tv_sure click handler checks,
     * and loads the description page for the returned type.
     */
    private void applyEmploymentType(int type){
        tvNoCityServiceTip.setVisibility(View.GONE);
        tvSure.setTextColor(ContextCompat.getColor(NewInsuredDetailActivity.this, R.color.white));
        tvSure.setBackgroundResource(R.drawable.btn_green_enable);
        tvSure.setText("确定");
        tvCity.setEnabled(true);
        loadWebServiceUrl(type);
    }

    /**
     * Fetches the team auth code and then the personal auth code, builds a query string, and loads
     * either the notice page (type -1) or a description page (type 3 outsourcing, any other value
     * standard).
     */
    private void loadWebServiceUrl(final int type){
        // The second request is started only from this success callback, so the page loads only
        // after the team-code request succeeds.
        UserNetwork.getInstance().getTeamMixAuthCode(new ApiRequestCallback<AuthCodeBean>(this) {
            @Override public void onSuccessResult(DtoResult result) {
                if (result.dataObject != null) {
                    try {
                        AuthCodeBean authCodeBean = (AuthCodeBean) result.dataObject;
                        teamAuthCode = authCodeBean.code;
                    } catch (Exception e) {
                        MLog.e("参保人详情页",e.toString());
                    }
                }

                // Runs even when the first reply carried no data; the previous teamAuthCode,
                // possibly null, is then used.
                UserNetwork.getInstance().getAuthCode(new ApiRequestCallback<AuthCodeBean>(NewInsuredDetailActivity.this) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        if (result.dataObject != null) {
                            try {
                                AuthCodeBean authCodeBean = (AuthCodeBean) result.dataObject;
                                authCode = authCodeBean.code;
                            } catch (Exception e) {
                                MLog.e("参保人详情页",e.toString());
                            }
                        }
                        // Both tokens come URL-encoded from BaseApplication. cityId and insuredId
                        // are the current page values, so a city change before this point changes
                        // the page requested.
                        String paramString = "?authCode="+ authCode+
                                "&teammixAuthCode="+teamAuthCode+
                                "&token=" + BaseApplication.tokenWithUrlEncode(ConstantTokenType.PERSONAL_TOKEN) +
                                "&teammixToken=" + BaseApplication.getEmployeeTokenEncoded()+
                                "&cityId=" + cityId +
                                "&employeeId="+insuredId;

                        String mUrl =  type==3? UrlConstants.OUTSOURCING_SERVICE_DESC_URL : UrlConstants.SERVICE_DESC_URL;
                        // The notice path rebuilds the URL from the notice constant and ignores
                        // the description URL chosen just above; only description pages make their
                        // web view visible.
                        if (type == -1){
                            mUrl = UrlConstants.SERVICE_NOTICE_URL + paramString;
                            webServiceNotice.loadUrlAndTrack(mUrl);
                        }else{
                            mUrl += paramString;
                            webServiceDesc.loadUrlAndTrack(mUrl);
                            webServiceDesc.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });

    }

    /**
     * Shows the unsupported-city tip and greys out the button. The button text reads "重新选择" but is
     * disabled, so the user picks again through the enabled city label.
     */
    private void showCityError() {
        tvNoCityServiceTip.setVisibility(View.VISIBLE);
        tvSure.setTextColor(ContextCompat.getColor(NewInsuredDetailActivity.this, R.color.text_fourth_color));
        tvSure.setBackgroundResource(R.drawable.shape_circle_f5f7fa_solid);
        tvSure.setText("重新选择");
        tvSure.setEnabled(false);
        tvCity.setEnabled(true);
    }

    /**
     * Copies the page's selected city into application-wide state and then refreshes the city
     * section; refreshCitySection runs even when no city is selected.
     */
    private void syncCityToApp() {
        if (selectedCity != null) {
            cityId = selectedCity.ID;
            showSelectedCity();
            // Creates the global current city on first use so its fields can be copied below.
            if (BaseApplication.newCity == null) {
                BaseApplication.newCity = new EntityNewCity();
            }
            EntityNewCity newCity = BaseApplication.newCity;

            // The previous global current city is copied into a fresh BaseApplication.selectedCity
            // before being overwritten, so that field ends up holding the city that was current
            // before this page's choice. This global is separate from this class's own
            // selectedCity field.
            BaseApplication.selectedCity = new EntityNewCity();
            BaseApplication.selectedCity.Name = newCity.Name;
            BaseApplication.selectedCity.ID = newCity.ID;
            BaseApplication.selectedCity.FirstName = newCity.FirstName;
            BaseApplication.selectedCity.FirstId = newCity.FirstId;
            BaseApplication.selectedCity.SecondName = newCity.SecondName;
            BaseApplication.selectedCity.SecondId = newCity.SecondId;

            // Only after the copy does the global current city take this page's city field by
            // field; reversing the two blocks would lose the previous value.
            BaseApplication.newCity.Name = selectedCity.Name;
            BaseApplication.newCity.ID = selectedCity.ID;
            BaseApplication.newCity.FirstName = selectedCity.FirstName;
            BaseApplication.newCity.FirstId = selectedCity.FirstId;
            BaseApplication.newCity.SecondName = selectedCity.SecondName;
            BaseApplication.newCity.SecondId = selectedCity.SecondId;
        }
        refreshCitySection();
    }

    /**
     * Requires selectedCity to be non-null; both city labels show the same name.
     */
    private void showSelectedCity() {
        tvCity.setText(selectedCity.Name);
        tvSureCity.setText(selectedCity.Name);
    }

    //删除参保人
    public void deleteInsured() {
        // Deletes the insured and closes this page. It flags the insured list for refresh and
        // lowers the cached plan count by one, never below zero.
        InsuredApi.getInstance().deleteEmployee(insuredId,
                new ApiRequestCallback<DtoInsured>(this) {
                    @Override public void onSuccessResult(DtoResult result) {
                        NewInsuredDetailActivity.this.finish();
                        InsuredListFragment.needRefresh = true;
                        EntityMessageCount messageCount = MessageCountCache.getInstance().queryMessageCount();
                        if (messageCount.planCount > 0) {
                            messageCount.planCount--;
                            MessageCountCache.getInstance().saveMessageCount(messageCount);
                        }
                        DialogUtils.showLongToast(NewInsuredDetailActivity.this,"删除成功");
                    }
                });
    }

    /**
     * Static flag shared by every instance. A true value makes the next onResume reset the
     * contract area instead of reloading everything, and onResume clears it.
     */
    public static Boolean resumeRefresh;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without data, are ignored for all three request codes.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    EntityNewCity city = (EntityNewCity) data.getSerializableExtra("city");
                    if ( city != null) {
                        // A pending update deletes the old employment relation before the city
                        // applies; otherwise the city applies at once.
                        if (pendingCityUpdate){
                            pendingCityUpdate = false;
                            removeEmploymentThenSelectCity(city);
                        }else{
                            changeCity(city);
                        }
                    }
                    break;
                // The edit screen returns the updated profile, which replaces the field and is
                // rebound without a network reload.
                case 2:
                    //编辑信息
                    insured = (EntityInsured) data.getSerializableExtra("entity1");
                    bindInsuredInfo();
                    break;
                case 3:
                    //编辑城市
                    EntityNewCity city2 = (EntityNewCity) data.getSerializableExtra("city");
                    if (city2 != null){
                        changeCity(city2);
                    }
                    break;
            }
        }
    }

    /**
     * Applies a newly chosen city: it stores it, persists its id, notifies other screens, resets
     * to the no-contract layout and confirms the choice.
     */
    private void changeCity(EntityNewCity city){
        selectedCity = city;
        BaseApplication.preferenceStore.setSaveSelectCityId(selectedCity.ID);
        // Posts refreshCityChange so other subscribers can react to the new city.
        EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.refreshCityChange);
        // selectedCity must already hold the new city here, because the no-contract path syncs it
        // into application state and uses its id.
        refreshContractView(false);
        cityId = city.ID;
        //刷新选择后的服务城市
        showCityConfirmed();
        refreshCitySection();
    }

    /**
     * Runs on the main thread, so both handlers may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceiver(ConstantsState.EventBusMsgWhatEnum event) {
        switch (event) {
            case refreshAccountMoney:
                refreshAccountBalance();
                break;
            case refreshInsuredInfo:
                loadImportantTipList();
                break;
        }
    }

    /**
     * Refreshes the tip cache from the server, picks this insured's tip and then reloads every
     * section. A failure still reloads, and a null result does neither.
     */
    private void loadImportantTipList(){
        ImportantTipCache.getInstance().fetchImportantTipList(this, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                if (result!=null){
                    EntityImportantTipList dtoResult = (EntityImportantTipList) result.dataObject;
                    if (dtoResult == null) {
                        onFailureResult();
                        return;
                    }
                    // Saves the whole list to the cache and posts refreshImportantTips before this
                    // page uses it, so other screens see the same data.
                    ImportantTipCache.getInstance().saveImportantTipList(dtoResult.itemList);
                    EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.refreshImportantTips);
                    List<EntityImportantTip> impList = dtoResult.itemList;
                    if (!ListUtils.isEmpty(impList)){
                        // Stops at the first tip for this employee; if none matches, importantTip
                        // keeps its earlier value.
                        for (EntityImportantTip tip : impList){
                            if (tip.employeeId == insuredId){
                                importantTip = tip;
                                break;
                            }
                        }
                    }
                    reloadAll();
                }
            }

            @Override
            public void onFailureResult() {
                reloadAll();
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A true flag resets only the contract area to the no-contract state and city check, with
        // no network reload of the profile; otherwise every section is reloaded.
        if (resumeRefresh){
            resumeRefresh = false;
            refreshContractView(false);
        }else{
            reloadAll();
        }
    }

    /**
     * Unregisters only when registered, which matches the registration done in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The indicator is closed right away rather than when the reloads finish, because those
     * requests complete on their own callbacks.
     */
    @Override public void onRefresh() {
        loadImportantTipList();
        finishRefreshing();
    }

    @Override public void onPullDistance(int distance) {

    }

    @Override public void onPullEnable(boolean enable) {

    }

    /**
     * Ends any running refresh and sets refreshing to false; used both after setup and after each
     * pull.
     */
    private void finishRefreshing(){
        swipeRefresh.finishRefresh();
        swipeRefresh.setRefreshing(false);
    }
}
