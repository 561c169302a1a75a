/*
 * Shows one trusteeship payment's insured city, contribution base, paid amount and a per-insurance
 * breakdown list, filled from either of two intent extras. A history record fills the header at
 * once and then loadPaymentDetail fetches its breakdown from the network. An order-list entry
 * carries its breakdown inline, so header and list are filled at once. Both paths write into the
 * shared paymentDetails field and, for the BZ0008 account type, append a summary row whose amounts
 * come from personalPaymentTotal and enterprisePaymentTotal. When both extras are present, the
 * order-list values overwrite the header first, and a non-empty network reply later replaces the
 * list adapter.
 */
package com.fenmemex.service.ui.enterprise.trusteeship;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.list.PaymentDetailAdapter;
import com.fenmemex.service.api.TrusteeshipNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoTrusteeshipPaymentDetail;
import com.fenmemex.service.entity.EntityHistoryPaymentRecord;
import com.fenmemex.service.entity.EntityTrusteeshipOrderInfoAll;
import com.fenmemex.service.entity.EntityTrusteeshipOrderList;
import com.fenmemex.service.entity.EntityTrusteeshipPaymentDetail;
import com.fenmemex.service.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 功能描述：托管缴费明细页面
 */
public class TrusteeshipPaymentDetailActivity extends BaseActivity {

    @ViewInject(R.id.textInsuredCity)
    TextView insuredCityView;
    @ViewInject(R.id.textBaseNumber)
    TextView baseNumberView;
    @ViewInject(R.id.textPayment)
    TextView paymentView;
    @ViewInject(R.id.listParticulars)
    ListView detailListView;//缴费明细列表

