/*
 * Connects the view fields of SettingItInfoResultActivity to the views in its layout and clears
 * them again. bind resolves every field by its R.id through the ButterKnife Finder, so the layout
 * must already be set on the source before bind runs; in the activity this is why setContentView
 * comes before ButterKnife.bind. unbind sets the same 33 fields back to null, after which any view
 * access in the activity would hit a null reference.
 */
package com.fenmemex.service.ui.business.it;

import com.fenmemex.service.R;

/**
 * The bound T accepts SettingItInfoResultActivity or a subclass, and the binder writes the fields
 * directly; this works because they are package-private and this class sits in the same package.
 */
public class SettingItInfoResultActivity$$ViewBinder<T extends SettingItInfoResultActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, T target, Object source) {
        // textUserName later receives the insured person's name in bindUserInfo.
        target.textUserName = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.textUserName, "field 'textUserName'"), R.id.textUserName, "field 'textUserName'");
        target.textIdentityNum = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.textIdentityNum, "field 'textIdentityNum'"), R.id.textIdentityNum, "field 'textIdentityNum'");
        target.textRegisterCity = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.textRegisterCity, "field 'textRegisterCity'"), R.id.textRegisterCity, "field 'textRegisterCity'");
        target.textHandleUnit = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.textHandleUnit, "field 'textHandleUnit'"), R.id.textHandleUnit, "field 'textHandleUnit'");
        target.textServiceType = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.textServiceType, "field 'textServiceType'"), R.id.textServiceType, "field 'textServiceType'");
        target.textSalaryBelongMonth = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.textSalaryBelongMonth, "field 'textSalaryBelongMonth'"), R.id.textSalaryBelongMonth, "field 'textSalaryBelongMonth'");
        target.textSalaryIssueDate = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.textSalaryIssueDate, "field 'textSalaryIssueDate'"), R.id.textSalaryIssueDate, "field 'textSalaryIssueDate'");
        // textChoosePreTaxIncome is filled in bindPaymentDetails with createParams.currentIncome,
        // prefixed by the currency sign.
        target.textChoosePreTaxIncome = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.textChoosePreTaxIncome, "field 'textChoosePreTaxIncome'"), R.id.textChoosePreTaxIncome, "field 'textChoosePreTaxIncome'");
        target.textSiDeduct = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.textSiDeduct, "field 'textSiDeduct'"), R.id.textSiDeduct, "field 'textSiDeduct'");
        target.textAfDeduct = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.textAfDeduct, "field 'textAfDeduct'"), R.id.textAfDeduct, "field 'textAfDeduct'");
        target.textSpecialDeduct = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.textSpecialDeduct, "field 'textSpecialDeduct'"), R.id.textSpecialDeduct, "field 'textSpecialDeduct'");
        target.textShouldPay = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.textShouldPay, "field 'textShouldPay'"), R.id.textShouldPay, "field 'textShouldPay'");
        target.textRealWages = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.textRealWages, "field 'textRealWages'"), R.id.textRealWages, "field 'textRealWages'");
        target.textOtherFee = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.textOtherFee, "field 'textOtherFee'"), R.id.textOtherFee, "field 'textOtherFee'");
        // viewTips is cast to TextView, not to a plain View, so the layout element with this id
        // must be a TextView or a subclass of it.
        target.viewTips = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.viewTips, "field 'viewTips'"), R.id.viewTips, "field 'viewTips'");
        target.textSpecialTip = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.textSpecialTip, "field 'textSpecialTip'"), R.id.textSpecialTip, "field 'textSpecialTip'");
        target.textExpireTip = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.textExpireTip, "field 'textExpireTip'"), R.id.textExpireTip, "field 'textExpireTip'");
        // The relative* fields are cast to RelativeLayout; the activity toggles the visibility of
        // some of them to show or hide whole rows, as with relativeExpire when its close icon is
        // tapped.
        target.relativeExpire = (android.widget.RelativeLayout) finder.castView((android.view.View) finder.findRequiredView(source, R.id.relativeExpire, "field 'relativeExpire'"), R.id.relativeExpire, "field 'relativeExpire'");
        target.textOrderType = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.textOrderType, "field 'textOrderType'"), R.id.textOrderType, "field 'textOrderType'");
        target.textPayment = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.textPayment, "field 'textPayment'"), R.id.textPayment, "field 'textPayment'");
        target.textCutOffTime = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.textCutOffTime, "field 'textCutOffTime'"), R.id.textCutOffTime, "field 'textCutOffTime'");
        target.relativeOrderFee = (android.widget.RelativeLayout) finder.castView((android.view.View) finder.findRequiredView(source, R.id.relativeOrderFee, "field 'relativeOrderFee'"), R.id.relativeOrderFee, "field 'relativeOrderFee'");
        target.textServiceFeeTag = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.textServiceFeeTag, "field 'textServiceFeeTag'"), R.id.textServiceFeeTag, "field 'textServiceFeeTag'");
        target.textServiceFeeDate = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.textServiceFeeDate, "field 'textServiceFeeDate'"), R.id.textServiceFeeDate, "field 'textServiceFeeDate'");
        target.textFreeDes = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.textFreeDes, "field 'textFreeDes'"), R.id.textFreeDes, "field 'textFreeDes'");
        target.textServiceFeeMoneyTag = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.textServiceFeeMoneyTag, "field 'textServiceFeeMoneyTag'"), R.id.textServiceFeeMoneyTag, "field 'textServiceFeeMoneyTag'");
        target.textServiceFee = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.textServiceFee, "field 'textServiceFee'"), R.id.textServiceFee, "field 'textServiceFee'");
        target.relativeServiceFee = (android.widget.RelativeLayout) finder.castView((android.view.View) finder.findRequiredView(source, R.id.relativeServiceFee, "field 'relativeServiceFee'"), R.id.relativeServiceFee, "field 'relativeServiceFee'");
        target.relativeFee = (android.widget.RelativeLayout) finder.castView((android.view.View) finder.findRequiredView(source, R.id.relativeFee, "field 'relativeFee'"), R.id.relativeFee, "field 'relativeFee'");
        // btnSubmit is a TextView rather than a Button; the activity handles its tap in onClick by
        // matching R.id.btnSubmit.
        target.btnSubmit = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit'"), R.id.btnSubmit, "field 'btnSubmit'");
        target.relativeScheme = (android.widget.RelativeLayout) finder.castView((android.view.View) finder.findRequiredView(source, R.id.relativeScheme, "field 'relativeScheme'"), R.id.relativeScheme, "field 'relativeScheme'");
        target.textScheme = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.textScheme, "field 'textScheme'"), R.id.textScheme, "field 'textScheme'");
        // This is the last binding; the field order here follows the declaration order in the
        // activity and the order in unbind, which makes the two methods easy to check against each
        // other.
        target.textIncomeStandard = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.textIncomeStandard, "field 'textIncomeStandard'"), R.id.textIncomeStandard, "field 'textIncomeStandard'");
    }

    @Override
    public void unbind(T target) {
        // Each assignment is independent, so the clearing order has no effect on the result.
        target.textUserName = null;
        target.textIdentityNum = null;
        target.textRegisterCity = null;
        target.textHandleUnit = null;
        target.textServiceType = null;
        target.textSalaryBelongMonth = null;
        target.textSalaryIssueDate = null;
        target.textChoosePreTaxIncome = null;
        target.textSiDeduct = null;
        target.textAfDeduct = null;
        target.textSpecialDeduct = null;
        target.textShouldPay = null;
        target.textRealWages = null;
        target.textOtherFee = null;
        target.viewTips = null;
        target.textSpecialTip = null;
        target.textExpireTip = null;
        target.relativeExpire = null;
        target.textOrderType = null;
        target.textPayment = null;
        target.textCutOffTime = null;
        target.relativeOrderFee = null;
        target.textServiceFeeTag = null;
        target.textServiceFeeDate = null;
        target.textFreeDes = null;
        target.textServiceFeeMoneyTag = null;
        target.textServiceFee = null;
        target.relativeServiceFee = null;
        target.relativeFee = null;
        target.btnSubmit = null;
        target.relativeScheme = null;
        target.textScheme = null;
        target.textIncomeStandard = null;
    }
}
