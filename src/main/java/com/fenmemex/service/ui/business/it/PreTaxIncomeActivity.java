/*
 * Displays the activity_pre_income layout with six bound text fields and closes on the return
 * control. The order in onCreate matters: the content view comes first, then binding, then subTag
 * and init().
 */
package com.fenmemex.service.ui.business.it;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;

public class PreTaxIncomeActivity extends BaseActivity {

    @Bind(R.id.textJobSalary)
    TextView textJobSalary;
    @Bind(R.id.textMeritPay)
    TextView textMeritPay;
    @Bind(R.id.textDepartmentBonus)
    TextView textDepartmentBonus;
    @Bind(R.id.textLateDeduction)
    TextView textLateDeduction;
    @Bind(R.id.textMealAllowance)
    TextView textMealAllowance;
    @Bind(R.id.textChoosePreTaxIncome)
    TextView textChoosePreTaxIncome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_income);
        ButterKnife.bind(this);
        subTag = "当月税前收入页面";
        init();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Finishes the activity on buttonReturn and ignores every other id.
        int id = v.getId();
        switch (id) {
            case R.id.buttonReturn:
                finish();
        }
    }

}
