/*
 * Shows a paged list of agency orders for the business type passed in the businessTypeFlag extra,
 * or an introduction web view instead when the user is not logged in. Loading is delegated to
 * UIEntityAgencyItOrderList, whose entityHistoryRecord list backs both the adapter and the
 * item-click lookups. pageIndex is reset to 1 on refresh and incremented on load-more. Creating an
 * order needs login and protocol agreement, then an insured person picked through a
 * request-code-35 round trip, whose result opens an order-creation screen chosen by employee
 * relation and business type. An EventBus subscription reloads user info and the current page
 * after login changes.
 */
package com.fenmemex.service.ui.business.it;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.business.AgencyOrderListAdapter;
import com.fenmemex.service.manager.EmployeeRelationManager;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.constants.CityConstants;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.business.EntityEmployeeRelation;
import com.fenmemex.service.ui.about.TermsOfServiceActivity;
import com.fenmemex.service.ui.business.agency_order.AgencyCreateOrderActivity;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderDetailsActivity;
import com.fenmemex.service.ui.counselor.ChatEntryManager;
import com.fenmemex.service.ui.service.AgencySelectInsuredActivity;
import com.fenmemex.service.ui.service.ServiceDialogHelper;
import com.fenmemex.service.uientity.service.UIEntityAgencyItOrderList;
import com.fenmemex.service.view.BaseWebView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