    /**
     * Read from the intent. Its id drives the detail request, and its bizType picks the adapter
     * label and decides whether the network callback adds a total row.
     */
    private EntityHistoryPaymentRecord paymentRecord;//缴费记录
    /**
     * Holds whichever breakdown was bound last. Both total methods read this field, so it must
     * point at the new list before they are called.
     */
    private List<EntityTrusteeshipPaymentDetail> paymentDetails = new ArrayList<>();//缴费明细

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trusteeship_payment_detail);
        subTag = "托管缴费明细页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        EntityTrusteeshipOrderList info = (EntityTrusteeshipOrderList) intent.getSerializableExtra("entityTrusteeshipOrderList");
        paymentRecord = (EntityHistoryPaymentRecord) intent.getSerializableExtra("entityHistoryPaymentRecord");

        if (paymentRecord != null) {
            UrlUtils.setTextSafely(baseNumberView, NumberUtils.formatFloatNumber(paymentRecord.baseNumber));
            UrlUtils.setTextWithSuffix(paymentView, NumberUtils.formatFloatNumber(paymentRecord.allTotalPay), "元");
            UrlUtils.setTextSafely(insuredCityView, paymentRecord.paymentCity);

            // Runs only when a record is present, because the request reads paymentRecord.id. The
            // call returns at once and the list is filled later in the callback.
            loadPaymentDetail();
        }

        if (info != null) {
            detailListView.setVisibility(View.VISIBLE);

            if (info.orderInfo != null) {
                EntityTrusteeshipOrderInfoAll orderInfo = info.orderInfo;
                UrlUtils.setTextSafely(insuredCityView, orderInfo.cityName);
                UrlUtils.setTextSafely(baseNumberView, NumberUtils.formatFloatNumber(orderInfo.baseNumber));
                // The shown amount leaves out the late fee: a totalPayment of 1050 with a latefee
                // of 50 passes 1000 to formatFloatNumber. The enclosing null check also guards the
                // info.orderInfo.latefee read.
                UrlUtils.setTextWithSuffix(paymentView, NumberUtils.formatFloatNumber(info.totalPayment - info.orderInfo.latefee), "元");
            }

            // Takes the entity's own list object, so the summary row added below goes into the
            // list held by the deserialized extra.
            paymentDetails = info.detailInfo;
            if (!ListUtils.isEmpty(paymentDetails)) {
                //判断是否为社保托管详情
                if (TextUtils.equals(info.accountType, ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())) {
                    // The totals are computed before the row is added, so the row is not counted
                    // in its own sums. For example, rows with personal amounts 100 and 200 give a
                    // total row of 300.
                    EntityTrusteeshipPaymentDetail recordDetail = new EntityTrusteeshipPaymentDetail();
                    recordDetail.insuranceName = "合计";
                    recordDetail.calculationType = 10;
                    recordDetail.personalPayment = personalPaymentTotal();
                    recordDetail.enterprisePayment = enterprisePaymentTotal();
                    paymentDetails.add(recordDetail);
                }

                PaymentDetailAdapter paymentDetailAdapter = new PaymentDetailAdapter(detailListView, paymentDetails, R.layout.list_item_enterprise_agency_order_details);
                // The label comes from accountType on this path, while the network path uses
                // paymentRecord.bizType.
                paymentDetailAdapter.setLabel(info.accountType);//根据不同的托管类型显示不同的字样
                detailListView.setAdapter(paymentDetailAdapter);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Only the return button is handled; other clicks do nothing.
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;

        }
    }

    /**
     * 获取缴费记录明细
     */
    private void loadPaymentDetail() {
        // On success, a reply with a non-empty itemList replaces paymentDetails and rebinds the
        // adapter. A null or empty reply leaves the list view and its data untouched.
        TrusteeshipNetwork.getInstance().getPaymentRecordDetail(paymentRecord.id, new ApiRequestCallback<DtoTrusteeshipPaymentDetail>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoTrusteeshipPaymentDetail info = (DtoTrusteeshipPaymentDetail) result.dataObject;
                if (info != null && !ListUtils.isEmpty(info.itemList)) {
                    detailListView.setVisibility(View.VISIBLE);
                    // This is reassigned before the total row is built, so the totals are summed
                    // over the fetched items rather than any earlier list.
                    paymentDetails = info.itemList;

                    //判断是否为社保托管详情
                    if (TextUtils.equals(paymentRecord.bizType, ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())) {
                        EntityTrusteeshipPaymentDetail recordDetail = new EntityTrusteeshipPaymentDetail();
                        recordDetail.insuranceName = "合计";
                        recordDetail.calculationType = 10;
                        recordDetail.personalPayment = personalPaymentTotal();
                        recordDetail.enterprisePayment = enterprisePaymentTotal();
                        paymentDetails.add(recordDetail);
                    }

                    PaymentDetailAdapter paymentDetailAdapter = new PaymentDetailAdapter(detailListView, paymentDetails, R.layout.list_item_enterprise_agency_order_details);
                    paymentDetailAdapter.setLabel(paymentRecord.bizType);//根据不同的托管类型显示不同的字样
                    detailListView.setAdapter(paymentDetailAdapter);
                }
            }
        });
    }

    /**
     * 个人缴费总计
     */
    private double personalPaymentTotal() {
        // Adds personalPayment over every row currently in paymentDetails. A null or empty list
        // returns 0, and the two-decimal step runs only when there is at least one row.
        double result = 0;

        if (!ListUtils.isEmpty(paymentDetails)) {
            for (int i = 0; i < paymentDetails.size(); i++) {
                result += paymentDetails.get(i).personalPayment;
            }

            //保留两位小数
            result = NumberUtils.omit2DotAfterNumber(result);
        }

        return result;
    }

    /**
     * 企业缴费总计
     */
    private double enterprisePaymentTotal() {
        // Same summing as personalPaymentTotal, over enterprisePayment. An empty or null list
        // gives 0 without rounding.
        double result = 0;

        if (!ListUtils.isEmpty(paymentDetails)) {
            for (int i = 0; i < paymentDetails.size(); i++) {
                result += paymentDetails.get(i).enterprisePayment;
            }

            //保留两位小数
            result = NumberUtils.omit2DotAfterNumber(result);
        }

        return result;
    }


}
