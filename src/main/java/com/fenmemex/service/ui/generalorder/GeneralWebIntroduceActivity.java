/*
 * Shows a product's introduction web page with the service agreements the user must accept, and
 * routes the apply button either to the chat of an existing order or to an order dialog. initData
 * reads an EntityParams from the intent, loads the page and builds the agreement states. It then
 * sends three requests whose callbacks fill businessDesc, handleList and unhandleList. Agreement
 * states are rebuilt from BaseApplication.userProtocols when the terms page returns under request
 * 153. A login-change event finishes the page and relaunches the order flow.
 */
package com.fenmemex.service.ui.generalorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralrovel.utils.utils.ListUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.ProtocolAdapter;
import com.fenmemex.service.api.OrderNetworkApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoGeneralOrderDes;
import com.fenmemex.service.dto.DtoGeneralOrderList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityGeneralOrderList;
import com.fenmemex.service.entity.EntityProtocol;
import com.fenmemex.service.entity.EntityUserProtocol;
import com.fenmemex.service.entity.custom_menu.EntityParams;
import com.fenmemex.service.ui.about.TermsOfServiceActivity;
import com.fenmemex.service.ui.counselor.ChatEntryManager;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.BaseWebView;
import com.fenmemex.service.view.MyRelativeTitle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * 产品介绍web页（通用）
 */
public class GeneralWebIntroduceActivity extends BaseActivity {

    @ViewInject(R.id.webView)
    public BaseWebView webView;//网页区域
    @ViewInject(R.id.listViewProtocol)
    public ListView protocolListView;//协议列表区域
    @ViewInject(R.id.relativeTitle)
    public MyRelativeTitle relativeTitle;//标题区域
    @ViewInject(R.id.relativeNoHandleList)
    public RelativeLayout noHandleListLayout;//“尚未办理的服务”区域

    String url;//加载的网址
    String productName;//产品名称
    String productId;//产品id
    private String attributionService;//归属的服务名称
    private List<EntityProtocol> protocolList;//协议列表
    private ProtocolAdapter protocolAdapter;
    private List<Boolean> agreeStates;//协议的同意状态列表
    private DtoGeneralOrderDes orderDes;//订单描述
    private String acTag;//来源页面的标志
    private EntityParams params;//页面参数
    /**
     * Never reassigned in this class, so every request, adapter and launched screen here uses the
     * personal identity.
     */
    private ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN;//下单身份
    private String businessDesc = "";//业务简介
    /**
     * Starts empty and may be swapped for the list handed in through the intent; the
     * loadHandleList callback later clears and refills whichever list is held.
     */
    private List<EntityGeneralOrderList> handleList = new ArrayList<>();//已办理的服务订单
    private List<EntityGeneralOrderList> unhandleList = new ArrayList<>();//尚未办理的服务订单

