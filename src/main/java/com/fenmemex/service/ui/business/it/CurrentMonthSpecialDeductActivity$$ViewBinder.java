/*
 * Binds the total and the four deduction rows of the special deduction screen. Its lookups are
 * required and fail with the field name if an id is absent. unbind clears the same five fields,
 * and the set of fields must match between the two methods.
 */
package com.fenmemex.service.ui.business.it;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmemex.service.R;

public class CurrentMonthSpecialDeductActivity$$ViewBinder<T extends com.fenmemex.service.ui.business.it.CurrentMonthSpecialDeductActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_children_education, "field 'tvChildrenEducation'");
    target.tvChildrenEducation = finder.castView(view, R.id.tv_children_education, "field 'tvChildrenEducation'");
    view = finder.findRequiredView(source, R.id.tv_adult_education, "field 'tvAdultEducation'");
    target.tvAdultEducation = finder.castView(view, R.id.tv_adult_education, "field 'tvAdultEducation'");
    view = finder.findRequiredView(source, R.id.tv_support_old, "field 'tvSupportOld'");
    target.tvSupportOld = finder.castView(view, R.id.tv_support_old, "field 'tvSupportOld'");
    view = finder.findRequiredView(source, R.id.tv_medical, "field 'tvMedical'");
    target.tvMedical = finder.castView(view, R.id.tv_medical, "field 'tvMedical'");
  }

  /**
   * Nulls the same five fields that bind set.
   */
  @Override public void unbind(T target) {
    target.tvMoney = null;
    target.tvChildrenEducation = null;
    target.tvAdultEducation = null;
    target.tvSupportOld = null;
    target.tvMedical = null;
  }
}
