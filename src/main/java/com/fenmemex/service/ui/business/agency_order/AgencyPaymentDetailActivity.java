/*
 * Shows one payment record passed in as the Serializable extra "entityPaymentDetail". The header
 * fields come from that record, and a breakdown list comes from one of two lists chosen by the
 * "acTag" extra. When no row in the chosen list is the housing fund (公积金), a 总计 row is appended.
 * That row holds the column sums computed by the sum helpers and shows through the same adapter.
 */
package com.fenmemex.service.ui.business.agency_order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.business.AgencyOrderDetailsAdapter;
import com.fenmemex.service.adapter.business.PaymentDetailAdapter;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.entity.EntityAgencyOrderDetailsItem;
import com.fenmemex.service.entity.EntityBaseNumberPaymentDetail;
import com.fenmemex.service.entity.EntityPaymentDetail;
import com.fenmemex.service.utils.DialogUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 缴费明细
 */
public class AgencyPaymentDetailActivity extends BaseActivity {

    @ViewInject(R.id.textInsuredAvatar)
    TextView insuredAvatarView;
    @ViewInject(R.id.textPersonName)
    TextView personNameView;
    @ViewInject(R.id.textPersonID)
    TextView personIdView;
    @ViewInject(R.id.textExecuteMonth)
    TextView executeMonthView;
    @ViewInject(R.id.textCity)
    TextView cityView;
    @ViewInject(R.id.textBaseNumber)
    TextView baseNumberView;
    @ViewInject(R.id.textPayment)
    TextView paymentView;
    @ViewInject(R.id.listParticulars)
    ListView particularsList;

