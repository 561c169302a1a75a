/*
 * Connects IncomeDetailActivity's eight annotated view fields to its layout. bind finds each view
 * by id in the given source and casts it to the field's declared type, and unbind clears the same
 * eight fields. The activity calls ButterKnife.bind(this) right after setContentView, so every id
 * must exist in that inflated layout by then.
 */
package com.fenmemex.service.ui.salary;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class IncomeDetailActivity$$ViewBinder<T extends com.fenmemex.service.ui.salary.IncomeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent and names the quoted field in the message.
    // castView then casts to the field's type, so a layout view of the wrong class fails here
    // instead of later.
    view = finder.findRequiredView(source, R.id.textIncome, "field 'textIncome'");
    target.textIncome = finder.castView(view, R.id.textIncome, "field 'textIncome'");
    view = finder.findRequiredView(source, R.id.textIncomeFrom, "field 'textIncomeFrom'");
    target.textIncomeFrom = finder.castView(view, R.id.textIncomeFrom, "field 'textIncomeFrom'");
    view = finder.findRequiredView(source, R.id.textSaveAccount, "field 'textSaveAccount'");
    target.textSaveAccount = finder.castView(view, R.id.textSaveAccount, "field 'textSaveAccount'");
    view = finder.findRequiredView(source, R.id.textCreateDate, "field 'textCreateDate'");
    target.textCreateDate = finder.castView(view, R.id.textCreateDate, "field 'textCreateDate'");
    view = finder.findRequiredView(source, R.id.textTotalIncome, "field 'textTotalIncome'");
    target.textTotalIncome = finder.castView(view, R.id.textTotalIncome, "field 'textTotalIncome'");
    view = finder.findRequiredView(source, R.id.listSalaryDetail, "field 'listSalaryDetail'");
    target.listSalaryDetail = finder.castView(view, R.id.listSalaryDetail, "field 'listSalaryDetail'");
    view = finder.findRequiredView(source, R.id.relativeTotal, "field 'relativeTotal'");
    target.relativeTotal = finder.castView(view, R.id.relativeTotal, "field 'relativeTotal'");
    view = finder.findRequiredView(source, R.id.textDate, "field 'textDate'");
    target.textDate = finder.castView(view, R.id.textDate, "field 'textDate'");
  }

  @Override
  public void unbind(T target) {
    // Nulls each field bound above so the views are not held after unbinding; a field added to
    // bind needs its line here too.
    target.textIncome = null;
    target.textIncomeFrom = null;
    target.textSaveAccount = null;
    target.textCreateDate = null;
    target.textTotalIncome = null;
    target.listSalaryDetail = null;
    target.relativeTotal = null;
    target.textDate = null;
  }
}
