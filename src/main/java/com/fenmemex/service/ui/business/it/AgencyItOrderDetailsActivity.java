/*
 * Shows an order detail page: onCreate inflates the layout, binds the views and calls init().
 * initData resets the two shared static flags and registers the page as a ServiceFeeCallback with
 * the OrderFlowManager singleton; onDestroy unregisters it. onClick routes taps by view id, either
 * closing the page, opening the account record or official-account screens, hiding the
 * official-account banner, or starting a chat for serviceTypeId.
 */
package com.fenmemex.service.ui.business.it;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.event.OrderFlowManager;
import com.fenmemex.service.event.ServiceFeeCallback;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.entity.EntityServiceFeeParams;
import com.fenmemex.service.ui.account.AccountRecordListActivity;
import com.fenmemex.service.ui.bind_third_platform.BindOfficialAccountActivity;
import com.fenmemex.service.ui.business.agency_order.SelectServiceTimeDialogNew;
import com.fenmemex.service.ui.counselor.ChatEntryManager;

/**
 * Both callback interfaces are implemented with empty bodies below (onDataRefresh, onSelected), so
 * calls from the manager or the service time dialog change nothing on this page.
 */
public class AgencyItOrderDetailsActivity extends BaseActivity implements ServiceFeeCallback, SelectServiceTimeDialogNew.OnServiceTimeSelectedListener {
    private boolean dataLoaded = false;
    /**
     * Both flags are static and public, so every instance of the page and any other class share
     * one value. initData sets both to false, which clears whatever an earlier page or caller left
     * in them.
     */
    public static boolean resumeFlag = false;
    public static boolean pendingFlag = false;

