/*
 * Copies every view the salary issue details screen needs from an inflated layout into the
 * matching fields of a SalaryIssueDetailsActivity, and clears them again. ButterKnife.bind on the
 * activity looks up this class by name and calls bind. For each field, bind finds the view by its
 * resource id, casts it to the field's declared type and assigns it. unbind sets the same fields
 * back to null in the same order. These are direct field writes from another class in the same
 * package, so the activity's @Bind fields must stay non-private for this code to compile.
 */
package com.fenmemex.service.ui.business.it;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.view.MyRelativeTitle;

/**
 * The type bound T lets one binder serve SalaryIssueDetailsActivity and any subclass of it, since
 * every field is reached through the base type; the binder has no fields of its own, so nothing
 * carries over between calls.
 */
public class SalaryIssueDetailsActivity$$ViewBinder<T extends SalaryIssueDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * finder decides how to search source for a view id, and source is the object searched, here
     * the activity itself. Steps run in field order, and a required view that is absent or of the
     * wrong type makes the call throw at that step. The fields before it stay assigned and those
     * after it stay null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The single local holds each looked-up view only until the next lookup overwrites it;
        // nothing reads it after its own assignment to a field.
        View view;
        // findRequiredView does not return null. When the id is absent from the inflated layout it
        // throws, and the quoted text, here "field 'relativeTitle'", names the field in that error
        // so the failing binding can be traced.
        view = finder.findRequiredView(source, R.id.relativeTitle, "field 'relativeTitle'");
        // castView takes its target type from the left-hand side, so changing relativeTitle's
        // declared type in the activity changes the cast here; if the view at R.id.relativeTitle
        // is not a MyRelativeTitle, the cast fails with an error naming the field.
        target.relativeTitle = finder.castView(view, R.id.relativeTitle, "field 'relativeTitle'");
        view = finder.findRequiredView(source, R.id.textInsuredName, "field 'textInsuredName'");
        target.textInsuredName = finder.castView(view, R.id.textInsuredName, "field 'textInsuredName'");
        view = finder.findRequiredView(source, R.id.textInsuredIdNum, "field 'textInsuredIdNum'");
        target.textInsuredIdNum = finder.castView(view, R.id.textInsuredIdNum, "field 'textInsuredIdNum'");
        view = finder.findRequiredView(source, R.id.textOrderStatus, "field 'textOrderStatus'");
        target.textOrderStatus = finder.castView(view, R.id.textOrderStatus, "field 'textOrderStatus'");
        view = finder.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
        // viewDivider is declared as plain View, so the found view is stored without a cast and
        // any view type at that id satisfies it.
        target.viewDivider = view;
        // Most rows from here on bind in threes: label text, value text, then the enclosing
        // RelativeLayout, for example textWorkUnitTag, textWorkUnit and relativeWorkUnit. Keep a
        // triple together when adding or removing a row.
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
        // relativePersonalInfo and relativeInsuredInfo are bound as lone RelativeLayout
        // containers, with no paired text fields in this binder.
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
        view = finder.findRequiredView(source, R.id.textReceiveCardNumTag, "field 'textReceiveCardNumTag'");
        target.textReceiveCardNumTag = finder.castView(view, R.id.textReceiveCardNumTag, "field 'textReceiveCardNumTag'");
        view = finder.findRequiredView(source, R.id.textReceiveCardNum, "field 'textReceiveCardNum'");
        target.textReceiveCardNum = finder.castView(view, R.id.textReceiveCardNum, "field 'textReceiveCardNum'");
        view = finder.findRequiredView(source, R.id.relativeReceiveCardNum, "field 'relativeReceiveCardNum'");
        target.relativeReceiveCardNum = finder.castView(view, R.id.relativeReceiveCardNum, "field 'relativeReceiveCardNum'");
        // linearOtherInfo is cast to LinearLayout. The rows after it still resolve their own ids
        // through finder and source, not through this container.
        view = finder.findRequiredView(source, R.id.linearOtherInfo, "field 'linearOtherInfo'");
        target.linearOtherInfo = finder.castView(view, R.id.linearOtherInfo, "field 'linearOtherInfo'");
        view = finder.findRequiredView(source, R.id.textPreTaxIncomeTag, "field 'textPreTaxIncomeTag'");
        target.textPreTaxIncomeTag = finder.castView(view, R.id.textPreTaxIncomeTag, "field 'textPreTaxIncomeTag'");
        // The value field for pre-tax income is textChoosePreTaxIncome, so this triple does not
        // share the Tag name of its label. The id and the field name still have to match each
        // other.
        view = finder.findRequiredView(source, R.id.textChoosePreTaxIncome, "field 'textChoosePreTaxIncome'");
        target.textChoosePreTaxIncome = finder.castView(view, R.id.textChoosePreTaxIncome, "field 'textChoosePreTaxIncome'");
        view = finder.findRequiredView(source, R.id.relativePreTaxIncome, "field 'relativePreTaxIncome'");
        target.relativePreTaxIncome = finder.castView(view, R.id.relativePreTaxIncome, "field 'relativePreTaxIncome'");
        view = finder.findRequiredView(source, R.id.textSpecialDeductionTag, "field 'textSpecialDeductionTag'");
        target.textSpecialDeductionTag = finder.castView(view, R.id.textSpecialDeductionTag, "field 'textSpecialDeductionTag'");
        view = finder.findRequiredView(source, R.id.textSpecialDeduction, "field 'textSpecialDeduction'");
        target.textSpecialDeduction = finder.castView(view, R.id.textSpecialDeduction, "field 'textSpecialDeduction'");
        view = finder.findRequiredView(source, R.id.relativeSpecialDeduction, "field 'relativeSpecialDeduction'");
        target.relativeSpecialDeduction = finder.castView(view, R.id.relativeSpecialDeduction, "field 'relativeSpecialDeduction'");
        view = finder.findRequiredView(source, R.id.textOtherDeductionTag, "field 'textOtherDeductionTag'");
        target.textOtherDeductionTag = finder.castView(view, R.id.textOtherDeductionTag, "field 'textOtherDeductionTag'");
        view = finder.findRequiredView(source, R.id.textOtherDeduction, "field 'textOtherDeduction'");
        target.textOtherDeduction = finder.castView(view, R.id.textOtherDeduction, "field 'textOtherDeduction'");
        view = finder.findRequiredView(source, R.id.relativeOtherDeduction, "field 'relativeOtherDeduction'");
        target.relativeOtherDeduction = finder.castView(view, R.id.relativeOtherDeduction, "field 'relativeOtherDeduction'");
        // The label is textShouldTaxIncomeTag, but its value and row are textTaxIncome and
        // relativeTaxIncome, so searching by the label's name does not find the other two.
        view = finder.findRequiredView(source, R.id.textShouldTaxIncomeTag, "field 'textShouldTaxIncomeTag'");
        target.textShouldTaxIncomeTag = finder.castView(view, R.id.textShouldTaxIncomeTag, "field 'textShouldTaxIncomeTag'");
        view = finder.findRequiredView(source, R.id.textTaxIncome, "field 'textTaxIncome'");
        target.textTaxIncome = finder.castView(view, R.id.textTaxIncome, "field 'textTaxIncome'");
        view = finder.findRequiredView(source, R.id.relativeTaxIncome, "field 'relativeTaxIncome'");
        target.relativeTaxIncome = finder.castView(view, R.id.relativeTaxIncome, "field 'relativeTaxIncome'");
        view = finder.findRequiredView(source, R.id.textShouldPayTaxTag, "field 'textShouldPayTaxTag'");
        target.textShouldPayTaxTag = finder.castView(view, R.id.textShouldPayTaxTag, "field 'textShouldPayTaxTag'");
        view = finder.findRequiredView(source, R.id.textShouldPayTax, "field 'textShouldPayTax'");
        target.textShouldPayTax = finder.castView(view, R.id.textShouldPayTax, "field 'textShouldPayTax'");
        view = finder.findRequiredView(source, R.id.relativeShouldPayTax, "field 'relativeShouldPayTax'");
        target.relativeShouldPayTax = finder.castView(view, R.id.relativeShouldPayTax, "field 'relativeShouldPayTax'");
        view = finder.findRequiredView(source, R.id.textRealWagesTag, "field 'textRealWagesTag'");
        target.textRealWagesTag = finder.castView(view, R.id.textRealWagesTag, "field 'textRealWagesTag'");
        view = finder.findRequiredView(source, R.id.textRealWages, "field 'textRealWages'");
        target.textRealWages = finder.castView(view, R.id.textRealWages, "field 'textRealWages'");
        view = finder.findRequiredView(source, R.id.relativeRealWages, "field 'relativeRealWages'");
        target.relativeRealWages = finder.castView(view, R.id.relativeRealWages, "field 'relativeRealWages'");
        view = finder.findRequiredView(source, R.id.linearOtherInfo2, "field 'linearOtherInfo2'");
        target.linearOtherInfo2 = finder.castView(view, R.id.linearOtherInfo2, "field 'linearOtherInfo2'");
        view = finder.findRequiredView(source, R.id.textSalaryIssueStatusTag, "field 'textSalaryIssueStatusTag'");
        target.textSalaryIssueStatusTag = finder.castView(view, R.id.textSalaryIssueStatusTag, "field 'textSalaryIssueStatusTag'");
        view = finder.findRequiredView(source, R.id.textSalaryIssueStatus, "field 'textSalaryIssueStatus'");
        target.textSalaryIssueStatus = finder.castView(view, R.id.textSalaryIssueStatus, "field 'textSalaryIssueStatus'");
        view = finder.findRequiredView(source, R.id.relativeSalaryIssueStatus, "field 'relativeSalaryIssueStatus'");
        target.relativeSalaryIssueStatus = finder.castView(view, R.id.relativeSalaryIssueStatus, "field 'relativeSalaryIssueStatus'");
        view = finder.findRequiredView(source, R.id.textItDeclareStatusTag, "field 'textItDeclareStatusTag'");
        target.textItDeclareStatusTag = finder.castView(view, R.id.textItDeclareStatusTag, "field 'textItDeclareStatusTag'");
        // Both the field and the id are spelled texItDeclareStatus, so renaming one side without
        // the other stops the code compiling.
        view = finder.findRequiredView(source, R.id.texItDeclareStatus, "field 'texItDeclareStatus'");
        target.texItDeclareStatus = finder.castView(view, R.id.texItDeclareStatus, "field 'texItDeclareStatus'");
        view = finder.findRequiredView(source, R.id.relativeItDeclareStatus, "field 'relativeItDeclareStatus'");
        target.relativeItDeclareStatus = finder.castView(view, R.id.relativeItDeclareStatus, "field 'relativeItDeclareStatus'");
        // scrollView is bound last, so a failure on any earlier id leaves it null.
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    }

    /**
     * Drops each reference that bind set, so the activity no longer holds these views. It does no
     * lookups, so it cannot fail on a missing view. Code that reads these fields afterwards sees
     * null, so work that touches the views must run before unbinding.
     */
    @Override
    public void unbind(T target) {
        // This list must match bind field for field: a field bound above but left out here keeps
        // its view after unbind.
        target.relativeTitle = null;
        target.textInsuredName = null;
        target.textInsuredIdNum = null;
        target.textOrderStatus = null;
        // viewDivider is cleared like the cast fields even though it was stored without a cast.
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
        target.textReceiveCardNumTag = null;
        target.textReceiveCardNum = null;
        target.relativeReceiveCardNum = null;
        target.linearOtherInfo = null;
        target.textPreTaxIncomeTag = null;
        target.textChoosePreTaxIncome = null;
        target.relativePreTaxIncome = null;
        target.textSpecialDeductionTag = null;
        target.textSpecialDeduction = null;
        target.relativeSpecialDeduction = null;
        target.textOtherDeductionTag = null;
        target.textOtherDeduction = null;
        target.relativeOtherDeduction = null;
        target.textShouldTaxIncomeTag = null;
        target.textTaxIncome = null;
        target.relativeTaxIncome = null;
        target.textShouldPayTaxTag = null;
        target.textShouldPayTax = null;
        target.relativeShouldPayTax = null;
        target.textRealWagesTag = null;
        target.textRealWages = null;
        target.relativeRealWages = null;
        target.linearOtherInfo2 = null;
        target.textSalaryIssueStatusTag = null;
        target.textSalaryIssueStatus = null;
        target.relativeSalaryIssueStatus = null;
        target.textItDeclareStatusTag = null;
        target.texItDeclareStatus = null;
        target.relativeItDeclareStatus = null;
        // Clearing scrollView last mirrors bind's order, though order does not matter here since
        // each line only writes null.
        target.scrollView = null;
    }
}
