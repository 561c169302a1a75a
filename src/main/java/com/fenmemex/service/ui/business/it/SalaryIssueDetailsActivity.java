/*
 * Shows an order's salary issue details and sends taps on this screen to other pages. onCreate
 * inflates the layout, binds its views through ButterKnife, then runs the base class setup.
 * initData resets two static flags, resolves a highlight colour and registers this page as a
 * ServiceFeeCallback with the shared OrderFlowManager. onDestroy undoes that registration, so the
 * two calls form a pair over the page's life.
 */
package com.fenmemex.service.ui.business.it;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.event.ServiceFeeCallback;
import com.fenmemex.service.event.OrderFlowManager;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.entity.EntityServiceFeeParams;
import com.fenmemex.service.ui.account.AccountRecordListActivity;
import com.fenmemex.service.ui.bind_third_platform.BindOfficialAccountActivity;
import com.fenmemex.service.ui.business.agency_order.SelectServiceTimeDialogNew;
import com.fenmemex.service.ui.counselor.ChatEntryManager;
import com.fenmemex.service.view.MyRelativeTitle;

/**
 * 个税代理详情(工资发放情况)页面
 */

public class SalaryIssueDetailsActivity extends BaseActivity implements ServiceFeeCallback, SelectServiceTimeDialogNew.OnServiceTimeSelectedListener {
    /**
     * Static, so one value is shared by every instance of this page and can be read from other
     * classes; initData puts both back to false each time a page is set up.
     */
    public static boolean pendingRefresh = false;
    public static boolean pageLoaded = false;
    public ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN;
    @Bind(R.id.relativeTitle)
    MyRelativeTitle relativeTitle;
    @Bind(R.id.textInsuredName)
    TextView textInsuredName;
    @Bind(R.id.textInsuredIdNum)
    TextView textInsuredIdNum;
    @Bind(R.id.textOrderStatus)
    TextView textOrderStatus;
    @Bind(R.id.viewDivider)
    View viewDivider;
    @Bind(R.id.textWorkUnitTag)
    TextView textWorkUnitTag;
    @Bind(R.id.textWorkUnit)
    TextView textWorkUnit;
    @Bind(R.id.relativeWorkUnit)
    RelativeLayout relativeWorkUnit;
    @Bind(R.id.textServiceTypeTag)
    TextView textServiceTypeTag;
    @Bind(R.id.textInsuredPhone)
    TextView textInsuredPhone;
    @Bind(R.id.relativeServiceType)
    RelativeLayout relativeServiceType;
    //个人信息部分
    @Bind(R.id.relativePersonalInfo)
    RelativeLayout relativePersonalInfo;
    //参保人信息部分
    @Bind(R.id.relativeInsuredInfo)
    RelativeLayout relativeInsuredInfo;
    @Bind(R.id.textSalaryBelongMonthTag)
    TextView textSalaryBelongMonthTag;
    @Bind(R.id.textSalaryBelongMonth)
    TextView textSalaryBelongMonth;
    @Bind(R.id.relativeSalaryBelongMonth)
    RelativeLayout relativeSalaryBelongMonth;
    @Bind(R.id.textReceiveCardNumTag)
    TextView textReceiveCardNumTag;
    @Bind(R.id.textReceiveCardNum)
    TextView textReceiveCardNum;
    @Bind(R.id.relativeReceiveCardNum)
    RelativeLayout relativeReceiveCardNum;
    @Bind(R.id.linearOtherInfo)
    LinearLayout linearOtherInfo;
    @Bind(R.id.textPreTaxIncomeTag)
    TextView textPreTaxIncomeTag;
    @Bind(R.id.textChoosePreTaxIncome)
    TextView textChoosePreTaxIncome;
    @Bind(R.id.relativePreTaxIncome)
    RelativeLayout relativePreTaxIncome;
    @Bind(R.id.textSpecialDeductionTag)
    TextView textSpecialDeductionTag;
    @Bind(R.id.textSpecialDeduction)
    TextView textSpecialDeduction;
    @Bind(R.id.relativeSpecialDeduction)
    RelativeLayout relativeSpecialDeduction;
    @Bind(R.id.textOtherDeductionTag)
    TextView textOtherDeductionTag;
    @Bind(R.id.textOtherDeduction)
    TextView textOtherDeduction;
    @Bind(R.id.relativeOtherDeduction)
    RelativeLayout relativeOtherDeduction;
    @Bind(R.id.textShouldTaxIncomeTag)
    TextView textShouldTaxIncomeTag;
    @Bind(R.id.textTaxIncome)
    TextView textTaxIncome;
    @Bind(R.id.relativeTaxIncome)
    RelativeLayout relativeTaxIncome;
    @Bind(R.id.textShouldPayTaxTag)
    TextView textShouldPayTaxTag;
    @Bind(R.id.textShouldPayTax)
    TextView textShouldPayTax;
    @Bind(R.id.relativeShouldPayTax)
    RelativeLayout relativeShouldPayTax;
    @Bind(R.id.textRealWagesTag)
    TextView textRealWagesTag;
    @Bind(R.id.textRealWages)
    TextView textRealWages;
    @Bind(R.id.relativeRealWages)
    RelativeLayout relativeRealWages;
    @Bind(R.id.linearOtherInfo2)
    LinearLayout linearOtherInfo2;
    @Bind(R.id.textSalaryIssueStatusTag)
    TextView textSalaryIssueStatusTag;
    @Bind(R.id.textSalaryIssueStatus)
    TextView textSalaryIssueStatus;
    @Bind(R.id.relativeSalaryIssueStatus)
    RelativeLayout relativeSalaryIssueStatus;
    @Bind(R.id.textItDeclareStatusTag)
    TextView textItDeclareStatusTag;
    @Bind(R.id.texItDeclareStatus)
    TextView texItDeclareStatus;
    @Bind(R.id.relativeItDeclareStatus)
    RelativeLayout relativeItDeclareStatus;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    private int orderId;
    private boolean dataLoaded = false;
    /**
     * Set in initData from the singleton and null before that, which is why onDestroy checks it.
     */
    private OrderFlowManager presenter;