    @Bind(R.id.imageOfficialAccount)
    ImageView imageOfficialAccount;
    @Bind(R.id.textOfficialAccountTag)
    TextView textOfficialAccountTag;
    @Bind(R.id.btnAttention)
    Button btnAttention;
    @Bind(R.id.imageClose)
    ImageView imageClose;
    @Bind(R.id.relativeOfficialAccount)
    RelativeLayout relativeOfficialAccount;
    @Bind(R.id.tv_is_pay_back)
    TextView tvIsPayBack;
    @Bind(R.id.textOrderIdTag)
    TextView textOrderIdTag;
    @Bind(R.id.textOrderId)
    TextView textOrderId;
    @Bind(R.id.btnCopy)
    Button btnCopy;
    @Bind(R.id.relativeOrderInfo)
    RelativeLayout relativeOrderInfo;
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
    @Bind(R.id.relativePersonalInfo)
    RelativeLayout relativePersonalInfo;
    @Bind(R.id.relativeInsuredInfo)
    RelativeLayout relativeInsuredInfo;
    @Bind(R.id.textSalaryBelongMonthTag)
    TextView textSalaryBelongMonthTag;
    @Bind(R.id.textSalaryBelongMonth)
    TextView textSalaryBelongMonth;
    @Bind(R.id.relativeSalaryBelongMonth)
    RelativeLayout relativeSalaryBelongMonth;
    @Bind(R.id.textSalaryIssueDateTag)
    TextView textSalaryIssueDateTag;
    @Bind(R.id.textSalaryIssueDate)
    TextView textSalaryIssueDate;
    @Bind(R.id.relativeSalaryIssueDate)
    RelativeLayout relativeSalaryIssueDate;
    @Bind(R.id.textReceiveCardNumTag)
    TextView textReceiveCardNumTag;
    @Bind(R.id.textReceiveCardNum)
    TextView textReceiveCardNum;
    @Bind(R.id.relativeReceiveCardNum)
    RelativeLayout relativeReceiveCardNum;
    @Bind(R.id.textPreTaxIncomeTag)
    TextView textPreTaxIncomeTag;
    @Bind(R.id.textChoosePreTaxIncome)
    TextView textChoosePreTaxIncome;
    @Bind(R.id.relativePreTaxIncome)
    RelativeLayout relativePreTaxIncome;
    @Bind(R.id.textShouldPayTag)
    TextView textShouldPayTag;
    @Bind(R.id.textShouldPay)
    TextView textShouldPay;
    @Bind(R.id.relativeShouldPay)
    RelativeLayout relativeShouldPay;
    @Bind(R.id.textRealWagesTag)
    TextView textRealWagesTag;
    @Bind(R.id.textRealWages)
    TextView textRealWages;
    @Bind(R.id.relativeRealWages)
    RelativeLayout relativeRealWages;
    @Bind(R.id.textOrderFeeTag)
    TextView textOrderFeeTag;
    @Bind(R.id.textOrderFee)
    TextView textOrderFee;
    @Bind(R.id.relativeOrderFee)
    RelativeLayout relativeOrderFee;
    @Bind(R.id.linearOtherInfo)
    LinearLayout linearOtherInfo;
    @Bind(R.id.btnCancel)
    Button btnCancel;
    @Bind(R.id.linearBtn)
    LinearLayout linearBtn;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.textTotalMoneyTag)
    TextView textTotalMoneyTag;
    @Bind(R.id.textTotalMoney)
    TextView textTotalMoney;
    @Bind(R.id.tv_total_business_num)
    TextView tvTotalBusinessNum;
    @Bind(R.id.btnPay)
    Button btnPay;
    @Bind(R.id.relativeAccount)
    RelativeLayout relativeAccount;
    public ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN;
    /**
     * Fixed at 3; nothing in this class changes it, so every chat opened from here uses the same
     * type.
     */
    private int serviceTypeId = 3;
    /**
     * Holds the shared OrderFlowManager instance. It stays null until initData runs, which is why
     * onDestroy checks it before unregistering.
     */
    private OrderFlowManager serviceFeePresenter;
    public int noticeColor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, because the required lookups search the
        // inflated layout. init() comes after binding, so the view fields are already set by then.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_it_order_details);
        ButterKnife.bind(this);
        subTag = "个税代理订单详情页面";
        init();
    }

    @Override
    protected void initData() {
        noticeColor= ContextCompat.getColor(context, R.color.text_notice_orange);
        Intent intent = getIntent();
        resumeFlag = false;
        pendingFlag = false;
        serviceFeePresenter = OrderFlowManager.getInstance();
        // Registration here pairs with the unregister call in onDestroy. Moving either call breaks
        // that pairing for the shared manager.
        serviceFeePresenter.register((ServiceFeeCallback) this);
        // The order arrives as a Serializable extra under the key "entity1". The cast throws
        // ClassCastException if another type is stored there; a missing extra yields null.
        EntityAgencyOrder entityAgencyOrder=(EntityAgencyOrder)intent.getSerializableExtra("entity1");

    }

    @Override
    public void onClick(View v) {
        // Ids without a case fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnPay:
                startActivity(new Intent(context, AccountRecordListActivity.class));
                break;
            case R.id.btnAttention:
                startActivity(new Intent(context, BindOfficialAccountActivity.class));
                break;
            case R.id.imageClose:
                // GONE removes the banner from layout rather than just hiding it, and no path in
                // this class makes it visible again.
                relativeOfficialAccount.setVisibility(View.GONE);
                break;
            case R.id.btnImageRight:
                // The counselor shown depends on serviceTypeId: 3 is income tax, as on the other
                // income tax pages.
                ChatEntryManager.getInstance().startChatForType(this,serviceTypeId);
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
        // The extra is read only when the result is RESULT_OK and an Intent came back; a cancelled
        // result or a null Intent skips it.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                data.getBooleanExtra("needRefresh", false);
            }
        }
    }




    @Override
    public void onDataRefresh() {

    }

    @Override
    public void onSelected(EntityServiceFeeParams params) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an onDestroy that runs before initData has set
        // serviceFeePresenter.
        if (serviceFeePresenter != null) {
            serviceFeePresenter.unregister(this);
        }
    }

}