    /**
     * This is the only data source for the page. It is null when the extra is missing.
     */
    private EntityPaymentDetail paymentDetail;
    private List<EntityAgencyOrderDetailsItem> itemList;
    /**
     * A value of 0 selects itemList. Any other value selects the base-number breakdown.
     */
    private int acTagType;
    /**
     * This is the record's own list, not a copy, so the appended total row is added to the
     * record's list.
     */
    private List<EntityBaseNumberPaymentDetail> baseNumberDetailList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_payment_detail);
        subTag = "缴费明细页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        paymentDetail = (EntityPaymentDetail) intent.getSerializableExtra("entityPaymentDetail");
        acTagType = intent.getIntExtra("acTag", 0);
        // Without a record, only a toast is shown and the views stay empty.
        if (paymentDetail == null) {
            DialogUtils.showToast(context, "数据获取失败,请稍后重试!");
            return;
        }

        populateView();
    }

    private void populateView() {
        // The avatar shows the first character of the insured person's name, or nothing when the
        // name is null or empty.
        insuredAvatarView.setText(TextUtils.isEmpty(paymentDetail.insureName) ? "" : paymentDetail.insureName.substring(0, 1));
        personNameView.setText(paymentDetail.insureName);
        personIdView.setText(paymentDetail.insureIdCard);
        executeMonthView.setText(paymentDetail.paymentTime);
        cityView.setText(paymentDetail.paymentCity);
        baseNumberView.setText(paymentDetail.paymentBaseNumber);
        paymentView.setText(paymentDetail.paymentMoney);

        // Both branches use the same row layout but different adapters and entity types.
        if (acTagType != 0) {
            baseNumberDetailList = paymentDetail.entityBaseNumberPaymentDetailList;
            if (!ListUtils.isEmpty(baseNumberDetailList)) {
                particularsList.setVisibility(View.VISIBLE);

                // The total row is added only when no row is named 公积金. For example, rows 养老 (100
                // personal, 200 company) and 医疗 (20, 80) give a total of 120 and 280.
                boolean notHaveAf = true;
                for (EntityBaseNumberPaymentDetail baseNumberDetailItem : baseNumberDetailList) {
                    if (TextUtils.equals(baseNumberDetailItem.insuranceTypeName, "公积金")) {
                        notHaveAf = false;
                        break;
                    }
                }

                if (notHaveAf) {
                    EntityBaseNumberPaymentDetail entityBaseNumberPaymentDetailItem = new EntityBaseNumberPaymentDetail();
                    entityBaseNumberPaymentDetailItem.insuranceTypeName = "总计";
                    // The sums run before the row is added, so the total does not count itself.
                    entityBaseNumberPaymentDetailItem.individualMoney = sumIndividualMoney();
                    entityBaseNumberPaymentDetailItem.companyMoney = sumCompanyMoney();
                    MLog.i("AgencyPaymentDetailActivity", "setInfo entityBaseNumberPaymentDetailItem = " + entityBaseNumberPaymentDetailItem);
                    baseNumberDetailList.add(entityBaseNumberPaymentDetailItem);
                }

                particularsList.setAdapter(new PaymentDetailAdapter(particularsList, baseNumberDetailList, R.layout.list_item_agency_order_details));
            }
        } else {
            itemList = paymentDetail.itemList;
            if (!ListUtils.isEmpty(itemList)) {
                particularsList.setVisibility(View.VISIBLE);

                boolean notHaveAf = true;
                for (EntityAgencyOrderDetailsItem item : itemList) {
                    if (TextUtils.equals(item.categoryName, "公积金")) {
                        notHaveAf = false;
                        break;
                    }
                }
                // This is the same rule as in the other branch: no 公积金 row means a 总计 row with the
                // personal and enterprise sums is appended.
                if (notHaveAf) {
                    EntityAgencyOrderDetailsItem entityAgencyOrderDetailsItem = new EntityAgencyOrderDetailsItem();
                    entityAgencyOrderDetailsItem.categoryName = "总计";
                    entityAgencyOrderDetailsItem.personalPayment = sumPersonalPayment();
                    entityAgencyOrderDetailsItem.enterprisePayment = sumEnterprisePayment();
                    MLog.i("AgencyPaymentDetailActivity", "setInfo entityAgencyOrderDetailsItem = " + entityAgencyOrderDetailsItem);
                    itemList.add(entityAgencyOrderDetailsItem);
                }

                particularsList.setAdapter(new AgencyOrderDetailsAdapter(particularsList, itemList, R.layout.list_item_agency_order_details));
            }
        }
    }

    /**
     * Sum of personalPayment (personPayment when it is 0, as the rows show it) over itemList,
     * passed through NumberUtils.omit2DotAfterNumber. An empty or null list gives 0 without that
     * step.
     */
    private double sumPersonalPayment() {
        double result = 0;
        if (!ListUtils.isEmpty(itemList)) {
            for (int i = 0; i < itemList.size(); i++) {
                EntityAgencyOrderDetailsItem item = itemList.get(i);
                result = result + (item.personalPayment != 0 ? item.personalPayment : item.personPayment);
            }
            result = NumberUtils.omit2DotAfterNumber(result);
        }
        return result;
    }

    /**
     * Adds enterprisePayment over itemList with no fallback field, then passes the sum through
     * NumberUtils.omit2DotAfterNumber. An empty or null list gives 0.
     */
    private double sumEnterprisePayment() {
        double result = 0;
        if (!ListUtils.isEmpty(itemList)) {
            for (int i = 0; i < itemList.size(); i++) {
                result = result + itemList.get(i).enterprisePayment;
            }
            result = NumberUtils.omit2DotAfterNumber(result);
        }
        return result;
    }

    /**
     * Adds individualMoney over the base-number rows, then passes the sum through
     * NumberUtils.omit2DotAfterNumber. An empty or null list gives 0.
     */
    private double sumIndividualMoney() {
        double result = 0;
        if (!ListUtils.isEmpty(baseNumberDetailList)) {
            for (int i = 0; i < baseNumberDetailList.size(); i++) {
                result = result + baseNumberDetailList.get(i).individualMoney;
            }
            result = NumberUtils.omit2DotAfterNumber(result);
        }
        return result;
    }

    /**
     * Works like sumIndividualMoney, but over companyMoney.
     */
    private double sumCompanyMoney() {
        double result = 0;
        if (!ListUtils.isEmpty(baseNumberDetailList)) {
            for (int i = 0; i < baseNumberDetailList.size(); i++) {
                result = result + baseNumberDetailList.get(i).companyMoney;
            }
            result = NumberUtils.omit2DotAfterNumber(result);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;

            default:
                break;
        }
    }
}
