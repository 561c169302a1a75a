/*
 * Receives the slip item from the detail screen under the orderInfo extra, keeps it in orderItem,
 * then calls loadDetail. The back button is the only click handled.
 */
package com.fenmemex.service.ui.business.it;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.entity.it.ItOrderDetailBeanItem;

/**
 * 当月收入
 *
 */
public class CurrentMonthIncomeActivity extends BaseActivity {

    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_job_salary)
    TextView tvJobSalary;
    @Bind(R.id.tv_performance_salary)
    TextView tvPerformanceSalary;
    @Bind(R.id.tv_bonus)
    TextView tvBonus;
    @Bind(R.id.tv_deductions)
    TextView tvDeductions;
    @Bind(R.id.tv_food_subsidy)
    TextView tvFoodSubsidy;
    /**
     * This is null when the launcher passed no item, as happens if the detail screen is opened
     * before its request succeeds.
     */
    private ItOrderDetailBeanItem orderItem;

    /**
     * Views are bound before init runs, matching the other screens in this package.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_month_income);
        ButterKnife.bind(this);
        subTag = "当月税前收入";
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

    /**
     * The cast requires the extra to be an ItOrderDetailBeanItem. A missing key returns null,
     * which passes the cast.
     */
    @Override
    protected void initData() {
        orderItem = (ItOrderDetailBeanItem) getIntent().getSerializableExtra("orderInfo");
        loadDetail();
    }

    private void loadDetail() {
    }

}
