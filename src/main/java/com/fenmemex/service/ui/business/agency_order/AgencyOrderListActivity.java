/*
 * Shows the paginated list of agency orders for the business type passed in "businessTypeFlag".
 * The list data, city ids and introduction URL live in UIEntityAgencyOrderList, and the
 * AutoListView load and refresh callbacks call its loadListData with pageIndex. The static flags
 * needRefresh and needDefaultCity let other code ask for a reload or a default-city reset, which
 * runs on the next onResume. A chosen city comes back through onActivityResult, is written into
 * the UI entity and is saved. An EventBus refreshCityChange message is then posted, and a
 * refreshLoginInfo message reloads the current page. Tapping a row opens one of two detail
 * screens, depending on the business type.
 */
package com.fenmemex.service.ui.business.agency_order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.business.AgencyOrderListAdapter;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.business.EntityEmployeeRelation;
import com.fenmemex.service.manager.EmployeeRelationManager;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.ui.business.it.AgencyItOrderDetailsNewActivity;
import com.fenmemex.service.ui.counselor.ChatEntryManager;
import com.fenmemex.service.ui.other.CityChooseActivity;
import com.fenmemex.service.ui.service.ServiceDialogHelper;
import com.fenmemex.service.uientity.service.UIEntityAgencyOrderList;
import com.fenmemex.service.view.BaseWebView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * 社保订单
 */
public class AgencyOrderListActivity extends BaseActivity implements Handler.Callback, AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener {

    @ViewInject(R.id.listViewOrderRecord)
    public AutoListView orderListView; //下单的订单列表

    public AgencyOrderListAdapter orderAdapter; //订单列表适配器

    @ViewInject(R.id.webViewIntroduce)
    public BaseWebView introduceWebView; //介绍网页

    @ViewInject(R.id.btnCreateOrder)
    public TextView createOrderButton; //下单

    @ViewInject(R.id.tv_address)
    public TextView addressText; //地址

    @ViewInject(R.id.tv_title)
    public TextView titleText; //标题

    @ViewInject(R.id.rl_top)
    public RelativeLayout topLayout; //顶部布局

    @ViewInject(R.id.iv_service_introduce)
    public ImageView introduceImage; //服务介绍图片

    /**
     * This flag is static, so other code can set it without a reference to this page. When
     * onResume sees it true, the list reloads from page 1.
     */
    public static boolean needRefresh = false; //是否需要刷新
    /**
     * This is a one-shot request: onResume clears it and then reapplies the default city.
     */
    public static boolean needDefaultCity = false; //是否需要刷新默认城市
    public ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN; //登录类型
    /**
     * The page number starts at 1. onLoad increments it, and onRefresh and initData load from
     * whatever value it holds.
     */
    public int pageIndex = 1; //页码

