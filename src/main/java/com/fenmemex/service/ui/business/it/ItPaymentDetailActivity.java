/*
 * Shows a layout of revenue, deduction and tax figures and closes when its return control is
 * clicked. onCreate sets the layout, binds the annotated fields through the companion ViewBinder,
 * sets subTag and then calls init(). initData is empty, so no code in this class writes values
 * into the bound views.
 */
package com.fenmemex.service.ui.business.it;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;

public class ItPaymentDetailActivity extends BaseActivity {

    /**
     * The fields are package-private rather than private because the ViewBinder in the same
     * package assigns them directly.
     */
    @Bind(R.id.textTotalRevenue)
    TextView textTotalRevenue;
    @Bind(R.id.textTotalFreeTaxRevenue)
    TextView textTotalFreeTaxRevenue;
    @Bind(R.id.textDeductionFee)
    TextView textDeductionFee;
    @Bind(R.id.textTotalSpecialDeduction)
    TextView textTotalSpecialDeduction;
    @Bind(R.id.textTotalSpecialAdditionalDeduction)
    TextView textTotalSpecialAdditionalDeduction;
    @Bind(R.id.textTotalOtherDeduction)
    TextView textTotalOtherDeduction;
    @Bind(R.id.textTotalAllowedDeduction)
    TextView textTotalAllowedDeduction;
    @Bind(R.id.textTotalTaxIncome)
    TextView textTotalTaxIncome;
    @Bind(R.id.textCalcTotalTaxIncome)
    TextView textCalcTotalTaxIncome;
    @Bind(R.id.textRate)
    TextView textRate;
    @Bind(R.id.relativeRate)
    RelativeLayout relativeRate;
    @Bind(R.id.texQuickCalcDeduction)
    TextView texQuickCalcDeduction;
    @Bind(R.id.textTotalShouldPayTax)
    TextView textTotalShouldPayTax;
    @Bind(R.id.textTotalHavePaidTax)
    TextView textTotalHavePaidTax;
    @Bind(R.id.textTotalReductionTax)
    TextView textTotalReductionTax;
    @Bind(R.id.textTotalDeclareTax)
    TextView textTotalDeclareTax;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_it_payment_detail);
        // Binding must follow setContentView, because the lookups search the content view and
        // would throw on an empty one.
        ButterKnife.bind(this);
        subTag = "当月税前收入页面";
        // subTag and all bound views are set before init(), so anything init() reaches already
        // sees them.
        init();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Only the buttonReturn id is handled, and it finishes the activity. Clicks on any other
        // view match no case and do nothing.
        int id = v.getId();
        switch (id) {
            case R.id.buttonReturn:
                finish();
        }
    }

}
