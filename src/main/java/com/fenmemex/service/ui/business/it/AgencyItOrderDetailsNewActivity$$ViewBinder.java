/*
 * Copies view references out of the activity's inflated layout into its annotated fields, and
 * clears them again. bind looks up each id in the source through the finder and casts the view to
 * the field's declared type. unbind later sets each of those same fields back to null, in the same
 * order. The list here must stay in step with the @Bind fields of the activity. A field added
 * there without a line here stays null. A line here for an id the layout lacks makes the whole
 * bind fail.
 */
package com.fenmemex.service.ui.business.it;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.view.MyRelativeTitle;
import com.fenmemex.service.view.MyScrollView;

/**
 * Generic over T, so the same binder also serves subclasses of the activity. The fields it writes
 * have package access, so this class has to stay in the same package as the activity.
 */
public class AgencyItOrderDetailsNewActivity$$ViewBinder<T extends AgencyItOrderDetailsNewActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup is independent of the others, so the order only decides which missing or
     * mistyped view is reported first. findRequiredView fails instead of returning null when the
     * id is absent, so after a successful bind no field assigned here is null. The quoted
     * descriptions only appear in those failure messages and should name the field they fill. This
     * method only assigns fields and attaches no listeners.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // castView checks the found view against the declared type. MyRelativeTitle is a custom
        // view, so the layout element for this id must be that class or a subclass, not a plain
        // layout.
        target.relativeTitle = (MyRelativeTitle) finder.castView((View) finder.findRequiredView(source, R.id.relativeTitle, "field 'relativeTitle'"), R.id.relativeTitle, "field 'relativeTitle'");
        target.imageOfficialAccount = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageOfficialAccount, "field 'imageOfficialAccount'"), R.id.imageOfficialAccount, "field 'imageOfficialAccount'");
        target.textOfficialAccountTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textOfficialAccountTag, "field 'textOfficialAccountTag'"), R.id.textOfficialAccountTag, "field 'textOfficialAccountTag'");
        target.btnAttention = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btnAttention, "field 'btnAttention'"), R.id.btnAttention, "field 'btnAttention'");
        // The activity hides the official-account row when this image is clicked, by matching its
        // id in onClick.
        target.imageClose = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageClose, "field 'imageClose'"), R.id.imageClose, "field 'imageClose'");
        target.relativeOfficialAccount = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relativeOfficialAccount, "field 'relativeOfficialAccount'"), R.id.relativeOfficialAccount, "field 'relativeOfficialAccount'");
        // The layout id uses underscores while the field is camelCase. Each line pairs the two
        // explicitly, so renaming either side means editing this line, the matching unbind line
        // and the activity's annotation.
        target.tvIsPayBack = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_is_pay_back, "field 'tvIsPayBack'"), R.id.tv_is_pay_back, "field 'tvIsPayBack'");
        target.textOrderIdTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textOrderIdTag, "field 'textOrderIdTag'"), R.id.textOrderIdTag, "field 'textOrderIdTag'");
        target.textOrderId = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textOrderId, "field 'textOrderId'"), R.id.textOrderId, "field 'textOrderId'");
        target.btnCopy = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btnCopy, "field 'btnCopy'"), R.id.btnCopy, "field 'btnCopy'");
        target.relativeOrderInfo = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relativeOrderInfo, "field 'relativeOrderInfo'"), R.id.relativeOrderInfo, "field 'relativeOrderInfo'");
        target.textInsuredName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textInsuredName, "field 'textInsuredName'"), R.id.textInsuredName, "field 'textInsuredName'");
        target.textInsuredIdNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textInsuredIdNum, "field 'textInsuredIdNum'"), R.id.textInsuredIdNum, "field 'textInsuredIdNum'");
        target.textBankCardIdNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textBankCardIdNum, "field 'textBankCardIdNum'"), R.id.textBankCardIdNum, "field 'textBankCardIdNum'");
        target.textOrderStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textOrderStatus, "field 'textOrderStatus'"), R.id.textOrderStatus, "field 'textOrderStatus'");
        // The field is declared as plain View, so there is no castView step and a view of any type
        // with this id is accepted.
        target.viewDivider = (View) finder.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
        target.textWorkUnitTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textWorkUnitTag, "field 'textWorkUnitTag'"), R.id.textWorkUnitTag, "field 'textWorkUnitTag'");
        target.textWorkUnit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textWorkUnit, "field 'textWorkUnit'"), R.id.textWorkUnit, "field 'textWorkUnit'");
        target.relativeWorkUnit = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relativeWorkUnit, "field 'relativeWorkUnit'"), R.id.relativeWorkUnit, "field 'relativeWorkUnit'");
        target.textServiceTypeTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textServiceTypeTag, "field 'textServiceTypeTag'"), R.id.textServiceTypeTag, "field 'textServiceTypeTag'");
        target.textInsuredType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textInsuredType, "field 'textInsuredType'"), R.id.textInsuredType, "field 'textInsuredType'");
        target.relativeServiceType = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relativeServiceType, "field 'relativeServiceType'"), R.id.relativeServiceType, "field 'relativeServiceType'");
        target.relativePersonalInfo = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relativePersonalInfo, "field 'relativePersonalInfo'"), R.id.relativePersonalInfo, "field 'relativePersonalInfo'");
        target.relativeInsuredInfo = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relativeInsuredInfo, "field 'relativeInsuredInfo'"), R.id.relativeInsuredInfo, "field 'relativeInsuredInfo'");
        target.textSalaryBelongMonthTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textSalaryBelongMonthTag, "field 'textSalaryBelongMonthTag'"), R.id.textSalaryBelongMonthTag, "field 'textSalaryBelongMonthTag'");
        target.textSalaryBelongMonth = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textSalaryBelongMonth, "field 'textSalaryBelongMonth'"), R.id.textSalaryBelongMonth, "field 'textSalaryBelongMonth'");
        target.relativeSalaryBelongMonth = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relativeSalaryBelongMonth, "field 'relativeSalaryBelongMonth'"), R.id.relativeSalaryBelongMonth, "field 'relativeSalaryBelongMonth'");
        target.textSalaryIssueDateTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textSalaryIssueDateTag, "field 'textSalaryIssueDateTag'"), R.id.textSalaryIssueDateTag, "field 'textSalaryIssueDateTag'");
        target.textSalaryIssueDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textSalaryIssueDate, "field 'textSalaryIssueDate'"), R.id.textSalaryIssueDate, "field 'textSalaryIssueDate'");
        target.relativeSalaryIssueDate = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relativeSalaryIssueDate, "field 'relativeSalaryIssueDate'"), R.id.relativeSalaryIssueDate, "field 'relativeSalaryIssueDate'");
        target.textSalarySchemeTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textSalarySchemeTag, "field 'textSalarySchemeTag'"), R.id.textSalarySchemeTag, "field 'textSalarySchemeTag'");
        target.textSalaryScheme = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textSalaryScheme, "field 'textSalaryScheme'"), R.id.textSalaryScheme, "field 'textSalaryScheme'");
        target.relativeSalaryScheme = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relativeSalaryScheme, "field 'relativeSalaryScheme'"), R.id.relativeSalaryScheme, "field 'relativeSalaryScheme'");
        target.textSalaryStandardTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textSalaryStandardTag, "field 'textSalaryStandardTag'"), R.id.textSalaryStandardTag, "field 'textSalaryStandardTag'");
        target.textSalaryStandard = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textSalaryStandard, "field 'textSalaryStandard'"), R.id.textSalaryStandard, "field 'textSalaryStandard'");
        target.relativeSalaryStandard = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relativeSalaryStandard, "field 'relativeSalaryStandard'"), R.id.relativeSalaryStandard, "field 'relativeSalaryStandard'");
        target.textPreTaxIncomeTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textPreTaxIncomeTag, "field 'textPreTaxIncomeTag'"), R.id.textPreTaxIncomeTag, "field 'textPreTaxIncomeTag'");
        target.textChoosePreTaxIncome = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textChoosePreTaxIncome, "field 'textChoosePreTaxIncome'"), R.id.textChoosePreTaxIncome, "field 'textChoosePreTaxIncome'");
        target.relativePreTaxIncome = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relativePreTaxIncome, "field 'relativePreTaxIncome'"), R.id.relativePreTaxIncome, "field 'relativePreTaxIncome'");
        target.textRealWagesTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textRealWagesTag, "field 'textRealWagesTag'"), R.id.textRealWagesTag, "field 'textRealWagesTag'");
        target.textRealWages = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textRealWages, "field 'textRealWages'"), R.id.textRealWages, "field 'textRealWages'");
        target.relativeRealWages = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relativeRealWages, "field 'relativeRealWages'"), R.id.relativeRealWages, "field 'relativeRealWages'");
        target.textShouldPayTax = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textShouldPayTax, "field 'textShouldPayTax'"), R.id.textShouldPayTax, "field 'textShouldPayTax'");
        // The activity shows this container only when the global amount due is positive and hides
        // it for zero or negative amounts.
        target.relativeShouldPay = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relativeShouldPay, "field 'relativeShouldPay'"), R.id.relativeShouldPay, "field 'relativeShouldPay'");
        target.textOtherCostTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textOtherCostTag, "field 'textOtherCostTag'"), R.id.textOtherCostTag, "field 'textOtherCostTag'");
        target.textOtherCost = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textOtherCost, "field 'textOtherCost'"), R.id.textOtherCost, "field 'textOtherCost'");
        target.relativeOtherCost = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relativeOtherCost, "field 'relativeOtherCost'"), R.id.relativeOtherCost, "field 'relativeOtherCost'");
        target.linearOtherInfo = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linearOtherInfo, "field 'linearOtherInfo'"), R.id.linearOtherInfo, "field 'linearOtherInfo'");
        target.textOrderFeeTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textOrderFeeTag, "field 'textOrderFeeTag'"), R.id.textOrderFeeTag, "field 'textOrderFeeTag'");
        target.textOrderFee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textOrderFee, "field 'textOrderFee'"), R.id.textOrderFee, "field 'textOrderFee'");
        target.textEndDeductionDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textEndDeductionDate, "field 'textEndDeductionDate'"), R.id.textEndDeductionDate, "field 'textEndDeductionDate'");
        target.textServiceFeeTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textServiceFeeTag, "field 'textServiceFeeTag'"), R.id.textServiceFeeTag, "field 'textServiceFeeTag'");
        target.textServiceFee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textServiceFee, "field 'textServiceFee'"), R.id.textServiceFee, "field 'textServiceFee'");
        target.textServiceTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textServiceTime, "field 'textServiceTime'"), R.id.textServiceTime, "field 'textServiceTime'");
        // The cast is to LinearLayout even though the name reads like a relative layout. The cast
        // follows the activity's declared type, so the layout element for this id has to be a
        // LinearLayout, or the bind ends with a cast failure.
        target.relativeOrderFee = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.relativeOrderFee, "field 'relativeOrderFee'"), R.id.relativeOrderFee, "field 'relativeOrderFee'");
        target.btnConsultative = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btnConsultative, "field 'btnConsultative'"), R.id.btnConsultative, "field 'btnConsultative'");
        // The activity shows this button only for orders with status 2 and hides it for every
        // other status.
        target.btnCancel = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btnCancel, "field 'btnCancel'"), R.id.btnCancel, "field 'btnCancel'");
        target.linearBtn = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linearBtn, "field 'linearBtn'"), R.id.linearBtn, "field 'linearBtn'");
        // MyScrollView is a custom class. The activity makes this view visible only once order
        // data arrives, but the lookup here does not depend on visibility, so a hidden view is
        // still found.
        target.scrollView = (MyScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
        // The activity hides this account row whenever the global amount due is exactly zero.
        target.relativeAccount = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relativeAccount, "field 'relativeAccount'"), R.id.relativeAccount, "field 'relativeAccount'");
        // The activity hides this image on each detail render and shows it only for status 6.
        target.imageSuccess = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageSuccess, "field 'imageSuccess'"), R.id.imageSuccess, "field 'imageSuccess'");
        // Like viewDivider, this is a plain View bound without a cast. The activity toggles it
        // together with the service-cost row.
        target.divider = (View) finder.findRequiredView(source, R.id.divider, "field 'divider'");
        // rl_service_cost is also the id that the activity's click handling switches on to open
        // the fee detail or the service-time dialog.
        target.rlServiceCost = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_service_cost, "field 'rlServiceCost'"), R.id.rl_service_cost, "field 'rlServiceCost'");
        target.relativeExpire = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relativeExpire, "field 'relativeExpire'"), R.id.relativeExpire, "field 'relativeExpire'");
        // Clicking this text hides the surrounding expire banner bound on the line above.
        target.textExpireTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textExpireTip, "field 'textExpireTip'"), R.id.textExpireTip, "field 'textExpireTip'");
        target.textPay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textPay, "field 'textPay'"), R.id.textPay, "field 'textPay'");
        target.textCheck = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textCheck, "field 'textCheck'"), R.id.textCheck, "field 'textCheck'");
        target.textBalance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textBalance, "field 'textBalance'"), R.id.textBalance, "field 'textBalance'");
        target.textShouldPay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textShouldPay, "field 'textShouldPay'"), R.id.textShouldPay, "field 'textShouldPay'");
        // Filled by a separate label request in the activity, so it keeps its layout visibility
        // until that request returns.
        target.textSpecialTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textSpecialTip, "field 'textSpecialTip'"), R.id.textSpecialTip, "field 'textSpecialTip'");
        target.textServiceFeeFront = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textServiceFeeFront, "field 'textServiceFeeFront'"), R.id.textServiceFeeFront, "field 'textServiceFeeFront'");
    }

    /**
     * Clears every field that bind assigned, so the target no longer holds the view hierarchy.
     * Once this runs the fields read null, so any code on the target that still updates views has
     * to run before it.
     */
    @Override
    public void unbind(T target) {
        // The order mirrors bind. It is not required, but keeping the two lists aligned makes it
        // easy to check that each bound field is also cleared.
        target.relativeTitle = null;
        target.imageOfficialAccount = null;
        target.textOfficialAccountTag = null;
        target.btnAttention = null;
        target.imageClose = null;
        target.relativeOfficialAccount = null;
        target.tvIsPayBack = null;
        target.textOrderIdTag = null;
        target.textOrderId = null;
        target.btnCopy = null;
        target.relativeOrderInfo = null;
        target.textInsuredName = null;
        target.textInsuredIdNum = null;
        target.textBankCardIdNum = null;
        target.textOrderStatus = null;
        target.viewDivider = null;
        target.textWorkUnitTag = null;
        target.textWorkUnit = null;
        target.relativeWorkUnit = null;
        target.textServiceTypeTag = null;
        target.textInsuredType = null;
        target.relativeServiceType = null;
        target.relativePersonalInfo = null;
        target.relativeInsuredInfo = null;
        target.textSalaryBelongMonthTag = null;
        target.textSalaryBelongMonth = null;
        target.relativeSalaryBelongMonth = null;
        target.textSalaryIssueDateTag = null;
        target.textSalaryIssueDate = null;
        target.relativeSalaryIssueDate = null;
        target.textSalarySchemeTag = null;
        target.textSalaryScheme = null;
        target.relativeSalaryScheme = null;
        target.textSalaryStandardTag = null;
        target.textSalaryStandard = null;
        target.relativeSalaryStandard = null;
        target.textPreTaxIncomeTag = null;
        target.textChoosePreTaxIncome = null;
        target.relativePreTaxIncome = null;
        target.textRealWagesTag = null;
        target.textRealWages = null;
        target.relativeRealWages = null;
        target.textShouldPayTax = null;
        target.relativeShouldPay = null;
        target.textOtherCostTag = null;
        target.textOtherCost = null;
        target.relativeOtherCost = null;
        target.linearOtherInfo = null;
        target.textOrderFeeTag = null;
        target.textOrderFee = null;
        target.textEndDeductionDate = null;
        target.textServiceFeeTag = null;
        target.textServiceFee = null;
        target.textServiceTime = null;
        target.relativeOrderFee = null;
        target.btnConsultative = null;
        target.btnCancel = null;
        target.linearBtn = null;
        target.scrollView = null;
        target.relativeAccount = null;
        target.imageSuccess = null;
        target.divider = null;
        target.rlServiceCost = null;
        target.relativeExpire = null;
        target.textExpireTip = null;
        target.textPay = null;
        target.textCheck = null;
        target.textBalance = null;
        target.textShouldPay = null;
        target.textSpecialTip = null;
        target.textServiceFeeFront = null;
    }
}
