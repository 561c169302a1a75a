/*
 * Binds the month-detail screen's view fields to views found in the source by resource id, and
 * clears them again. bind looks up each required view; the typed fields are cast with the finder,
 * while viewSi, viewAf and viewIt take the found view as is. unbind nulls the same ten fields so
 * the activity stops holding its views. ButterKnife.bind(this) in
 * ITCalcMonthDetailActivity.onCreate is what reaches this class.
 */
package com.fenmemex.service.ui.tools.sicalculate;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrovel.utils.view.MListView;
import com.fenmemex.service.R;

public class ITCalcMonthDetailActivity$$ViewBinder<T extends ITCalcMonthDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error ButterKnife raises when a required view
    // is absent from the layout.
    view = finder.findRequiredView(source, R.id.textFinalSalary, "field 'textFinalSalary'");
    target.textFinalSalary = finder.castView(view, R.id.textFinalSalary, "field 'textFinalSalary'");
    view = finder.findRequiredView(source, R.id.textPreTaxIncome, "field 'textPreTaxIncome'");
    target.textPreTaxIncome = finder.castView(view, R.id.textPreTaxIncome, "field 'textPreTaxIncome'");
    view = finder.findRequiredView(source, R.id.textSiPay, "field 'textSiPay'");
    target.textSiPay = finder.castView(view, R.id.textSiPay, "field 'textSiPay'");
    view = finder.findRequiredView(source, R.id.textAfPay, "field 'textAfPay'");
    target.textAfPay = finder.castView(view, R.id.textAfPay, "field 'textAfPay'");
    view = finder.findRequiredView(source, R.id.textItPay, "field 'textItPay'");
    target.textItPay = finder.castView(view, R.id.textItPay, "field 'textItPay'");
    // The three indicator fields are declared as plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.viewSi, "field 'viewSi'");
    target.viewSi = view;
    view = finder.findRequiredView(source, R.id.viewAf, "field 'viewAf'");
    target.viewAf = view;
    view = finder.findRequiredView(source, R.id.viewIt, "field 'viewIt'");
    target.viewIt = view;
    view = finder.findRequiredView(source, R.id.listSi, "field 'listSi'");
    target.listSi = finder.castView(view, R.id.listSi, "field 'listSi'");
    view = finder.findRequiredView(source, R.id.listAf, "field 'listAf'");
    target.listAf = finder.castView(view, R.id.listAf, "field 'listAf'");
  }

  @Override public void unbind(T target) {
    // Every field that bind sets is cleared here, in the same order.
    target.textFinalSalary = null;
    target.textPreTaxIncome = null;
    target.textSiPay = null;
    target.textAfPay = null;
    target.textItPay = null;
    target.viewSi = null;
    target.viewAf = null;
    target.viewIt = null;
    target.listSi = null;
    target.listAf = null;
  }
}