    /**
     * Holds a resolved colour value, not a resource id, so it can be passed straight to setters
     * that take a colour int.
     */
    public int noticeColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, since the binder looks up views in the
        // inflated layout and throws for any required id it cannot find. Binding comes before init
        // so the setup work can use the fields.
        setContentView(R.layout.activity_salary_issue_details);
        ButterKnife.bind(this);
        // Set before init, so base class code that reads subTag during setup sees this value.
        subTag = "个税代理订单详情页面";
        init();
    }

    @Override
    protected void initData() {
        // ContextCompat.getColor gives an ARGB int on both old and new platform levels, using the
        // context's theme where the platform supports it.
        noticeColor = ContextCompat.getColor(context, R.color.text_notice_orange);
        Intent intent = getIntent();
        // The shared static flags are reset here because an earlier instance of this page may have
        // left them set.
        pendingRefresh = false;
        pageLoaded = false;
        presenter = OrderFlowManager.getInstance();
        // The cast chooses the ServiceFeeCallback form of register. The manager is a shared
        // singleton, so this registration must stay paired with unregister in onDestroy, or
        // the manager keeps a reference to a finished page.
        presenter.register((ServiceFeeCallback) this);
        EntityAgencyOrder entityAgencyOrder = (EntityAgencyOrder) intent.getSerializableExtra("entity1");

    }

    @Override
    public void onClick(View view) {
        // These ids are not among the bound fields, so they are matched only by id here; clicks
        // from any other view fall to default and do nothing.
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnPay:
                startActivity(new Intent(context, AccountRecordListActivity.class));
                break;
            case R.id.btnAttention:
                startActivity(new Intent(context, BindOfficialAccountActivity.class));
                break;
            case R.id.btnImageRight:
                // The chat takes a counselor type, not an order: 3 is income tax, as on the other
                // income tax pages.
                ChatEntryManager.getInstance().startChatForType(this, 3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries an Intent is read. A cancelled result or a null
        // data Intent is skipped, which also avoids calling into a null Intent.
        if (resultCode == RESULT_OK && data != null) {
            data.getBooleanExtra("needRefresh", false);
        }
    }

    /**
     * Required by ServiceFeeCallback; the body is empty, so a refresh call causes no change on
     * this page.
     */
    @Override
    public void onDataRefresh() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null if initData never ran, so the check keeps destroy from failing on a
        // page that was never registered.
        if (presenter != null)
            presenter.unregister(this);
    }

    /**
     * Required by the service time dialog's listener interface; the selected fee parameters are
     * not read on this page.
     */
    @Override
    public void onSelected(EntityServiceFeeParams feeParams) {
    }

}