public class AgencyOrderItListActivity extends BaseActivity
        implements Handler.Callback, AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    /**
     * Static, so other code can ask for a reload without a reference to this instance; onResume
     * checks refreshOnResume, and onRefresh clears it.
     */
    public static boolean refreshOnResume = false, pendingLoad = false;
    @ViewInject(R.id.listViewOrderRecord)
    public AutoListView orderListView;
    public AgencyOrderListAdapter adapter;
    @ViewInject(R.id.webViewIntroduce)
    public BaseWebView introWebView;
    @ViewInject(R.id.tv_address)
    public TextView addressText;
    @ViewInject(R.id.rl_top)
    public RelativeLayout topLayout;
    public ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN;
    /**
     * Page numbers start at 1. onRefresh resets to 1, onLoad increments before loading, and the
     * refreshLoginInfo event reloads whatever page is current.
     */
    public int pageIndex = 1;
    private UIEntityAgencyItOrderList orderListEntity;
    private int businessTypeFlag;
    private EntityUserInfo userInfo;
    private List<EntityEmployeeRelation> employeeRelations;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_order_it_list);
        subTag = "该类为个税订单列表";
        init();
    }

    @Override
    protected void initData() {
        BaseApplication.activityStack.add(this);
        refreshOnResume = false;
        businessTypeFlag = getIntent().getIntExtra("businessTypeFlag", 0);
        // Zero is the getIntExtra default, so a missing extra lands here.
        if (businessTypeFlag == 0) {
            showLongToast("请选择您要查询的业务");
            finish();
        }
        // Registration happens here, so the isRegistered guard in onDestroy keeps a matching
        // unregister.
        EventBus.getDefault().register(this);
        handler = new Handler(this);
        userInfo = UserInfoManager.getInstance().getUserInfo();
        employeeRelations = EmployeeRelationManager.getInstance().getAll();
        orderListEntity = new UIEntityAgencyItOrderList(this, businessTypeFlag);
        // The adapter gets the entity's entityHistoryRecord list, the same list the item-click
        // handler indexes into, so both see the same rows.
        adapter = new AgencyOrderListAdapter(orderListView, orderListEntity.entityHistoryRecord, R.layout.layout_substitute_item);
        orderListView.setAdapter(adapter);
        orderListView.setOnLoadListener(this);
        orderListView.setOnRefreshListener(this);
        orderListEntity.setWebViewSettings();
        // Login state decides whether the first page is requested or the introduction is shown.
        if (BaseApplication.preferenceStore.isLogin()) {
            orderListEntity.loadListData(pageIndex);
        } else {
            // Not logged in: show the introduction instead of the order list
            orderListView.setVisibility(View.GONE);
            introWebView.setVisibility(View.VISIBLE);
            addressText.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.GONE);
        }
        orderListEntity.setDefaultCity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnCreateOrder:
                // requireLogin gates both the create and consult buttons; nothing below runs when
                // it returns false.
                if (RequestManager.getInstance().requireLogin(null)) {
                    // A null userInfo is handled like a user who has not agreed: the terms screen
                    // opens with isAgree false instead of insured selection.
                    if (userInfo != null && userInfo.isAgreeProtocol) {
                        // Request code 35 is matched in onActivityResult, which reads the chosen
                        // insured person back from the "entity1" extra.
                        startActivityForResult(new Intent(context,
                                AgencySelectInsuredActivity.class)
                                .putExtra("businessTypeFlag", businessTypeFlag), 35);
                        break;
                    } else
                        startActivity(new Intent(context,
                                TermsOfServiceActivity.class)
                                .putExtra("code", "P_AgentOrder001")
                                .putExtra("url", RequestManager.getInstance().getServiceUrl())
                                .putExtra("isAgree", false));
                }
                break;
            case R.id.buttonConsult:
                if (RequestManager.getInstance().requireLogin(null)) {
                    // Only the SERVICE_CITY_ID city uses the consult dialog helper; any other city
                    // opens a chat keyed by the business type.
                    if (orderListEntity.cityId == CityConstants.SERVICE_CITY_ID) {
                        ServiceDialogHelper.getInstance().startConsult(this);
                    } else {
                        ChatEntryManager.getInstance().startChatForType(this, businessTypeFlag);
                    }
                }
                break;
        }
    }

    @Override
    protected void initListener() {
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skip the header and footer rows of the list
                if (position == 0 || position == orderListEntity.entityHistoryRecord.size() + 1) return;
                // Position is offset by one because row 0 is the header; for example, a tap at
                // position 3 opens the order at index 2.
                EntityAgencyOrder entity = orderListEntity.entityHistoryRecord.get(position - 1);
                AgencyOrderDetailsActivity.launch(context, businessTypeFlag, entity.orderId);
            }
        });
    }

    @Override
    public void onLoad() {
        // The page is incremented before the request, so the first load-more after the initial
        // page asks for page 2.
        pageIndex++;
        orderListEntity.loadListData(pageIndex);
    }

    @Override
    public void onRefresh() {
        refreshOnResume = false;
        pageIndex = 1;
        orderListEntity.loadListData(pageIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refreshOnResume) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one without data is ignored for every request code.
        if (resultCode != RESULT_OK || data == null) return;
        switch (requestCode) {
            case 35:
                EntityInsured entity = (EntityInsured) data.getSerializableExtra("entity1");
                if (entity == null) break;
                // Routing rule: with no relation for this employee and city, or a found relation
                // that is null or whose siPayCityId differs from the current cityId, flag 3 opens
                // the IT order screen and other flags open AgencyCreateOrderActivity. With a
                // relation whose pay city matches, only flag 3 starts a screen. For example, flag
                // 3 opens AgencyCreateITOrderActivity on every branch.
                if (EmployeeRelationManager.getInstance().hasRelation(entity.employeeId, orderListEntity.cityId)) {
                    EntityEmployeeRelation entityEmployeeRelation = EmployeeRelationManager.getInstance().findRelation(entity.employeeId, orderListEntity.cityId);
                    if (entityEmployeeRelation == null || orderListEntity.cityId != entityEmployeeRelation.siPayCityId) {
                        if (businessTypeFlag==3){
                            startActivity(new Intent(context, AgencyCreateITOrderActivity.class)
                                    .putExtra("businessTypeFlag", 3)
                                    .putExtra("entity1", entity));
                        }else{
                            AgencyCreateOrderActivity.start(context, 0, entity, true, false);
                        }
                        // This break leaves the outer switch, so the flag switch below is reached
                        // only when the relation's pay city equals the current city.
                        break;
                    }
                    switch (businessTypeFlag) {
                        case 3:
                            startActivity(new Intent(context, AgencyCreateITOrderActivity.class)
                                    .putExtra("businessTypeFlag", 3)
                                    .putExtra("entity1", entity));
                            break;
                    }
                } else {
                    if (businessTypeFlag==3){
                        startActivity(new Intent(context, AgencyCreateITOrderActivity.class)
                                .putExtra("businessTypeFlag", 3)
                                .putExtra("entity1", entity));
                    }else{
                        AgencyCreateOrderActivity.start(context, 0, entity, true, false);
                    }
                }
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ServiceDialogHelper.getInstance().showConsultDialog(context, orderListEntity.cityId,
                        businessTypeFlag, new ServiceDialogHelper.ConsultDialogCallback() {
                            @Override
                            public void onConsult() {

                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                break;
        }
        return false;
    }

    @Subscribe
    public void onEventMainThread(ConstantsState.EventBusMsgWhatEnum eventMsg) {
        switch (eventMsg) {
            case refreshLoginInfo:
                userInfo = UserInfoManager.getInstance().getUserInfo();
                orderListEntity.loadListData(pageIndex);
                break;
        }
    }
}
