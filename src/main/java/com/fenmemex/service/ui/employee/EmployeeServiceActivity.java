/*
 * Runs an employee's enterprise-space page: a header with enterprise name, person name, headcount,
 * avatar, VIP badge and department path, a new-message hint, and two menu grids for services and
 * welfare. initData reads the org id from preferences and the bind info, builds both grid
 * adapters, registers with EventBus and the chat observer, then starts three independent network
 * loads whose callbacks fill the header, toggle the personnel-records row and refill the grids. A
 * grid tap rewrites the tapped menu's params with an attribution JSON before dispatching it. The
 * public static instance and needsReload fields can be reached from outside the class. onDestroy
 * unregisters both listeners and saves a login account carrying org id 0.
 */
package com.fenmemex.service.ui.employee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.HardwareStateCheck;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.MGridView;
import com.google.gson.Gson;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.enterprise.MenuAdapter;
import com.fenmemex.service.api.EnterpriseNetwork;
import com.fenmemex.service.api.NetworkQuestion;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoEnterpriseShowItem;
import com.fenmemex.service.dto.DtoEnterpriseSpace;
import com.fenmemex.service.dto.DtoMainServiceList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityCustomMenuList;
import com.fenmemex.service.entity.EntityEnterpriseBindInfo;
import com.fenmemex.service.entity.EntityGroup;
import com.fenmemex.service.entity.EntityEnterpriseSpace;
import com.fenmemex.service.entity.EntityMessageCount;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.EntityUserLoginAccount;
import com.fenmemex.service.entity.EntityXGReceiveMessage;
import com.fenmemex.service.entity.custom_menu.EntityAttributionService;
import com.fenmemex.service.entity.custom_menu.EntityMenu;
import com.fenmemex.service.entity.custom_menu.EntityParams;
import com.fenmemex.service.manager.EnterpriseBindInfoManager;
import com.fenmemex.service.manager.MessageCountCache;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.observer.ChatMessageObserverManager;
import com.fenmemex.service.observer.UnreadMessageListener;
import com.fenmemex.service.router.MenuActionDispatcher;
import com.fenmemex.service.ui.activity.CustomMenuParamParser;
import com.fenmemex.service.ui.base.LoginAccountManager;
import com.fenmemex.service.ui.counselor.CounselorInfoDefaults;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * 员工服务
 */
public class EmployeeServiceActivity extends BaseActivity implements UnreadMessageListener {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so
     * destroying an older page never wipes the reference to a newer one.
     */
    public static EmployeeServiceActivity instance;
    /**
     * initData resets this to false; onResume, when online and the flag is true, clears it and
     * reloads only the enterprise space, not the menus or the show config.
     */
    public static boolean needsReload = false;
    /**
     * Filled from the bind info; stays 0 when no bind info exists for the org.
     */
    private int memberId; //用户会员号Id

    @ViewInject(R.id.btnNetworkFail) Button networkFailButton;

    @ViewInject(R.id.textEnterpriseName) private TextView enterpriseNameText;
    @ViewInject(R.id.textName) private TextView nameText;
    @ViewInject(R.id.textNewMessage) private TextView newMessageText;
    @ViewInject(R.id.textTotalEmployee) private TextView totalEmployeeText;
    @ViewInject(R.id.imageUserHead) private ImageView userHeadImage;
    @ViewInject(R.id.textDepartment) private TextView departmentText;
    @ViewInject(R.id.imageIsVip) private ImageView vipImage;
    @ViewInject(R.id.linearPersonnelRecords) private RelativeLayout personnelRecordsLayout; //人员档案

    @ViewInject(R.id.gridEmployeeService) private MGridView employeeServiceGrid;
    @ViewInject(R.id.gridEmployeeWelfare) private MGridView employeeWelfareGrid;

