/*
 * Builds and keeps current the service home screen: a pull-to-refresh page with a city picker,
 * three menu grids, an auto-scrolling banner, a job card, social-security and housing-fund query
 * records, and an important-notice banner. initData runs once in a fixed order: it sets up
 * helpers, works out the `inLeview`-style `inReview` flag, resolves the city, builds adapters,
 * then calls setLoginInfo, which starts every network load. Later refreshes come from
 * pull-to-refresh, onResume's static flags, activity results for city and insured selection, and
 * EventBus messages. The static cityId is shared with the rest of the app and is put into the menu
 * codes sent to the server. The employee list in dtoInsured and the flag ifAuthNeedJudgeTo link
 * several asynchronous steps into one staff-service flow.
 */
package com.fenmemex.service.ui.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.HardwareStateCheck;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.utils.PermissionUtils;
import com.ralrovel.utils.view.MGridView;
import com.ralrovel.utils.view.MViewPager;
import com.google.gson.Gson;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.CustomMenuAdapter;
import com.fenmemex.service.adapter.CustomMenuBackgroundAdapter;
import com.fenmemex.service.adapter.MenuAdapter;
import com.fenmemex.service.api.GeneralNetworkApi;
import com.fenmemex.service.api.InsuredApi;
import com.fenmemex.service.api.NetworkQuestion;
import com.fenmemex.service.api.SalaryApi;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.BaseFragment;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoGeneral;
import com.fenmemex.service.dto.DtoInsured;
import com.fenmemex.service.dto.DtoMainServiceList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoSearchDetailInfo;
import com.fenmemex.service.dto.DtoSearchToken;
import com.fenmemex.service.dto.activity.EntityActivityBanner;
import com.fenmemex.service.entity.EntityCustomMenuList;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityVersion;
import com.fenmemex.service.entity.ImportantNotictEntity;
import com.fenmemex.service.entity.custom_menu.EntityMenu;
import com.fenmemex.service.entity.custom_menu.EntityMenuList;
import com.fenmemex.service.entity.new_agency.EntityImportantTip;
import com.fenmemex.service.entity.new_agency.EntityImportantTipList;
import com.fenmemex.service.entity.recruit.EntityHaveResume;
import com.fenmemex.service.entity.recruit.RecruitSwitchItemBean;
import com.fenmemex.service.entity.tm.EntityTmAuthInfo;
import com.fenmemex.service.manager.AuthInfoManager;
import com.fenmemex.service.manager.ImportantTipCache;
import com.fenmemex.service.manager.RecruitSwitchItemCache;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.manager.VersionManager;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.observer.MoneyAccountRefresher;
import com.fenmemex.service.router.DeepLinkHandler;
import com.fenmemex.service.router.MenuActionDispatcher;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.ui.base.NoPhoneAndBindActivity;
import com.fenmemex.service.ui.bind_third_platform.LoginManager;
import com.fenmemex.service.ui.counselor.ChatEntryManager;
import com.fenmemex.service.ui.insured.NewInsuredDetailActivity;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.ui.other.CityChooseActivity;
import com.fenmemex.service.ui.person.RealNameAuthenticationActivity;
import com.fenmemex.service.ui.recruit.RecruitMainActivity;
import com.fenmemex.service.ui.recruit.RecruitRequest;
import com.fenmemex.service.ui.tools.WebsiteQueryGuideActivity;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.ChannelUtils;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.MyViewPagerIndicator;
import com.fenmemex.service.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Acts as its own Handler.Callback, so banner messages posted to the handler built in initData
 * land in handleMessage, and as the swipe layout's pull listener, so a pull calls onRefresh.
 */
