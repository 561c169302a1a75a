/*
 * Shows one insured person's details, their business order status and the account balance, and
 * routes taps to editing, viewing uploaded files, deletion, the agency record screens or order
 * creation. The serialized entity from the launching intent is wrapped in a
 * UIEntityInsuredDetails, which loads the business info and fills the views. Click handlers read
 * that wrapper's entity and order flags. The balance row is rebuilt from BaseApplication's static
 * amounts on every resume and on the refreshAccountMoney EventBus message. When acTag marks the
 * order-creation result page, the activity also records the order flag, shows the pay dialog and
 * changes what Back does.
 */
package com.fenmemex.service.ui.insured;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.InsuredApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.entity.EntityGiveStarCount;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.manager.GiveStarCountCache;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.ui.about.TermsOfServiceActivity;
import com.fenmemex.service.ui.account.MyBalanceActivity;
import com.fenmemex.service.ui.business.agency_order.GeneralizeLoader;
import com.fenmemex.service.ui.dialog.PayOrderDialog;
import com.fenmemex.service.ui.message.PreviewUploadFileActivity;
import com.fenmemex.service.ui.service.AgencySelectInsuredActivity;
import com.fenmemex.service.uientity.insured.UIEntityInsuredDetails;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.BaseWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

public class InsuredDetailsActivity extends BaseActivity {

    @ViewInject(R.id.textAccountNum)
    private TextView textAccountNum;
    @ViewInject(R.id.textNeedPayMoney)
    private TextView textNeedPayMoney;
    @ViewInject(R.id.relativeAccount)
    private RelativeLayout relativeAccount;
    @ViewInject(R.id.btnPay)
    private Button btnPay;

    @ViewInject(R.id.textInsuredAvatar)
    public TextView textInsuredAvatar;
    @ViewInject(R.id.textName)
    public TextView textName;
    @ViewInject(R.id.textPhone)
    public TextView textPhone;
    @ViewInject(R.id.textIdNum)
    public TextView textIdNum;
    @ViewInject(R.id.textCompany)
    public TextView textCompany;
    @ViewInject(R.id.textRegisteredAddress)
    public TextView textRegisteredAddress;
    @ViewInject(R.id.textSILastRecordTime)
    public TextView textSILastRecordTime;
    @ViewInject(R.id.textAFLastRecordTime)
    public TextView textAFLastRecordTime;
    @ViewInject(R.id.textITLastRecordTime)
    public TextView textITLastRecordTime;
    @ViewInject(R.id.relativeMenu)
    public RelativeLayout relativeMenu;
    @ViewInject(R.id.relativePhone)
    public RelativeLayout relativePhone;
    @ViewInject(R.id.relativeIdNum)
    public RelativeLayout relativeIdNum;
    @ViewInject(R.id.relativeInsuredCity)
    public RelativeLayout relativeInsuredCity;
    @ViewInject(R.id.relativeCompany)
    public RelativeLayout relativeCompany;
    @ViewInject(R.id.btnDelete)
    public Button btnDelete;
    @ViewInject(R.id.viewDivider)
    public View viewDivider;
    @ViewInject(R.id.layoutInfo)
    public View layoutInfo;
    @ViewInject(R.id.webView)
    public BaseWebView webView;

    /**
     * Built in initData from the "entity1" extra. Every click handler reads entityInsured and the
     * hasSiOrder, hasAfOrder and hasItOrder flags from it, and onActivityResult swaps its entity
     * after an edit.
     */
    private UIEntityInsuredDetails uiEntity;
    /**
     * Assigned only in initData, so a protocol agreement accepted later is seen here only once
     * initData runs again.
     */
    private EntityUserInfo userInfo;

    /**
     * Menu item order must match the position switch in the btnImageRight handler: 0 edits, 1
     * previews files and 2 deletes. Position 2 can only occur when this three-item array was
     * shown.
     */
    String[] menuItemsWithDelete = new String[]{"编辑资料", "查看参保资料", "删除参保人"};
    String[] menuItems = new String[]{"编辑资料", "查看参保资料"};