    private UIEntityAgencyOrderList orderListUi; //UI业务实体
    private int businessType; //业务类型
    private EntityUserInfo userInfo; //用户信息
    private List<EntityEmployeeRelation> employeeRelations; //员工关系
    private Handler handler; //消息处理

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_substitute_main);
        subTag = "社保订单列表页面";
        init();
    }

    @Override
    protected void initData() {

        BaseApplication.activityStack.add(this);

        // The flag is cleared because initData is about to load fresh data itself.
        needRefresh = false;
        // A value of 0 means the caller gave no business type. The page then shows a toast and
        // finishes.
        businessType = getIntent().getIntExtra("businessTypeFlag", 0);

        if (businessType == 0) {
            showLongToast("请选择您要查询的业务");
            finish();
        }

        createOrderButton.setVisibility(View.GONE);

        //注册EventBus
        EventBus.getDefault().register(this);

        // The handler takes this activity as its Callback, so every message goes to handleMessage.
        handler = new Handler(this);
        userInfo = UserInfoManager.getInstance().getUserInfo();
        employeeRelations = EmployeeRelationManager.getInstance().getAll();

        // The adapter receives orderListUi.entityHistoryRecord, which is the same list the item
        // click handler indexes into.
        orderListUi = new UIEntityAgencyOrderList(this, businessType);
        orderListUi.updateUI();

        orderAdapter = new AgencyOrderListAdapter(orderListView, orderListUi.entityHistoryRecord, R.layout.layout_substitute_item);
        orderListView.setAdapter(orderAdapter);

        orderListView.setOnLoadListener(this);
        orderListView.setOnRefreshListener(this);
        orderListUi.setWebViewSettings();

        // If the city is not opened, the order list and top bar are hidden and the introduction
        // web page and address are shown instead. setDefaultCity still runs in both cases.
        if (BaseApplication.preferenceStore.isCityOpened()) {
            orderListUi.loadListData(pageIndex); //订单列表数据
        } else {
            orderListView.setVisibility(View.GONE);
            introduceWebView.setVisibility(View.VISIBLE);
            addressText.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.GONE);
        }

        orderListUi.setDefaultCity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.buttonReturn:
                finish();
                break;

            // The city picker needs a login. Its result returns under request code 24.
            case R.id.tv_address:
                if (RequestManager.getInstance().requireLogin(null)) {
                    startActivityForResult(new Intent(context, CityChooseActivity.class).putExtra("isShow", false).putExtra("CityType", 1).putExtra("businessTypeFlag", businessType), 24);
                }
                break;

            // The introduction screen receives the current URL, the city name as displayed and
            // cityId. It uses request code 24, so a city it returns goes through the same handling
            // in onActivityResult as a pick from the city picker.
            case R.id.rl_top:
                startActivityForResult(
                        new Intent(context, ServiceIntroduceActivity.class)
                                .putExtra("entity1", orderListUi.webViewUrl)
                                .putExtra("businessTypeFlag", businessType)
                                .putExtra("cityName", addressText.getText().toString().trim())
                                .putExtra("cityId", orderListUi.cityId)
                        , 24);
                break;

            case R.id.buttonConsult:
                if (RequestManager.getInstance().requireLogin(null)) {
                    // The service city id is sent to the consult dialog helper. Every other city
                    // opens a chat keyed by business type.
                    if (orderListUi.cityId == AppConstants.SERVICE_CITY_ID) {
                        ServiceDialogHelper.getInstance().startConsult(this);
                    } else {
                        ChatEntryManager.getInstance().startChatForType(this, businessType);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void initListener() {

        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 and position size + 1 are the list view's leading and trailing rows,
                // so orders sit at position - 1. For example, with 3 orders, positions 1 to 3 map
                // to indexes 0 to 2, and position 4 is ignored.
                if (position != 0 && position != orderListUi.entityHistoryRecord.size() + 1) {
                    EntityAgencyOrder order = orderListUi.entityHistoryRecord.get(position - 1);
                    // Business type 3 opens the IT order detail, which takes the employee id as
                    // well as the order id.
                    if (businessType == 3) {
                        //跳转IT服务定制
                        AgencyItOrderDetailsNewActivity.start(context, order.employeeId, order.orderId);
                    } else {
                        AgencyOrderDetailsActivity.launch(context, businessType, order.orderId);
                    }
                }
            }
        });
    }

    @Override
    public void onLoad() {
        // The next page is requested. Nothing here checks whether more pages exist.
        pageIndex++;
        orderListUi.loadListData(pageIndex);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh also satisfies any pending refresh request, which is why the flag is
        // cleared here.
        needRefresh = false;
        pageIndex = 1;
        orderListUi.loadListData(pageIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            onRefresh();
        }

        // The flag is cleared before use, so the default city is reapplied only once per request.
        if (needDefaultCity) {
            needDefaultCity = false;
            orderListUi.setDefaultCity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering when initData did not register this instance.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * With no thread mode given, EventBus delivers on the posting thread, whatever the method name
     * says.
     */
    @Subscribe
    public void onEventMainThread(ConstantsState.EventBusMsgWhatEnum whatEnum) {
        switch (whatEnum) {
            case refreshLoginInfo:
                userInfo = UserInfoManager.getInstance().getUserInfo();
                // This reloads the current pageIndex, not page 1.
                orderListUi.loadListData(pageIndex);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // Request codes 1 and 24 both return a city in the "city" extra.
                case 1:
                case 24:
                    if (resultCode == RESULT_OK && data != null) {
                        EntityNewCity city = (EntityNewCity) data.getSerializableExtra("city");
                        // Names longer than four characters are cut to their first three plus
                        // "...". For example, a five-character name shows as its first three
                        // characters followed by "...", while a four-character name is shown
                        // whole.
                        if (city.Name.length() > 4) {
                            addressText.setText(city.Name.substring(0, 3) + "...");
                        } else {
                            addressText.setText(city.Name);
                        }
                        // Both city ids are updated before judgeIfNeedLoadWebView reads them. The
                        // id is then persisted and the change is broadcast. This activity's own
                        // subscriber ignores refreshCityChange.
                        orderListUi.nowCityId = city.ID;
                        orderListUi.cityId = city.ID;
                        orderListUi.judgeIfNeedLoadWebView();
                        BaseApplication.preferenceStore.setSaveSelectCityId(city.ID);

                        //发送EventBus信息
                        EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.refreshCityChange);
                    }
                    break;

                // An insured person picked in another screen leads to the create-order screen. The
                // only case that starts nothing is when a relation exists, the selected city is
                // that relation's pay city, and the business type is not 3.
                case 35:
                    EntityInsured entityInsured = (EntityInsured) data.getSerializableExtra("entity1");
                    if (entityInsured != null) {
                        if (EmployeeRelationManager.getInstance().hasRelation(entityInsured.employeeId, orderListUi.cityId)) {
                            EntityEmployeeRelation entityEmployeeRelation = EmployeeRelationManager.getInstance().findRelation(entityInsured.employeeId, orderListUi.cityId);
                            if (entityEmployeeRelation != null && orderListUi.cityId == entityEmployeeRelation.siPayCityId) { //是用户的缴费城市
                                switch (businessType) {
                                    case 3:
                                        AgencyCreateOrderActivity.start(context, 0, entityInsured, true, false);
                                        break;

                                    default:
                                        break;
                                }
                            } else {
                                if (businessType == 3) {
                                    AgencyCreateOrderActivity.start(context, 0, entityInsured, true, false);
                                } else {
                                    AgencyCreateOrderActivity.start(context, 0, entityInsured, true, false);
                                }
                            }
                        } else {
                            if (businessType == 3) {
                                AgencyCreateOrderActivity.start(context, 0, entityInsured, true, false);
                            } else {
                                AgencyCreateOrderActivity.start(context, 0, entityInsured, true, false);
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            // Message what 1 shows the consult dialog for the current city and business type.
            // handleMessage returns false for every message.
            case 1:
                ServiceDialogHelper.getInstance().showConsultDialog(context, orderListUi.cityId, businessType, new ServiceDialogHelper.ConsultDialogCallback() {
                    @Override
                    public void onConsult() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;

            default:
                break;
        }
        return false;
    }
}