    private Gson gson = new Gson();
    /**
     * Starts null and is replaced, not filled, by each menu load. The click listener reads it by
     * position, so refresh must always be given this same new list to keep grid positions and list
     * indexes aligned.
     */
    private List<EntityMenu> serviceMenus; //员工服务菜单
    /**
     * Starts empty and, like serviceMenus, is reassigned on each successful load.
     */
    private List<EntityMenu> welfareMenus = new ArrayList<EntityMenu>(); //员工福利菜单
    private MenuAdapter serviceAdapter; //员工服务适配器
    private MenuAdapter welfareAdapter; //员工福利适配器
    private Animation hideAnimation, topInAnimation;
    /**
     * Chosen in refreshMessageHint: orange when employee messages are waiting, the deep hint color
     * otherwise.
     */
    private int hintTextColor, orangeTextColor; //消息提示文字颜色

    private ChatMessageObserverManager listenerManager; //聊天监听管理器
    private DtoEnterpriseSpace enterpriseSpace; //企业空间
    private int orgId; //企业ID
    /**
     * Defaults to an empty string, so the attribution JSON carries "" as the name when no bind
     * info is found.
     */
    private String orgShortName = "";//企业简称
    /**
     * Stays null until loadEnterpriseSpace succeeds with a non-null space, item and user info; the
     * three record buttons and onResume check it before use.
     */
    private EntityEnterpriseSpace enterpriseSpaceItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_employee_service);
        // Assigned before init() so the static reference is already set while initialisation runs.
        instance = this;
        subTag = "员工服务页面";
        init();
    }

    @Override
    protected void initView() {
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_hide);
        topInAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_top_in);
        orangeTextColor = ContextCompat.getColor(context, R.color.text_orange_light);
        hintTextColor = ContextCompat.getColor(context, R.color.text_hint_color_deep);
    }

    @Override
    protected void initData() {
        // initData runs again from the retry button, and EventBus throws if the same subscriber is
        // registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        orgId = BaseApplication.preferenceStore.getOrgId();
        // When no bind info matches, memberId and orgShortName keep whatever values they already
        // had.
        EntityEnterpriseBindInfo bindInfo = EnterpriseBindInfoManager.getInstance().getByOwnerOrgId(orgId);
        if (bindInfo != null) {
            memberId = bindInfo.usermemberId;
            orgShortName = bindInfo.orgShortName;
        }
        needsReload = false;

        // The adapters are rebuilt on every initData call, so a retry replaces the grids' adapters
        // along with their contents.
        serviceAdapter = new MenuAdapter(employeeServiceGrid, serviceMenus,
                R.layout.grid_item_enterprise_counselor_service);
        employeeServiceGrid.setAdapter(serviceAdapter);
        welfareAdapter = new MenuAdapter(employeeWelfareGrid, welfareMenus,
                R.layout.grid_item_enterprise_counselor_service);
        employeeWelfareGrid.setAdapter(welfareAdapter);

        //消息计数流变化事件
        listenerManager = ChatMessageObserverManager.getInstance();
        listenerManager.addListener(this);
        // The three loads are asynchronous and independent; their callbacks can arrive in any
        // order and touch separate views.
        loadEnterpriseSpace();
        loadShowItem();
        loadServiceMenus();
    }

    @Override
    protected void initListener() {
        employeeServiceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The menu's params JSON is parsed, given the current attribution, and written
                // back into the stored menu, so each tap overwrites the previous attribution
                // before dispatch.
                EntityMenu entityMenu = serviceMenus.get(position);
                EntityParams entityParams = CustomMenuParamParser.getInstance().parseParams(entityMenu.params);
                entityParams.attributionService = buildAttributionJson(); //增加服务归属
                entityMenu.params = CustomMenuParamParser.getInstance().toJson(entityParams);
                MenuActionDispatcher.getInstance().dispatch(context, entityMenu);
            }
        });
        employeeWelfareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same rewrite as the service grid, applied to the welfare list at the tapped
                // position.
                EntityMenu entityMenu = welfareMenus.get(position);
                EntityParams entityParams = CustomMenuParamParser.getInstance().parseParams(entityMenu.params);
                entityParams.attributionService = buildAttributionJson(); //增加服务归属
                entityMenu.params = CustomMenuParamParser.getInstance().toJson(entityParams);
                MenuActionDispatcher.getInstance().dispatch(context, entityMenu);
            }
        });
    }

    /**
     * 构建服务归属（触发入口时）
     */
    private String buildAttributionJson() {
        // Builds a one-element list. For example, orgId 12 and short name "ABC" give a JSON array
        // holding one serialized EntityAttributionService built from "serv_enterprise", "12" and
        // "ABC".
        List<EntityAttributionService> attributionServices = new ArrayList<EntityAttributionService>();
        EntityAttributionService attribution =
                new EntityAttributionService("serv_enterprise",
                        String.valueOf(orgId), orgShortName);
        attributionServices.add(attribution);
        return gson.toJson(attributionServices);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                //返回
                finish();
                break;
            case R.id.btnNetworkFail:
                //网络连接失败重试
                boolean isConnect = HardwareStateCheck.isConnectInternet(context);
                if (isConnect) {
                    networkFailButton.setVisibility(View.GONE);
                    initData();
                } else {
                    showShortToast("请检查您的网络");
                }
                break;
            case R.id.relativeCompanyInfo:
                // The company-info row opens the employee's own info page without needing the
                // space data.
                startActivity(new Intent(context, EmployeeMyInfoActivity.class));
                break;
            case R.id.relativeEmployeeBook:
                //员工通讯录
                startActivity(new Intent(context, EnterpriseEmployeeListActivity.class));
                break;
            case R.id.relativeEmployeeCounselor:
                //员工顾问
                startActivity(new Intent(context, EmployeeCounselorActivity.class));
                break;
            case R.id.relativeSiRecord:
                //个人社保缴交档案
                if (enterpriseSpaceItem != null) {
                    startActivity(new Intent(context, EnterpriseAgencyRecordListActivity.class)
                            .putExtra("ownerOrgId", orgId).putExtra("ownerEmployeeId", enterpriseSpaceItem.ownerEmployeeID)
                            .putExtra("acTag", 1));
                } else {
                    DialogUtils.showToast(context, "数据加载有误,请稍后重试");
                }

                break;
            case R.id.relativeAfRecord:
                //个人公积金缴交档案
                if (enterpriseSpaceItem != null) {
                    startActivity(new Intent(context, EnterpriseAgencyRecordListActivity.class)
                            .putExtra("ownerOrgId", orgId).putExtra("ownerEmployeeId", enterpriseSpaceItem.ownerEmployeeID)
                            .putExtra("acTag", 2));
                } else {
                    DialogUtils.showToast(context, "数据加载有误,请稍后重试");
                }

                break;
            case R.id.relativeItRecord:
                //个人个税缴交档案
                if (enterpriseSpaceItem != null) {
                    startActivity(new Intent(context, EnterpriseAgencyRecordListActivity.class)
                            .putExtra("ownerOrgId", orgId).putExtra("ownerEmployeeId", enterpriseSpaceItem.ownerEmployeeID)
                            .putExtra("acTag", 3));
                } else {
                    DialogUtils.showToast(context, "数据加载有误,请稍后重试");
                }
                break;
        }
    }

    /**
     * 显示哪些可查看的项
     */
    private void loadShowItem() {
        EnterpriseNetwork.getInstance().getEnterpriseShowConfig(orgId, new ApiRequestCallback<DtoEnterpriseShowItem>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                // A null payload leaves both the row's visibility and the application-wide show
                // item untouched.
                DtoEnterpriseShowItem showItem = (DtoEnterpriseShowItem) result.dataObject;
                if (showItem != null) {
                    // Stored on BaseApplication, so the config outlives this page.
                    BaseApplication.enterpriseShowItem = showItem;
                    // The personnel-records row is shown only when the server's seePersonnelRecord
                    // flag is true.
                    if (showItem.seePersonnelRecord) {
                        personnelRecordsLayout.setVisibility(View.VISIBLE);
                    } else {
                        personnelRecordsLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 加载企业空间基础信息
     */
    private void loadEnterpriseSpace() {
        EnterpriseNetwork.getInstance().getEnterpriseSpace(orgId,new ApiRequestCallback<DtoEnterpriseSpace>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                enterpriseSpace = (DtoEnterpriseSpace) result.dataObject;
                EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                // All three must be non-null; otherwise no header view changes and
                // enterpriseSpaceItem keeps its earlier value.
                if (enterpriseSpace != null && enterpriseSpace.item != null && userInfo != null) {
                    enterpriseSpaceItem = enterpriseSpace.item;
                    BaseApplication.enterpriseSpace = enterpriseSpace;
                    totalEmployeeText.setText("共" + enterpriseSpaceItem.personnelCount + "人");
                    CounselorInfoDefaults.fillEnterpriseSpaceDefaults();
                    // Refreshes the IM token with 3 and this org id; onDestroy makes the same call
                    // with 2 and 0.
                    LoginAccountManager.getInstance().refreshImToken(
                            userInfo.userMemberId, 3, orgId);
                    enterpriseNameText.setText(enterpriseSpaceItem.orgName);
                    nameText.setText(enterpriseSpaceItem.name);
                    // personnelCount takes the personnel count of the space, and onResume copies it
                    // again so the value is restored when returning to this page.
                    BaseApplication.personnelCount = enterpriseSpaceItem.personnelCount;
                    // A non-empty photo path is resolved through getApiUrl and loaded as a circle;
                    // an empty one falls back to the default avatar.
                    if (!TextUtils.isEmpty(enterpriseSpaceItem.photo)) {
                        BaseApplication.imageLoader.loadDrawable(userHeadImage,
                                BaseApplication.getApiUrl(enterpriseSpaceItem.photo),
                                BaseApplication.imageLoader.getCircleOption());
                    } else {
                        userHeadImage.setImageResource(R.drawable.user_avatar_default);
                    }
                    if (enterpriseSpaceItem.isMemberOrg) {
                        vipImage.setVisibility(View.VISIBLE);
                    } else {
                        vipImage.setVisibility(View.GONE);
                    }
                    List<EntityGroup> groupList = enterpriseSpaceItem.group;
                    // Joins group names with "/" in list order, e.g. groups "Sales" and "East"
                    // give "部门：Sales/East". An empty list leaves the department text as it was.
                    if (!ListUtils.isEmpty(groupList)) {
                        String depart = "";
                        for (EntityGroup group : groupList) {
                            // The slash is decided by whether depart is still empty, so an empty
                            // first name makes the next name be added without a leading slash.
                            if (TextUtils.isEmpty(depart)) {
                                depart += group.groupName;
                            } else {
                                depart += "/" + group.groupName;
                            }
                        }
                        // Reached with an empty result only when every group name was empty, shown
                        // as "--".
                        if (TextUtils.isEmpty(depart)) {
                            departmentText.setText("部门：--");
                        } else {
                            departmentText.setText("部门：" + depart);
                        }
                    }
                }
            }
        });
    }

    /**
     * 加载菜单信息
     */
    private void loadServiceMenus() {
        // One request fetches three codes joined by "|"; only employee_service and
        // employee_benefit are read below.
        NetworkQuestion.getInstance().getAppCodeList("employee_benefit|employee_service|activity_employee",
                new ApiRequestCallback<DtoMainServiceList>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoMainServiceList appCodeList = (DtoMainServiceList) result.dataObject;
                if (appCodeList != null && !ListUtils.isEmpty(appCodeList.itemList)) {
                    List<EntityCustomMenuList> appCodeItems = appCodeList.itemList;
                    Map<String, String> appCodeMap = new HashMap<String, String>();
                    for (EntityCustomMenuList appCodeItem : appCodeItems) {
                        // Items are indexed by code; if a code repeats, the later item's value
                        // wins.
                        appCodeMap.put(appCodeItem.code, appCodeItem.value);
                    }

                    //员工服务
                    String employeeServiceJson = appCodeMap.get("employee_service");
                    // A missing or empty JSON value leaves the service grid showing its previous
                    // menus.
                    if (!TextUtils.isEmpty(employeeServiceJson)) {
                        if (!ListUtils.isEmpty(serviceMenus)) {
                            serviceMenus.clear();
                        }
                        serviceMenus = MenuActionDispatcher.getInstance().parseMenus(employeeServiceJson);
                        serviceAdapter.refresh(serviceMenus);
                    }

                    //员工福利
                    String employeeBenefitJson = appCodeMap.get("employee_benefit");
                    if (!TextUtils.isEmpty(employeeBenefitJson)) {
                        if (!ListUtils.isEmpty(welfareMenus)) {
                            welfareMenus.clear();
                        }
                        welfareMenus = MenuActionDispatcher.getInstance().parseMenus(employeeBenefitJson);
                        welfareAdapter.refresh(welfareMenus);
                    }
                } else {
                    // An empty or missing item list is routed to the failure handler below.
                    onFailureResult(result);
                }
            }

            // Overridden with an empty body, so failures and empty lists leave both grids
            // unchanged and show nothing.
            @Override
            public void onFailureResult(DtoResult result) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Connectivity is checked on every resume; offline, the retry button is shown and none of
        // the reload work runs.
        boolean isConnect = HardwareStateCheck.isConnectInternet(context);
        if (isConnect) {
            networkFailButton.setVisibility(View.GONE);
            if (enterpriseSpaceItem != null) {
                // Restores the headcount kept by the last successful load.
                BaseApplication.personnelCount = enterpriseSpaceItem.personnelCount;
            }
            if (needsReload) {
                // Cleared before the load starts so a later resume does not start the same reload
                // again.
                needsReload = false;
                loadEnterpriseSpace();
            }
        } else {
            networkFailButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (listenerManager != null) {
            listenerManager.removeListener(this);
        }
        // Clears the application-wide chat user list when the page goes away.
        BaseApplication.chatUserList = null;
        EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            // Saves an account with loginCode 1 and orgId 0, carrying the social message count
            // from the cache when one exists, then refreshes the IM token with 2 and 0. All of
            // this is skipped when no user info is cached.
            EntityUserLoginAccount loginAccount = new EntityUserLoginAccount();
            loginAccount.userId = userInfo.userMemberId;
            loginAccount.loginCode = 1;
            loginAccount.orgId = 0;
            EntityMessageCount messageCount = MessageCountCache.getInstance().queryMessageCount();
            if (messageCount != null) {
                loginAccount.socialmsgcount = messageCount.socialmsgcount;
            }
            LoginAccountManager.getInstance().saveAccount(loginAccount);
            LoginAccountManager.getInstance().refreshImToken(
                    userInfo.userMemberId, 2, 0);
        }
    }

    /**
     * The Object parameter makes this receive every posted event; instanceof filters them. With
     * the default posting thread mode it runs on the poster's thread, which is why the UI update
     * goes through runOnUiThread.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof ConstantsState.EventBusMsgWhatEnum) {
            ConstantsState.EventBusMsgWhatEnum whatEnum = (ConstantsState.EventBusMsgWhatEnum) event;
            switch (whatEnum) {
                // Only the unread-count event triggers a refresh; other enum values fall through
                // with no action.
                case updateRongYunUnreadMsgCount:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshMessageHint();
                        }
                    });
                    break;
            }
        } else if (event instanceof EntityXGReceiveMessage) {
            EntityXGReceiveMessage receiveMessage = (EntityXGReceiveMessage) event;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    protected void refreshMessageHint() {
        // Only employeemsgcount matters; a missing cache entry or a count of 0 or less shows the
        // no-message text.
        EntityMessageCount messageCount = MessageCountCache.getInstance().queryMessageCount();
        if (messageCount != null && messageCount.employeemsgcount > 0) {
            newMessageText.setText("有新消息");
            newMessageText.setTextColor(orangeTextColor);
        } else {
            newMessageText.setText("暂无新消息");
            newMessageText.setTextColor(hintTextColor);
        }
    }

    @Override
    public void updateMassage() {
        refreshMessageHint();
    }
}
