/*
 * Shows the details of one manifest record passed in from the list screen: person, status,
 * execution month, residence type, city, payment and a table of amounts for each insurance type.
 * initData reads the extras and closes the screen if the record is missing; otherwise bindData
 * fills the text views, chooses the status style from the business code and calls bindDetailList.
 * bindDetailList appends a total row built from the two sum methods, unless any row is the housing
 * fund type.
 */
package com.fenmemex.service.ui.enterprise.manifest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.MListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.list.BusinessPaymentManifestAdapter;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.entity.EntityBusinessSAIManifest;
import com.fenmemex.service.entity.EntityBusinessSAIPaymentManifest;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderStatusStyler;
import com.fenmemex.service.view.MyRelativeTitle;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 代缴缴费清单明细
 */
public class EnterpriseAgencyPaymentDetailActivity extends BaseActivity {

    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleView;
    @ViewInject(R.id.textPersonName)
    TextView personNameText;
    @ViewInject(R.id.textStatus)
    TextView statusText;
    @ViewInject(R.id.textExecuteMonth)
    TextView executeMonthText;
    @ViewInject(R.id.textRegisterCity)
    TextView registerCityText;
    @ViewInject(R.id.textCity)
    TextView cityText;
    @ViewInject(R.id.textPayment)
    TextView paymentText;
    @ViewInject(R.id.listParticulars)
    MListView particularsList;

    @ViewInject(R.id.scrollViewContent)
    ScrollView contentScrollView;


    private EntityBusinessSAIManifest manifest;
    private List<EntityBusinessSAIPaymentManifest> detailList;
    private String bizCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_agency_payment_detail);
        subTag = "代理托管明细页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String bizCodeName = intent.getStringExtra("bizCodeName");
        bizCode = intent.getStringExtra("bizCode");
        manifest = (EntityBusinessSAIManifest) intent.getSerializableExtra("entityBusinessSAIManifest");
        // The title comes from the passed name and is set before the record check, so it is set
        // even when the screen then closes.
        titleView.setTitleText(bizCodeName + "明细");


        if (manifest == null) {
            showShortToast("数据有误,请稍后重试!");
            finish();
            return;
        }
        bindData();

        contentScrollView.scrollTo(0, 0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    private void bindData() {
        if (manifest != null) {
            personNameText.setText(manifest.name);
            statusText.setText(manifest.statusName);
            // Joins year and month with "-" as they arrive, without adding zero padding.
            executeMonthText.setText(manifest.excuteYear + "-" + manifest.excuteMonth);

            String residence = "";
            // The label combines two flags. residenceCategory 1 gives "本地", anything else gives
            // "外地"; regResidenceProperty 1 adds "城镇", anything else adds "农村". For example, 1 and
            // 2 give "本地农村".
            if (manifest.residenceCategory == 1) {
                residence = "本地";
            } else {
                residence = "外地";
            }
            if (manifest.regResidenceProperty == 1) {
                residence += "城镇";
            } else {
                residence += "农村";
            }

            registerCityText.setText(residence);
            cityText.setText(manifest.toCity);

            paymentText.setText(NumberUtils.formatFloatNumber(manifest.payment) + "元");
            // BZ0001, BZ0002 and BZ0003 use the agency-order status style, while BZ0008 and BZ0009
            // use the trusteeship style; any other code leaves the layout's default.
            if (TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0001.name()) ||
                    TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0002.name()) ||
                    TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0003.name())) {
                AgencyOrderStatusStyler.setAgencyOrderStatusBackground(manifest.status, statusText);
            } else if (TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0008.name()) ||
                    TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0009.name())) {
                AgencyOrderStatusStyler.setTrusteeshipStatusBackground(manifest.status, statusText);
            }

            bindDetailList();
        }
    }

    private void bindDetailList() {
        // If the detail list is null or empty, the table is not made visible and no total row is
        // built.
        if (!ListUtils.isEmpty(manifest.detail)) {
            // detailList refers to the record's own detail list, so the total row added below is
            // also added to manifest.detail.
            detailList = manifest.detail;
            particularsList.setVisibility(View.VISIBLE);

            // One row named "公积金" is enough to suppress the total row.
            boolean isShowTotal = true;
            for (EntityBusinessSAIPaymentManifest entity : detailList) {
                if (TextUtils.equals(entity.insuranceTypeName, "公积金")) {
                    isShowTotal = false;
                    break;
                }
            }
            if (isShowTotal) {
                EntityBusinessSAIPaymentManifest entityAgencyOrderDetailsItem = new EntityBusinessSAIPaymentManifest();
                entityAgencyOrderDetailsItem.insuranceTypeName = "合计";
                // Both sums run before the total row is added, so the total does not count itself.
                entityAgencyOrderDetailsItem.individualMoney = sumIndividualMoney();
                entityAgencyOrderDetailsItem.companyMoney = sumCompanyMoney();
                MLog.i("AgencyPaymentDetailActivity", "setInfo entityAgencyOrderDetailsItem = " + entityAgencyOrderDetailsItem);
                detailList.add(entityAgencyOrderDetailsItem);
            }


            particularsList.setAdapter(new BusinessPaymentManifestAdapter(particularsList,
                    detailList, R.layout.list_item_agency_order_details));
        }
    }

    /**
     * Adds individualMoney over all rows and passes the sum through
     * NumberUtils.omit2DotAfterNumber; a null or empty list returns 0 without that call.
     */
    private double sumIndividualMoney() {
        double individualMoneyAll = 0;
        if (!ListUtils.isEmpty(detailList)) {
            for (int i = 0; i < detailList.size(); i++) {
                individualMoneyAll += detailList.get(i).individualMoney;
            }
            individualMoneyAll = NumberUtils.omit2DotAfterNumber(individualMoneyAll);
        }
        return individualMoneyAll;
    }


    /**
     * Works like sumIndividualMoney but adds companyMoney.
     */
    private double sumCompanyMoney() {
        double companyMoneyAll = 0;
        if (!ListUtils.isEmpty(detailList)) {
            for (int i = 0; i < detailList.size(); i++) {
                companyMoneyAll += detailList.get(i).companyMoney;
            }
            companyMoneyAll = NumberUtils.omit2DotAfterNumber(companyMoneyAll);
        }
        return companyMoneyAll;
    }
}