    /**
     * Static, so one flag is shared by every instance; nothing in this class sets it to true,
     * initData resets it and onResume consumes it.
     */
    public static boolean needRefreshOnResume = false;//是否在onResume方法中刷新尚未办理的服务列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_introduce);
        subTag = "通用订单介绍页面";
        init();
    }

    @Override
    protected void initData() {

        needRefreshOnResume = false;

        Intent intent = getIntent();
        params = (EntityParams) intent.getSerializableExtra("params");
        acTag = intent.getStringExtra("acTag");
        // finish() does not stop this method, so the else branch is what keeps a missing params
        // from being dereferenced below.
        if (params == null) {
            DialogUtils.showToast(context, "数据有误，请稍后重试");
            finish();
        }
        else {
            // Only a non-empty handed-in list replaces the default, so an absent or empty extra
            // leaves handleList as the empty list.
            List<EntityGeneralOrderList> tempHandleList = (List<EntityGeneralOrderList>) intent.getSerializableExtra("handleList");
            if (!ListUtils.isEmpty(tempHandleList)) {
                handleList = tempHandleList;
            }

            // Registered only when params exist; onDestroy checks isRegistered before
            // unregistering, so the early-finish path needs no unregister.
            EventBus.getDefault().register(this);//注册EventBus

            url = params.url;
            productName = params.name;
            // An id of 0 becomes the string "0", which the check below rejects.
            productId = String.valueOf(params.id);
            attributionService = params.attributionService;
            protocolList = params.protocolList;

            // Both a URL and a non-zero product id are required; setupProtocolList must run here
            // because the item click listener and the apply button read agreeStates and
            // protocolList.
            if (!TextUtils.isEmpty(url) && !TextUtils.equals(productId, "0")) {
                relativeTitle.setTitleText(productName);

                loadWebPage();
                setupProtocolList();
                loadOrderDescription();
                loadHandleList();
                loadUnhandleList();
            }
            else {
                DialogUtils.showToast(context, "请您先选择您要查看的产品");
                finish();
            }
        }
    }

    @Override
    protected void initListener() {

        // 协议列表条目点击监听器
        protocolListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // protocolList and agreeStates are parallel by index, because buildAgreeStates
                // adds one state per protocol in order; the current state goes to the terms page,
                // whose result comes back under request code 153.
                EntityProtocol entityProtocol = protocolList.get(position);
                boolean state = agreeStates.get(position);

                startActivityForResult(new Intent(context, TermsOfServiceActivity.class)
                        .putExtra("code", entityProtocol.code)
                        .putExtra("url", entityProtocol.url)
                        .putExtra("isAgree", state), 153);
            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.buttonReturn:// 返回按钮
                onBackPressed();
                break;
            case R.id.relativeNoHandleList:// 尚未办理的服务
                // When this page was opened from the service introduction page, finishing returns
                // to it instead of stacking another copy; otherwise that page is opened with this
                // page's tag so it can do the same in reverse.
                if (TextUtils.equals(acTag, "通用订单服务介绍页面")) {
                    finish();
                }
                else {
                    startActivity(new Intent(context, GeneralServiceIntroduceActivity.class)
                            .putExtra("params", params)
                            .putExtra("tokenType", tokenType)
                            .putExtra("acTag", "通用订单介绍页面")
                            .putExtra("handleList", (Serializable) handleList));
                }
                break;
            case R.id.btnApplicationService:// 申请服务

                // The apply flow continues only when requireLogin returns true.
                if (RequestManager.getInstance().requireLogin(null)) {
                    if (!ListUtils.isEmpty(agreeStates)) {
                        // ANDs every agreement state, e.g. [true, false, true] gives false, so one
                        // unaccepted agreement blocks applying.
                        boolean result = true;
                        for (boolean state : agreeStates) {
                            result = state && result;
                        }
                        if (result) {
                            // An already handled order takes precedence: its first entry's chat is
                            // opened instead of starting a new order.
                            if (!ListUtils.isEmpty(handleList)) {
                                EntityGeneralOrderList orderList = handleList.get(0);
                                ChatEntryManager.getInstance().startOrderChat(context, orderList.chatId, orderList.orderId);
                            }
                            else {
                                // businessDesc is still the empty string if the product
                                // description request has not returned yet.
                                GeneralOrderDialogHelper.getInstance().showMessageDialog(context, productName, businessDesc, productId, attributionService, tokenType);
                            }
                        }
                        else {
                            DialogUtils.showToast(context, "请先同意服务协议");
                        }
                    }
                    else {
                        // With no agreements to accept, the consent check is skipped and the same
                        // routing as above applies.
                        if (!ListUtils.isEmpty(handleList)) {
                            EntityGeneralOrderList orderList = handleList.get(0);
                            ChatEntryManager.getInstance().startOrderChat(context, orderList.chatId, orderList.orderId);
                        }
                        else {
                            GeneralOrderDialogHelper.getInstance().showMessageDialog(context, productName, businessDesc, productId, attributionService, tokenType);
                        }
                    }
                }

                break;
        }
    }

    //加载已办理的订单列表
    private void loadHandleList() {
        // The third argument is 1 here and 0 in loadUnhandleList, which is the only difference
        // between the two order queries.
        OrderNetworkApi.getInstance().getOrderList(tokenType, productId, 1, 1, new ApiRequestCallback<DtoGeneralOrderList>(this) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoGeneralOrderList entity = (DtoGeneralOrderList) result.dataObject;
                // Clearing first makes a reload replace the list; an empty or null response leaves
                // it empty, dropping any list that came in through the intent.
                handleList.clear();
                if (entity != null && !ListUtils.isEmpty(entity.itemList)) {
                    handleList.addAll(entity.itemList);
                }
            }
        });
    }

    //加载尚未办理的订单列表
    private void loadUnhandleList() {
        OrderNetworkApi.getInstance().getOrderList(tokenType, productId, 0, 1, new ApiRequestCallback<DtoGeneralOrderList>(this) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoGeneralOrderList entity = (DtoGeneralOrderList) result.dataObject;
                unhandleList.clear();
                if (entity != null && !ListUtils.isEmpty(entity.itemList)) {
                    unhandleList.addAll(entity.itemList);
                    // The not-yet-handled entry is shown only while that list has items.
                    noHandleListLayout.setVisibility(View.VISIBLE);
                }
                else {
                    noHandleListLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebPage() {
        DialogUtils.showDefaultLoadingDialog(context);
        webView.loadUrlAndTrack(url);

    }

    // 加载业务简介，申请服务的弹出框中使用
    private void loadOrderDescription() {
        OrderNetworkApi.getInstance().getProductDetail(tokenType, productId, new ApiRequestCallback<DtoGeneralOrderDes>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                // The DTO is kept, but businessDesc only changes when the item is present,
                // otherwise it stays the empty string used by the order dialog.
                orderDes = (DtoGeneralOrderDes) result.dataObject;
                if (orderDes != null && orderDes.item != null) {
                    businessDesc = orderDes.item.businessDesc;
                }
            }
        });
    }

    private void setupProtocolList() {
        if (!ListUtils.isEmpty(protocolList)) {
            // States are built before the adapter so the adapter receives one check state per
            // protocol row.
            buildAgreeStates();
            protocolListView.setVisibility(View.VISIBLE);
            protocolAdapter = new ProtocolAdapter(protocolListView, protocolList, R.layout.list_item_protocol_agree);
            protocolAdapter.setTokenType(tokenType);
            protocolAdapter.setCheckStates(agreeStates);
            protocolListView.setAdapter(protocolAdapter);
        }
        else {
            protocolListView.setVisibility(View.GONE);
        }
    }

    // 构建服务协议的同意状态列表
    private void buildAgreeStates() {
        // An empty shared list is replaced with a new ArrayList, so the loop below always has a
        // list to iterate.
        if (ListUtils.isEmpty(BaseApplication.userProtocols)) {
            BaseApplication.userProtocols = new ArrayList<>();
        }

        agreeStates = new ArrayList<>();
        List<EntityUserProtocol> userProtocols = BaseApplication.userProtocols;
        for (int i = 0; i < protocolList.size(); i++) {
            EntityProtocol protocol = protocolList.get(i);
            boolean state = false;
            // A protocol counts as agreed if any stored user protocol has the same code, e.g.
            // protocols [A, B] with stored [B] give [false, true].
            for (EntityUserProtocol userProtocol : userProtocols) {
                state = TextUtils.equals(protocol.code, userProtocol.ProtocolCode) || state;
            }

            agreeStates.add(state);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 153:// 同意通用订单服务协议
                    // The returned Intent is not read; the new states come only from
                    // BaseApplication.userProtocols, which are then pushed into the adapter and
                    // the rows redrawn.
                    buildAgreeStates();
                    protocolAdapter.setCheckStates(agreeStates);
                    protocolAdapter.refresh(protocolList);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web page's own history and only leaves the activity when there is
        // none.
        if (webView.canGoBack()) {
            webView.goBack();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // EventBus消息接收回调
    @Subscribe
    public void onEventMainThread(ConstantsState.EventBusMsgWhatEnum msgEnum) {
        switch (msgEnum) {
            case refreshLoginInfo:// 登录状态改变
                finish();
                // Relaunches with the same params and identity so the page is rebuilt for the new
                // login state.
                GeneralOrderLauncher.getInstance().launchGeneralOrder(context, params, tokenType);// 重新启动通用订单
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (needRefreshOnResume) {
            // The flag is cleared before the request so one request from outside triggers exactly
            // one reload; the callback mirrors loadUnhandleList.
            needRefreshOnResume = false;

            // 刷新尚未办理的服务列表
            OrderNetworkApi.getInstance().getOrderList(tokenType, productId, 0, 1, new ApiRequestCallback<DtoGeneralOrderList>(this) {
                @Override
                public void onSuccessResult(DtoResult result) {
                    DtoGeneralOrderList entity = (DtoGeneralOrderList) result.dataObject;
                    unhandleList.clear();
                    if (entity != null && !ListUtils.isEmpty(entity.itemList)) {
                        unhandleList.addAll(entity.itemList);
                        noHandleListLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        noHandleListLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

}
