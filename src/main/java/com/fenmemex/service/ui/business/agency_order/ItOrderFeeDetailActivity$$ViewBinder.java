/*
 * Looks up each view the fee-detail screen needs in the given source by resource id and assigns it
 * to the matching package-visible field of the target activity, then clears those fields again on
 * unbind. bind must run before the activity touches any of its view fields. The fields are null
 * after unbind, so nothing should read them after that call.
 */
package com.fenmemex.service.ui.business.agency_order;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class ItOrderFeeDetailActivity$$ViewBinder<T extends com.fenmemex.service.ui.business.agency_order.ItOrderFeeDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a missing id in source makes the finder throw rather than leave a
   * field null. The string argument only names the field in that failure's message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relativeTitle, "field 'relativeTitle'");
    target.relativeTitle = finder.castView(view, R.id.relativeTitle, "field 'relativeTitle'");
    view = finder.findRequiredView(source, R.id.textScheme, "field 'textScheme'");
    target.textScheme = finder.castView(view, R.id.textScheme, "field 'textScheme'");
    view = finder.findRequiredView(source, R.id.textPaymentMonth, "field 'textPaymentMonth'");
    target.textPaymentMonth = finder.castView(view, R.id.textPaymentMonth, "field 'textPaymentMonth'");
    view = finder.findRequiredView(source, R.id.textIncome, "field 'textIncome'");
    target.textIncome = finder.castView(view, R.id.textIncome, "field 'textIncome'");
    view = finder.findRequiredView(source, R.id.textSpecialTip, "field 'textSpecialTip'");
    target.textSpecialTip = finder.castView(view, R.id.textSpecialTip, "field 'textSpecialTip'");
    view = finder.findRequiredView(source, R.id.textPayment, "field 'textPayment'");
    target.textPayment = finder.castView(view, R.id.textPayment, "field 'textPayment'");
    view = finder.findRequiredView(source, R.id.textDeadline, "field 'textDeadline'");
    target.textDeadline = finder.castView(view, R.id.textDeadline, "field 'textDeadline'");
    view = finder.findRequiredView(source, R.id.textTax, "field 'textTax'");
    target.textTax = finder.castView(view, R.id.textTax, "field 'textTax'");
    view = finder.findRequiredView(source, R.id.textRealWages, "field 'textRealWages'");
    target.textRealWages = finder.castView(view, R.id.textRealWages, "field 'textRealWages'");
    view = finder.findRequiredView(source, R.id.textOtherFee, "field 'textOtherFee'");
    target.textOtherFee = finder.castView(view, R.id.textOtherFee, "field 'textOtherFee'");
    view = finder.findRequiredView(source, R.id.textPaymentTag, "field 'textPaymentTag'");
    target.textPaymentTag = finder.castView(view, R.id.textPaymentTag, "field 'textPaymentTag'");
    // The voucher row is a layout container, not a text view; castView follows the declared field
    // type, so a type mismatch in the layout fails here.
    view = finder.findRequiredView(source, R.id.relativeRedPackageFee, "field 'relativeRedPackageFee'");
    target.relativeRedPackageFee = finder.castView(view, R.id.relativeRedPackageFee, "field 'relativeRedPackageFee'");
    view = finder.findRequiredView(source, R.id.textItRealFee, "field 'textItRealFee'");
    target.textItRealFee = finder.castView(view, R.id.textItRealFee, "field 'textItRealFee'");
    view = finder.findRequiredView(source, R.id.textRedPackageFee, "field 'textRedPackageFee'");
    target.textRedPackageFee = finder.castView(view, R.id.textRedPackageFee, "field 'textRedPackageFee'");
  }

  /**
   * Nulls the same fourteen fields that bind set, dropping the activity's references to those
   * views.
   */
  @Override public void unbind(T target) {
    target.relativeTitle = null;
    target.textScheme = null;
    target.textPaymentMonth = null;
    target.textIncome = null;
    target.textSpecialTip = null;
    target.textPayment = null;
    target.textDeadline = null;
    target.textTax = null;
    target.textRealWages = null;
    target.textOtherFee = null;
    target.textPaymentTag = null;
    target.relativeRedPackageFee = null;
    target.textItRealFee = null;
    target.textRedPackageFee = null;
  }
}
