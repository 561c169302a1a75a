/*
 * Shows the four amounts that make up a slip's special deduction, together with their total. The
 * item comes from the detail screen as the orderInfo extra. initData reads it and fillDeductions
 * writes each amount and the sum, skipping everything when the item is missing.
 */
package com.fenmemex.service.ui.business.it;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.entity.it.ItOrderDetailBeanItem;

/**
 * 当月专项扣除
 *
 */
public class CurrentMonthSpecialDeductActivity extends BaseActivity {

    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_children_education)
    TextView tvChildrenEducation;
    @Bind(R.id.tv_adult_education)
    TextView tvAdultEducation;
    @Bind(R.id.tv_support_old)
    TextView tvSupportOld;
    @Bind(R.id.tv_medical)
    TextView tvMedical;
    private ItOrderDetailBeanItem orderItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_month_dpecial_deduct);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;

        }
    }

    @Override
    protected void initData() {
        // A missing extra gives null, which passes the cast and makes fillDeductions do nothing.
        orderItem = (ItOrderDetailBeanItem) getIntent().getSerializableExtra("orderInfo");
        fillDeductions();
    }

    /**
     * Each of the four item amounts fills one row in turn, then their sum fills the total.
     */
    private void fillDeductions() {
        if (orderItem != null) {
            tvChildrenEducation.setText(formatMoney(orderItem.currentBaseOldInsurance));
            tvAdultEducation.setText(formatMoney(orderItem.currentBaseHealthInsurance));
            tvSupportOld.setText(formatMoney(orderItem.currentUnemploymentInsurance));
            tvMedical.setText(formatMoney(orderItem.currentFund));

            // This is the same four-term sum as the detail screen's special deduction line, so
            // both screens agree. For example, 300 + 80 + 20 + 100 = 500.
            double specialDeduction = orderItem.currentBaseOldInsurance + orderItem.currentBaseHealthInsurance
                    + orderItem.currentUnemploymentInsurance + orderItem.currentFund;

            tvMoney.setText(formatMoney(specialDeduction));
        }
    }

    /**
     * Uses the same yuan-prefixed format as the detail screen.
     */
    private String formatMoney(double money) {
        return "¥" + NumberUtils.formatFloatNumber(money);
    }
}
