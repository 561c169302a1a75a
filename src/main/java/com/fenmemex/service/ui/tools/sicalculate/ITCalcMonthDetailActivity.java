/*
 * Shows one month's salary breakdown: pre-tax income, take-home pay and the Si, Af and It
 * deductions, with lists of Si and Af items. initData reads two serialized extras, the payment
 * detail under "entity1" and the calc info under "entity2", and either fills the views or shows an
 * error toast and closes. The Si list gets an extra total row built from siList, while afList is
 * shown as given. onClick switches between three tabs by toggling the indicator views and the two
 * lists.
 */
package com.fenmemex.service.ui.tools.sicalculate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.MListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.tools.PaymentDetailAdapter;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.dto.it.DtoItPaymentDetail;
import com.fenmemex.service.entity.it.EntityItCalcInfo;
import com.fenmemex.service.entity.it.EntitySAIPaymentDetail;

import java.util.ArrayList;
import java.util.List;

public class ITCalcMonthDetailActivity extends BaseActivity {

    /**
     * Both fields are set from the intent in initData, and populateViews and the sum helpers read
     * them afterwards.
     */
    private DtoItPaymentDetail paymentDetail;
    private EntityItCalcInfo calcInfo;

    @Bind(R.id.textFinalSalary)
    TextView textFinalSalary;
    @Bind(R.id.textPreTaxIncome)
    TextView textPreTaxIncome;
    @Bind(R.id.textSiPay)
    TextView textSiPay;
    @Bind(R.id.textAfPay)
    TextView textAfPay;
    @Bind(R.id.textItPay)
    TextView textItPay;

    @Bind(R.id.viewSi)
    View viewSi;
    @Bind(R.id.viewAf)
    View viewAf;
    @Bind(R.id.viewIt)
    View viewIt;
    @Bind(R.id.listSi)
    MListView listSi;
    @Bind(R.id.listAf)
    MListView listAf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_it_calc_month_detail);
        // Binding must follow setContentView, because the required-view lookups search the
        // inflated layout and would fail before it exists.
        ButterKnife.bind(this);

        subTag = "个税计算工资详情页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        paymentDetail = (DtoItPaymentDetail) intent.getSerializableExtra("entity1");
        calcInfo = (EntityItCalcInfo) intent.getSerializableExtra("entity2");

        // Both extras are required; if either one is missing, nothing is shown and the screen
        // closes.
        if (null != paymentDetail && null != calcInfo) {
            populateViews();
        } else {
            showShortToast("数据有误，请稍后重试");
            finish();
        }
    }

    private void populateViews() {
        // Only the pre-tax income comes from calcInfo; every other figure comes from
        // paymentDetail.
        textPreTaxIncome.setText("￥" + calcInfo.wageBase);
        // Take-home pay is shown without the currency sign; the deductions below carry a leading
        // minus.
        textFinalSalary.setText(paymentDetail.afterWages + "");
        textSiPay.setText("-￥" + paymentDetail.sipayment);
        textAfPay.setText("-￥" + paymentDetail.afpayment);
        textItPay.setText("-￥" + paymentDetail.itPayment);

        // The Si list is a copy of siList with a total row appended, so paymentDetail.siList
        // itself is not changed.
        ArrayList<EntitySAIPaymentDetail> detailList = buildSiDetailList();
        PaymentDetailAdapter adapterSi = new PaymentDetailAdapter(listSi, detailList,
                R.layout.list_item_agency_order_details);
        PaymentDetailAdapter adapterAf = new PaymentDetailAdapter(listSi, paymentDetail.afList,
                R.layout.list_item_agency_order_details);

        // Both lists get the same header layout, each inflated separately because one view can
        // belong to only one list.
        listSi.addHeaderView(View.inflate(context,
                R.layout.list_item_calculate_order_details_header, null));
        listSi.setAdapter(adapterSi);
        listAf.addHeaderView(View.inflate(context,
                R.layout.list_item_calculate_order_details_header, null));
        listAf.setAdapter(adapterAf);
    }

    /**
     * Builds the Si rows; for example, items with person payments of 100.5 and 50.25 yield those
     * two rows plus a final row whose personPayment is their sum. When ListUtils.isEmpty reports
     * siList empty, the returned list is empty and no total row is added.
     */
    private ArrayList<EntitySAIPaymentDetail> buildSiDetailList() {
        ArrayList<EntitySAIPaymentDetail> afList = new ArrayList<>();
        List<EntitySAIPaymentDetail> detailList = paymentDetail.siList;

        if (!ListUtils.isEmpty(detailList)) {
            afList.addAll(detailList);
            // The total row is appended last, so it always follows the individual items.
            EntitySAIPaymentDetail entity = new EntitySAIPaymentDetail();
            entity.categoryName = "社保总计";
            entity.personPayment = sumPersonPayment(paymentDetail);
            entity.enterprisePayment = sumEnterprisePayment(paymentDetail);
            afList.add(entity);
        }
        return afList;
    }

    /**
     * Expects a non-null siList; buildSiDetailList calls it only after finding the list non-empty.
     * The raw sum passes through NumberUtils.omit2DotAfterNumber before being returned.
     */
    private double sumEnterprisePayment(DtoItPaymentDetail paymentDetail) {
        double sum = 0;
        for (int i = 0; i < paymentDetail.siList.size(); i++) {
            sum += paymentDetail.siList.get(i).enterprisePayment;
        }
        return NumberUtils.omit2DotAfterNumber(sum);
    }

    /**
     * Unlike the enterprise sum, this guards the list itself and returns 0 when it is empty.
     */
    private double sumPersonPayment(DtoItPaymentDetail paymentDetail) {
        double sum = 0;
        if (!ListUtils.isEmpty(paymentDetail.siList)) {
            for (int i = 0; i < paymentDetail.siList.size(); i++) {
                sum += paymentDetail.siList.get(i).personPayment;
            }
            sum = NumberUtils.omit2DotAfterNumber(sum);
        }
        return sum;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            // Each tab case shows its own indicator and hides the other two.
            case R.id.relativeSi:
                viewSi.setVisibility(View.VISIBLE);
                viewAf.setVisibility(View.GONE);
                viewIt.setVisibility(View.GONE);

                listSi.setVisibility(View.VISIBLE);
                listAf.setVisibility(View.GONE);
                break;
            case R.id.relativeAf:
                viewSi.setVisibility(View.GONE);
                viewAf.setVisibility(View.VISIBLE);
                viewIt.setVisibility(View.GONE);

                listSi.setVisibility(View.GONE);
                listAf.setVisibility(View.VISIBLE);
                break;
            // The It tab has no list of its own, so both lists are hidden and only the header
            // figures remain.
            case R.id.relativeIt:
                viewSi.setVisibility(View.GONE);
                viewAf.setVisibility(View.GONE);
                viewIt.setVisibility(View.VISIBLE);

                listSi.setVisibility(View.GONE);
                listAf.setVisibility(View.GONE);
                break;
            case R.id.textCheckYearIncome:
                startActivity(new Intent(context, ITCalcYearDetailActivity.class).
                        putExtra("entity1", ""));
                break;
        }
    }
}
