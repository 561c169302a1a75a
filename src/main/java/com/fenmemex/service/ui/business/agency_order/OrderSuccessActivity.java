package com.fenmemex.service.ui.business.agency_order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.ui.business.it.AgencyItOrderDetailsNewActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 代理订单提交成功
 * Opened after an agency order is created. businessTypeFlag is 1 (social insurance), 2 (housing
 * fund), 3 (income tax) with "orderId", or 0 when several orders were created at once; then
 * "siOrderId", "afOrderId" and "itOrderId" are sent, and the first order made is opened.
 */
public class OrderSuccessActivity extends BaseActivity {
    @ViewInject(R.id.textTitle)
    TextView textTitle;
    @ViewInject(R.id.textSuccessTips)
    TextView textSuccessTips;

    private int businessTypeFlag;
    private long orderId;
    private EntityInsured insured;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
        subTag = "订单提交成功页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        businessTypeFlag = intent.getIntExtra("businessTypeFlag", 0);
        insured = (EntityInsured) intent.getSerializableExtra("entity1");
        if (businessTypeFlag == 0) {
            orderId = intent.getLongExtra("siOrderId", 0);
            long afOrderId = intent.getLongExtra("afOrderId", 0), itOrderId = intent.getLongExtra("itOrderId", 0);
            businessTypeFlag = orderId == 0 && afOrderId > 0 ? 2 : orderId == 0 && itOrderId > 0 ? 3 : 1;
            orderId = businessTypeFlag == 2 ? afOrderId : businessTypeFlag == 3 ? itOrderId : orderId;
        } else {
            orderId = intent.getLongExtra("orderId", 0);
        }
        textTitle.setText("提交成功");
        String name = insured == null || insured.name == null ? "" : insured.name;
        textSuccessTips.setText("已为" + name + "提交代理订单，请在订单详情中查看办理进度");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonOrderDetail:
                openOrder();
                finish();
                break;
            case R.id.textBack:
            case R.id.buttonFinish:
                finish();
                break;
        }
    }

    private void openOrder() {
        if (businessTypeFlag == 3) {
            AgencyItOrderDetailsNewActivity.start(context, insured == null ? 0 : insured.employeeId, orderId);
        } else if (orderId > 0) {
            AgencyOrderDetailsActivity.launch(context, businessTypeFlag, orderId);
        } else {
            startActivity(new Intent(context, AgencyOrderListActivity.class)
                    .putExtra("businessTypeFlag", businessTypeFlag));
        }
    }
}
