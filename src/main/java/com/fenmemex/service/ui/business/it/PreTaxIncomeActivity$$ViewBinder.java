/*
 * Binds PreTaxIncomeActivity's six TextView fields from its layout and clears them again. bind
 * looks up each id under source, throws if the view is absent or cannot be cast, and stores the
 * cast view on the target. unbind nulls the same six fields, so the activity holds no views
 * afterwards.
 */
package com.fenmemex.service.ui.business.it;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class PreTaxIncomeActivity$$ViewBinder<T extends PreTaxIncomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in declaration order, so a failure on one id leaves the later fields, such as
   * textChoosePreTaxIncome, unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textJobSalary, "field 'textJobSalary'");
    target.textJobSalary = finder.castView(view, R.id.textJobSalary, "field 'textJobSalary'");
    view = finder.findRequiredView(source, R.id.textMeritPay, "field 'textMeritPay'");
    target.textMeritPay = finder.castView(view, R.id.textMeritPay, "field 'textMeritPay'");
    view = finder.findRequiredView(source, R.id.textDepartmentBonus, "field 'textDepartmentBonus'");
    target.textDepartmentBonus = finder.castView(view, R.id.textDepartmentBonus, "field 'textDepartmentBonus'");
    view = finder.findRequiredView(source, R.id.textLateDeduction, "field 'textLateDeduction'");
    target.textLateDeduction = finder.castView(view, R.id.textLateDeduction, "field 'textLateDeduction'");
    view = finder.findRequiredView(source, R.id.textMealAllowance, "field 'textMealAllowance'");
    target.textMealAllowance = finder.castView(view, R.id.textMealAllowance, "field 'textMealAllowance'");
    view = finder.findRequiredView(source, R.id.textChoosePreTaxIncome, "field 'textChoosePreTaxIncome'");
    target.textChoosePreTaxIncome = finder.castView(view, R.id.textChoosePreTaxIncome, "field 'textChoosePreTaxIncome'");
  }

  /**
   * Must mirror bind field for field; a field left out here would keep its view after unbinding.
   */
  @Override public void unbind(T target) {
    target.textJobSalary = null;
    target.textMeritPay = null;
    target.textDepartmentBonus = null;
    target.textLateDeduction = null;
    target.textMealAllowance = null;
    target.textChoosePreTaxIncome = null;
  }
}
