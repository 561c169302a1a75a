/*
 * Binds the six amount views of the monthly income screen by id and clears them again in unbind.
 * Each lookup is required, so the layout must contain every id or binding fails with an exception
 * naming the field. bind and unbind list the same fields and must be kept in step.
 */
package com.fenmemex.service.ui.business.it;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class CurrentMonthIncomeActivity$$ViewBinder<T extends com.fenmemex.service.ui.business.it.CurrentMonthIncomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up in source and cast to the field's type, so a missing or mistyped view
   * fails at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_job_salary, "field 'tvJobSalary'");
    target.tvJobSalary = finder.castView(view, R.id.tv_job_salary, "field 'tvJobSalary'");
    view = finder.findRequiredView(source, R.id.tv_performance_salary, "field 'tvPerformanceSalary'");
    target.tvPerformanceSalary = finder.castView(view, R.id.tv_performance_salary, "field 'tvPerformanceSalary'");
    view = finder.findRequiredView(source, R.id.tv_bonus, "field 'tvBonus'");
    target.tvBonus = finder.castView(view, R.id.tv_bonus, "field 'tvBonus'");
    view = finder.findRequiredView(source, R.id.tv_deductions, "field 'tvDeductions'");
    target.tvDeductions = finder.castView(view, R.id.tv_deductions, "field 'tvDeductions'");
    view = finder.findRequiredView(source, R.id.tv_food_subsidy, "field 'tvFoodSubsidy'");
    target.tvFoodSubsidy = finder.castView(view, R.id.tv_food_subsidy, "field 'tvFoodSubsidy'");
  }

  /**
   * Nulls the same six fields that bind set, releasing the views.
   */
  @Override public void unbind(T target) {
    target.tvMoney = null;
    target.tvJobSalary = null;
    target.tvPerformanceSalary = null;
    target.tvBonus = null;
    target.tvDeductions = null;
    target.tvFoodSubsidy = null;
  }
}