@ContentView(R.layout.activity_main_service)
public class ServiceFragment extends BaseFragment implements Handler.Callback, SuperSwipeRefreshLayout.OnPullRefreshListener {
    public static final String TAG = "服务首页";
    /**
     * Public static flags that other screens can set; onResume reads and clears needRefresh and
     * needRefreshTips, and initData clears them at start-up, so a request made before the first
     * load is dropped.
     */
    public static boolean needRefresh = false;
    public static boolean needRefreshPic = false;
    public static boolean needRefreshTips = false;
    @ViewInject(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    //服务城市ID
    public static int cityId = 0;
    @ViewInject(R.id.relativeTop)
    RelativeLayout relativeTop;
    @ViewInject(R.id.relativeCounselor)
    RelativeLayout relativeCounselor;
    @ViewInject(R.id.gridService)
    MGridView gridService;
    @ViewInject(R.id.gridViewTools)
    MGridView gridViewTools;
    @ViewInject(R.id.textLocation)
    TextView textLocation;
    @ViewInject(R.id.btnNetworkFail)
    private Button btnNetworkFail;
    @ViewInject(R.id.gridEnterprise)
    MGridView gridEnterprise;
    private int gray;
    private CustomMenuAdapter serviceAdapter;
    private CustomMenuBackgroundAdapter toolsAdapter;
    private MenuAdapter enterpriseAdapter;
    /**
     * These three lists back the three grids and their click listeners index them by grid
     * position, so a list must hold the same items, in the same order, as its adapter shows.
     */
    private List<EntityMenu> entityGeneralServiceList = new ArrayList<>();
    private List<EntityMenu> entityToolsList = new ArrayList<>();
    private List<EntityMenu> entityEnterpriseList = new ArrayList<>();
    @ViewInject(R.id.relativeSiSearch)
    RelativeLayout relativeSiSearch;
    @ViewInject(R.id.relativeAfSearch)
    RelativeLayout relativeAfSearch;
    /**
     * Set only by setInsuranceShow; it picks the menu code set, suppresses the job card and
     * changes what the top card does, so setInsuranceShow must run before any of those loads.
     */
    private boolean inReview = false;
    public static final int SELECT_USER = 37; //选择员工
    private CityDao operateCitiesDatabase;
    private String channelId;
    /**
     * Latest employee list from loadEmployeeCount; toStaffServicePage and getSpecialStatue read
     * it, so it is stale until that request has returned at least once.
     */
    private DtoInsured dtoInsured;
    @ViewInject(R.id.textDedicatedService)
    TextView textDedicatedService;
    @ViewInject(R.id.relativeNoResume)
    RelativeLayout relativeNoResume;
    @ViewInject(R.id.relativeHaveResume)
    RelativeLayout relativeHaveResume;
    @ViewInject(R.id.linearQueryAgencyRecord)
    LinearLayout linearQueryAgencyRecord;
    @ViewInject(R.id.textSiQueryRecord)
    TextView textSiQueryRecord;
    @ViewInject(R.id.textAfQueryRecord)
    TextView textAfQueryRecord;
    @ViewInject(R.id.textTips)
    TextView textTips;
    @ViewInject(R.id.relativeTools)
    RelativeLayout relativeTools;
    @ViewInject(R.id.rl_company_service)
    RelativeLayout rlCompanyService;
    @ViewInject(R.id.rl_query)
    RelativeLayout rlQuery;
    @ViewInject(R.id.rl_career_planning)
    RelativeLayout rlCareerPlanning;
    /**
     * Set true only when the staff flow sends the user to real-name authentication; the
     * refreshHomeAuthStatus event and the EntityTmAuthInfo event resume the flow only while it is
     * true, and both clear or rely on it so the flow resumes once.
     */
    private boolean ifAuthNeedJudgeTo = false;

    @Override
    protected void initView() {
        // Registering only when not yet registered keeps a second initView call from making
        // EventBus throw on a duplicate subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        subTag = TAG;
        gray = ContextCompat.getColor(context, R.color.text_third_color);
    }

    @Override
    protected void initData() {
        // Clears the static refresh flags because this method already performs the full load they
        // would trigger.
        needRefresh = false;
        needRefreshTips = false;
        // Order matters: the city database must exist before setCity, the handler before
        // initSelfAndHotServiceInfo passes it to the banner manager, and setInsuranceShow must set
        // inReview before setLoginInfo starts the loads that read it.
        operateCitiesDatabase = new CityDao(context);
        handler = new Handler(this);
        swipeRefreshLayout.setOnPullRefreshListener(this);
        swipeRefreshLayout.setHeaderView();
        swipeRefreshLayout.scrollTo(0, 0);
        mGson = new Gson();
        channelId = ChannelUtils.getChannel(context);
        getSwitch();
        refreshComplete();

        setInsuranceShow();
        setCity();
        // Creates the adapters and the banner click listener; it must come before setLoginInfo,
        // whose service callback notifies these adapters and whose banner load takes this
        // listener.
        initSelfAndHotServiceInfo();
        setLoginInfo();
    }

    /**
     * Read by the top-card click handler; it changes only when the remote switch exists, so an
     * absent switch keeps the last value, false at first.
     */
    private boolean isShowSiAfIt = false;

    private void setDefaultLayout() {
        // Reads cached remote switches and shows or hides the self-query and career-planning
        // entries; runs on every resume and on refreshSwitchStatue, so switch changes appear
        // without a full reload.
        RecruitSwitchItemBean switchItemBean = RecruitSwitchItemCache.getInstance().querySwitchItemByKey("Service_Main_IsShowSiAfIt");
        if (null != switchItemBean) {
            isShowSiAfIt = switchItemBean.openStatus;
        }

        //自助查询
        RecruitSwitchItemBean selfSearch = RecruitSwitchItemCache.getInstance().querySwitchItemByKey("EmploeeService_ServiceHome_SelfSearch");
        // An entry is shown only when its switch exists and is open; a missing switch hides it.
        if (null != selfSearch && selfSearch.openStatus) {
            rlQuery.setVisibility(View.VISIBLE);
        } else {
            rlQuery.setVisibility(View.GONE);
        }

        RecruitSwitchItemBean career = RecruitSwitchItemCache.getInstance().querySwitchItemByKey("Job_ServiceHome_CareerPlan");
        if (null != career && career.openStatus) {
            rlCareerPlanning.setVisibility(View.VISIBLE);
        } else {
            rlCareerPlanning.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setStatusBar() {
    }

    private void getSwitch() {
    }

    /**
     * 判断审核通过
     */
    private void setInsuranceShow() {
        // Any exception while reading or parsing the stored version is logged and leaves inReview
        // at its previous value.
        try {
            String version = "5.0.4";
            EntityVersion versionBean = VersionManager.getInstance().queryVersion();
            if (versionBean != null) {
                // Dots are stripped before comparing, so "5.0.4" becomes 504; inReview becomes
                // true only when the stored version gives that same number and androidInReview is
                // true, and a null version record leaves the flag unchanged.
                if (NumberUtils.formatStringToInt(version.replace(".", "")) != NumberUtils.formatStringToInt(versionBean.version.replace(".", "")) || !versionBean.androidInReview) {
                    inReview = false;
                } else {
                    inReview = true;
                }
            }
        } catch (Exception e) {
            MLog.e("ServiceFragment", "setInsuranceShow" + e.toString());
        }
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initListener() {
        relativeCounselor.setOnClickListener(this);
        relativeSiSearch.setOnClickListener(this);
        relativeAfSearch.setOnClickListener(this);
        relativeNoResume.setOnClickListener(this);
        relativeHaveResume.setOnClickListener(this);
        textLocation.setOnClickListener(this);//选择城市
        btnNetworkFail.setOnClickListener(this);
        relativeTop.setOnClickListener(this);
        rlQuery.setOnClickListener(this);
        rlCompanyService.setOnClickListener(this);
        rlCareerPlanning.setOnClickListener(this);
        // Each grid hands the tapped menu item to the shared dispatcher, which decides where the
        // item leads; position indexes the backing list directly.
        gridService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuActionDispatcher.getInstance().dispatch(context, entityGeneralServiceList.get(position));
            }
        });
        gridViewTools.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuActionDispatcher.getInstance().dispatch(context, entityToolsList.get(position));
            }
        });

        gridEnterprise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuActionDispatcher.getInstance().dispatch(context, entityEnterpriseList.get(position));
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Ignores clicks while the fragment is detached or when taps come too quickly, so one tap
        // cannot start the same screen twice.
        if (!isAdded() || isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.relativeTop:         //联系客户经理或员工服务
                // With the switch closed and inReview true the card opens the chat; otherwise it
                // reloads the employee list and then runs toStaffServicePage from the callback.
                if (!isShowSiAfIt && inReview) {
                    if (RequestManager.getInstance().requireLogin(null)) {
                        ChatEntryManager.getInstance().startChatForType(context, 1);
                    }
                } else {
                    loadEmployeeCount(true);
                }
                break;
            case R.id.relativeCounselor:         //一对一服务
                if (RequestManager.getInstance().requireLogin(null)) {
                    ChatEntryManager.getInstance().startChatForType(context, 1);
                }
                break;
            case R.id.relativeSiSearch:         //社保查询
                if (RequestManager.getInstance().requireLogin(null)) {
                    startActivity(new Intent(context, WebsiteQueryGuideActivity.class).putExtra("businessTypeFlag", 1));
                }
                break;
            case R.id.relativeAfSearch:        //公积金查询
                if (RequestManager.getInstance().requireLogin(null))
                    startActivity(new Intent(context, WebsiteQueryGuideActivity.class).putExtra("businessTypeFlag", 2));
                break;
            case R.id.btnNetworkFail:          //重新加载
                // Retry re-runs the whole of initData, so the handler, city database, adapters and
                // banner listener are all created again.
                if (HardwareStateCheck.isConnectInternet(context)) {
                    btnNetworkFail.setVisibility(View.GONE);
                    initData();
                } else {
                    showShortToast("请检查您的网络");
                }
                break;
            case R.id.rl_query:       //自助查询
                startActivity(new Intent(context, BaseWebViewActivity.class).putExtra("url", UrlConstants.URL_SELF_QUERY).putExtra("needAuthCode", true));
                break;
            case R.id.textLocation:  //服务城市切换
                // The result comes back in onActivityResult under REQUEST_CODE_CITY, carrying the
                // chosen city as a serializable extra.
                startActivityForResult(new Intent(context, CityChooseActivity.class).putExtra("isShow", false).putExtra("CityType", CITY_TYPE).putExtra("secondCity", false), REQUEST_CODE_CITY);
                break;
            case R.id.relativeNoResume:     //拿工资
            case R.id.relativeHaveResume:   //拿工资
                if (RequestManager.getInstance().requireLogin(null)) {
                    startActivity(new Intent(context, RecruitMainActivity.class));
                }
                break;
            case R.id.rl_career_planning:   //职业规划
                startActivity(new Intent(context, BaseWebViewActivity.class).putExtra("url", UrlConstants.URL_CAREER_PLANNING).putExtra("needAuthCode", true));
                break;
            case R.id.rl_company_service:  //企业服务
                startActivity(new Intent(context, BaseWebViewActivity.class).putExtra("url", UrlConstants.URL_COMPANY_SERVICE));
                break;
            default:
                break;
        }
    }

    private void toStaffServicePage() {
        // Chooses the staff page from the cached employee list: one insured person opens that
        // person's detail, more than one opens the selection screen, and none leads to creating an
        // employee from verified identity data or, without it, to real-name authentication.
        if (RequestManager.getInstance().requireLogin(null)) {
            // Cleared first so that an authentication event arriving while this branch runs does
            // not start the flow a second time.
            ifAuthNeedJudgeTo = false;
            if (dtoInsured != null && !ListUtils.isEmpty(dtoInsured.itemList)) {
                if (dtoInsured.itemList.size() == 1) {
                    haveOneInsured(dtoInsured.itemList.get(0));
                } else {
                    startActivity(new Intent(context, AgencySelectInsuredActivity.class).putExtra("needForResult", false));
                }
            } else {
                EntityTmAuthInfo tmAuthInfo = AuthInfoManager.getInstance().queryAuthInfo();
                // Only a verified identity is used to create the insured person; an unverified or
                // missing record sends the user to authenticate and sets the flag that lets the
                // auth events resume here.
                if (tmAuthInfo != null && tmAuthInfo.citizen_verified) {
                    addEmployee(tmAuthInfo);
                } else {
                    ifAuthNeedJudgeTo = true;
                    RealNameAuthenticationActivity.start(context, false);
                }
            }
        }
    }

    private void addEmployee(EntityTmAuthInfo tmAuthInfo) {
        EntityInsured entity = new EntityInsured();
        entity.name = tmAuthInfo.realname;
        entity.identityCard = tmAuthInfo.citizen_no;
        entity.mobile = tmAuthInfo.mobile;
        // Creates an insured person from the identity record; on success the list is loaded again
        // with openStaffPage true, so toStaffServicePage now finds that person and opens their
        // detail.
        InsuredApi.getInstance().addEmployee(entity, new ApiRequestCallback<DtoGeneral>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                loadEmployeeCount(true);
            }

            @Override
            public void onFailureResult(DtoResult result) {
                super.onFailureResult(result);
                DialogUtils.showToast(context, "请稍后重试,或者联系客服帮你创建参保人");
            }
        });
    }

    private void haveOneInsured(EntityInsured entity) {
        // 传参保人ID带详情过去
        NewInsuredDetailActivity.openInsuredDetail(context, entity.employeeId);
    }

    private void setCity() {
        // cityId starts from the saved selection and is then replaced by whatever the city
        // database resolves from that id and the located city name.
        cityId = BaseApplication.preferenceStore.getSaveSelectCityId();
        // Location is restarted only when no city name is known yet and coarse location is already
        // granted; no permission prompt is shown from here.
        if (TextUtils.isEmpty(BaseApplication.city)
                && PermissionUtils.havePermissionNoRequest(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            BaseApplication.instance.restartLocation();
        }
        // A resolved city is shown, saved back as the selection and copied into the application's
        // city fields through initDefaultCity.
        EntityNewCity newCity = operateCitiesDatabase.queryCity(cityId, BaseApplication.city);
        if (newCity != null) {
            cityId = newCity.ID;
            textLocation.setText(newCity.Name);
            BaseApplication.preferenceStore.setSaveSelectCityId(cityId);
            initDefaultCity(newCity);
        } else {
            // -1 marks that no city could be resolved; loadServiceData still puts it into the
            // codes, for example "home_tool_-1".
            cityId = -1;
            textLocation.setText("请选择城市");
        }
    }

    /**
     * 工作信息
     */
    private void loadJob() {
        // Returns before touching the job card while inReview is true, so the card keeps whatever
        // state it already had.
        if (inReview) {
            return;
        }

        // A logged-out user always sees the no-resume card and no request is made.
        if (!BaseApplication.preferenceStore.isLogin()) {
            relativeNoResume.setVisibility(View.VISIBLE);
            relativeHaveResume.setVisibility(View.GONE);
            return;
        }

        RecruitRequest recruitRequest = new RecruitRequest(context, ConstantsApiType.RECRUIT, true);
        recruitRequest.getOwnerJobInformation(EntityHaveResume.class, new RequestHelper.RequestListener() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                MLog.i(TAG, dtoResult.toString());
                // A success with no data object shows the no-resume card, the same as a failed
                // request.
                if (dtoResult.dataObject != null) {
                    final EntityHaveResume entity = (EntityHaveResume) dtoResult.dataObject;

                    relativeNoResume.setVisibility(View.GONE);
                    relativeHaveResume.setVisibility(View.VISIBLE);
                    textResumeDes.setText(entity.some_msg);
                    textCheckMore.setText(entity.description);

                    // The have-resume flag is true only when a resume exists and is activated.
                    if (!entity.has_resume) {
                        BaseApplication.setHaveResume(false);
                    } else {
                        if (!entity.is_activated) {
                            BaseApplication.setHaveResume(false);
                        } else {
                            BaseApplication.setHaveResume(true);
                        }
                    }
                } else {
                    relativeNoResume.setVisibility(View.VISIBLE);
                    relativeHaveResume.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailureResult() {
                relativeNoResume.setVisibility(View.VISIBLE);
                relativeHaveResume.setVisibility(View.GONE);
            }
        });
    }

    /**
     * spannable
     *
     * @param context
     * @param k
     * @param k1      关键字1
     * @param k2      关键字2
     * @param color
     * @return
     */
    public static SpannableString toSpannable(Context context, String k, String k1, String k2, int color) {
        // Colours the first occurrence of k1 and of k2 within k; both keywords must occur in k.
        // Example: k "pay 300 now", k1 "300" gives start 4 and end 7.
        SpannableString spannable = new SpannableString(k);
        int start, end;
        start = k.indexOf(k1);
        end = start + k1.length();
        spannable.setSpan(new ForegroundColorSpan(color), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = k.indexOf(k2);
        end = start + k2.length();
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    /**
     * 最新活动
     **/
    private PagerClickListener newActivityBannerClicklistener;

    //全局的Handler,用于管理定时器
    private Handler handler;
    @ViewInject(R.id.viewPagerNewBanner)
    private MViewPager viewPagerNewBanner;
    @ViewInject(R.id.tv_hot_act)
    TextView tvHotAct;
    @ViewInject(R.id.myViewPagerNewIndicator)
    private MyViewPagerIndicator myViewPagerNewIndicator;
    private Gson mGson;

    private void initSelfAndHotServiceInfo() {
        newActivityBannerClicklistener = new PagerClickListener(viewPagerNewBanner, new PagerClickListener.PagerClickHandler() {
            @Override
            public void onPagerClick(View v, MViewPager mViewPager) {
                // Taps are ignored while the banner pages or the banner list are empty, so no
                // index lookup runs on an empty list.
                if (BannerManager.getInstance().topPageViews == null || BannerManager.getInstance().topPageViews.isEmpty() || ListUtils.isEmpty(BannerManager.getInstance().topActivityBanners)) {
                    return;
                }
                // The pager's current item is used as the index into the banner list, which relies
                // on pages and banners being in the same order; the banner's app URL is parsed and
                // passed to the deep-link handler.
                EntityActivityBanner banner = BannerManager.getInstance().topActivityBanners.get(viewPagerNewBanner.getCurrentItem());
                DeepLinkHandler.getInstance().handleUri(context, Uri.parse(banner.urlForApp));
            }
        });

        // The banner manager gets the screen size and the fragment's handler before any banner
        // load, which happens later in setLoginInfo.
        BannerManager.getInstance().updateScreenSize(context);
        BannerManager.getInstance().setupTopPager(viewPagerNewBanner, newActivityBannerClicklistener, this.handler);

        // The service and tools adapters are given the same list objects the fields hold; the
        // service callback later refills those lists with clear and addAll instead of replacing
        // them, so adapters and click listeners keep sharing one list.
        serviceAdapter = new CustomMenuAdapter(context, entityGeneralServiceList);
        gridService.setAdapter(serviceAdapter);

        toolsAdapter = new CustomMenuBackgroundAdapter(context, entityToolsList);
        gridViewTools.setAdapter(toolsAdapter);

        enterpriseAdapter = new MenuAdapter(gridEnterprise, entityEnterpriseList, R.layout.grid_item_enterprise_service);
        gridEnterprise.setAdapter(enterpriseAdapter);
    }

    /**
     * 处理RequestApi
     */
    private void loadServiceData() {
        // Builds one pipe-separated code string naming every menu group to fetch in one request,
        // then turns the answer into the service, tools and enterprise grids.
        boolean huaWei = inReview;
        // A channel id equal to the literal shown also selects the "home_service_hw" prefix, even
        // when inReview is false.
        if (TextUtils.equals("Hua_Wei", channelId)) {
            //排除华为文件默认审核
            huaWei = true;
        }

        String code;
        if (huaWei) {
            code = "home_service_hw|";
        } else if (inReview) {
            code = "home_service1_review|";
        } else {
            code = "home_service1|";
        }

        // Example with inReview false, the default channel and cityId 12:
        // "home_service1|home_service1_12|home_service2|home_service2_12|home_tool|home_tool_12|home_comService".
        if (inReview) {
            code = code + "home_service1_" + cityId + "|" + "home_service2_review" + "|" + "home_service2_" + cityId + "|" + "home_tool_review" + "|" + "home_tool_" + cityId + "|" + "home_comService";
        } else {
            code = code + "home_service1_" + cityId + "|" + "home_service2" + "|" + "home_service2_" + cityId + "|" + "home_tool" + "|" + "home_tool_" + cityId + "|" + "home_comService";
        }
        // The callback uses this flag to choose the "home_service_hw" code set, while the other
        // loadMenus arguments still receive inReview.
        final boolean finalHuaWei = huaWei;
        NetworkQuestion.getInstance().getAppCodeList(code, new ApiRequestCallback<DtoMainServiceList>(context) {

            @Override
            public void onSuccessResult(DtoResult result) {
                DtoMainServiceList dtoMainServiceList = (DtoMainServiceList) result.dataObject;
                // A null or empty item list leaves all three grids as they were.
                if (dtoMainServiceList != null && !ListUtils.isEmpty(dtoMainServiceList.itemList)) {
                    List<EntityCustomMenuList> itemsList = dtoMainServiceList.itemList;
                    // Maps each returned code to its value; a code returned twice keeps the later
                    // value.
                    Map<String, String> maps = new HashMap<>();
                    Map<String, String> mapsDescribe = new HashMap<>();
                    for (EntityCustomMenuList entityCustomMenuList : itemsList) {
                        maps.put(entityCustomMenuList.code, entityCustomMenuList.value);
                        mapsDescribe.put(entityCustomMenuList.code, entityCustomMenuList.describe);
                    }
                    List<EntityMenu> baseServices;
                    if (finalHuaWei) {
                        baseServices = ServiceMenuHelper.getInstance().loadMenus(inReview, cityId, maps, "home_service_hw", "home_service_hw", "home_service1_", serviceAdapter);
                    } else {
                        baseServices = ServiceMenuHelper.getInstance().loadMenus(inReview, cityId, maps, "home_service1_review", "home_service1", "home_service1_", serviceAdapter);
                    }

                    // An empty service result hides both the grid and its header text instead of
                    // showing an empty grid.
                    if (ListUtils.isEmpty(baseServices)) {
                        gridService.setVisibility(View.GONE);
                        textDedicatedService.setVisibility(View.GONE);
                    } else {
                        gridService.setVisibility(View.VISIBLE);
                        textDedicatedService.setVisibility(View.VISIBLE);
                        entityGeneralServiceList.clear();
                        entityGeneralServiceList.addAll(baseServices);
                        serviceAdapter.notifyDataSetChanged();
                    }


                    // Tools use the same helper with their own code prefixes; an empty result
                    // hides the whole tools section.
                    List<EntityMenu> toolsServices = ServiceMenuHelper.getInstance().loadMenus(inReview, cityId, maps, "home_tool_review", "home_tool", "home_tool_", toolsAdapter);

                    if (ListUtils.isEmpty(toolsServices)) {
                        relativeTools.setVisibility(View.GONE);
                    } else {
                        relativeTools.setVisibility(View.VISIBLE);
                        entityToolsList.clear();
                        entityToolsList.addAll(toolsServices);
                        toolsAdapter.notifyDataSetChanged();
                    }
                    // The enterprise section is read from the same map under the "home_comService"
                    // code.
                    setEnterprise(maps);
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
                super.onFailureResult(result);
            }

        });
    }

    private void setEnterprise(Map<String, String> maps) {
        // Nothing changes when the "home_comService" value is missing or empty, so the section
        // keeps its previous items and visibility.
        String enterprise = maps.get("home_comService");
        if (!TextUtils.isEmpty(enterprise)) {
            if (!ListUtils.isEmpty(entityEnterpriseList)) {
            }

            // When the value parses to a list, the field now points at the parsed list and the old
            // one is cleared first; a parse that returns null keeps the current list.
            EntityMenuList entityMenuList = MenuActionDispatcher.getInstance().parseMenuList(enterprise);
            if (entityMenuList != null) {
                if (!ListUtils.isEmpty(entityEnterpriseList)) {
                    entityEnterpriseList.clear();
                }
                entityEnterpriseList = entityMenuList.list;
            }
            // The adapter is refreshed with the current field so the grid and the click listener,
            // which reads this field, use the same list; an empty list hides the section.
            if (!ListUtils.isEmpty(entityEnterpriseList)) {
                enterpriseAdapter.refresh(entityEnterpriseList);
                rlCompanyService.setVisibility(View.VISIBLE);
            } else {
                rlCompanyService.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The retry button follows connectivity on each resume, and the static refresh flag is
        // acted on only while online, so a request made while offline waits for a later resume.
        if (HardwareStateCheck.isConnectInternet(context)) {
            btnNetworkFail.setVisibility(View.GONE);
            if (needRefresh) {
                needRefresh = false;
                // onRefresh reloads login-dependent data and the city; the flag is cleared first
                // so this runs once per request.
                onRefresh();
            }
            if (needRefreshPic) {
                needRefreshPic = false;
            }
        } else {
            btnNetworkFail.setVisibility(View.VISIBLE);
        }

        // Runs on every resume, online or not, because it only reads cached switches.
        setDefaultLayout();

        // Important notices reload when another screen set this flag, even when offline; the
        // request's failure callback does nothing.
        if (needRefreshTips) {
            needRefreshTips = false;
            //加载重要通知
            loadImportantTips();
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Only message 2 is handled, by moving the top banner on one page; other messages are
        // ignored.
        switch (msg.what) {
            case 2:
                BannerManager.getInstance().scrollTopPage(viewPagerNewBanner);
                break;

            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run too, as the Handler.Callback
        // contract gives.
        return false;
    }


    @Subscribe
    public void onEventMainThread(ConstantsState.EventBusMsgWhatEnum eventMsg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (eventMsg) {
                    case showOtherDialog:      //需要弹出设置密码或完善个人信息提示框
                        MainDialogManager.getInstance().showPasswordOrPersonalPrompt(context, true);
                        break;
                    case refreshLoginInfo:      //登录成功后持参服务
                        // After login the job card reloads and the post-login startup dialogs are
                        // shown.
                        loadJob();
                        MainDialogManager.getInstance().showStartupDialogsAfterLogin(context, true);
                        break;
                    case haveBindPhone:
                        /**登录中在去登录确认手机号页面**/
                        MainDialogManager.getInstance().showStartupDialogs(context, true);
                        // The phone-binding screen is closed once the phone is bound and the
                        // startup dialogs are shown.
                        ActivityStack.getInstance().finishActivitiesByClass(NoPhoneAndBindActivity.class);
                        break;
                    case refreshCityChange:     //切换城市持参服务
                        setCity();
                        break;
                    case refreshHomeAuthStatus:
                        // Resumes the staff flow only if this fragment sent the user to
                        // authentication; loadEmployeeCount(true) ends in toStaffServicePage
                        // again.
                        if (ifAuthNeedJudgeTo) {
                            ifAuthNeedJudgeTo = false;
                            loadEmployeeCount(true);
                        }
                        break;
                    case updateSearchInfo:
                        //认证成功后查询搜索结果
                        if (isShowSiSearch && isShowXBSiSearch) {
                            // Searches again only when the social-security search is both shown
                            // and switched to the alternate source.
                            loadSearch();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with initView so the bus stops delivering events to a destroyed
        // fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Banner auto-scroll is stopped for indexes 0, 1 and 2 so the banner manager, which holds
        // this fragment's handler, stops scrolling pages here.
        BannerManager.getInstance().stopAutoScroll(0);
        BannerManager.getInstance().stopAutoScroll(1);
        BannerManager.getInstance().stopAutoScroll(2);
    }

    /**
     * Request codes for activity results; CITY_TYPE is passed to the city chooser along with
     * REQUEST_CODE_CITY.
     */
    public static final int REQUEST_CODE_CITY = 33;          //服务城市
    public static final int REQUEST_CODE_CITY_SPECIAL = 34;  //服务城市 校内派
    public static final int CITY_TYPE = 3;
    public static final int REQUEST_CODE_CREATE_INSURED = 39;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Both city codes update the city the same way; only REQUEST_CODE_CITY_SPECIAL then
        // continues to the staff page.
        switch (requestCode) {
            case REQUEST_CODE_CITY:
            case REQUEST_CODE_CITY_SPECIAL:
                EntityNewCity city = (EntityNewCity) data.getSerializableExtra("city");
                if (city != null) {
                    // cityId must be set before setLoginInfo, because loadServiceData builds its
                    // codes from it.
                    cityId = city.ID;
                    textLocation.setText(city.Name);
                    saveCityInfo(city);
                    setLoginInfo();
                    if (requestCode == REQUEST_CODE_CITY_SPECIAL) {
                        toStaffServicePage();
                    }
                    // Runs after the reloads, so the application city fields change only after the
                    // new requests have started.
                    initDefaultCity(city);
                }
                break;
            // A selected insured person goes straight to that person's detail page.
            case SELECT_USER:
                EntityInsured entity = (EntityInsured) data.getSerializableExtra("entity1");
                if (entity != null) {
                    haveOneInsured(entity);
                }
                break;
            case REQUEST_CODE_CREATE_INSURED:
                // A newly created insured person opens their detail, and the list reloads without
                // reopening the staff page, so dtoInsured now includes them.
                EntityInsured insuredEntity = (EntityInsured) data.getSerializableExtra("entity1");
                if (insuredEntity != null) {
                    haveOneInsured(insuredEntity);
                    loadEmployeeCount(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 切换城市后初始化定制服务的默认城市
     */
    private void initDefaultCity(EntityNewCity city) {
        // Keeps the previous city as a fresh copy in selectedCity and writes the new city into
        // newCity in place. Example: newCity holds city A and city B is picked; selectedCity
        // becomes a new copy of A, and newCity, the same object as before, now holds B.
        if (BaseApplication.newCity == null) {
            BaseApplication.newCity = new EntityNewCity();
        }

        EntityNewCity defaultCity = BaseApplication.newCity;
        // A new object is built each time, so later edits to newCity cannot change selectedCity.
        BaseApplication.selectedCity = new EntityNewCity();
        BaseApplication.selectedCity.Name = defaultCity.Name;
        BaseApplication.selectedCity.ID = defaultCity.ID;
        BaseApplication.selectedCity.FirstName = defaultCity.FirstName;
        BaseApplication.selectedCity.FirstId = defaultCity.FirstId;
        BaseApplication.selectedCity.SecondName = defaultCity.SecondName;
        BaseApplication.selectedCity.SecondId = defaultCity.SecondId;

        // newCity is updated field by field instead of replaced, so any code holding that
        // reference sees the new city.
        BaseApplication.newCity.Name = city.Name;
        BaseApplication.newCity.ID = city.ID;
        BaseApplication.newCity.FirstName = city.FirstName;
        BaseApplication.newCity.FirstId = city.FirstId;
        BaseApplication.newCity.SecondName = city.SecondName;
        BaseApplication.newCity.SecondId = city.SecondId;
    }

    /**
     * 切换城市后保存新的cityId
     */
    private void saveCityInfo(EntityNewCity city) {
        BaseApplication.preferenceStore.setSaveSelectCityId(city.ID);
    }


    private void refreshComplete() {
        // Ends the pull animation at once; the loads started around it finish later and update
        // their views on their own.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // 已登录但没有用户信息时重新获取loginInfo
        if (!TextUtils.isEmpty(BaseApplication.getPersonalToken()) && UserInfoManager.getInstance().queryUserInfo() == null) {
            // Login info is fetched again only when a token exists but no user record is cached.
            LoginManager.getInstance(context).fetchLoginInfo(context, null, false);
        }
        // setCity runs after setLoginInfo, so the service codes built during this refresh use the
        // cityId held before setCity reads it again.
        setLoginInfo();
        refreshComplete();
        getSwitch();
        setCity();
    }

    @Override
    public void onPullDistance(int distance) {
        MLog.i("AllOrderListFragment", " onPullDistance distance = " + distance);
    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    private boolean isReadProtocol() {
        boolean isReaded = BaseApplication.preferenceStore.isReadProtocol();
        if (!isReaded) {
            if (MainDialogManager.getInstance().protocolDialog == null) {
                MainDialogManager.getInstance().showProtocolDialog(context, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BaseApplication.preferenceStore.setReadProtocol(true);
                        MainDialogManager.getInstance().protocolDialog.dismiss();
                        if (BaseApplication.preferenceStore.isLogin()) {
                            MainDialogManager.getInstance().showStartupDialogsAfterLogin(context, true);
                        }
                    }
                });
            }
        }
        return isReaded;
    }


    private void setLoginInfo() {
        // Starts every login-dependent load together; each request updates its own views in its
        // callback and the order of their callbacks is not fixed.
        loadJob();
        loadServiceData();
        MoneyAccountRefresher.getInstance().refreshMoney(context);
        // The top banners load only when the menu helper reports that the app is not in its
        // alternate mode.
        if (!ServiceMenuHelper.getInstance().isAndroidInReview()) {
            BannerManager.getInstance().loadTopBanners(context, tvHotAct, viewPagerNewBanner, myViewPagerNewIndicator, newActivityBannerClicklistener);
        }
        loadImportantTips();
        initRecordDefault();
        loadSearch();
    }

    //搜索结果
    private boolean isShowSiSearch = false;
    private boolean isShowAfSearch = false;
    private boolean isShowXBSiSearch = false;
    private boolean isShowXBAfSearch = false;

    /**
     * Both are set true when the matching query finishes or is disabled; setShowQuery waits for
     * both.
     */
    private boolean ifQuerySiCompleted = false;
    private boolean ifQueryAfCompleted = false;


    @ViewInject(R.id.textResumeDes)
    private TextView textResumeDes;

    private void initRecordDefault() {
        // Reads the show and source switches for both queries; a missing switch leaves the
        // matching flag at its previous value, false at first.
        RecruitSwitchItemBean siSvc = RecruitSwitchItemCache.getInstance().querySwitchItemByKey("SiService_Main_IsShowSearch");    //社保查询 显示
        RecruitSwitchItemBean siUseQQXb = RecruitSwitchItemCache.getInstance().querySwitchItemByKey("SiService_Main_IsUseQQXBSearch"); //社保查询 开关 true 走小报 false 官方搜索结果

        RecruitSwitchItemBean afSvc = RecruitSwitchItemCache.getInstance().querySwitchItemByKey("AfService_Main_IsShowSearch");    //公积金查询 显示
        RecruitSwitchItemBean afUseQQXb = RecruitSwitchItemCache.getInstance().querySwitchItemByKey("AfService_Main_IsUseQQXBSearch"); //公积金查询 开关 true 走小报 false 官方搜索结果


        if (null != siSvc) {
            isShowSiSearch = siSvc.openStatus;
        }

        if (null != afSvc) {
            isShowAfSearch = afSvc.openStatus;
        }

        if (null != siUseQQXb) {
            isShowXBSiSearch = siUseQQXb.openStatus;
        }

        if (null != afUseQQXb) {
            isShowXBAfSearch = afUseQQXb.openStatus;
        }

        // The search runs when either query is shown, before the visibility below is applied.
        if (isShowSiSearch || isShowAfSearch) {
            loadSearch();
        }

        // An entry is visible only when both its show switch and its source switch are open; show
        // true with source false still hides it.
        if (isShowSiSearch) {          //社保 显示控制
            if (isShowXBSiSearch) {
                relativeSiSearch.setVisibility(View.VISIBLE);
            } else {
                relativeSiSearch.setVisibility(View.GONE);
            }
        } else {
            relativeSiSearch.setVisibility(View.GONE);
        }

        if (isShowAfSearch) {          //公积金 显示控制
            if (isShowXBAfSearch) {
                relativeAfSearch.setVisibility(View.VISIBLE);
            } else {
                relativeAfSearch.setVisibility(View.GONE);
            }
        } else {
            relativeAfSearch.setVisibility(View.GONE);
        }
    }

    private void loadSearch() {
        // Gets a token first, saves it in preferences and passes it to setSearchDetail; on failure
        // nothing is saved and neither query runs, so the completion flags stay as they were.
        GeneralNetworkApi.getInstance().getJwtToken(new ApiRequestCallback<DtoSearchToken>(context) {

            @Override
            public void onSuccessResult(DtoResult result) {
                DtoSearchToken dataObject = (DtoSearchToken) result.dataObject;
                if (null != dataObject) {
                    BaseApplication.preferenceStore.setJwtToken(dataObject.task_agency_jwt);
                    setSearchDetail(dataObject.task_agency_jwt);
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {

            }
        });
    }

    private void setSearchDetail(String jwtToken) {
        // Each query either runs and marks itself complete in its callback, or marks itself
        // complete at once when disabled, so setShowQuery always gets a call for both sides.
        if (isShowSiSearch) {
            GeneralNetworkApi.getInstance().getSiSearchResult(jwtToken, 0, new ApiRequestCallback<DtoSearchDetailInfo>(context) {
                @Override
                public void onSuccessResult(DtoResult result) {
                    DtoSearchDetailInfo siDataObject = (DtoSearchDetailInfo) result.dataObject;
                    // Only a searched result counts as success; anything else goes to this
                    // callback's own failure path, which clears the text.
                    if (siDataObject != null && siDataObject.isSearched) {
                        ifQuerySiCompleted = true;
                        setShowQuery();

                        // The amount shows only when payMonth is not empty, "0" or "0.0"; the
                        // social-security amount is personal plus company, for example 120.5 and
                        // 300 give 420.5 before formatting.
                        if (!TextUtils.isEmpty(siDataObject.payMonth) && !TextUtils.equals(siDataObject.payMonth, "0") && !TextUtils.equals(siDataObject.payMonth, "0.0")) {
                            double comMoney = siDataObject.perMoney + siDataObject.comMoney;
                            String formatFloatAmount = NumberUtils.formatFloatNumber(comMoney);
                            textSiQueryRecord.setText("最近缴纳￥" + formatFloatAmount);
                        } else {
                            textSiQueryRecord.setText("");
                        }
                    } else {
                        onFailureResult(result);
                    }
                }

                @Override
                public void onFailureResult(DtoResult result) {
                    textSiQueryRecord.setText("");
                    ifQuerySiCompleted = true;
                    setShowQuery();
                }
            });
        } else {
            ifQuerySiCompleted = true;
            setShowQuery();
        }
        if (isShowAfSearch) {
            GeneralNetworkApi.getInstance().getAfSearchResult(jwtToken, 0, new ApiRequestCallback<DtoSearchDetailInfo>(context) {
                @Override
                public void onSuccessResult(DtoResult result) {
                    DtoSearchDetailInfo afDataObject = (DtoSearchDetailInfo) result.dataObject;
                    if (afDataObject != null && afDataObject.isSearched) {
                        ifQueryAfCompleted = true;
                        setShowQuery();

                        if (!TextUtils.isEmpty(afDataObject.payMonth) && !TextUtils.equals(afDataObject.payMonth, "0") && !TextUtils.equals(afDataObject.payMonth, "0.0")) {
                            // The housing-fund amount comes from the last payment alone, not from
                            // a personal and company sum.
                            double comMoney = afDataObject.lastPayment;
                            String formatFloatAmount = NumberUtils.formatFloatNumber(comMoney);
                            textAfQueryRecord.setText("最近缴纳￥" + formatFloatAmount);
                        } else {
                            textAfQueryRecord.setText("");
                        }
                    } else {
                        onFailureResult(result);
                    }
                }

                @Override
                public void onFailureResult(DtoResult result) {
                    ifQueryAfCompleted = true;
                    textAfQueryRecord.setText("");
                    setShowQuery();
                }
            });
        } else {
            ifQueryAfCompleted = true;
            setShowQuery();
        }
    }

    private void setShowQuery() {
        boolean isShow = false;
        // The record row shows only when both queries are complete and at least one is enabled.
        // Example: social security enabled and housing fund disabled; the fund side completes at
        // once and the row appears when the social-security callback arrives.
        if (ifQuerySiCompleted && ifQueryAfCompleted && (isShowSiSearch || isShowAfSearch)) {
            isShow = true;
        } else {
            isShow = false;
        }
        if (isShow) {
            linearQueryAgencyRecord.setVisibility(View.VISIBLE);
        } else {
            linearQueryAgencyRecord.setVisibility(View.GONE);
        }
    }

    @ViewInject(R.id.textCheckMore)
    private TextView textCheckMore;

    @ViewInject(R.id.textResumeName)
    private TextView textResumeName;


    private void loadEmployeeCount(final boolean openStaffPage) {
        // Requests the employee list with argument 1 and keeps the result in dtoInsured; a null
        // result leaves the cached list as it was.
        InsuredApi.getInstance().getEmployeeList(1, new ApiRequestCallback<DtoInsured>(context) {

            @Override
            public void onSuccessResult(DtoResult result) {
                if (result != null) {
                    dtoInsured = (DtoInsured) result.dataObject;
                    //弹框优先
                    getSpecialStatue();
                    // The notice event is posted before the staff page opens, and the page opens
                    // only when the caller asked for it.
                    if (openStaffPage) {
                        toStaffServicePage();
                    }
                }
            }
        });
    }


    private void getSpecialStatue() {
        // Posts an event to show the notice dialog when there is at least one insured person and
        // at least one cached notice.
        List<EntityImportantTip> tips = ImportantTipCache.getInstance().queryImportantTipsByType();
        if (dtoInsured != null && !ListUtils.isEmpty(dtoInsured.itemList) && !ListUtils.isEmpty(tips)) {
            long employeeId = 0;
            // One insured person gives that person's id; otherwise a single notice gives its
            // employee id; otherwise 0. Example: three insured and one notice for 88 gives 88,
            // while three insured and two notices gives 0.
            if (dtoInsured.itemList.size() == 1) {
                employeeId = dtoInsured.itemList.get(0).employeeId;   //参保人员ID
            } else if (tips.size() == 1) {
                employeeId = tips.get(0).employeeId;
            }
            ImportantNotictEntity tipEntity = new ImportantNotictEntity();
            tipEntity.show = true;
            tipEntity.insuredId = employeeId;
            EventBus.getDefault().post(tipEntity);
        }
    }

    /**
     * 我的重要通知
     */
    private void loadImportantTips() {
        // Fetches the user's important notices, caches them, and shows a count banner built from
        // the cached list, then reloads employees so getSpecialStatue can post the notice event.
        SalaryApi.getInstance().getUserImportantNotification(context, EntityImportantTipList.class, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                if (dtoResult != null && dtoResult.dataObject != null) {
                    EntityImportantTipList importantTipList = (EntityImportantTipList) dtoResult.dataObject;
                    // The count comes from reading the cache back rather than from the raw list,
                    // so it only counts what the cache returns for that query.
                    ImportantTipCache.getInstance().saveImportantTipList(importantTipList.itemList);
                    List<EntityImportantTip> tips = ImportantTipCache.getInstance().queryImportantTipsByType();
                    if (!ListUtils.isEmpty(tips)) {
                        textTips.setVisibility(View.VISIBLE);
                        // Example: two cached notices give "您有2条重要通知，请尽快处理。"; none hides the
                        // banner.
                        textTips.setText("您有" + tips.size() + "条重要通知，请尽快处理。");
                    } else {
                        textTips.setVisibility(View.GONE);
                    }
                    loadEmployeeCount(false);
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


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceiver(ConstantsState.EventBusMsgWhatEnum ebmwe) {
        // Delivered on the main thread; this receiver also gets every enum value sent to
        // onEventMainThread and handles only the three below.
        switch (ebmwe) {
            // A switch change refreshes both layouts and runs the search again with the new flags.
            case refreshSwitchStatue:
                setDefaultLayout();
                initRecordDefault();
                loadSearch();
                break;
            case refreshImportantTips:
                loadImportantTips();
                break;
            case refreshLocationCity:
                setCity();
                break;
            default:
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceiver(EntityTmAuthInfo tmAuthInfo) {
        // An auth record arriving while the staff flow is waiting is used at once to create the
        // insured person; the flag is cleared later, when toStaffServicePage runs.
        if (ifAuthNeedJudgeTo) {
            addEmployee(tmAuthInfo);
        }
    }

}
