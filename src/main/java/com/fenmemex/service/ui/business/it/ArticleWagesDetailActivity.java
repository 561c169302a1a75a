/*
 * Shows one wage slip. It reads an employee id and a slip id from the launching intent and asks
 * SalaryApi for the slip detail. On success it keeps the returned item in orderItem and fills the
 * bound views from it. The header, title bar and status bar switch between gray and green
 * depending on the item's status. Three rows open further screens and pass orderItem as the
 * orderInfo extra, so those screens only receive data once the request has succeeded; start
 * supplies the two ids this screen needs.
 */
package com.fenmemex.service.ui.business.it;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.utils.StringUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.SalaryApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.it.ItOrderDetailBean;
import com.fenmemex.service.entity.it.ItOrderDetailBeanItem;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderStatusStyler;
import com.fenmemex.service.utils.StatusBarUtil;
import com.fenmemex.service.view.MyRelativeTitle;
import com.fenmemex.service.view.MyScrollView;

/**
 * 工资条详情
 *
 */
public class ArticleWagesDetailActivity extends BaseActivity {

    //工资条id
    private long salaryId;

    //在职员工id
    private long insuredId;
    /**
     * The views below are set by the matching ViewBinder when ButterKnife.bind runs in onCreate.
     * They are null before that and after unbind.
     */
    @Bind(R.id.textInsuredName)
    TextView textInsuredName;
    @Bind(R.id.textInsuredIdNum)
    TextView textInsuredIdNum;
    @Bind(R.id.textBankCardIdNum)
    TextView textBankCardIdNum;
    @Bind(R.id.imageSuccess)
    ImageView imageSuccess;
    @Bind(R.id.textWorkUnit)
    TextView textWorkUnit;
    @Bind(R.id.textInsuredType)
    TextView textInsuredType;
    @Bind(R.id.textSalaryBelongMonth)
    TextView textSalaryBelongMonth;
    @Bind(R.id.textSalaryIssueDate)
    TextView textSalaryIssueDate;
    @Bind(R.id.textSalaryScheme)
    TextView textSalaryScheme;
    @Bind(R.id.textChoosePreTaxIncome)
    TextView textChoosePreTaxIncome;
    @Bind(R.id.tv_special_deduction)
    TextView tvSpecialDeduction;
    @Bind(R.id.tv_other_deduction)
    TextView tvOtherDeduction;
    @Bind(R.id.tv_tax_revenue)
    TextView tvTaxRevenue;
    @Bind(R.id.textShouldPay)
    TextView textShouldPay;
    @Bind(R.id.textShouldPay2)
    TextView textShouldPay2;
    @Bind(R.id.tv_net_amount)
    TextView tvNetAmount;
    @Bind(R.id.tv_net_amount2)
    TextView tvNetAmount2;
    @Bind(R.id.tv_issue_statue)
    TextView tvIssueStatue;
    @Bind(R.id.tv_declare_statue)
    TextView tvDeclareStatue;
    @Bind(R.id.relativeOrderInfo)
    RelativeLayout relativeOrderInfo;
    @Bind(R.id.relativeTitle)
    MyRelativeTitle relativeTitle;
    @Bind(R.id.scrollView)
    MyScrollView scrollView;
    /**
     * Holds the slip from the last successful request; it is null until then. It is shared with
     * the child screens opened from onClick.
     */
    private ItOrderDetailBeanItem orderItem;

    /**
     * Puts both ids under the keys that initData reads. Launching with other keys would leave both
     * ids at 0.
     */
    public static void start(Context context, long insuredId, long salaryId) {
        Intent intent = new Intent(context, ArticleWagesDetailActivity.class);
        intent.putExtra("insuredId", insuredId);
        intent.putExtra("salaryId", salaryId);
        context.startActivity(intent);
    }

    /**
     * Order matters here: the layout must be set before ButterKnife.bind can find views, and init
     * runs last so that anything it triggers finds the fields already bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_wages_detail);
        ButterKnife.bind(this);
        subTag = "工资条详情";
        init();
    }

    /**
     * A missing extra yields 0, which is sent in the request unchanged. A new request is made on
     * every call.
     */
    @Override
    protected void initData() {
        insuredId = getIntent().getLongExtra("insuredId", 0);
        salaryId = getIntent().getLongExtra("salaryId", 0);
        loadOrderDetail();
    }

