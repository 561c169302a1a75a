/*
 * Reads an order detail passed in the launching Intent, writes its tax amounts into two groups of
 * TextViews, and closes on the return control. onCreate sets the layout, binds the views, sets
 * subTag and calls init(). initData fetches the extra and hands it to showOrderDetail.
 * showOrderDetail formats each amount through NumberUtils, either with or without a yuan sign.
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
 * 当月应缴税额页面
 */
public class ShouldPayTaxActivity extends BaseActivity {

    @Bind(R.id.tv_all_money)
    TextView tvAllMoney;
    @Bind(R.id.tv_total_money1_1)
    TextView tvTotalMoney11;
    @Bind(R.id.tv_total_money1_2)
    TextView tvTotalMoney12;
    @Bind(R.id.tv_total_money1_3)
    TextView tvTotalMoney13;
    @Bind(R.id.tv_total_money1_4)
    TextView tvTotalMoney14;
    @Bind(R.id.tv_total_money1_5)
    TextView tvTotalMoney15;
    @Bind(R.id.tv_total_money1_6)
    TextView tvTotalMoney16;
    @Bind(R.id.tv_total_money1_7)
    TextView tvTotalMoney17;

    @Bind(R.id.tv_all_money2)
    TextView tvAllMoney2;

    @Bind(R.id.tv_total_money2_1)
    TextView tvTotalMoney21;
    @Bind(R.id.tv_total_money2_2)
    TextView tvTotalMoney22;
    @Bind(R.id.tv_total_money2_3)
    TextView tvTotalMoney23;          //速算扣除数
    @Bind(R.id.tv_total_money2_4)
    TextView tvTotalMoney24;
    @Bind(R.id.tv_total_money2_5)
    TextView tvTotalMoney25;
    @Bind(R.id.tv_total_money2_6)
    TextView tvTotalMoney26;

    /**
     * Filled by initData and read by showOrderDetail. It stays null when the Intent lacks an
     * orderInfo extra.
     */
    private ItOrderDetailBeanItem orderDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_should_pay_tax);
        ButterKnife.bind(this);
        subTag = "当月应缴税额";
        init();
    }

    @Override
    protected void initData() {
        // getSerializableExtra returns null if no orderInfo extra was put. A value of another
        // Serializable type makes this cast throw ClassCastException.
        orderDetail = (ItOrderDetailBeanItem) getIntent().getSerializableExtra("orderInfo");
        showOrderDetail();
    }

    private void showOrderDetail()
    {
        // On a null detail nothing is written, so every view keeps its layout text.
        if (orderDetail != null)
        {
            // totalCanPayTaxes appears twice: bare in the headline tvAllMoney, and with a yuan
            // sign in tvTotalMoney21.
            tvAllMoney.setText(formatAmount(orderDetail.totalCanPayTaxes));
            tvTotalMoney11.setText(formatYuanAmount(orderDetail.totalIncome));//总收入额
            tvTotalMoney13.setText(formatYuanAmount(orderDetail.totalDeduction));
            tvTotalMoney14.setText(formatYuanAmount(orderDetail.totalTaxSpecialDeduction));//专项扣除
            // Five per-category totals are added before formatting. For example, 1000 + 400 + 1000
            // + 0 + 2000 gives 4400, which is shown as ¥ followed by NumberUtils' rendering of
            // 4400.
            double totalDeductionSum=orderDetail.totalChildrenEdu+orderDetail.totalContinueEdu+orderDetail.totalHouseLoan+orderDetail.totalHouseRent+orderDetail.totalSupportOldMan;
            tvTotalMoney15.setText(formatYuanAmount(totalDeductionSum));//专项附加扣除
            tvTotalMoney16.setText(formatYuanAmount(orderDetail.totalOtherDeduction));//其他扣除
            tvTotalMoney17.setText(formatYuanAmount(orderDetail.totalDonationDeduction));//捐赠扣除

            tvAllMoney2.setText(formatAmount(orderDetail.qqxbIncomeTax));
            tvTotalMoney21.setText(formatYuanAmount(orderDetail.totalCanPayTaxes));
            // The rate bypasses NumberUtils and prints raw double text, so a taxRate of 0.2
            // becomes 20.0 and shows as 20.0%.
            tvTotalMoney22.setText((orderDetail.taxRate * 100) + "%");//税率
            // Unlike the amounts around it, this value is shown without the yuan sign.
            tvTotalMoney23.setText(formatAmount(orderDetail.quickCalculation));//速算扣除数
            tvTotalMoney24.setText(formatYuanAmount(orderDetail.totalPayTaxes));
            tvTotalMoney25.setText(formatYuanAmount(orderDetail.totalPaidTax));//已缴税额
            tvTotalMoney26.setText(formatYuanAmount(orderDetail.totalReductionTax));//减免税
        }
    }

    /**
     * Prepends ¥ to the result of NumberUtils.formatFloatNumber. formatAmount below returns the
     * same text without the sign.
     */
    private String formatYuanAmount(double money)
    {
        return "¥" + NumberUtils.formatFloatNumber(money);
    }
    private String formatAmount(double money)
    {
        return  NumberUtils.formatFloatNumber(money);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only buttonReturn is acted on; it finishes the activity, and any other id is ignored.
        if (id == R.id.buttonReturn)
        {
            finish();
        }
    }

}
