/*
 * Copies the views of the order detail layout into the fields of AgencyItOrderDetailsActivity, and
 * later clears them. The activity's ButterKnife.bind(this) call in onCreate reaches bind, with the
 * activity itself as source, after setContentView has built the views. Each view is looked up by
 * id through the finder, cast to the type of its field, and written straight into that field.
 * unbind sets every field that bind filled back to null. Because the fields are written directly,
 * they must stay non-private and in this package.
 */
package com.fenmemex.service.ui.business.it;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

/**
 * T is bounded by AgencyItOrderDetailsActivity, so a subclass of the activity binds through the
 * same code; the class keeps no state of its own between calls.
 */
public class AgencyItOrderDetailsActivity$$ViewBinder<T extends AgencyItOrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup; it only carries each found view to the
        // castView call on the next line.
        View view;
        // The third argument is only text for the error raised when the id is missing or the view
        // has the wrong type. It names the field, not the id, so a failure here reports field
        // 'imageOfficialAccount'.
        view = finder.findRequiredView(source, R.id.imageOfficialAccount, "field 'imageOfficialAccount'");
        // castView takes its target type from the field being assigned. An ImageView field paired
        // with a layout element of another class therefore fails here, at bind time, rather than
        // at first use.
        target.imageOfficialAccount = finder.castView(view, R.id.imageOfficialAccount, "field 'imageOfficialAccount'");
        view = finder.findRequiredView(source, R.id.textOfficialAccountTag, "field 'textOfficialAccountTag'");
        target.textOfficialAccountTag = finder.castView(view, R.id.textOfficialAccountTag, "field 'textOfficialAccountTag'");
        view = finder.findRequiredView(source, R.id.btnAttention, "field 'btnAttention'");
        target.btnAttention = finder.castView(view, R.id.btnAttention, "field 'btnAttention'");
        view = finder.findRequiredView(source, R.id.imageClose, "field 'imageClose'");
        target.imageClose = finder.castView(view, R.id.imageClose, "field 'imageClose'");
        view = finder.findRequiredView(source, R.id.relativeOfficialAccount, "field 'relativeOfficialAccount'");
        target.relativeOfficialAccount = finder.castView(view, R.id.relativeOfficialAccount, "field 'relativeOfficialAccount'");
        // The id is snake_case while the field is camelCase, and this line is the only thing that
        // pairs them. Renaming either side means changing the id, the message text and the field
        // together. A layout without tv_is_pay_back reports field 'tvIsPayBack'.
        view = finder.findRequiredView(source, R.id.tv_is_pay_back, "field 'tvIsPayBack'");
        target.tvIsPayBack = finder.castView(view, R.id.tv_is_pay_back, "field 'tvIsPayBack'");
        view = finder.findRequiredView(source, R.id.textOrderIdTag, "field 'textOrderIdTag'");
        target.textOrderIdTag = finder.castView(view, R.id.textOrderIdTag, "field 'textOrderIdTag'");
        view = finder.findRequiredView(source, R.id.textOrderId, "field 'textOrderId'");
        target.textOrderId = finder.castView(view, R.id.textOrderId, "field 'textOrderId'");
        view = finder.findRequiredView(source, R.id.btnCopy, "field 'btnCopy'");
        target.btnCopy = finder.castView(view, R.id.btnCopy, "field 'btnCopy'");
        view = finder.findRequiredView(source, R.id.relativeOrderInfo, "field 'relativeOrderInfo'");
        target.relativeOrderInfo = finder.castView(view, R.id.relativeOrderInfo, "field 'relativeOrderInfo'");
        view = finder.findRequiredView(source, R.id.textInsuredName, "field 'textInsuredName'");
        target.textInsuredName = finder.castView(view, R.id.textInsuredName, "field 'textInsuredName'");
        view = finder.findRequiredView(source, R.id.textInsuredIdNum, "field 'textInsuredIdNum'");
        target.textInsuredIdNum = finder.castView(view, R.id.textInsuredIdNum, "field 'textInsuredIdNum'");
        view = finder.findRequiredView(source, R.id.textOrderStatus, "field 'textOrderStatus'");
        target.textOrderStatus = finder.castView(view, R.id.textOrderStatus, "field 'textOrderStatus'");
        view = finder.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
        // viewDivider is declared as plain View, so the found view is assigned without castView,
        // and any view class in the layout satisfies it.
        target.viewDivider = view;
        view = finder.findRequiredView(source, R.id.textWorkUnitTag, "field 'textWorkUnitTag'");
        target.textWorkUnitTag = finder.castView(view, R.id.textWorkUnitTag, "field 'textWorkUnitTag'");
        view = finder.findRequiredView(source, R.id.textWorkUnit, "field 'textWorkUnit'");
        target.textWorkUnit = finder.castView(view, R.id.textWorkUnit, "field 'textWorkUnit'");
        view = finder.findRequiredView(source, R.id.relativeWorkUnit, "field 'relativeWorkUnit'");
        target.relativeWorkUnit = finder.castView(view, R.id.relativeWorkUnit, "field 'relativeWorkUnit'");
        view = finder.findRequiredView(source, R.id.textServiceTypeTag, "field 'textServiceTypeTag'");
        target.textServiceTypeTag = finder.castView(view, R.id.textServiceTypeTag, "field 'textServiceTypeTag'");
        view = finder.findRequiredView(source, R.id.textInsuredPhone, "field 'textInsuredPhone'");
        target.textInsuredPhone = finder.castView(view, R.id.textInsuredPhone, "field 'textInsuredPhone'");
        view = finder.findRequiredView(source, R.id.relativeServiceType, "field 'relativeServiceType'");
        target.relativeServiceType = finder.castView(view, R.id.relativeServiceType, "field 'relativeServiceType'");
        view = finder.findRequiredView(source, R.id.relativePersonalInfo, "field 'relativePersonalInfo'");
        target.relativePersonalInfo = finder.castView(view, R.id.relativePersonalInfo, "field 'relativePersonalInfo'");
        view = finder.findRequiredView(source, R.id.relativeInsuredInfo, "field 'relativeInsuredInfo'");
        target.relativeInsuredInfo = finder.castView(view, R.id.relativeInsuredInfo, "field 'relativeInsuredInfo'");
        view = finder.findRequiredView(source, R.id.textSalaryBelongMonthTag, "field 'textSalaryBelongMonthTag'");
        target.textSalaryBelongMonthTag = finder.castView(view, R.id.textSalaryBelongMonthTag, "field 'textSalaryBelongMonthTag'");
        view = finder.findRequiredView(source, R.id.textSalaryBelongMonth, "field 'textSalaryBelongMonth'");
        target.textSalaryBelongMonth = finder.castView(view, R.id.textSalaryBelongMonth, "field 'textSalaryBelongMonth'");
        view = finder.findRequiredView(source, R.id.relativeSalaryBelongMonth, "field 'relativeSalaryBelongMonth'");
        target.relativeSalaryBelongMonth = finder.castView(view, R.id.relativeSalaryBelongMonth, "field 'relativeSalaryBelongMonth'");
        view = finder.findRequiredView(source, R.id.textSalaryIssueDateTag, "field 'textSalaryIssueDateTag'");
        target.textSalaryIssueDateTag = finder.castView(view, R.id.textSalaryIssueDateTag, "field 'textSalaryIssueDateTag'");
        view = finder.findRequiredView(source, R.id.textSalaryIssueDate, "field 'textSalaryIssueDate'");
        target.textSalaryIssueDate = finder.castView(view, R.id.textSalaryIssueDate, "field 'textSalaryIssueDate'");
        view = finder.findRequiredView(source, R.id.relativeSalaryIssueDate, "field 'relativeSalaryIssueDate'");
        target.relativeSalaryIssueDate = finder.castView(view, R.id.relativeSalaryIssueDate, "field 'relativeSalaryIssueDate'");
        view = finder.findRequiredView(source, R.id.textReceiveCardNumTag, "field 'textReceiveCardNumTag'");
        target.textReceiveCardNumTag = finder.castView(view, R.id.textReceiveCardNumTag, "field 'textReceiveCardNumTag'");
        view = finder.findRequiredView(source, R.id.textReceiveCardNum, "field 'textReceiveCardNum'");
        target.textReceiveCardNum = finder.castView(view, R.id.textReceiveCardNum, "field 'textReceiveCardNum'");
        view = finder.findRequiredView(source, R.id.relativeReceiveCardNum, "field 'relativeReceiveCardNum'");
        target.relativeReceiveCardNum = finder.castView(view, R.id.relativeReceiveCardNum, "field 'relativeReceiveCardNum'");
        view = finder.findRequiredView(source, R.id.textPreTaxIncomeTag, "field 'textPreTaxIncomeTag'");
        target.textPreTaxIncomeTag = finder.castView(view, R.id.textPreTaxIncomeTag, "field 'textPreTaxIncomeTag'");
        view = finder.findRequiredView(source, R.id.textChoosePreTaxIncome, "field 'textChoosePreTaxIncome'");
        target.textChoosePreTaxIncome = finder.castView(view, R.id.textChoosePreTaxIncome, "field 'textChoosePreTaxIncome'");
        view = finder.findRequiredView(source, R.id.relativePreTaxIncome, "field 'relativePreTaxIncome'");
        target.relativePreTaxIncome = finder.castView(view, R.id.relativePreTaxIncome, "field 'relativePreTaxIncome'");
        view = finder.findRequiredView(source, R.id.textShouldPayTag, "field 'textShouldPayTag'");
        target.textShouldPayTag = finder.castView(view, R.id.textShouldPayTag, "field 'textShouldPayTag'");
        view = finder.findRequiredView(source, R.id.textShouldPay, "field 'textShouldPay'");
        target.textShouldPay = finder.castView(view, R.id.textShouldPay, "field 'textShouldPay'");
        view = finder.findRequiredView(source, R.id.relativeShouldPay, "field 'relativeShouldPay'");
        target.relativeShouldPay = finder.castView(view, R.id.relativeShouldPay, "field 'relativeShouldPay'");
        view = finder.findRequiredView(source, R.id.textRealWagesTag, "field 'textRealWagesTag'");
        target.textRealWagesTag = finder.castView(view, R.id.textRealWagesTag, "field 'textRealWagesTag'");
        view = finder.findRequiredView(source, R.id.textRealWages, "field 'textRealWages'");
        target.textRealWages = finder.castView(view, R.id.textRealWages, "field 'textRealWages'");
        view = finder.findRequiredView(source, R.id.relativeRealWages, "field 'relativeRealWages'");
        target.relativeRealWages = finder.castView(view, R.id.relativeRealWages, "field 'relativeRealWages'");
        view = finder.findRequiredView(source, R.id.textOrderFeeTag, "field 'textOrderFeeTag'");
        target.textOrderFeeTag = finder.castView(view, R.id.textOrderFeeTag, "field 'textOrderFeeTag'");
        view = finder.findRequiredView(source, R.id.textOrderFee, "field 'textOrderFee'");
        target.textOrderFee = finder.castView(view, R.id.textOrderFee, "field 'textOrderFee'");
        view = finder.findRequiredView(source, R.id.relativeOrderFee, "field 'relativeOrderFee'");
        target.relativeOrderFee = finder.castView(view, R.id.relativeOrderFee, "field 'relativeOrderFee'");
        // Binding a container such as linearOtherInfo, linearBtn or scrollView does not bind its
        // children. Each child the activity touches in code has its own pair of lines here.
        view = finder.findRequiredView(source, R.id.linearOtherInfo, "field 'linearOtherInfo'");
        target.linearOtherInfo = finder.castView(view, R.id.linearOtherInfo, "field 'linearOtherInfo'");
        view = finder.findRequiredView(source, R.id.btnCancel, "field 'btnCancel'");
        target.btnCancel = finder.castView(view, R.id.btnCancel, "field 'btnCancel'");
        view = finder.findRequiredView(source, R.id.linearBtn, "field 'linearBtn'");
        target.linearBtn = finder.castView(view, R.id.linearBtn, "field 'linearBtn'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.textTotalMoneyTag, "field 'textTotalMoneyTag'");
        target.textTotalMoneyTag = finder.castView(view, R.id.textTotalMoneyTag, "field 'textTotalMoneyTag'");
        view = finder.findRequiredView(source, R.id.textTotalMoney, "field 'textTotalMoney'");
        target.textTotalMoney = finder.castView(view, R.id.textTotalMoney, "field 'textTotalMoney'");
        // Like tv_is_pay_back, this snake_case id feeds a camelCase field. The message names
        // tvTotalBusinessNum, so the field name, not the id, is what appears when the view is
        // missing.
        view = finder.findRequiredView(source, R.id.tv_total_business_num, "field 'tvTotalBusinessNum'");
        target.tvTotalBusinessNum = finder.castView(view, R.id.tv_total_business_num, "field 'tvTotalBusinessNum'");
        view = finder.findRequiredView(source, R.id.btnPay, "field 'btnPay'");
        target.btnPay = finder.castView(view, R.id.btnPay, "field 'btnPay'");
        view = finder.findRequiredView(source, R.id.relativeAccount, "field 'relativeAccount'");
        // relativeAccount is the last lookup. bind registers no click listeners and assigns only
        // the fields listed in this method, so a view the activity needs must have its own pair of
        // lines here.
        target.relativeAccount = finder.castView(view, R.id.relativeAccount, "field 'relativeAccount'");
    }

    /**
     * Drops the view references so the activity object no longer points at the view tree.
     * Afterwards every bound field reads null, and any later code that touches one of them gets a
     * NullPointerException.
     */
    @Override
    public void unbind(T target) {
        // Fields are cleared in the same order they were bound, so the two lists can be compared
        // line by line; the order has no other effect.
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
        target.textOrderStatus = null;
        target.viewDivider = null;
        target.textWorkUnitTag = null;
        target.textWorkUnit = null;
        target.relativeWorkUnit = null;
        target.textServiceTypeTag = null;
        target.textInsuredPhone = null;
        target.relativeServiceType = null;
        target.relativePersonalInfo = null;
        target.relativeInsuredInfo = null;
        target.textSalaryBelongMonthTag = null;
        target.textSalaryBelongMonth = null;
        target.relativeSalaryBelongMonth = null;
        target.textSalaryIssueDateTag = null;
        target.textSalaryIssueDate = null;
        target.relativeSalaryIssueDate = null;
        target.textReceiveCardNumTag = null;
        target.textReceiveCardNum = null;
        target.relativeReceiveCardNum = null;
        target.textPreTaxIncomeTag = null;
        target.textChoosePreTaxIncome = null;
        target.relativePreTaxIncome = null;
        target.textShouldPayTag = null;
        target.textShouldPay = null;
        target.relativeShouldPay = null;
        target.textRealWagesTag = null;
        target.textRealWages = null;
        target.relativeRealWages = null;
        target.textOrderFeeTag = null;
        target.textOrderFee = null;
        target.relativeOrderFee = null;
        target.linearOtherInfo = null;
        target.btnCancel = null;
        target.linearBtn = null;
        target.scrollView = null;
        target.textTotalMoneyTag = null;
        target.textTotalMoney = null;
        target.tvTotalBusinessNum = null;
        target.btnPay = null;
        target.relativeAccount = null;
    }
}
