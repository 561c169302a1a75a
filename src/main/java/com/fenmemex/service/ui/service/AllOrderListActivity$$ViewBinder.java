/*
 * Connects the order list screen's fields to the views in its layout, and later disconnects them.
 * bind looks up each of fifteen ids in source through the finder, casts each view to its field's
 * type and stores it on the target. unbind sets the same fifteen fields back to null. bind must
 * run before the screen reads any of these fields, which stay null until then.
 */
package com.fenmemex.service.ui.service;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class AllOrderListActivity$$ViewBinder<T extends com.fenmemex.service.ui.service.AllOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.textCashDeposit = finder.castView((View) finder.findRequiredView(source, R.id.textCashDeposit, "field 'textCashDeposit'"), R.id.textCashDeposit, "field 'textCashDeposit'");
    target.textCashDepositCount = finder.castView((View) finder.findRequiredView(source, R.id.textCashDepositCount, "field 'textCashDepositCount'"), R.id.textCashDepositCount, "field 'textCashDepositCount'");
    target.relativeCashDeposit = finder.castView((View) finder.findRequiredView(source, R.id.relativeCashDeposit, "field 'relativeCashDeposit'"), R.id.relativeCashDeposit, "field 'relativeCashDeposit'");
    target.textServiceFeeCount = finder.castView((View) finder.findRequiredView(source, R.id.textServiceFeeCount, "field 'textServiceFeeCount'"), R.id.textServiceFeeCount, "field 'textServiceFeeCount'");
    target.textServiceFee = finder.castView((View) finder.findRequiredView(source, R.id.textServiceFee, "field 'textServiceFee'"), R.id.textServiceFee, "field 'textServiceFee'");
    target.relativeServiceFeeOrder = finder.castView((View) finder.findRequiredView(source, R.id.relativeServiceFeeOrder, "field 'relativeServiceFeeOrder'"), R.id.relativeServiceFeeOrder, "field 'relativeServiceFeeOrder'");
    target.textGeneralOrder = finder.castView((View) finder.findRequiredView(source, R.id.textGeneralOrder, "field 'textGeneralOrder'"), R.id.textGeneralOrder, "field 'textGeneralOrder'");
    target.textGeneralOrderCount = finder.castView((View) finder.findRequiredView(source, R.id.textGeneralOrderCount, "field 'textGeneralOrderCount'"), R.id.textGeneralOrderCount, "field 'textGeneralOrderCount'");
    target.relativeGeneralOrder = finder.castView((View) finder.findRequiredView(source, R.id.relativeGeneralOrder, "field 'relativeGeneralOrder'"), R.id.relativeGeneralOrder, "field 'relativeGeneralOrder'");
    // This is the view the screen registers as its pull-to-refresh listener target. A missing or
    // differently typed refresh layout stops binding at this line, and the fields on the lines
    // after it stay unset.
    target.swipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.relativeNoData = finder.castView((View) finder.findRequiredView(source, R.id.relativeNoData, "field 'relativeNoData'"), R.id.relativeNoData, "field 'relativeNoData'");
    target.listOrder = finder.castView((View) finder.findRequiredView(source, R.id.listOrder, "field 'listOrder'"), R.id.listOrder, "field 'listOrder'");
    target.relativeDifferenceOrder = finder.castView((View) finder.findRequiredView(source, R.id.relativeDifferenceOrder, "field 'relativeDifferenceOrder'"), R.id.relativeDifferenceOrder, "field 'relativeDifferenceOrder'");
    target.textDifferenceOrder = finder.castView((View) finder.findRequiredView(source, R.id.textDifferenceOrder, "field 'textDifferenceOrder'"), R.id.textDifferenceOrder, "field 'textDifferenceOrder'");
    target.textDifferenceOrderCount = finder.castView((View) finder.findRequiredView(source, R.id.textDifferenceOrderCount, "field 'textDifferenceOrderCount'"), R.id.textDifferenceOrderCount, "field 'textDifferenceOrderCount'");
  }

  @Override
  public void unbind(T target) {
    target.textCashDeposit = null;
    target.textCashDepositCount = null;
    target.relativeCashDeposit = null;
    target.textServiceFeeCount = null;
    target.textServiceFee = null;
    target.relativeServiceFeeOrder = null;
    target.textGeneralOrder = null;
    target.textGeneralOrderCount = null;
    target.relativeGeneralOrder = null;
    target.swipeRefreshLayout = null;
    target.relativeNoData = null;
    target.listOrder = null;
    target.relativeDifferenceOrder = null;
    target.textDifferenceOrder = null;
    target.textDifferenceOrderCount = null;
  }
}
