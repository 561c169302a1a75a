/*
 * Shows the details of a trusteeship (agency) order. xUtils injects the annotated views, and
 * initData checks for a business type, builds a request entity and hands loading to
 * UIEntityTrusteeshipOrderDetails. A page opened without a business type shows a toast and closes
 * before any request is made.
 */
package com.fenmemex.service.ui.business.agency_order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrovel.utils.view.MListView;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.entity.EntityTrusteeshipOrder;
import com.fenmemex.service.uientity.service.UIEntityTrusteeshipOrderDetails;
import com.fenmemex.service.view.BaseWebView;
import com.fenmemex.service.view.MyRelativeTitle;

import org.xutils.view.annotation.ViewInject;

public class TrusteeshipOrderDetailsActivity extends BaseActivity {

    /**
     * These public, xUtils-injected views are left for UIEntityTrusteeshipOrderDetails, which
     * receives this activity, to fill.
     */
    @ViewInject(R.id.relativeTitle)
    public MyRelativeTitle relativeTitle;

    @ViewInject(R.id.textNew)
    public TextView textNew;//续保 是个标识"新"

    @ViewInject(R.id.textBaseNumber)
    public TextView textBaseNumber;//基数

    @ViewInject(R.id.textExecuteMonth)
    public TextView textExecuteMonth;//办理月份

    @ViewInject(R.id.textCity)
    public TextView textCity;//城市

    @ViewInject(R.id.textInsuredIdNum)
    public TextView textInsuredIdNum;//被保人 身份证

    @ViewInject(R.id.textInsuredName)
    public TextView textInsuredName;//被保人

    @ViewInject(R.id.textOrderStatus)//订单状态
    public TextView textOrderStatus;

    @ViewInject(R.id.listParticulars)
    public MListView listParticulars;//缴纳详情列表

    @ViewInject(R.id.webView)
    public BaseWebView webView;

    /**
     * Created in initData; it holds the activity, the order entity and the business type for the
     * load.
     */
    public UIEntityTrusteeshipOrderDetails orderDetails;//发送请求的页面实体

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_angency_order_details);
        subTag = "社保代理订单创建结果页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The business type defaults to 0 when the "businessTypeFlag" extra is absent, and 0 is
        // treated as no order chosen.
        int businessType = intent.getIntExtra("businessTypeFlag", 0);
        // finish() does not return, so when the extra is missing, initData returns here and does not
        // read entity1.
        if (businessType == 0) {
            showLongToast("请选择您要查询的订单");
            finish();
            return;
        }
        // The "entity1" extra is read as an EntityAgencyOrder and must be present once the
        // business type is non-zero.
        EntityAgencyOrder entityAgencyOrder = (EntityAgencyOrder)intent.getSerializableExtra("entity1");
        // Only the order id is copied into a fresh EntityTrusteeshipOrder; no other field of the
        // agency order is passed on.
        EntityTrusteeshipOrder entityTrusteeshipOrder = new EntityTrusteeshipOrder();
        entityTrusteeshipOrder.orderId = entityAgencyOrder.orderId;
        orderDetails = new UIEntityTrusteeshipOrderDetails(TrusteeshipOrderDetailsActivity.this
                , entityTrusteeshipOrder, businessType);
        // The page content comes from this call; initData itself sets no view text.
        orderDetails.loadOrderDetails();
    }

    /**
     * Only the return button is handled, and it closes the page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }
}