    @Override
    protected void setStatusBar() {
        // The status bar starts green; bindOrderData may repaint it gray once the status is known.
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(context, R.color.green));
    }

    @Override
    protected boolean resumeShouldChangeStatusBarColor() {
        return false;
    }

    /**
     * Only these four ids are handled. The three detail rows forward orderItem as it stands, which
     * is null if the request has not succeeded yet, so the child screens must cope with a missing
     * item.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                this.finish();
                break;
            case R.id.relativePreTaxIncome:
                startActivity(new Intent(ArticleWagesDetailActivity.this, CurrentMonthIncomeActivity.class)
                        .putExtra("orderInfo", orderItem));
                break;
            case R.id.rl_special_deduction:
                startActivity(new Intent(ArticleWagesDetailActivity.this, CurrentMonthSpecialDeductActivity.class)
                        .putExtra("orderInfo", orderItem));
                break;
            case R.id.relativeShouldPay:
                startActivity(new Intent(ArticleWagesDetailActivity.this, ShouldPayTaxActivity.class)
                        .putExtra("orderInfo", orderItem));
                break;
        }
    }


    /**
     * The request is asynchronous and its results arrive through the listener. Only a non-null
     * dataObject is used, and the failure and completion callbacks do nothing, so after a failure
     * the scroll view keeps whatever visibility the layout gave it.
     */
    private void loadOrderDetail() {

        SalaryApi.getInstance().getSalaryDetail(this, ItOrderDetailBean.class, insuredId, salaryId, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                if (dtoResult.dataObject != null) {
                    scrollView.setVisibility(View.VISIBLE);
                    // This cast matches the ItOrderDetailBean.class passed to getSalaryDetail;
                    // changing one means changing the other.
                    ItOrderDetailBean orderDetailBean = (ItOrderDetailBean) dtoResult.dataObject;
                    orderItem = orderDetailBean.item;
                    bindOrderData();
                }
            }

            @Override
            public void onFailureResult() {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Does nothing when the item is null. A response whose bean has no item therefore leaves the
     * views unfilled but the scroll view visible.
     */
    private void bindOrderData() {
        if (orderItem != null) {
            // Status 6 is the only value that turns the header, title bar and status bar gray.
            // Every other status uses green, the same colour setStatusBar starts with.
            if (orderItem.status == 6) {
                relativeTitle.setTitleBackground(R.color.color_order_bg_gray);
                StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(context, R.color.color_order_bg_gray));
                relativeOrderInfo.setBackgroundResource(R.drawable.shape_gray_gradient_90a3af);
            } else {
                relativeTitle.setTitleBackground(R.color.green);
                StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(context, R.color.green));
                relativeOrderInfo.setBackgroundResource(R.drawable.drawable_gradient_insure_set_bg);
            }

            textInsuredName.setText(orderItem.personalName);
            textInsuredIdNum.setText(orderItem.personalIdCardNo);

            // The success image is hidden whatever the data says.
            imageSuccess.setVisibility(View.GONE);

            // The bank row is shown only when a card number exists. It shows the formatted number
            // followed by the bank name in full-width parentheses.
            if (!TextUtils.isEmpty(orderItem.bankCard)) {
                textBankCardIdNum.setVisibility(View.VISIBLE);
                String bankCardNum = StringUtils.formatBankCardNum(orderItem.bankCard);
                textBankCardIdNum.setText(bankCardNum + "（" + orderItem.bank + "）");
            } else
                textBankCardIdNum.setVisibility(View.GONE);
            textWorkUnit.setText(orderItem.agentName);
            textInsuredType.setText(orderItem.employmentTypeName);
            // Dates arrive as text and are reformatted from one pattern to another. The month goes
            // from yyyy-MM to yyyy年MM月, and the issue date goes from yyyy-MM-dd to yyyy年MM月dd日.
            textSalaryBelongMonth.setText(DateUtils.formatStringDateToSpecial(orderItem.blongMonth, "yyyy-MM", "yyyy年MM月"));
            textSalaryIssueDate.setText(DateUtils.formatStringDateToSpecial(orderItem.excuteDate, "yyyy-MM-dd", "yyyy年MM月dd日"));
            textSalaryScheme.setText(orderItem.schemeName);

            textChoosePreTaxIncome.setText(formatMoney(orderItem.currentIncome));

            // The deduction total is computed here as the sum of four item amounts, the same sum
            // the special deduction screen shows. For example, 100 + 50 + 10 + 40 gives 200, which
            // is then shown through formatMoney.
            double specialDeduction = orderItem.currentBaseOldInsurance + orderItem.currentBaseHealthInsurance
                    + orderItem.currentUnemploymentInsurance + orderItem.currentFund;
            tvSpecialDeduction.setText(formatMoney(specialDeduction));
            tvOtherDeduction.setText(formatMoney(orderItem.currentOtherDeduction));
            tvTaxRevenue.setText(formatMoney(orderItem.reallyAmount));


            textShouldPay.setText(formatMoney(orderItem.currentShouldTax));
            tvNetAmount.setText(formatMoney(orderItem.currentRellarySalary));

            // The second pair of amounts is read from the separate qqxb fields, not derived from
            // the first pair.
            textShouldPay2.setText(formatMoney(orderItem.qqxbIncomeTax));
            tvNetAmount2.setText(formatMoney(orderItem.qqxbSalary));

            // The colour is set from the numeric status and the text from the status name, so both
            // must come from the same item.
            AgencyOrderStatusStyler.setAgencySalaryItemTextColor(this, orderItem.status, tvIssueStatue);
            tvIssueStatue.setText(orderItem.statusName);

            AgencyOrderStatusStyler.setAgencyApplicationTextColor(this, orderItem.incomeStatus, tvDeclareStatue);
            tvDeclareStatue.setText(orderItem.incomeStatusName);
        }
    }

    /**
     * Prefixes the yuan sign to the NumberUtils formatting of the value. The special deduction
     * screen has the same helper.
     */
    private String formatMoney(double money) {
        return "¥" + NumberUtils.formatFloatNumber(money);
    }
}