    /**
     * Read from the "position" extra, defaulting to 0, and passed on to the edit screen as its
     * "drawable" extra.
     */
    public int insuredPosition;
    public String acTag;
    public int colorGreen, colorTextThird;
    /**
     * Static, so one flag is shared by every instance of this activity; onResume clears it and
     * reloads the business info when it is true.
     */
    public static boolean needRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insured_details);
        subTag = "参保人详情页面";
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // initData reads getIntent(), so the new intent must replace the old one before init()
        // runs again, or the first launch's extras would be shown.
        setIntent(intent);
        subTag = "参保人详情页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Cleared on each (re)initialisation because a fresh load happens right below, so a
        // pending refresh would only repeat it.
        needRefresh = false;
        colorGreen = ContextCompat.getColor(context, R.color.green);
        colorTextThird = ContextCompat.getColor(context, R.color.text_third_color);

        EntityInsured entityInsured = (EntityInsured) intent.getSerializableExtra("entity1");
        insuredPosition = intent.getIntExtra("position", 0);
        acTag = intent.getStringExtra("acTag");

        userInfo = UserInfoManager.getInstance().getUserInfo();

        // The wrapper needs this activity to reach its public view fields. Business info is
        // requested before updateUI fills the views from the entity.
        uiEntity = new UIEntityInsuredDetails(this, entityInsured);
        uiEntity.loadInsuredBusinessInfo();
        uiEntity.updateUI();

        // initData can run again through onNewIntent, and EventBus throws if the same subscriber
        // registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        GeneralizeLoader.getInstance().loadGeneralize(context, "EmployeeDetails", 1, webView);

        // Only a launch from the order-creation result page marks the order as created and opens
        // the pay dialog.
        if (TextUtils.equals(acTag, "社保代理订单创建结果页面")) {
            markBusinessOrderCreated(context);
            PayOrderDialog.checkBindAndShow(context, "订单创建成功", true);
        }
    }

    private void refreshAccountBalance() {
        // The account row only shows when amountDue is non-zero. accountBalance is compared against
        // it as the available amount.
        if (BaseApplication.amountDue != 0f) {  //有待支付金额时显示账户余额
            relativeAccount.setVisibility(View.VISIBLE);
            // A zero balance is written as " ￥0" directly instead of going through the number
            // formatter.
            textAccountNum.setText(BaseApplication.accountBalance == 0f ? " ￥0" : "￥" + NumberUtils.formatFloatNumber(BaseApplication.accountBalance));
            textNeedPayMoney.setText("￥" + NumberUtils.formatFloatNumber(BaseApplication.amountDue));
            // Only the button label changes; a tap always opens MyBalanceActivity. For example,
            // balance 100 with 80 due shows "查看", while balance 50 with 80 due shows "充值".
            if (BaseApplication.accountBalance >= BaseApplication.amountDue) {  //余额足够
                btnPay.setText("查看");
            } else {
                btnPay.setText("充值");
            }
        } else {
            relativeAccount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                onBackPressed();
                break;
            case R.id.viewMenu:
                relativeMenu.setVisibility(View.GONE);
                break;
            case R.id.btnDataManagement:
                relativeMenu.setVisibility(View.GONE);
                // entityInsured may be null, so each navigation that needs the employee is skipped
                // rather than crashing.
                if (uiEntity.entityInsured != null) {
                    startActivity(new Intent(context, PreviewUploadFileActivity.class).putExtra("employeeId", uiEntity.entityInsured.employeeId));
                }
                break;
            case R.id.btnUpdate:
                relativeMenu.setVisibility(View.GONE);
                if (uiEntity.entityInsured != null) {
                    // The layout id doubles as the request code, and onActivityResult accepts the
                    // edited entity only under that same code.
                    startActivityForResult(new Intent(context, InsuredUpdateInfoActivity.class).putExtra("acTag", "参保人详情页面").putExtra("entity1", uiEntity.entityInsured).putExtra("drawable", insuredPosition),R.layout.activity_insured_details);
                }
                break;
            case R.id.btnImageRight: //列表
                String[] arrayStr;
                // The delete entry is offered only when the entity exists and its canDel is true;
                // otherwise the two-item menu is used.
                if (uiEntity.entityInsured != null && uiEntity.entityInsured.canDel) {
                    arrayStr = menuItemsWithDelete;
                } else {
                    arrayStr = menuItems;
                }
                DialogUtils.showItemDialog(context, null, arrayStr, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DialogUtils.closeItemDialog();
                        switch (position) {
                            case 0://编辑资料
                                if (uiEntity.entityInsured != null) {
                                    startActivityForResult(new Intent(context, InsuredUpdateInfoActivity.class).putExtra("acTag", "参保人详情页面").putExtra("entity1", uiEntity.entityInsured).putExtra("drawable", insuredPosition),R.layout.activity_insured_details);
                                }
                                break;
                            case 1://查看资料
                                if (uiEntity.entityInsured != null) {
                                    startActivity(new Intent(context, PreviewUploadFileActivity.class).putExtra("employeeId", (int) uiEntity.entityInsured.employeeId));
                                }
                                break;
                            case 2://删除参保人
                                // deleteInsured runs only from the confirm button; the cancel
                                // listener is null, so dismissing does nothing beyond closing the
                                // dialog.
                                DialogUtils.showMessageDialog(context, "删除提示", "确定删除该参保人？\n该操作无法撤销．是否立即删除？", "立即删除", "稍后再说", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        uiEntity.deleteInsured();
                                        relativeMenu.setVisibility(View.GONE);
                                        DialogUtils.closeMessageDialog();
                                    }
                                }, null);
                                break;
                        }
                    }
                });
                break;
            case R.id.btnDelete:
                DialogUtils.showMessageDialog(context, "删除提示", "确定删除该参保人？\n该操作无法撤销．是否立即删除？", "立即删除", "稍后再说", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uiEntity.deleteInsured();
                        relativeMenu.setVisibility(View.GONE);
                        DialogUtils.closeMessageDialog();
                    }
                }, null);
                break;
            case R.id.relativeSINoOrder:
            case R.id.relativeSIContent:
                // Each of the three business rows follows this pattern: a missing entity gives a
                // toast, and a user without an agreed protocol is sent to the terms screen.
                // Otherwise an existing order opens the record screen and a missing one creates an
                // order. Only the business type flag differs (1 here, 2 and 3 below).
                if (uiEntity == null || uiEntity.entityInsured == null) {
                    showShortToast("数据有误,请稍后重试!");
                } else if (userInfo != null && userInfo.isAgreeProtocol) {
                    if (uiEntity.hasSiOrder) {//已创建过社保订单
                        startActivity(new Intent(context, InsuredDetailsAgencyRecordActivity.class).putExtra("entity1", uiEntity.entityInsured).putExtra("businessTypeFlag", 1));
                    } else {
                        // Passes the same request code as the edit screen, along with business
                        // type 1.
                        InsuredApi.getInstance().createAgencyOrder(this, true, uiEntity.entityInsured, 1, R.layout.activity_insured_details);
                    }
                } else {
                    // isAgree false opens the terms page in its not-yet-agreed state, using the
                    // "P_AgentOrder001" code and the service URL from RequestManager.
                    startActivity(new Intent(context, TermsOfServiceActivity.class).putExtra("code", "P_AgentOrder001").putExtra("url", RequestManager.getInstance().getServiceUrl()).putExtra("isAgree", false));
                }
                break;
            case R.id.relativeAFNoOrder:
            case R.id.relativeAFContent:
                if (uiEntity == null || uiEntity.entityInsured == null) {
                    showShortToast("数据有误,请稍后重试!");
                } else if (userInfo != null && userInfo.isAgreeProtocol) {
                    if (uiEntity.hasAfOrder) {//已创建过公积金订单
                        startActivity(new Intent(context, InsuredDetailsAgencyRecordActivity.class).putExtra("entity1", uiEntity.entityInsured).putExtra("businessTypeFlag", 2));
                    } else {
                        InsuredApi.getInstance().createAgencyOrder(this, true, uiEntity.entityInsured, 2, R.layout.activity_insured_details);
                    }
                } else {
                    startActivity(new Intent(context, TermsOfServiceActivity.class).putExtra("code", "P_AgentOrder001").putExtra("url", RequestManager.getInstance().getServiceUrl()).putExtra("isAgree", false));
                }
                break;
            case R.id.relativeITNoOrder:
            case R.id.relativeITContent:
                if (uiEntity == null || uiEntity.entityInsured == null) {
                    showShortToast("数据有误,请稍后重试!");
                } else if (userInfo != null && userInfo.isAgreeProtocol) {
                    if (uiEntity.hasItOrder) {//已创建过该业务订单
                        startActivity(new Intent(context, InsuredDetailsAgencyRecordActivity.class).putExtra("entity1", uiEntity.entityInsured).putExtra("businessTypeFlag", 3));
                    } else {
                        InsuredApi.getInstance().createAgencyOrder(this, true, uiEntity.entityInsured, 3, R.layout.activity_insured_details);
                    }
                } else {
                    startActivity(new Intent(context, TermsOfServiceActivity.class).putExtra("code", "P_AgentOrder001").putExtra("url", RequestManager.getInstance().getServiceUrl()).putExtra("isAgree", false));
                }
                break;
            case R.id.btnPay:
                startActivity(new Intent(context, MyBalanceActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first just closes an open menu. A screen reached from order creation does not
        // return there; it opens the insured selection screen without expecting a result and
        // finishes itself.
        if (relativeMenu.getVisibility() == View.VISIBLE) {
            relativeMenu.setVisibility(View.GONE);
        } else if (TextUtils.equals(acTag, "社保代理订单创建结果页面")) {
            context.startActivity(new Intent(context, AgencySelectInsuredActivity.class).putExtra("needForResult", false));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit with data replaces the entity; a cancelled edit or null data
        // keeps the current one.
        if (resultCode == RESULT_OK && requestCode == R.layout.activity_insured_details) {
            if (data != null) {
                uiEntity.entityInsured = (EntityInsured) data.getSerializableExtra("entity1");
                uiEntity.setInsuredInfo(uiEntity.entityInsured);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading so the reload happens once per request.
        if (needRefresh) {
            needRefresh = false;
            uiEntity.loadInsuredBusinessInfo();
        }
        // Runs on every resume because the balance or amount due may have changed, for example
        // after a top-up on the balance screen.
        refreshAccountBalance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from delivering to a destroyed activity; the check
        // covers the case where initData never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so it can update views directly. Other event values are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceiver(ConstantsState.EventBusMsgWhatEnum event) {
        switch (event) {
            case refreshAccountMoney:
                refreshAccountBalance();
                break;
        }
    }

    /**
     * 标记已完成代理订单创建
     */
    public static void markBusinessOrderCreated(Context context) {
        // Static so it can be called without an activity instance. If the cache holds no record a
        // new one is created, so the flag is always saved; any other fields of an existing record
        // are kept.
        EntityGiveStarCount star = GiveStarCountCache.getInstance().queryGiveStarCount();
        if (star == null) {
            star = new EntityGiveStarCount();
        }
        star.createBusinessOrder = true;
        GiveStarCountCache.getInstance().saveGiveStarCount(star);
    }
}
