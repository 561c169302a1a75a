/*
 * Wires the sixteen widgets of ItPaymentDetailActivity's layout into that activity's fields and
 * later clears them. ButterKnife.bind on the activity reaches bind here. bind looks up each view
 * id under source, casts the view to the field's declared type and stores it on the target. unbind
 * sets the same sixteen fields back to null. The field names, ids and description strings match
 * the @Bind annotations on the activity. Adding or renaming a field there therefore needs the
 * matching pair of lines here and a line in unbind.
 */
package com.fenmemex.service.ui.business.it;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class ItPaymentDetailActivity$$ViewBinder<T extends ItPaymentDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in declaration order and stops at the first failure. A missing id or a wrong
   * type throws, and any fields after it stay unassigned. The single view local is reused for each
   * lookup, because every result is stored on the target right away.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView searches source for the id and throws if no view is there. The quoted
    // description is what the error message names, so it identifies the field that failed to bind.
    view = finder.findRequiredView(source, R.id.textTotalRevenue, "field 'textTotalRevenue'");
    // castView converts the found View to the field's type, here TextView. It throws with the same
    // description if the layout declares some other widget under this id.
    target.textTotalRevenue = finder.castView(view, R.id.textTotalRevenue, "field 'textTotalRevenue'");
    view = finder.findRequiredView(source, R.id.textTotalFreeTaxRevenue, "field 'textTotalFreeTaxRevenue'");
    target.textTotalFreeTaxRevenue = finder.castView(view, R.id.textTotalFreeTaxRevenue, "field 'textTotalFreeTaxRevenue'");
    view = finder.findRequiredView(source, R.id.textDeductionFee, "field 'textDeductionFee'");
    target.textDeductionFee = finder.castView(view, R.id.textDeductionFee, "field 'textDeductionFee'");
    view = finder.findRequiredView(source, R.id.textTotalSpecialDeduction, "field 'textTotalSpecialDeduction'");
    target.textTotalSpecialDeduction = finder.castView(view, R.id.textTotalSpecialDeduction, "field 'textTotalSpecialDeduction'");
    view = finder.findRequiredView(source, R.id.textTotalSpecialAdditionalDeduction, "field 'textTotalSpecialAdditionalDeduction'");
    target.textTotalSpecialAdditionalDeduction = finder.castView(view, R.id.textTotalSpecialAdditionalDeduction, "field 'textTotalSpecialAdditionalDeduction'");
    view = finder.findRequiredView(source, R.id.textTotalOtherDeduction, "field 'textTotalOtherDeduction'");
    target.textTotalOtherDeduction = finder.castView(view, R.id.textTotalOtherDeduction, "field 'textTotalOtherDeduction'");
    view = finder.findRequiredView(source, R.id.textTotalAllowedDeduction, "field 'textTotalAllowedDeduction'");
    target.textTotalAllowedDeduction = finder.castView(view, R.id.textTotalAllowedDeduction, "field 'textTotalAllowedDeduction'");
    view = finder.findRequiredView(source, R.id.textTotalTaxIncome, "field 'textTotalTaxIncome'");
    target.textTotalTaxIncome = finder.castView(view, R.id.textTotalTaxIncome, "field 'textTotalTaxIncome'");
    view = finder.findRequiredView(source, R.id.textCalcTotalTaxIncome, "field 'textCalcTotalTaxIncome'");
    target.textCalcTotalTaxIncome = finder.castView(view, R.id.textCalcTotalTaxIncome, "field 'textCalcTotalTaxIncome'");
    view = finder.findRequiredView(source, R.id.textRate, "field 'textRate'");
    target.textRate = finder.castView(view, R.id.textRate, "field 'textRate'");
    // Unlike its neighbours, this id is cast to RelativeLayout to match the field's type in the
    // activity, so the layout must declare a RelativeLayout or a subclass under it.
    view = finder.findRequiredView(source, R.id.relativeRate, "field 'relativeRate'");
    target.relativeRate = finder.castView(view, R.id.relativeRate, "field 'relativeRate'");
    view = finder.findRequiredView(source, R.id.texQuickCalcDeduction, "field 'texQuickCalcDeduction'");
    target.texQuickCalcDeduction = finder.castView(view, R.id.texQuickCalcDeduction, "field 'texQuickCalcDeduction'");
    view = finder.findRequiredView(source, R.id.textTotalShouldPayTax, "field 'textTotalShouldPayTax'");
    target.textTotalShouldPayTax = finder.castView(view, R.id.textTotalShouldPayTax, "field 'textTotalShouldPayTax'");
    view = finder.findRequiredView(source, R.id.textTotalHavePaidTax, "field 'textTotalHavePaidTax'");
    target.textTotalHavePaidTax = finder.castView(view, R.id.textTotalHavePaidTax, "field 'textTotalHavePaidTax'");
    view = finder.findRequiredView(source, R.id.textTotalReductionTax, "field 'textTotalReductionTax'");
    target.textTotalReductionTax = finder.castView(view, R.id.textTotalReductionTax, "field 'textTotalReductionTax'");
    view = finder.findRequiredView(source, R.id.textTotalDeclareTax, "field 'textTotalDeclareTax'");
    target.textTotalDeclareTax = finder.castView(view, R.id.textTotalDeclareTax, "field 'textTotalDeclareTax'");
  }

  /**
   * Drops every reference that bind set, so the activity stops holding its views once unbound.
   * bind must run again before any of these fields are read.
   */
  @Override public void unbind(T target) {
    target.textTotalRevenue = null;
    target.textTotalFreeTaxRevenue = null;
    target.textDeductionFee = null;
    target.textTotalSpecialDeduction = null;
    target.textTotalSpecialAdditionalDeduction = null;
    target.textTotalOtherDeduction = null;
    target.textTotalAllowedDeduction = null;
    target.textTotalTaxIncome = null;
    target.textCalcTotalTaxIncome = null;
    target.textRate = null;
    target.relativeRate = null;
    target.texQuickCalcDeduction = null;
    target.textTotalShouldPayTax = null;
    target.textTotalHavePaidTax = null;
    target.textTotalReductionTax = null;
    target.textTotalDeclareTax = null;
  }
}
