/*
 * Shows a yearly salary breakdown in the layout used by the monthly detail: take-home pay, the Si,
 * Af and It amounts, and the two item lists, all from one DtoItPaymentDetail extra. Unlike the
 * monthly screen, it shows no pre-tax income and no tab switching, and siList is displayed without
 * an appended total row.
 */
package com.fenmemex.service.ui.tools.sicalculate;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrovel.utils.view.MListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.tools.PaymentDetailAdapter;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.dto.it.DtoItPaymentDetail;

import java.io.Serializable;

import org.xutils.view.annotation.ViewInject;

public class ITCalcYearDetailActivity extends BaseActivity {

    @ViewInject(R.id.textFinalSalary)
    TextView textFinalSalary;
    @ViewInject(R.id.textSiPay)
    TextView textSiPay;
    @ViewInject(R.id.textAfPay)
    TextView textAfPay;
    @ViewInject(R.id.textItPay)
    TextView textItPay;
    @ViewInject(R.id.listSi)
    MListView listSi;
    @ViewInject(R.id.listAf)
    MListView listAf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reuses the monthly layout, so the ids bound above resolve to the same views as on
        // that screen.
        setContentView(R.layout.activity_it_calc_month_detail);
        ButterKnife.bind(this);

        subTag = "个税计算年度工资详情页面";
        init();
    }

    /**
     * Shows the yearly detail that ItCalcActivity.submitYearly sends under "entity1"; without one
     * the screen closes, as the monthly detail does.
     */
    @Override
    protected void initData() {
        Serializable extra = getIntent().getSerializableExtra("entity1");
        // The instanceof test also rejects a null extra or one of another type, so both cases lead
        // to the error toast.
        if (extra instanceof DtoItPaymentDetail) {
            DtoItPaymentDetail paymentDetail = (DtoItPaymentDetail) extra;
            textFinalSalary.setText(paymentDetail.afterWages + "");
            textSiPay.setText("-￥" + paymentDetail.sipayment);
            textAfPay.setText("-￥" + paymentDetail.afpayment);
            textItPay.setText("-￥" + paymentDetail.itPayment);
            // Each adapter receives the list it fills; the raw siList is used, so no total row
            // appears.
            listSi.setAdapter(new PaymentDetailAdapter(listSi, paymentDetail.siList, R.layout.list_item_agency_order_details));
            listAf.setAdapter(new PaymentDetailAdapter(listAf, paymentDetail.afList, R.layout.list_item_agency_order_details));
        } else {
            showShortToast("数据有误，请稍后重试");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the return button is handled here.
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }
}
