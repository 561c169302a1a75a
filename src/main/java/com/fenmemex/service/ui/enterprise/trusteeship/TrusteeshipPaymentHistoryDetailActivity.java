/*
 * Displays one history payment record passed as "entityHistoryPaymentRecord": order number and
 * status, insured person, household and insured city, month, scheme, base, payment, late fee and
 * grand total. initData fills every field once. If the extra is missing, the layout stays as
 * inflated and the detail click does nothing. Tapping the payment amount forwards the same record
 * to TrusteeshipPaymentDetailActivity, which fetches the per-insurance breakdown.
 */
package com.fenmemex.service.ui.enterprise.trusteeship;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.entity.EntityHistoryPaymentRecord;
import com.fenmemex.service.utils.UrlUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * 功能描述：缴费历史记录详情页面
 */
public class TrusteeshipPaymentHistoryDetailActivity extends BaseActivity {

    @ViewInject(R.id.textOrderId)
    TextView orderIdView;
    @ViewInject(R.id.textOrderStatus)
    TextView orderStatusView;
    @ViewInject(R.id.textInsuredName)
    TextView insuredNameView;
    @ViewInject(R.id.textInsuredIdNum)
    TextView insuredIdNumView;
    @ViewInject(R.id.textHouseholdCity)
    TextView householdCityView;//户籍所在地
    @ViewInject(R.id.relativeHouseholdCity)
    RelativeLayout householdCityLayout;
    @ViewInject(R.id.textPayPastMonth)
    TextView payPastMonthView;
    @ViewInject(R.id.textInsuredCity)
    TextView insuredCityView;
    @ViewInject(R.id.textScheme)
    TextView schemeView;
    @ViewInject(R.id.textBaseNumber)
    TextView baseNumberView;
    @ViewInject(R.id.textPayment)
    TextView paymentView;
    @ViewInject(R.id.textOverdueFee)
    TextView overdueFeeView;
    @ViewInject(R.id.textTotalPayment)
    TextView totalPaymentView;//总计
    @ViewInject(R.id.relativePast)
    RelativeLayout pastLayout;

    /**
     * Set once in initData and read again by onClick, which checks it for null before forwarding
     * it.
     */
    private EntityHistoryPaymentRecord paymentRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history_detail);
        subTag = "缴费记录详情页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        paymentRecord = (EntityHistoryPaymentRecord) intent.getSerializableExtra("entityHistoryPaymentRecord");
        if (paymentRecord != null) {
            //根据订单状态的不同显示不同的样式
            if (paymentRecord.status == 1) {
                orderStatusView.setBackgroundResource(R.drawable.dot_circle_background_orange);
            } else if (paymentRecord.status == 2) {
                orderStatusView.setBackgroundResource(R.drawable.dot_circle_background_green_status);
            } else if (paymentRecord.status == 3) {
                orderStatusView.setBackgroundResource(R.drawable.dot_circle_background_gray_status);
            }
            UrlUtils.setTextSafely(orderStatusView, paymentRecord.statusName);
            UrlUtils.setTextSafely(orderIdView, paymentRecord.docNo);

            UrlUtils.setTextSafely(insuredNameView, paymentRecord.employeeName);
            UrlUtils.setTextSafely(insuredIdNumView, paymentRecord.identityCard);

            //判断是否为社保托管
            if (TextUtils.equals(paymentRecord.bizType, ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())) {
                householdCityLayout.setVisibility(View.VISIBLE);
            } else {
                householdCityLayout.setVisibility(View.GONE);
            }

            // With residence "X" and category "Y" this gives "X(Y)". With an empty or null
            // residence, only the category name is shown.
            String residence = TextUtils.isEmpty(paymentRecord.residence) ? paymentRecord.personalCategoryName : paymentRecord.residence + "(" + paymentRecord.personalCategoryName + ")";
            UrlUtils.setTextSafely(householdCityView, residence);
            String city = paymentRecord.paymentCity;
            // The first-insurance suffix is added only when isNew is exactly the string "是"; any
            // other value shows the city alone.
            String insuredCity = TextUtils.equals(paymentRecord.isNew, "是") ? city + "(首次参保)" : city;
            UrlUtils.setTextSafely(insuredCityView, insuredCity);

            UrlUtils.setTextSafely(payPastMonthView, paymentRecord.handleMonth);
            UrlUtils.setTextSafely(schemeView, paymentRecord.schemeName);
            UrlUtils.setTextSafely(baseNumberView, NumberUtils.formatFloatNumber(paymentRecord.baseNumber));
            // This field shows allTotalPay alone; the late fee is added only in the grand total
            // below.
            UrlUtils.setTextSafely(paymentView, NumberUtils.formatFloatNumber(paymentRecord.allTotalPay) + "元");

            // The past-month row appears only when isRepay is 1. Every other value hides it.
            if (paymentRecord.isRepay == 1) {
                pastLayout.setVisibility(View.VISIBLE);
            } else {
                pastLayout.setVisibility(View.GONE);
            }

            //逾期缴费和总计
            UrlUtils.setTextWithSuffix(overdueFeeView, NumberUtils.formatFloatNumber(paymentRecord.latefee), "元");
            // The grand total adds the late fee to the payment: an allTotalPay of 1000 with a
            // latefee of 50 shows 1050.
            UrlUtils.setTextWithSuffix(totalPaymentView, NumberUtils.formatFloatNumber(paymentRecord.allTotalPay + paymentRecord.latefee), "元");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The payment amount view acts as the entry to the breakdown page and passes the
            // record under the same extra key this page reads.
            case R.id.textPayment:
                //明细
                if (paymentRecord != null) {
                    startActivity(new Intent(context, TrusteeshipPaymentDetailActivity.class).putExtra("entityHistoryPaymentRecord", paymentRecord));
                }
                break;
            case R.id.buttonReturn:
                finish();
                break;
        }
    }


}
