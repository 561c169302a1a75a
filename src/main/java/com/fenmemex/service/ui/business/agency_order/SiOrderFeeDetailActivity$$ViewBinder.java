/*
 * ButterKnife binder for SiOrderFeeDetailActivity. bind finds each of the 14 annotated views under
 * the source, casts it to the field's type and stores it on the target activity. unbind nulls the
 * same 14 fields, so the activity keeps no view references after it is unbound.
 */
package com.fenmemex.service.ui.business.agency_order;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

/**
 * The generic bound lets this binder serve SiOrderFeeDetailActivity and its subclasses.
 */
public class SiOrderFeeDetailActivity$$ViewBinder<T extends SiOrderFeeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each view is found and then assigned before the
    // next lookup replaces it.
    View view;
    // findRequiredView fails with a message naming the field, taken from the description string,
    // when the id is absent from the layout. This makes a missing view show up at bind time rather
    // than as a later null.
    view = finder.findRequiredView(source, R.id.relativeTitle, "field 'relativeTitle'");
    // castView converts the found View to the declared field type, here MyRelativeTitle, and names
    // the field if the cast fails.
    target.relativeTitle = finder.castView(view, R.id.relativeTitle, "field 'relativeTitle'");
    view = finder.findRequiredView(source, R.id.textScheme, "field 'textScheme'");
    target.textScheme = finder.castView(view, R.id.textScheme, "field 'textScheme'");
    view = finder.findRequiredView(source, R.id.textNewJoin, "field 'textNewJoin'");
    target.textNewJoin = finder.castView(view, R.id.textNewJoin, "field 'textNewJoin'");
    view = finder.findRequiredView(source, R.id.textPaymentMonth, "field 'textPaymentMonth'");
    target.textPaymentMonth = finder.castView(view, R.id.textPaymentMonth, "field 'textPaymentMonth'");
    view = finder.findRequiredView(source, R.id.textBaseNumber, "field 'textBaseNumber'");
    target.textBaseNumber = finder.castView(view, R.id.textBaseNumber, "field 'textBaseNumber'");
    view = finder.findRequiredView(source, R.id.textSpecialTip, "field 'textSpecialTip'");
    target.textSpecialTip = finder.castView(view, R.id.textSpecialTip, "field 'textSpecialTip'");
    view = finder.findRequiredView(source, R.id.textPayment, "field 'textPayment'");
    target.textPayment = finder.castView(view, R.id.textPayment, "field 'textPayment'");
    view = finder.findRequiredView(source, R.id.textDeadline, "field 'textDeadline'");
    target.textDeadline = finder.castView(view, R.id.textDeadline, "field 'textDeadline'");
    // listContent is an MListView, so the cast targets that class.
    view = finder.findRequiredView(source, R.id.listContent, "field 'listContent'");
    target.listContent = finder.castView(view, R.id.listContent, "field 'listContent'");
    view = finder.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    // viewLine is declared as a plain View, so it is assigned without a cast.
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.textPaymentTag, "field 'textPaymentTag'");
    target.textPaymentTag = finder.castView(view, R.id.textPaymentTag, "field 'textPaymentTag'");
    // relativeRedPackageFee is a RelativeLayout that the activity shows or hides depending on
    // whether vouchers apply.
    view = finder.findRequiredView(source, R.id.relativeRedPackageFee, "field 'relativeRedPackageFee'");
    target.relativeRedPackageFee = finder.castView(view, R.id.relativeRedPackageFee, "field 'relativeRedPackageFee'");
    view = finder.findRequiredView(source, R.id.textSiRealFee, "field 'textSiRealFee'");
    target.textSiRealFee = finder.castView(view, R.id.textSiRealFee, "field 'textSiRealFee'");
    view = finder.findRequiredView(source, R.id.textRedPackageFee, "field 'textRedPackageFee'");
    target.textRedPackageFee = finder.castView(view, R.id.textRedPackageFee, "field 'textRedPackageFee'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here; a view added to bind also needs a matching line in
    // this method.
    target.relativeTitle = null;
    target.textScheme = null;
    target.textNewJoin = null;
    target.textPaymentMonth = null;
    target.textBaseNumber = null;
    target.textSpecialTip = null;
    target.textPayment = null;
    target.textDeadline = null;
    target.listContent = null;
    target.viewLine = null;
    target.textPaymentTag = null;
    target.relativeRedPackageFee = null;
    target.textSiRealFee = null;
    target.textRedPackageFee = null;
  }
}
